/*
 * Describes one invoice and the collection recorded against it as a Serializable bean: amounts,
 * payment split, balance, status, dates and the place of collection. Every field is a String or a
 * double, both serializable, so a whole instance can be written with Java serialization. Most
 * amounts are text, and only retailerOutstanding is numeric. The coordinates can be reached
 * through two accessor pairs that share the same fields.
 */
package com.velvetia.sfa.mc.Model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class members. Adding or
 * removing a member changes that value, and instances serialized before the change will no longer
 * read back.
 */
public class Invoice implements Serializable {

    private String id;
    private String invoiceId;
    private String retailerId;
    private String dsrId;
    /**
     * collectedAmount, invoiceAmount, cash, cheque and invoiceBalance are all strings. Nothing
     * here relates them to each other, so any sums between them are worked out and kept consistent
     * by callers.
     */
    private String collectedAmount;
    private String invoiceAmount;
    private String cash;

    private String cheque;
    private String invoiceBalance;
    private String invoiceStatus;
    private String invoiceDate;
    private String distributorId;

    private String collectionDate;
    private String _latitude;
    private String _longitude;
    /**
     * This is the only numeric field and a primitive double, so it reads 0.0 when never set rather
     * than null.
     */
    private double retailerOutstanding;

    private String timePeriod;

    /**
     * get_latitude/set_latitude and getLatitude/setLatitude read and write the same _latitude
     * field, so a value set through either pair is seen through both. The two longitude pairs
     * share _longitude the same way.
     */
    public String get_latitude() {
        return _latitude;
    }

    public void set_latitude(String _latitude) {
        this._latitude = _latitude;
    }

    public String get_longitude() {
        return _longitude;
    }

    public void set_longitude(String _longitude) {
        this._longitude = _longitude;
    }

    public double getRetailerOutstanding() {
        return retailerOutstanding;
    }

    public void setRetailerOutstanding(double retailerOutstanding) {
        this.retailerOutstanding = retailerOutstanding;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public String getLatitude() {
        return _latitude;
    }

    public void setLatitude(String _latitude) {
        this._latitude = _latitude;
    }

    public String getLongitude() {
        return _longitude;
    }

    public void setLongitude(String _longitude) {
        this._longitude = _longitude;
    }

    public String getId() {
        return id;
    }

    public String getCollectionDate() {
        return collectionDate;
    }

    public void setCollectionDate(String collectionDate) {
        this.collectionDate = collectionDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getCollectedAmount() {
        return collectedAmount;
    }

    public void setCollectedAmount(String collectedAmount) {
        this.collectedAmount = collectedAmount;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getCash() {
        return cash;
    }

    public void setCash(String cash) {
        this.cash = cash;
    }

    public String getCheque() {
        return cheque;
    }

    public void setCheque(String cheque) {
        this.cheque = cheque;
    }

    public String getInvoiceBalance() {
        return invoiceBalance;
    }

    public void setInvoiceBalance(String invoiceBalance) {
        this.invoiceBalance = invoiceBalance;
    }

    public String getInvoiceStatus() {
        return invoiceStatus;
    }

    public void setInvoiceStatus(String invoiceStatus) {
        this.invoiceStatus = invoiceStatus;
    }

    public String getInvoiceDate() {
        return invoiceDate;
    }

    public void setInvoiceDate(String invoiceDate) {
        this.invoiceDate = invoiceDate;
    }

    public String getDsrId() {
        return dsrId;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public String getDistributorId() {
        return distributorId;
    }

    public void setDistributorId(String distributorId) {
        this.distributorId = distributorId;
    }

    @Override
    public String toString() {
        // retailerOutstanding is not printed. Every other field appears in quotes, and unset ones
        // show as 'null'.
        return "Invoice{" +
                "id='" + id + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", retailerId='" + retailerId + '\'' +
                ", dsrId='" + dsrId + '\'' +
                ", collectedAmount='" + collectedAmount + '\'' +
                ", invoiceAmount='" + invoiceAmount + '\'' +
                ", cash='" + cash + '\'' +
                ", cheque='" + cheque + '\'' +
                ", invoiceBalance='" + invoiceBalance + '\'' +
                ", invoiceStatus='" + invoiceStatus + '\'' +
                ", invoiceDate='" + invoiceDate + '\'' +
                ", distributorId='" + distributorId + '\'' +
                ", collectionDate='" + collectionDate + '\'' +
                ", _latitude='" + _latitude + '\'' +
                ", _longitude='" + _longitude + '\'' +
                ", timePeriod='" + timePeriod + '\'' +
                '}';
    }
}
