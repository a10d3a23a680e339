/*
 * Summarizes one order by its number for listing: order number, retailer name, total quantity and
 * price, date, time, total order count and status. The seven-argument constructor sets every field
 * except status, which stays null until set_status is called. getSubTotal/setSubTotal and
 * get_total_price/set_total_price both work on _total_price, so each pair sees the other's writes.
 */
package com.velvetia.sfa.mc.Model;

public class Order_NumberWise_Object {

    /**
     * This is a primitive int read through get_OrderId, so it is 0 for an object built empty.
     * Every other field is a string and starts null, including the total order count.
     */
    private int _order_number;
    private String _retailer_nm,_total_qty,_total_price,_order_insert_date, _total_order, _order_time, _status;



    public String get_order_time() {
        return _order_time;
    }

    public void set_order_time(String _order_time) {
        this._order_time = _order_time;
    }

    /**
     * Constructor
     */
    public Order_NumberWise_Object()
    {

    }

    /**
     * Constructor
     *
     * @param order_number order number
     * @param retailer_nm retailer name
     * @param qty  total quantity of the order
     * @param total_price total price of the order
     * @param order_insert_dt date of Order
     * @param total_order total number of orders
     * @param order_time time of Order
     */

    public Order_NumberWise_Object( int order_number, String retailer_nm, String qty, String total_price, String order_insert_dt,
                                         String total_order, String order_time){
        // order_insert_dt and order_time are both strings, in positions five and seven. Passing
        // them swapped still compiles and stores the time as the date.
        this._order_number= order_number;
        this._retailer_nm = retailer_nm;
        this._total_qty =qty;
        this._total_price =total_price;
        this._order_insert_date= order_insert_dt;
        this._total_order =total_order;
        this._order_time = order_time;
    }

    ///////////////////////////Setter and Getter/////////////////////////////////////

    public int get_OrderId()
    {
        return _order_number;
    }
    public void set_OrderId(int orderId)
    {
        this._order_number = orderId;
    }

    /**
     * Pairs with getRetailer_Name below; the two names are spelled differently.
     */
    public void setReatiler_Name(String retailer_nm)
    {
        this._retailer_nm = retailer_nm;
    }

    public String getRetailer_Name()
    {
        return _retailer_nm;
    }

    public String getQTY()
    {
        return _total_qty;
    }

    public void setQTY(String _total_qty)
    {
        this._total_qty = _total_qty;
    }

    public String getSubTotal()
    {
        return _total_price;
    }
    public void setSubTotal(String total_price)
    {
        this._total_price = total_price;
    }



    public String get_Order_date()
    {
        return _order_insert_date;
    }
    public void set_Order_date(String _order_insert_date)
    {
        this._order_insert_date = _order_insert_date;
    }



    public String get_Total_Order()
    {
        return _total_order;
    }
    /**
     * The total is stored as text, for example "12", and is neither checked nor parsed here.
     */
    public void set_Total_Order(String total_order)
    {
        this._total_order = total_order;

    }

    public String get_status() {
        return _status;
    }

    public void set_status(String _status) {
        this._status = _status;
    }

    public String get_total_price() {
        return _total_price;
    }

    public void set_total_price(String _total_price) {
        this._total_price = _total_price;
    }

    @Override
    public String toString() {
        // Lists every field with status last. For objects built through the constructor, status
        // prints as 'null' until set_status is called.
        return "Order_NumberWise_Object{" +
                "_order_number=" + _order_number +
                ", _retailer_nm='" + _retailer_nm + '\'' +
                ", _total_qty='" + _total_qty + '\'' +
                ", _total_price='" + _total_price + '\'' +
                ", _order_insert_date='" + _order_insert_date + '\'' +
                ", _total_order='" + _total_order + '\'' +
                ", _order_time='" + _order_time + '\'' +
                ", _status='" + _status + '\'' +
                '}';
    }
}
