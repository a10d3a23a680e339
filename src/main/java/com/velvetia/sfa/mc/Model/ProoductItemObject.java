/*
 * Holds one product's number, name, models, subcategory, category and unit price as strings,
 * filled either by the six-argument constructor or by the Pro_ setters.
 */
package com.velvetia.sfa.mc.Model;

public class ProoductItemObject {

    private String _prodct_number,_prodctName,_prodctModels,_prodctSubCategory,_prodctCategory,_productUnitPrice;

    /**
     * Leaves every field null until the setters run.
     */
    public ProoductItemObject() {
    }

    /**
     * Arguments are positional and all Strings, so swapping two still compiles; the order is
     * number, name, models, subcategory, category, unit price.
     */
    public ProoductItemObject(String prodctNumber, String prodctName, String prodctModels, String prodctSubCategory, String prodctCategory, String productUnitPrice) {
        this._prodct_number = prodctNumber;
        this._prodctName = prodctName;
        this._prodctModels = prodctModels;
        this._prodctSubCategory = prodctSubCategory;
        this._prodctCategory = prodctCategory;
        this._productUnitPrice = productUnitPrice;
    }

    /**
     * The Pro_ID accessors read and write _prodct_number; there is no separate ID field.
     */
    public String getPro_ID() {
        return _prodct_number;
    }

    public void setPro_ID(String _prodct_ID) {
        this._prodct_number = _prodct_ID;
    }

    public String getPro_Name() {
        return _prodctName;
    }

    public void setPro_Name(String _prodctName) {
        this._prodctName = _prodctName;
    }

    public String getPro_Model() {
        return _prodctModels;
    }

    public void setPro_Model(String _prodctModels) {
        this._prodctModels = _prodctModels;
    }

    public String getPro_SubCategory() {
        return _prodctSubCategory;
    }

    public void setPro_SubCategory(String _prodctSubCategory) {
        this._prodctSubCategory = _prodctSubCategory;
    }

    public String getPro_Category() {
        return _prodctCategory;
    }

    public void setPro_Category(String _prodctCategory) {
        this._prodctCategory = _prodctCategory;
    }

    /**
     * Price stays a String, so callers parse it before arithmetic; nothing here checks its format.
     */
    public String getPro_UnitPrice() {
        return _productUnitPrice;
    }

    public void setPro_UnitPrice(String _productUnitPrice) {
        this._productUnitPrice = _productUnitPrice;
    }


}
