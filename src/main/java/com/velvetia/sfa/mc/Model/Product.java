package com.velvetia.sfa.mc.Model;

/**
 * One part, as read from the part lists and carried into the cart. Quantity and subtotal are what
 * the user typed for it; productMoq has no setter and stays null.
 */
public class Product {

    private String id;
    private String name;
    private String quantity;
    private String subTotal;
    private String unitPrice;
    private String quantityAvail;
    private String subCategory;
    private String category;
    private String model;
    private String plateId;
    private String productMoq;
    private int type;
    private int productIndex;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getSubTotal() {
        return subTotal;
    }

    public void setSubTotal(String subTotal) {
        this.subTotal = subTotal;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(String unitPrice) {
        this.unitPrice = unitPrice;
    }

    public String getQuantityAvail() {
        return quantityAvail;
    }

    public void setQuantityAvail(String quantityAvail) {
        this.quantityAvail = quantityAvail;
    }

    public String getSubCategory() {
        return subCategory;
    }

    public void setSubCategory(String subCategory) {
        this.subCategory = subCategory;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getModel() {
        return model;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String getProductMoq() {
        return productMoq;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getProductIndex() {
        return productIndex;
    }

    public void setProductIndex(int productIndex) {
        this.productIndex = productIndex;
    }

    @Override
    public String toString() {
        return "Product{" +
                "id='" + id + '\'' +
                ", name='" + name + '\'' +
                ", quantity='" + quantity + '\'' +
                ", subTotal='" + subTotal + '\'' +
                ", unitPrice='" + unitPrice + '\'' +
                ", quantityAvail='" + quantityAvail + '\'' +
                ", subCategory='" + subCategory + '\'' +
                ", category='" + category + '\'' +
                ", model='" + model + '\'' +
                ", plateId='" + plateId + '\'' +
                ", productMoq='" + productMoq + '\'' +
                ", type=" + type +
                ", productIndex=" + productIndex +
                '}';
    }
}
