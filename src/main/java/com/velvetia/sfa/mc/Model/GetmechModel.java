/*
 * Read-only holder for one mechanic record filled by Gson. Each field is bound to a snake_case
 * JSON key through @SerializedName, and the class has only getters, so values come only from
 * deserialization. Gson fills fields by reflection, so renaming a Java field keeps the mapping but
 * changing an annotation string breaks it. Keys absent from the JSON leave their field null. Most
 * fields are strings, including dates and pincode, so nothing is parsed here.
 */
package com.velvetia.sfa.mc.Model;

import com.google.gson.annotations.SerializedName;

public class GetmechModel{

	@SerializedName("service_per_month")
	private String servicePerMonth;

	@SerializedName("date_of_birth")
	private String dateOfBirth;

	@SerializedName("gstin_no")
	private String gstinNo;

	@SerializedName("gender")
	private String gender;

	@SerializedName("mechanic_name")
	private String mechanicName;

	@SerializedName("city")
	private String city;

	@SerializedName("mechanic_address")
	private String mechanicAddress;

	@SerializedName("experience")
	private String experience;

	/**
	 * Typed as Object, so Gson stores whatever JSON shape arrives: null, a string, a number as a
	 * Double, a map or a list. Callers must check the type before using it.
	 */
	@SerializedName("mechanic_altmobile")
	private Object mechanicAltmobile;

	@SerializedName("datetime")
	private String datetime;

	@SerializedName("driving_license_no")
	private String drivingLicenseNo;

	@SerializedName("mechanic_code")
	private String mechanicCode;

	/**
	 * Also typed as Object, so it may hold a Double, a string or a map depending on the JSON sent.
	 */
	@SerializedName("monthly_parts_purchased")
	private Object monthlyPartsPurchased;

	@SerializedName("mechanic_email")
	private String mechanicEmail;

	@SerializedName("state")
	private String state;

	@SerializedName("user_photo")
	private String userPhoto;

	@SerializedName("first_name")
	private String firstName;

	@SerializedName("pincode")
	private String pincode;

	@SerializedName("mechanic_mobile")
	private String mechanicMobile;

	/**
	 * Object-typed like the other loosely typed keys, so a string or a nested object are both
	 * accepted without error.
	 */
	@SerializedName("locality")
	private Object locality;

	@SerializedName("last_name")
	private String lastName;

	@SerializedName("pan_card")
	private String panCard;

	/**
	 * Object-typed, so a numeric JSON value arrives as a Double even when it was written as a
	 * whole number.
	 */
	@SerializedName("monthly_oil_business")
	private Object monthlyOilBusiness;

	@SerializedName("shop_size")
	private String shopSize;

	@SerializedName("aadhaar_card")
	private String aadhaarCard;

	@SerializedName("shop_photo")
	private String shopPhoto;

	@SerializedName("district")
	private String district;

	@SerializedName("status")
	private String status;

	public String getServicePerMonth(){
		return servicePerMonth;
	}

	public String getDateOfBirth(){
		return dateOfBirth;
	}

	public String getGstinNo(){
		return gstinNo;
	}

	public String getGender(){
		return gender;
	}

	public String getMechanicName(){
		return mechanicName;
	}

	public String getCity(){
		return city;
	}

	public String getMechanicAddress(){
		return mechanicAddress;
	}

	public String getExperience(){
		return experience;
	}

	/**
	 * Returns the raw deserialized value; cast only after an instanceof check, because the JSON
	 * type is not fixed.
	 */
	public Object getMechanicAltmobile(){
		return mechanicAltmobile;
	}

	public String getDatetime(){
		return datetime;
	}

	public String getDrivingLicenseNo(){
		return drivingLicenseNo;
	}

	public String getMechanicCode(){
		return mechanicCode;
	}

	public Object getMonthlyPartsPurchased(){
		return monthlyPartsPurchased;
	}

	public String getMechanicEmail(){
		return mechanicEmail;
	}

	public String getState(){
		return state;
	}

	public String getUserPhoto(){
		return userPhoto;
	}

	public String getFirstName(){
		return firstName;
	}

	public String getPincode(){
		return pincode;
	}

	public String getMechanicMobile(){
		return mechanicMobile;
	}

	public Object getLocality(){
		return locality;
	}

	public String getLastName(){
		return lastName;
	}

	public String getPanCard(){
		return panCard;
	}

	public Object getMonthlyOilBusiness(){
		return monthlyOilBusiness;
	}

	public String getShopSize(){
		return shopSize;
	}

	public String getAadhaarCard(){
		return aadhaarCard;
	}

	public String getShopPhoto(){
		return shopPhoto;
	}

	public String getDistrict(){
		return district;
	}

	public String getStatus(){
		return status;
	}
}
