/*
 * Describes one retailer: identity, contact details, coordinates, locality, state, city, amount
 * and outstanding, all as strings, plus two flags and a nested list of further RetailerObject
 * entries. Implementing Serializable lets the whole object, nested list included, be written with
 * Java serialization, which needs every object reachable from it to be serializable too. Callers
 * fill it through setters, and toString prints the fields and recurses into the nested list.
 */
package com.velvetia.sfa.mc.Model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RetailerObject implements Serializable {
    /**
     * Every string field starts null; latitude and longitude are text, so a caller parses them
     * before using them as numbers.
     */
    private String RetailerID, RetailerName, RetailerAddress, RetailerPhnumber, RetailerEmail, RetailerLatitude, RetailerLongitude, amount, outstanding, RetailerLocality, RetailerLocalityID, RetailerState, RetailerCity;
    /**
     * Starts as an empty ArrayList, so getItemList never returns null unless setItemList is given
     * null.
     */
    private List<RetailerObject> itemList = new ArrayList<>();
    /**
     * Both flags start false; isVisited changes only through setIsVisited.
     */
    private boolean isVisited = false;
    private boolean localityStatus = false;

    public boolean isVisited() {
        return isVisited;
    }

    /**
     * The setter name carries the Is prefix, unlike the getter isVisited.
     */
    public void setIsVisited(boolean visited) {
        isVisited = visited;
    }

    public String getRetailerState() {
        return RetailerState;
    }

    public void setRetailerState(String retailerState) {
        RetailerState = retailerState;
    }

    public String getRetailerCity() {
        return RetailerCity;
    }

    public void setRetailerCity(String retailerCity) {
        RetailerCity = retailerCity;
    }

    public String getRetailerLocalityID() {
        return RetailerLocalityID;
    }


    public void setRetailerLocalityID(String retailerLocalityID) {
        this.RetailerLocalityID = retailerLocalityID;
    }

    /**
     * outstanding and amount are separate strings; nothing here relates one to the other.
     */
    public String getOutstanding() {
        return outstanding;
    }

    public void setOutstanding(String outstanding) {
        this.outstanding = outstanding;
    }

    public boolean isLocalityStatus() {
        return localityStatus;
    }

    public void setLocalityStatus(boolean localityStatus) {
        this.localityStatus = localityStatus;
    }

    public String getRetailerLocality() {
        return RetailerLocality;
    }

    public void setRetailerLocality(String retailerLocality) {
        this.RetailerLocality = retailerLocality;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getRetailerID() {
        return RetailerID;
    }

    public void setRetailerID(String retailerID) {
        this.RetailerID = retailerID;
    }

    public String getRetailerName() {
        return RetailerName;
    }

    public void setRetailerName(String retailerName) {
        this.RetailerName = retailerName;
    }

    public String getRetailerAddress() {
        return RetailerAddress;
    }

    public void setRetailerAddress(String retailerAddress) {
        this.RetailerAddress = retailerAddress;
    }

    public String getRetailerPhnumber() {
        return RetailerPhnumber;
    }

    public void setRetailerPhnumber(String retailerPhnumber) {
        this.RetailerPhnumber = retailerPhnumber;
    }

    public String getRetailerEmail() {
        return RetailerEmail;
    }

    public void setRetailerEmail(String retailerEmail) {
        this.RetailerEmail = retailerEmail;
    }

    public String getRetailerLatitude() {
        return RetailerLatitude;
    }

    public void setRetailerLatitude(String retailerLatitude) {
        this.RetailerLatitude = retailerLatitude;
    }

    public String getRetailerLongitude() {
        return RetailerLongitude;
    }

    public void setRetailerLongitude(String retailerLongitude) {
        this.RetailerLongitude = retailerLongitude;
    }

    /**
     * Returns the stored list itself, so adding or removing through it changes this object.
     */
    public List<RetailerObject> getItemList() {
        return itemList;
    }

    /**
     * Stores the caller's list reference as is, so later changes to that list show here; a List
     * implementation that is not serializable makes serializing this object fail.
     */
    public void setItemList(List<RetailerObject> retailerObjectList) {
        this.itemList = retailerObjectList;
    }

    /**
     * isVisited is left out of the output. itemList is printed through each nested object's
     * toString, so a list that contains this object, directly or through a child, recurses until
     * the stack overflows.
     */
    @Override
    public String toString() {
        return "RetailerObject{" +
                "RetailerID='" + RetailerID + '\'' +
                ", RetailerName='" + RetailerName + '\'' +
                ", RetailerAddress='" + RetailerAddress + '\'' +
                ", RetailerPhnumber='" + RetailerPhnumber + '\'' +
                ", RetailerEmail='" + RetailerEmail + '\'' +
                ", RetailerLatitude='" + RetailerLatitude + '\'' +
                ", RetailerLongitude='" + RetailerLongitude + '\'' +
                ", amount='" + amount + '\'' +
                ", outstanding='" + outstanding + '\'' +
                ", itemList=" + itemList +
                ", RetailerLocality='" + RetailerLocality + '\'' +
                ", RetailerLocalityID='" + RetailerLocalityID + '\'' +
                ", RetailerState='" + RetailerState + '\'' +
                ", RetailerCity='" + RetailerCity + '\'' +
                ", localityStatus=" + localityStatus +
                '}';
    }
}
