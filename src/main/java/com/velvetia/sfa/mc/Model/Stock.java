package com.velvetia.sfa.mc.Model;

/**
 * Available quantity and unit price of one part, keyed by the part number.
 */
public class Stock {

    private String id;
    private String stock;
    private String unitPrice;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    @Override
    public String toString() {
        return "Stock{" +
                "id='" + id + '\'' +
                ", stock='" + stock + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                '}';
    }
}
