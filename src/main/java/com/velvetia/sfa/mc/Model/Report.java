/*
 * Gathers one set of sales-report figures for a dsrId and retailerId, along with a date, a time
 * and the span the report covers. Every value is a String held through paired getters and setters,
 * and toString renders every field as one line of text. No method computes or checks anything, so
 * a caller fills the fields it needs and reads them back unchanged.
 */
package com.velvetia.sfa.mc.Model;

public class Report {

    /**
     * Sales, collections and the counts are kept as text, so a caller parses them before any sum
     * or comparison and handles null for fields never set.
     */
    private String mtdPerformance;
    private String salesValue;
    private String collections;
    /**
     * billedPartsCount and billedPartsIds are set separately, so nothing keeps the count in step
     * with the id string.
     */
    private String billedPartsCount;
    private String billedPartsIds;
    private String topSellingPartsQty;
    private String topSellingPartsValue;
    /**
     * zeroBilledRetailers, its Details field and the Ids fields below take any string; no
     * separator or format is enforced here.
     */
    private String zeroBilledRetailers;
    private String zeroBilledRetailersDetails;
    /**
     * newRetailersAddIds and newRetailersAddCount are also set independently, so the count may not
     * match the ids it describes.
     */
    private String newRetailersAddIds;
    private String newRetailersAddCount;
    private String topRetailer;
    private String topRetailerIds;
    /**
     * These identify whose report this is; both stay null until set.
     */
    private String dsrId;
    private String retailerId;
    /**
     * date and time are separate strings with no format enforced, so sorting or comparing them
     * depends on how the caller formatted them.
     */
    private String date;
    private String time;

    /**
     * This is the only field with a default: every new Report starts as "month", and setReportFor
     * can replace it with any string, null included.
     */
    private String reportFor = "month";

    public String getReportFor() {
        return reportFor;
    }

    public void setReportFor(String reportFor) {
        this.reportFor = reportFor;
    }

    public String getNewRetailersAddCount() {
        return newRetailersAddCount;
    }

    public void setNewRetailersAddCount(String newRetailersAddCount) {
        this.newRetailersAddCount = newRetailersAddCount;
    }

    public String getTopRetailerIds() {
        return topRetailerIds;
    }

    public void setTopRetailerIds(String topRetailerIds) {
        this.topRetailerIds = topRetailerIds;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) { this.time = time;  }

    public String getDsrId() {
        return dsrId;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getMtdPerformance() {
        return mtdPerformance;
    }

    public void setMtdPerformance(String mtdPerformance) {
        this.mtdPerformance = mtdPerformance;
    }

    public String getSalesValue() {
        return salesValue;
    }

    public void setSalesValue(String salesValue) {
        this.salesValue = salesValue;
    }

    public String getCollections() {
        return collections;
    }

    public void setCollections(String collections) {
        this.collections = collections;
    }

    /**
     * Reads billedPartsCount; its setter sits further down, after the zeroBilledRetailersDetails
     * accessors.
     */
    public String getBilledPartsCount() {
        return billedPartsCount;
    }


    public String getZeroBilledRetailersDetails() {
        return zeroBilledRetailersDetails;
    }

    public void setZeroBilledRetailersDetails(String zeroBilledRetailersDetails) {
        this.zeroBilledRetailersDetails = zeroBilledRetailersDetails;
    }

    public void setBilledPartsCount(String billedPartsCount) {
        this.billedPartsCount = billedPartsCount;
    }

    public String getTopSellingPartsQty() {
        return topSellingPartsQty;
    }

    public void setTopSellingPartsQty(String topSellingPartsQty) {
        this.topSellingPartsQty = topSellingPartsQty;
    }

    public String getTopSellingPartsValue() {
        return topSellingPartsValue;
    }

    public void setTopSellingPartsValue(String topSellingPartsValue) {
        this.topSellingPartsValue = topSellingPartsValue;
    }

    public String getZeroBilledRetailers() {
        return zeroBilledRetailers;
    }

    public void setZeroBilledRetailers(String zeroBilledRetailers) {
        this.zeroBilledRetailers = zeroBilledRetailers;
    }

    public String getNewRetailersAddIds() {
        return newRetailersAddIds;
    }

    public void setNewRetailersAddIds(String newRetailersAddIds) {
        this.newRetailersAddIds = newRetailersAddIds;
    }

    public String getTopRetailer() {
        return topRetailer;
    }

    public void setTopRetailer(String topRetailer) {
        this.topRetailer = topRetailer;
    }

    public String getBilledPartsIds() {
        return billedPartsIds;
    }

    public void setBilledPartsIds(String billedPartsIds) {
        this.billedPartsIds = billedPartsIds;
    }

    /**
     * Concatenation turns unset fields into the text null, so an unset field prints as 'null' in
     * quotes and looks the same as a field holding the string "null".
     */
    @Override
    public String toString() {
        return "Report{" +
                "mtdPerformance='" + mtdPerformance + '\'' +
                ", salesValue='" + salesValue + '\'' +
                ", collections='" + collections + '\'' +
                ", billedPartsCount='" + billedPartsCount + '\'' +
                ", billedPartsIds='" + billedPartsIds + '\'' +
                ", topSellingPartsQty='" + topSellingPartsQty + '\'' +
                ", topSellingPartsValue='" + topSellingPartsValue + '\'' +
                ", zeroBilledRetailers='" + zeroBilledRetailers + '\'' +
                ", zeroBilledRetailersDetails='" + zeroBilledRetailersDetails + '\'' +
                ", newRetailersAddIds='" + newRetailersAddIds + '\'' +
                ", newRetailersAddCount='" + newRetailersAddCount + '\'' +
                ", topRetailer='" + topRetailer + '\'' +
                ", topRetailerIds='" + topRetailerIds + '\'' +
                ", dsrId='" + dsrId + '\'' +
                ", retailerId='" + retailerId + '\'' +
                ", date='" + date + '\'' +
                ", time='" + time + '\'' +
                ", reportFor='" + reportFor + '\'' +
                '}';
    }
}
