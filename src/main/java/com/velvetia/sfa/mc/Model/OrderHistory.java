/*
 * Serializable record of one past order held as fourteen text fields: order, dsr and retailer IDs,
 * distributor ID and name, totals, date, time, status, position and who ordered. Each field has a
 * plain getter and setter. Because it implements Serializable and holds only Strings, a whole
 * instance can be written and read back with Java serialization. Numbers and coordinates remain
 * strings, so callers parse them before any arithmetic or comparison, and unset fields stay null.
 */
package com.velvetia.sfa.mc.Model;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID the runtime derives one from the class members, so changing
 * the fields stops older serialized instances from reading back.
 */
public class OrderHistory  implements Serializable {
    /**
     * _lat and _long hold the coordinates as text. The field is named _long because long on its
     * own is a Java keyword and cannot be used as an identifier.
     */
    private String _Order_ID, _dsr_id, _retailer_id, _retailerName, _distributorId, _distributorName, _total_qty,
            _total_price, _date, _time, _status, _lat , _long, _orderBy;

    public String get_Order_ID() {
        return _Order_ID;
    }

    public void set_Order_ID(String _Order_ID) {
        this._Order_ID = _Order_ID;
    }

    public String get_time() {
        return _time;
    }

    public void set_time(String _time) {
        this._time = _time;
    }

    public String get_long() {
        return _long;
    }

    public void set_long(String _long) {
        this._long = _long;
    }

    public String get_lat() {
        return _lat;
    }

    public void set_lat(String _lat) {
        this._lat = _lat;
    }

    public String get_orderBy() {
        return _orderBy;
    }

    public void set_orderBy(String _orderBy) {
        this._orderBy = _orderBy;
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

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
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

    @Override
    public String toString() {
        // Every field is printed in quotes, which separates an empty string from a missing value
        // in logs. For example, an empty status prints as _status='' and an unset one as
        // _status='null'.
        return "OrderHistory{" +
                "_Order_ID='" + _Order_ID + '\'' +
                ", _dsr_id='" + _dsr_id + '\'' +
                ", _retailer_id='" + _retailer_id + '\'' +
                ", _retailerName='" + _retailerName + '\'' +
                ", _distributorId='" + _distributorId + '\'' +
                ", _distributorName='" + _distributorName + '\'' +
                ", _status='" + _status + '\'' +
                ", _total_qty='" + _total_qty + '\'' +
                ", _total_price='" + _total_price + '\'' +
                ", _date='" + _date + '\'' +
                ", _lat='" + _lat + '\'' +
                ", _long='" + _long + '\'' +
                ", _time='" + _time + '\'' +
                ", _orderBy='" + _orderBy + '\'' +
                '}';
    }
}
