/*
 * Checks DBHandler_OrderHistory through its own read methods. It covers upserts keyed on the order
 * id, the writing of order lines during full and delta downloads, list filters on status, retailer
 * and distributor, and day-close selection and marking. Two tests also check the neighbouring
 * handlers DBHandler_FinalOrder, DBHandler_Order_Master and DBHandler_OrderItemDetails. Rows come
 * from the helpers at the end: order and item build rows for direct inserts, while json and orders
 * imitate a get_orders download that Gson parses into Order objects. Prices and quantities are
 * strings throughout, so the assertions compare exact text such as "300.0" or "37.5", and each
 * test expects to start from empty tables.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.google.gson.Gson;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Distributor;
import com.velvetia.sfa.mc.DataStorage.DBHandler_FinalOrder;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderItemDetails;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Order_Master;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Distributor;
import com.velvetia.sfa.mc.Model.Order;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.Model.Order_ItemObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The order history store (DBHandler_OrderHistory) behind order lists, order details and day close. */
public class OrderHistoryStoreTest extends AppTestBase {

    /**
     * Application context from Robolectric, shared by every handler and by StorageManager within a
     * test.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void placedOrderIsUpsertedOnOrderId() {
        DBHandler_OrderHistory db = new DBHandler_OrderHistory(ctx);
        db.insertOrderHistory(order("ORD1", "pending", "R1", "D1", "05-03-2024", "250.0"));
        // Same order id as the line above with a new total, so the second insert must replace the
        // first row rather than add one.
        db.insertOrderHistory(order("ORD1", "pending", "R1", "D1", "05-03-2024", "300.0"));

        List<OrderHistory> rows = db.getHistoryOrderRetailerWise("R1");
        // One row holding the later total proves the insert keys on the order id.
        assertEquals(1, rows.size());
        assertEquals("300.0", rows.get(0).get_total_price());
    }

    @Test
    public void orderDownloadWritesLinesOnlyForNewOrdersUnlessTheStoreWasCleared() {
        // The download takes the DSR and distributor from StorageManager, so they must be set
        // before insertAllOrder runs.
        StorageManager.saveDsrID(ctx, "7");
        StorageManager.setDistributorID(ctx, "D1");
        DBHandler_OrderHistory db = new DBHandler_OrderHistory(ctx);

        // First (full) download: one order of two lines.
        db.insertAllOrder(orders("[" + json("ORD1", "pending", 2) + "]"));
        OrderHistory first = db.getHistoryOrderRetailerWise("R1").get(0);
        assertEquals("7", first.get_dsr_id());
        // The JSON sends distributor_id D9, yet the row holds D1 from StorageManager.
        assertEquals("D1", first.get_distributorId());
        // The JSON total_quantity is 6 (3 per line times 2 lines), but the row holds "2", which is
        // the number of lines.
        assertEquals("2", first.get_total_qty());
        assertEquals(2, db.getHistoryItems("ORD1").size());

        // Delta download: ORD1 changed (status, three lines) and a new ORD2.
        db.insertAllOrder(orders("[" + json("ORD1", "shipped", 3) + "," + json("ORD2", "pending", 1) + "]"));
        assertEquals(2, db.getHistoryOrderRetailerWise("R1").size());
        assertEquals("shipped", db.getHistoryOrders_RetailerWise("shipped", "R1").get(0).get_status());
        // ORD1 keeps its two original lines because lines are only written for an order the store
        // did not already hold.
        assertEquals(2, db.getHistoryItems("ORD1").size());
        assertEquals(1, db.getHistoryItems("ORD2").size());

        // Full download again: the dashboard clears both tables first, so the lines are replaced.
        db.deleteAllitems();
        db.deleteAllOrders();
        db.insertAllOrder(orders("[" + json("ORD1", "shipped", 3) + "]"));
        assertEquals(1, db.getHistoryOrderRetailerWise("R1").size());
        assertEquals(3, db.getHistoryItems("ORD1").size());
        // ORD2 disappeared with the clear and is absent from this batch, so it has no lines.
        assertEquals(0, db.getHistoryItems("ORD2").size());

        // The same order id sent under another retailer updates that order; its lines stay once.
        db.insertAllOrder(orders("[" + json("ORD1", "shipped", 3).replace("\"R1\"", "\"R2\"") + "]"));
        assertEquals(1, db.getHistoryOrderRetailerWise("R2").size());
        // Still 3 lines, not 6: the existing order is updated and no second set of lines is
        // written.
        assertEquals(3, db.getHistoryItems("ORD1").size());
    }

    @Test
    public void highestOrderNumberIsNumericAndEveryOrderReachesTheRetailerDayClose() {
        DBHandler_OrderHistory history = new DBHandler_OrderHistory(ctx);
        DBHandler_FinalOrder finals = new DBHandler_FinalOrder(ctx);
        // As strings "9" sorts above "10", so a maximum of 10 shows the ids are compared as
        // numbers.
        for (String id : new String[]{"9", "10"}) {
            OrderHistory o = order(id, "pending", "R1", "D1", "05-03-2024", "10");
            // getMaxFromOrderHistory is asked for "dsr", so each order is tagged with that
            // orderBy.
            o.set_orderBy("dsr");
            history.insertOrderHistory(o);
            // The same ids go into the final order table so that its getMax and its day-close
            // query can be checked side by side.
            finals.AddOrderDetails(id, "7", "Shree Auto", "R1", "Metro Spares", "D1", 1, "10",
                    "05-03-2024", "10:15 AM", "dsr", "pending", "12.97", "77.59");
        }
        assertEquals(10, history.getMaxFromOrderHistory("dsr"));
        assertEquals(10, finals.getMax("dsr"));
        // Both orders are pending on the queried date, so both reach the retailer day close.
        assertEquals(2, finals.Get_RETAILERDaycloseOrderNumber("pending", "05-03-2024").size());
    }

    @Test
    public void savedOrderKeepsItsTimeAndItsLinesTheirDecimalSubtotalAndPlate() {
        DBHandler_Order_Master master = new DBHandler_Order_Master(ctx);
        // Order 1 is saved with the time "10:15 AM", and the next line expects that time back
        // unchanged.
        master.Add_Orderwise_Data(1, "R1", "3", "37.5", "05-03-2024", "dsr", "10:15 AM", "pending");
        assertEquals("10:15 AM", master.Get_All_Item().get(0).get_order_time());

        DBHandler_OrderItemDetails items = new DBHandler_OrderItemDetails(ctx);
        Order_ItemObject line = new Order_ItemObject();
        line.setProductId("P1");
        line.setQTY("3");
        line.setSubTotal("37.5");
        line.setPlateId("PL1");
        // The line is filed under order "1", the key the two reads below use.
        items.addOrderItemDetails(line, "1");
        assertEquals("37.5", items.get_SynData("1").get(0).getSubTotal());
        // Get_Data_Order_ID_Wise must return the decimal subtotal as well as the plate id.
        Order_ItemObject read = items.Get_Data_Order_ID_Wise("1", "").get(0);
        assertEquals("37.5", read.getSubTotal());
        assertEquals("PL1", read.getPlateId());
    }

    @Test
    public void orderLinesKeepTheirDecimalSubtotal() {
        DBHandler_OrderHistory db = new DBHandler_OrderHistory(ctx);
        db.insertOrderHistoryItemDetails(item("ORD1", "P1", "3", "12.5", "37.5"));
        db.insertOrderHistoryItemDetails(item("ORD1", "P2", "2", "100", "200"));
        // ORD2's line must not leak into the ORD1 read below.
        db.insertOrderHistoryItemDetails(item("ORD2", "P3", "1", "9.99", "9.99"));

        ArrayList<OrderHistoryItemDetails> lines = db.getHistoryItems("ORD1");
        assertEquals(2, lines.size());
        // The test does not rely on the order of the returned lines, so it picks P1 by its id.
        OrderHistoryItemDetails p1 = lines.get(0).get_order_item_id().equals("P1") ? lines.get(0) : lines.get(1);
        assertEquals("3", p1.get_order_item_qty());
        assertEquals("12.5", p1.get_order_item_unitprice());
        assertEquals("37.5", p1.get_order_item_subtotal());
    }

    @Test
    public void historyListsFilterOnStatusAndRetailerOrDistributor() {
        Distributor dist = new Distributor();
        dist.set_disID("D2");
        dist.set_distributorName("Metro Spares");
        // Registers D2 so its name can be joined onto order C when read back.
        new DBHandler_Distributor(ctx).InsertDISTRIBUTORDetails(dist);

        DBHandler_OrderHistory db = new DBHandler_OrderHistory(ctx);
        db.insertOrderHistory(order("A", "pending", "R1", "D1", "05-03-2024", "10"));
        db.insertOrderHistory(order("B", "OPEN", "R1", "D1", "05-03-2024", "20"));
        db.insertOrderHistory(order("C", "pending", "R2", "D2", "05-03-2024", "30"));

        assertEquals(Arrays.asList("A"), orderIds(db.getHistoryOrders_RetailerWise("pending", "R1")));
        assertEquals(Arrays.asList("B"), orderIds(db.getHistoryOrders_RetailerWise("OPEN", "R1")));
        assertEquals(Arrays.asList("C"), orderIds(db.getHistoryOrders_DistributorWise("pending", "D2")));
        // D2 has only a pending order, so an OPEN filter on it yields nothing.
        assertEquals(0, db.getHistoryOrders_DistributorWise("OPEN", "D2").size());

        ArrayList<OrderHistory> pending = db.getOrderHistoryFromAll("pending");
        // Filters on status alone across retailers, and A is listed before C.
        assertEquals(Arrays.asList("A", "C"), orderIds(pending));
        // Index 1 is order C, whose distributor name comes from the distributor table.
        assertEquals("Metro Spares", pending.get(1).get_distributorName());
        // A list kept from one getter stays as it was when another getter runs.
        db.getHistoryOrders_RetailerWise("OPEN", "R1");
        // Each getter call must hand back its own list, so an earlier result is unchanged by a
        // later query.
        assertEquals(Arrays.asList("A", "C"), orderIds(pending));
    }

    @Test
    public void dayCloseTakesThePendingOrdersOfTheDateAndMarksThemDone() {
        DBHandler_OrderHistory db = new DBHandler_OrderHistory(ctx);
        OrderHistory today = order("A", "pending", "R1", "D1", "05-03-2024", "10");
        // Time, position and orderBy are set so the test can see that the day-close read carries
        // them through.
        today.set_time("10:15 AM");
        today.set_lat("12.97");
        today.set_long("77.59");
        today.set_orderBy("dsr");
        db.insertOrderHistory(today);
        // B is pending on a different date and C is OPEN on the same date, so only A matches.
        db.insertOrderHistory(order("B", "pending", "R1", "D1", "04-03-2024", "20"));
        db.insertOrderHistory(order("C", "OPEN", "R1", "D1", "05-03-2024", "30"));

        ArrayList<OrderHistory> due = db.GetDaycloseOrderNumber("pending", "05-03-2024");
        assertEquals(Arrays.asList("A"), orderIds(due));
        assertEquals("10:15 AM", due.get(0).get_time());
        assertEquals("12.97", due.get(0).get_lat());
        assertEquals("77.59", due.get(0).get_long());
        assertEquals("dsr", due.get(0).get_orderBy());

        // Returns the number of rows updated: one.
        assertEquals(1, db.Update_row_OrderNumberWise("A", "05-03-2024", "OPEN"));
        assertEquals(0, db.GetDaycloseOrderNumber("pending", "05-03-2024").size());
        // After the update A is OPEN alongside C on that date.
        assertEquals(Arrays.asList("A", "C"), orderIds(db.GetDaycloseOrderNumber("OPEN", "05-03-2024")));
        // The update was limited to order A on that date, so B stays pending.
        assertEquals(1, db.GetDaycloseOrderNumber("pending", "04-03-2024").size());
    }

    /**
     * Builds an order row with a fixed total quantity of "1"; the remaining fields come from the
     * arguments.
     */
    private static OrderHistory order(String id, String status, String retailer, String distributor,
                                      String date, String total) {
        OrderHistory o = new OrderHistory();
        o.set_Order_ID(id);
        o.set_status(status);
        o.set_retailer_id(retailer);
        o.set_distributorId(distributor);
        o.set_date(date);
        o.set_total_price(total);
        o.set_total_qty("1");
        return o;
    }

