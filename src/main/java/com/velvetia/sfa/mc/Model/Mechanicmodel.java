package com.velvetia.sfa.mc.Model;

public class Mechanicmodel {

    private String name;
    private String shopname;
    private String city;
    private String pincode;
    private String status;
    private String mechcode;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getPincode() {
        return pincode;
    }

    public void setPincode(String pincode) {
        this.pincode = pincode;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getMechcode() {
        return mechcode;
    }

    public void setMechcode(String mechcode) {
        this.mechcode = mechcode;
    }
}
