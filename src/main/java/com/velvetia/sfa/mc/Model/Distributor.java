/*
 * Holds one distributor's identity and contact details as plain mutable strings. Every field
 * starts as null and is set only through its setter. Each getter returns the stored reference
 * unchanged, with no validation or formatting. Phone and mobile numbers are separate text fields,
 * so leading zeros or a plus sign are kept as given.
 */
package com.velvetia.sfa.mc.Model;

public class Distributor {

    /**
     * The identifier is text, so it is compared with equals rather than numerically.
     */
    private String _disID;
    private String _distributorName;
    private String _disPhNumber;
    private String _disEmail;
    private String _disAddress;
    private String _disMobileNumber;

    public String get_distributorName() {
        return _distributorName;
    }

    public void set_distributorName(String _distributorName) {
        this._distributorName = _distributorName;
    }

    public String get_disID() {
        return _disID;
    }

    public void set_disID(String _disID) {
        this._disID = _disID;
    }

    public String get_disPhNumber() {
        return _disPhNumber;
    }

    public void set_disPhNumber(String _disPhNumber) {
        this._disPhNumber = _disPhNumber;
    }

    public String get_disEmail() {
        return _disEmail;
    }

    public void set_disEmail(String _disEmail) {
        this._disEmail = _disEmail;
    }

    public String get_disAddress() {
        return _disAddress;
    }

    public void set_disAddress(String _disAddress) {
        this._disAddress = _disAddress;
    }

    public String get_disMobileNumber() {
        return _disMobileNumber;
    }

    public void set_disMobileNumber(String _disMobileNumber) {
        this._disMobileNumber = _disMobileNumber;
    }
}
