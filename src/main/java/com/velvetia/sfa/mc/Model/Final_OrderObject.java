/*
 * Carries one order's summary as mutable fields with matching accessors: who placed it, for which
 * retailer and distributor, the totals, and when and where it was placed. Quantities, prices,
 * coordinates, date and time are all stored as strings, so any arithmetic or sorting must parse
 * them first. Only the order count is an int. The toString output reads each field directly, so
 * unset fields appear as the word null.
 */
package com.velvetia.sfa.mc.Model;

public class Final_OrderObject {
    /**
     * All fourteen text fields default to null until set, and totals stay unparsed text; for
     * example, a price of "120.50" is stored exactly as passed.
     */
    private String _distributorId, _distributorName, _Order_ID, _dsr_id, _retailer_id, _retailerName, _total_qty,
            _longitude, _total_price, _date, _time, _latitude, _status, _OrderBY;
    /**
     * This is a primitive, so it defaults to 0 when never set, and a zero here cannot tell an
     * empty result apart from an unset one.
     */
    private int _totalNumberOfOrder;

    public int get_totalNumberOfOrder() {
        return _totalNumberOfOrder;
    }

    public void set_totalNumberOfOrder(int _totalNumberOfOrder) {
        this._totalNumberOfOrder = _totalNumberOfOrder;
    }

    public String get_Order_ID() {
        return _Order_ID;
    }

    public void set_Order_ID(String _Order_ID) {
        this._Order_ID = _Order_ID;
    }

    public String get_dsr_id() {
        return _dsr_id;
    }

    public void set_dsr_id(String _dsr_id) {
        this._dsr_id = _dsr_id;
    }

    public String get_retailer_id() {
        return _retailer_id;
    }

    public void set_retailer_id(String _retailer_id) {
        this._retailer_id = _retailer_id;
    }

    public String get_retailerName() {
        return _retailerName;
    }

    public void set_retailerName(String _retailerName) {
        this._retailerName = _retailerName;
    }

    public String get_distributorId() {
        return _distributorId;
    }

    public void set_distributorId(String _distributorId) {
        this._distributorId = _distributorId;
    }

    public String get_distributorName() {
        return _distributorName;
    }

    public void set_distributorName(String _distributorName) {
        this._distributorName = _distributorName;
    }

    public String get_total_qty() {
        return _total_qty;
    }

    public void set_total_qty(String _total_qty) {
        this._total_qty = _total_qty;
    }

    public String get_total_price() {
        return _total_price;
    }

    public void set_total_price(String _total_price) {
        this._total_price = _total_price;
    }

    public String get_date() {
        return _date;
    }

    public void set_date(String _date) {
        this._date = _date;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String time) {
        this._time = time;
    }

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

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public String get_OrderBY() {
        return _OrderBY;
    }

    public void set_OrderBY(String _OrderBY) {
        this._OrderBY = _OrderBY;
    }

    @Override
    public String toString() {
        // The order ID is printed without quotes while every other listed field is quoted.
        // _totalNumberOfOrder does not appear in this output.
        return "Final_OrderObject{" +
                "_Order_ID=" + _Order_ID +
                ", _dsr_id='" + _dsr_id + '\'' +
                ", _retailer_id='" + _retailer_id + '\'' +
                ", _retailerName='" + _retailerName + '\'' +
                ", _distributorId='" + _distributorId + '\'' +
                ", _distributorName='" + _distributorName + '\'' +
                ", _total_qty='" + _total_qty + '\'' +
                ", _total_price='" + _total_price + '\'' +
                ", _date='" + _date + '\'' +
                ", _time='" + _time + '\'' +
                ", _status='" + _status + '\'' +
                ", _latitude='" + _latitude + '\'' +
                ", _OrderBY='" + _OrderBY + '\'' +
                ", _longitude='" + _longitude + '\'' +
                '}';
    }
}
