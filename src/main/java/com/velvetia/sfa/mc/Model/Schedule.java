/*
 * Holds one scheduled retailer visit: retailer id, name, address and coordinates, plus time,
 * status, area, area code, day and dsrId. Each field is reached through a get_/set_ pair named
 * after it, and toString prints all eleven fields. Nothing is validated or derived, so values come
 * back exactly as they were set.
 */
package com.velvetia.sfa.mc.Model;

public class Schedule {

    /**
     * Package-private, so classes in the same package can read and write these directly, bypassing
     * the setters.
     */
    String _ScheduleRetailerId, _ScheduleRetailerName, _ScheduleRetailerAddress, _ScheduleTime, _ScheduleStatus, _ScheduleAreaCode, _DsrId;
    /**
     * Boxed Double, so coordinates start null; unboxing an unset one into a double throws
     * NullPointerException.
     */
    Double _ScheduleRetailerLong;
    Double _ScheduleRetailerLat;
    /**
     * Area and day are strings; no format or range for the day is enforced.
     */
    String _ScheduleArea, _ScheduleDay;

    /**
     * Status is free text; no set of allowed values is checked here.
     */
    public String get_ScheduleStatus() {
        return _ScheduleStatus;
    }

    public void set_ScheduleStatus(String _ScheduleStatus) {
        this._ScheduleStatus = _ScheduleStatus;
    }

    public String get_ScheduleAreaCode() {
        return _ScheduleAreaCode;
    }

    public void set_ScheduleAreaCode(String _ScheduleAreaCode) {
        this._ScheduleAreaCode = _ScheduleAreaCode;
    }

    public String get_DsrId() {
        return _DsrId;
    }

    public void set_DsrId(String _DsrId) {
        this._DsrId = _DsrId;
    }

    public String get_ScheduleArea() {
        return _ScheduleArea;
    }

    public void set_ScheduleArea(String _ScheduleArea) {
        this._ScheduleArea = _ScheduleArea;
    }

    public String get_ScheduleDay() {
        return _ScheduleDay;
    }

    public void set_ScheduleDay(String _ScheduleDay) {
        this._ScheduleDay = _ScheduleDay;
    }

    public String get_ScheduleRetailerId() {
        return _ScheduleRetailerId;
    }

    public void set_ScheduleRetailerId(String _ScheduleRetailerId) {
        this._ScheduleRetailerId = _ScheduleRetailerId;
    }

    public String get_ScheduleRetailerName() {
        return _ScheduleRetailerName;
    }

    public void set_ScheduleRetailerName(String _ScheduleRetailerName) {
        this._ScheduleRetailerName = _ScheduleRetailerName;
    }

    public String get_ScheduleRetailerAddress() {
        return _ScheduleRetailerAddress;
    }

    /**
     * Returns the boxed value, which stays null until set_ScheduleRetailerLong runs.
     */
    public Double get_ScheduleRetailerLong() {

        return _ScheduleRetailerLong;
    }

    public void set_ScheduleRetailerLong(Double _ScheduleRetailerLong) {
        this._ScheduleRetailerLong = _ScheduleRetailerLong;
    }

    public Double get_ScheduleRetailerLat() {
        return _ScheduleRetailerLat;

    }

    public void set_ScheduleRetailerLat(Double _ScheduleRetailerLat) {
        this._ScheduleRetailerLat = _ScheduleRetailerLat;
    }

    /**
     * This address setter sits after the coordinate accessors and pairs with
     * get_ScheduleRetailerAddress above.
     */
    public void set_ScheduleRetailerAddress(String _ScheduleRetailerAddress) {
        this._ScheduleRetailerAddress = _ScheduleRetailerAddress;
    }

    public String get_ScheduleTime() {
        return _ScheduleTime;
    }

    public void set_ScheduleTime(String _ScheduleTime) {
        this._ScheduleTime = _ScheduleTime;
    }

    /**
     * Strings are printed in single quotes and the two coordinates without them; unset fields
     * appear as null.
     */
    @Override
    public String toString() {
        return "Schedule{" +
                "_ScheduleRetailerId='" + _ScheduleRetailerId + '\'' +
                ", _ScheduleRetailerName='" + _ScheduleRetailerName + '\'' +
                ", _ScheduleRetailerAddress='" + _ScheduleRetailerAddress + '\'' +
                ", _ScheduleTime='" + _ScheduleTime + '\'' +
                ", _ScheduleStatus='" + _ScheduleStatus + '\'' +
                ", _ScheduleAreaCode='" + _ScheduleAreaCode + '\'' +
                ", _DsrId='" + _DsrId + '\'' +
                ", _ScheduleRetailerLong=" + _ScheduleRetailerLong +
                ", _ScheduleRetailerLat=" + _ScheduleRetailerLat +
                ", _ScheduleArea='" + _ScheduleArea + '\'' +
                ", _ScheduleDay='" + _ScheduleDay + '\'' +
                '}';
    }
}
