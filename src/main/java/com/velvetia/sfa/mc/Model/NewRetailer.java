package com.velvetia.sfa.mc.Model;

/**
 * A retailer added on the device and kept in new_retailer until the day close uploads it.
 * status is "pending" until then; date is the day it was added (dd-MM-yyyy).
 */
public class NewRetailer {

    private String retailerId;
    private String retailerName;
    private String middleName;
    private String lastName;
    private String shopName;
    private String retailerEmail;
    private String billingCode;
    private String dob;
    private String shopSize;
    private String state;
    private String street;
    private String locality;
    private String taluka;
    private String tehsilName;
    private String twon;
    private String district;
    private String pincode;
    private String nearDealerName;
    private String mobile;
    private String identificationNo;
    private String totalSale;
    private String counterSale;
    private String mechanicName_1;
    private String mechanicName_2;
    private String mechanicNumber_1;
    private String mechanicNumber_2;
    private String imageUrl;
    private String shopPhoto;
    private String identityUrl;
    private String signUrl;
    private String retailerLatitude;
    private String retailerLongitude;
    private String status;
    private String date;

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getRetailerName() {
        return retailerName;
    }

    public void setRetailerName(String retailerName) {
        this.retailerName = retailerName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getShopName() {
        return shopName;
    }

    public void setShopName(String shopName) {
        this.shopName = shopName;
    }

    public String getRetailerEmail() {
        return retailerEmail;
    }

    public void setRetailerEmail(String retailerEmail) {
        this.retailerEmail = retailerEmail;
    }

    public String getBillingCode() {
        return billingCode;
    }

    public void setBillingCode(String billingCode) {
        this.billingCode = billingCode;
    }

    public String getDob() {
        return dob;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    public String getShopSize() {
        return shopSize;
    }

    public void setShopSize(String shopSize) {
        this.shopSize = shopSize;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getLocality() {
        return locality;
    }

    public void setLocality(String locality) {
        this.locality = locality;
    }

    public String getTaluka() {
        return taluka;
    }

    public void setTaluka(String taluka) {
        this.taluka = taluka;
    }

    public String getTehsilName() {
        return tehsilName;
    }

    public void setTehsilName(String tehsilName) {
        this.tehsilName = tehsilName;
    }

    public String getTwon() {
        return twon;
    }

    public void setTwon(String twon) {
        this.twon = twon;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getNearDealerName() {
        return nearDealerName;
    }

    public void setNearDealerName(String nearDealerName) {
        this.nearDealerName = nearDealerName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getIdentificationNo() {
        return identificationNo;
    }

    public void setIdentificationNo(String identificationNo) {
        this.identificationNo = identificationNo;
    }

    public String getTotalSale() {
        return totalSale;
    }

    public void setTotalSale(String totalSale) {
        this.totalSale = totalSale;
    }

    public String getCounterSale() {
        return counterSale;
    }

    public void setCounterSale(String counterSale) {
        this.counterSale = counterSale;
    }

    public String getMechanicName_1() {
        return mechanicName_1;
    }

    public void setMechanicName_1(String mechanicName_1) {
        this.mechanicName_1 = mechanicName_1;
    }

    public String getMechanicName_2() {
        return mechanicName_2;
    }

    public void setMechanicName_2(String mechanicName_2) {
        this.mechanicName_2 = mechanicName_2;
    }

    public String getMechanicNumber_1() {
        return mechanicNumber_1;
    }

    public void setMechanicNumber_1(String mechanicNumber_1) {
        this.mechanicNumber_1 = mechanicNumber_1;
    }

    public String getMechanicNumber_2() {
        return mechanicNumber_2;
    }

    public void setMechanicNumber_2(String mechanicNumber_2) {
        this.mechanicNumber_2 = mechanicNumber_2;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getShopPhoto() {
        return shopPhoto;
    }

    public void setShopPhoto(String shopPhoto) {
        this.shopPhoto = shopPhoto;
    }

    public String getIdentityUrl() {
        return identityUrl;
    }

    public void setIdentityUrl(String identityUrl) {
        this.identityUrl = identityUrl;
    }

    public String getSignUrl() {
        return signUrl;
    }

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getRetailerLatitude() {
        return retailerLatitude;
    }

    public void setRetailerLatitude(String retailerLatitude) {
        this.retailerLatitude = retailerLatitude;
    }

    public String getRetailerLongitude() {
        return retailerLongitude;
    }

    public void setRetailerLongitude(String retailerLongitude) {
        this.retailerLongitude = retailerLongitude;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    @Override
    public String toString() {
        return "NewRetailer{" +
                "retailerId='" + retailerId + '\'' +
                ", retailerName='" + retailerName + '\'' +
                ", middleName='" + middleName + '\'' +
                ", lastName='" + lastName + '\'' +
                ", shopName='" + shopName + '\'' +
                ", retailerEmail='" + retailerEmail + '\'' +
                ", billingCode='" + billingCode + '\'' +
                ", dob='" + dob + '\'' +
                ", shopSize='" + shopSize + '\'' +
                ", state='" + state + '\'' +
                ", street='" + street + '\'' +
                ", locality='" + locality + '\'' +
                ", taluka='" + taluka + '\'' +
                ", tehsilName='" + tehsilName + '\'' +
                ", twon='" + twon + '\'' +
                ", district='" + district + '\'' +
                ", pincode='" + pincode + '\'' +
                ", nearDealerName='" + nearDealerName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", identificationNo='" + identificationNo + '\'' +
                ", totalSale='" + totalSale + '\'' +
                ", counterSale='" + counterSale + '\'' +
                ", mechanicName_1='" + mechanicName_1 + '\'' +
                ", mechanicName_2='" + mechanicName_2 + '\'' +
                ", mechanicNumber_1='" + mechanicNumber_1 + '\'' +
                ", mechanicNumber_2='" + mechanicNumber_2 + '\'' +
                ", imageUrl='" + imageUrl + '\'' +
                ", shopPhoto='" + shopPhoto + '\'' +
                ", identityUrl='" + identityUrl + '\'' +
                ", signUrl='" + signUrl + '\'' +
                ", retailerLatitude='" + retailerLatitude + '\'' +
                ", retailerLongitude='" + retailerLongitude + '\'' +
                ", status='" + status + '\'' +
                ", date='" + date + '\'' +
                '}';
    }
}
