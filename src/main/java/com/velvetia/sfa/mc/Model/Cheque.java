package com.velvetia.sfa.mc.Model;

/**
 * One cheque of a collection. Every field starts as "" so the cheque rows can compare
 * them without null checks. invoiceId holds the id of the invoice the cheque pays.
 */
public class Cheque {

    private String invoiceId = "";
    private String chequeAmount = "";
    private String chequeNumber = "";
    private String chequeBank = "";
    private String chequeImageUri = "";
    private String status = "";
    private String chequeDate = "";

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getChequeAmount() {
        return chequeAmount;
    }

    public void setChequeAmount(String chequeAmount) {
        this.chequeAmount = chequeAmount;
    }

    public String getChequeNumber() {
        return chequeNumber;
    }

    public void setChequeNumber(String chequeNumber) {
        this.chequeNumber = chequeNumber;
    }

    public String getChequeBank() {
        return chequeBank;
    }

    public void setChequeBank(String chequeBank) {
        this.chequeBank = chequeBank;
    }

    public String getChequeImageUri() {
        return chequeImageUri;
    }

    public void setChequeImageUri(String chequeImageUri) {
        this.chequeImageUri = chequeImageUri;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getChequeDate() {
        return chequeDate;
    }

    public void setChequeDate(String chequeDate) {
        this.chequeDate = chequeDate;
    }

    @Override
    public String toString() {
        return "Cheque{" +
                "invoiceId='" + invoiceId + '\'' +
                ", chequeAmount='" + chequeAmount + '\'' +
                ", chequeNumber='" + chequeNumber + '\'' +
                ", chequeBank='" + chequeBank + '\'' +
                ", chequeImageUri='" + chequeImageUri + '\'' +
                ", status='" + status + '\'' +
                ", chequeDate='" + chequeDate + '\'' +
                '}';
    }
}