    /**
     * Builds a line of an order; the part name is derived from the part id.
     */
    private static OrderHistoryItemDetails item(String order, String part, String qty, String unit, String subtotal) {
        OrderHistoryItemDetails i = new OrderHistoryItemDetails();
        i.set_Order_ID(order);
        i.set_order_item_id(part);
        i.set_order_item_Name("Part " + part);
        i.set_order_item_qty(qty);
        i.set_order_item_unitprice(unit);
        i.set_order_item_subtotal(subtotal);
        return i;
    }

    /** An order as get_orders sends it, with the given number of lines. */
    private static String json(String id, String status, int lines) {
        // Every line has quantity 3, mrp 12.5 and line_total 37.5, so three lines give amount
        // "112.5" and total_quantity "9".
        StringBuilder details = new StringBuilder();
        for (int i = 1; i <= lines; i++) {
            // A comma before every entry after the first keeps the array valid JSON.
            if (i > 1) {
                details.append(',');
            }
            details.append("{\"part_id\":\"P").append(i).append("\",\"part_name\":\"Part ").append(i)
                    .append("\",\"quantity\":\"3\",\"mrp\":\"12.5\",\"line_total\":\"37.5\"}");
        }
        // Retailer R1, distributor D9 and the date are fixed, so only id, status and line count
        // vary.
        return "{\"order_id\":\"" + id + "\",\"retailer_id\":\"R1\",\"distributor_id\":\"D9\","
                + "\"order_date\":\"05-03-2024\",\"amount\":\"" + (37.5 * lines) + "\",\"status\":\"" + status
                + "\",\"total_quantity\":\"" + (3 * lines) + "\",\"datetime\":\"2024-03-05 10:00:00\","
                + "\"order_details\":[" + details + "]}";
    }

    private static List<Order> orders(String json) {
        // Gson parses the JSON array into Order[], and Arrays.asList wraps it as a fixed-size
        // list.
        return Arrays.asList(new Gson().fromJson(json, Order[].class));
    }
}
