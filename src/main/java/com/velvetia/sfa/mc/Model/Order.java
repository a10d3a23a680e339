package com.velvetia.sfa.mc.Model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * An order as the get_orders download sends it (Gson). Every value arrives as a JSON string;
 * orderDate is dd-MM-yyyy.
 */
public class Order {

    @SerializedName("order_id")
    private String orderId;

    @SerializedName("retailer_id")
    private String retailerId;

    @SerializedName("order_date")
    private String orderDate;

    @SerializedName("amount")
    private String amount;

    @SerializedName("status")
    private String status;

    @SerializedName("order_details")
    private List<OrderDetail> orderDetails;

    public String getOrderId() {
        return orderId;
    }

    public String getRetailerId() {
        return retailerId;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getAmount() {
        return amount;
    }

    public String getStatus() {
        return status;
    }

    public List<OrderDetail> getOrderDetails() {
        return orderDetails;
    }

    @Override
    public String toString() {
        return "Order{" +
                "orderId='" + orderId + '\'' +
                ", retailerId='" + retailerId + '\'' +
                ", orderDate='" + orderDate + '\'' +
                ", amount='" + amount + '\'' +
                ", status='" + status + '\'' +
                ", orderDetails=" + orderDetails +
                '}';
    }
}
