package com.velvetia.sfa.mc.Model;

/**
 * One collection taken against an invoice. The name is the same as java.util.Collection,
 * so callers import this class by name.
 */
public class Collection {

    private int id;
    private String collectionId;
    private String retailerId;
    private String dsrId;
    private String date;
    private String amount;
    private String byAmountByCheque;
    private String byAmountCash;
    private String status;
    private String invoiceId;
    private String invoiceAmount;
    private String invoiceOutstanding;

    public void setId(int id) {
        this.id = id;
    }

    public String getCollectionId() {
        return collectionId;
    }

    public void setCollectionId(String collectionId) {
        this.collectionId = collectionId;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public void setRetailerId(String retailerId) {
        this.retailerId = retailerId;
    }

    public String getDsrId() {
        return dsrId;
    }

    public void setDsrId(String dsrId) {
        this.dsrId = dsrId;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getByAmountByCheque() {
        return byAmountByCheque;
    }

    public void setByAmountByCheque(String byAmountByCheque) {
        this.byAmountByCheque = byAmountByCheque;
    }

    public String getByAmountCash() {
        return byAmountCash;
    }

    public void setByAmountCash(String byAmountCash) {
        this.byAmountCash = byAmountCash;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getInvoiceId() {
        return invoiceId;
    }

    public void setInvoiceId(String invoiceId) {
        this.invoiceId = invoiceId;
    }

    public String getInvoiceAmount() {
        return invoiceAmount;
    }

    public void setInvoiceAmount(String invoiceAmount) {
        this.invoiceAmount = invoiceAmount;
    }

    public String getInvoiceOutstanding() {
        return invoiceOutstanding;
    }

    public void setInvoiceOutstanding(String invoiceOutstanding) {
        this.invoiceOutstanding = invoiceOutstanding;
    }

    @Override
    public String toString() {
        return "Collection{" +
                "id=" + id +
                ", collectionId='" + collectionId + '\'' +
                ", retailerId='" + retailerId + '\'' +
                ", dsrId='" + dsrId + '\'' +
                ", date='" + date + '\'' +
                ", amount='" + amount + '\'' +
                ", byAmountByCheque='" + byAmountByCheque + '\'' +
                ", byAmountCash='" + byAmountCash + '\'' +
                ", status='" + status + '\'' +
                ", invoiceId='" + invoiceId + '\'' +
                ", invoiceAmount='" + invoiceAmount + '\'' +
                ", invoiceOutstanding='" + invoiceOutstanding + '\'' +
                '}';
    }
}
