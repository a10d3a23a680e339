/*
 * Holds one line item of a past order: the order it belongs to, item ID, name, quantity, subtotal
 * and unit price, all as strings, plus a plate ID and an integer type. There is no constructor
 * with arguments, so instances are built empty and filled field by field through the setters.
 * Quantity, subtotal and unit price are stored as given, so nothing here checks that the subtotal
 * equals quantity times unit price.
 */
package com.velvetia.sfa.mc.Model;

public class OrderHistoryItemDetails {
    private String _Order_ID, _order_item_id, _order_item_Name, _order_item_qty, _order_item_subtotal, _order_item_unitprice;
    /**
     * Stays null until setPlateId is called and is not read by any other member except toString.
     */
    private String plateId;
    /**
     * This is a primitive int, so it reads 0 until setType is called. The meaning of each type
     * value is decided by callers.
     */
    private int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getPlateId() {
        return plateId;
    }

    public void setPlateId(String plateId) {
        this.plateId = plateId;
    }

    public String get_Order_ID() {
        return _Order_ID;
    }

    public void set_Order_ID(String _Order_ID) {
        this._Order_ID = _Order_ID;
    }

    public String get_order_item_id() {
        return _order_item_id;
    }

    public void set_order_item_id(String _order_item_id) {
        this._order_item_id = _order_item_id;
    }

    public String get_order_item_Name() {
        return _order_item_Name;
    }

    public void set_order_item_Name(String _order_item_Name) {
        this._order_item_Name = _order_item_Name;
    }

    public String get_order_item_qty() {
        return _order_item_qty;
    }

    public void set_order_item_qty(String _order_item_qty) {
        this._order_item_qty = _order_item_qty;
    }

    public String get_order_item_subtotal() {
        return _order_item_subtotal;
    }

    public void set_order_item_subtotal(String _order_item_subtotal) {
        this._order_item_subtotal = _order_item_subtotal;
    }

    public String get_order_item_unitprice() {
        return _order_item_unitprice;
    }

    public void set_order_item_unitprice(String _order_item_unitprice) {
        this._order_item_unitprice = _order_item_unitprice;
    }

    @Override
    public String toString() {
        // type is printed unquoted as a number and every string field in quotes, so an unset
        // plateId shows as plateId='null'.
        return "OrderHistoryItemDetails{" +
                "_Order_ID='" + _Order_ID + '\'' +
                ", _order_item_id='" + _order_item_id + '\'' +
                ", _order_item_Name='" + _order_item_Name + '\'' +
                ", _order_item_qty='" + _order_item_qty + '\'' +
                ", _order_item_subtotal='" + _order_item_subtotal + '\'' +
                ", _order_item_unitprice='" + _order_item_unitprice + '\'' +
                ", type=" + type +
                ", plateId='" + plateId + '\'' +
                '}';
    }
}
