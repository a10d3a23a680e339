package com.velvetia.sfa.mc.Model;

import com.google.gson.annotations.SerializedName;

/**
 * One line of an Order's order_details (Gson). All values are JSON strings.
 */
public class OrderDetail {

    @SerializedName("part_id")
    private String partId;

    @SerializedName("part_name")
    private String partName;

    @SerializedName("quantity")
    private String quantity;

    @SerializedName("mrp")
    private String mrp;

    @SerializedName("line_total")
    private String lineTotal;

    public String getPartId() {
        return partId;
    }

    public String getPartName() {
        return partName;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getMrp() {
        return mrp;
    }

    public String getLineTotal() {
        return lineTotal;
    }

    @Override
    public String toString() {
        return "OrderDetail{" +
                "partId='" + partId + '\'' +
                ", partName='" + partName + '\'' +
                ", quantity='" + quantity + '\'' +
                ", mrp='" + mrp + '\'' +
                ", lineTotal='" + lineTotal + '\'' +
                '}';
    }
}
