/*
 * Represents one item in an order: item ID, retailer, product ID, name, quantity, subtotal, unit
 * price, insert date, type, plate ID, status and coordinates. The seven-argument constructor fills
 * the core item fields and leaves productId, plateId, type, status and the coordinates for their
 * setters. The empty constructor leaves every field at its default. Quantity and prices are
 * strings, so totals are computed by callers after parsing.
 */
package com.velvetia.sfa.mc.Model;

public class Order_ItemObject {
    /**
     * Both are primitives and default to 0. _order_item_id is what getPID and setPID read and
     * write, and it is separate from the String productId field below.
     */
    private int _order_item_id, type;
    private String  _retailer_id, plateId,productId;

    /**
     * It has no access modifier, so classes in this package can read and write it directly as well
     * as through the getter and setter.
     */
    String status;


    private String _order_item_Name, _order_item_qty, _order_item_subtotal, _order_item_unitprice, _order_item_insert_date;


    private String latitude, longitude;
    /**
     * Constructor
     */
    public Order_ItemObject() {

    }

    /**
     * Constructor
     *
     * @param order_item_id     PID
     * @param retailer_id retailer ID
     * @param order_item_nm name of the product
     * @param qty  quantity of the product
     * @param subtotal total
     * @param order_insert_dt date of Order
     * @param unit_price unit price of the product
     */

    public Order_ItemObject(int order_item_id, String retailer_id, String order_item_nm, String qty, String subtotal, String order_insert_dt, String unit_price) {
        // Arguments are not stored in the order they are passed. order_insert_dt comes sixth but
        // fills the insert date, and unit_price comes seventh. Both are strings, so swapping them
        // at a call site still compiles and stores the wrong values.
        this._order_item_id = order_item_id;
        this._retailer_id = retailer_id;
        this._order_item_Name = order_item_nm;
        this._order_item_qty = qty;
        this._order_item_subtotal = subtotal;
        this._order_item_unitprice = unit_price;
        this._order_item_insert_date = order_insert_dt;

    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    ///////////////////////////Setter and Getter/////////////////////////////////////

    public int getPID() {
        return _order_item_id;
    }

    /**
     * The parameter is named productId but it sets the int _order_item_id. The String productId
     * field is changed only by setProductId.
     */
    public void setPID(int productId) {
        this._order_item_id = productId;
    }

    /**
     * Pairs with getRetailer_ID below; the two names are spelled differently, so search for both
     * when looking for callers.
     */
    public void setReatiler_ID(String retailer_id) {
        this._retailer_id = retailer_id;
    }

    public String getRetailer_ID() {
        return _retailer_id;
    }

    public String getName() {
        return _order_item_Name;
    }

    public void setName(String _order_item_nm) {
        this._order_item_Name = _order_item_nm;
    }

    public String getQTY() {
        return _order_item_qty;
    }

    public void setQTY(String _order_item_qty) {
        this._order_item_qty = _order_item_qty;
    }

    public String getSubTotal() {
        return _order_item_subtotal;
    }

    public void setSubTotal(String _order_item_subtotal) {
        this._order_item_subtotal = _order_item_subtotal;
    }

    public String getUnitPrice() {
        return _order_item_unitprice;
    }

    public void setUnitPrice(String order_unit_price) {
        this._order_item_unitprice = order_unit_price;
    }

    public String get_Order_date() {
        return _order_item_insert_date;
    }

    public void set_Order_date(String _order_insert_date) {
        this._order_item_insert_date = _order_insert_date;
    }

    @Override
    public String toString() {
        // Lists all thirteen fields, printing the two ints unquoted and every string in quotes.
        return "Order_ItemObject{" +
                "_order_item_id=" + _order_item_id +
                ", type=" + type +
                ", _retailer_id='" + _retailer_id + '\'' +
                ", plateId='" + plateId + '\'' +
                ", productId='" + productId + '\'' +
                ", _order_item_Name='" + _order_item_Name + '\'' +
                ", _order_item_qty='" + _order_item_qty + '\'' +
                ", _order_item_subtotal='" + _order_item_subtotal + '\'' +
                ", _order_item_unitprice='" + _order_item_unitprice + '\'' +
                ", _order_item_insert_date='" + _order_item_insert_date + '\'' +
                ", latitude='" + latitude + '\'' +
                ", longitude='" + longitude + '\'' +
                ", status='" + status + '\'' +
                '}';
    }
}
