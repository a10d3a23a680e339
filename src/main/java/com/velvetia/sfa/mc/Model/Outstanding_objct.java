/*
 * Carries one outstanding invoice entry for a retailer as three strings, set and read through
 * plain accessors.
 */
package com.velvetia.sfa.mc.Model;

public class Outstanding_objct {

   /**
    * Package-private and unset until a setter runs, so each starts null; the amount stays text.
    */
   String _retailerID,_invoice_number,_invoice_amount;

    public String get_invoice_number() {
        return _invoice_number;
    }

    public void set_invoice_number(String _invoice_number) {
        this._invoice_number = _invoice_number;
    }

    public String get_invoice_amount() {
        return _invoice_amount;
    }

    public void set_invoice_amount(String _invoice_amount) {
        this._invoice_amount = _invoice_amount;
    }

    public String get_retailerID() {
        return _retailerID;
    }

    public void set_retailerID(String _retailerID) {
        this._retailerID = _retailerID;
    }



}
