package com.velvetia.sfa.mc.Model;

public class ProductList {

    private String productName;

    public void setProductName(String productName) {
        this.productName = productName;
    }
}
