/*
 * Checks the DSR dashboard's once-a-day download against the StubServer tables. The first test
 * logs in as dsr1, waits for the download and compares each local store with the server rows for
 * DSR 7's retailers. For orders and invoices it rebuilds the expected id sets from the server
 * tables and compares them as sorted sets. The second test shows that a saved date equal to today
 * skips the download, while an older saved date fetches everything again and saves today's date.
 * The third shows that with the network off the dashboard only shows a toast and stores nothing.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Report;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.Model.Report;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Model.Schedule;
import com.velvetia.sfa.mc.Ui.DashboardActivity;
import com.velvetia.sfa.mc.Ui.MainViewActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Job 4: the DSR dashboard's once-a-day download. */
public class DsrDownloadTest extends AppTestBase {

    @Test
    public void dashboardFillsEveryTableFromTheServerAndThenSavesTheDate() {
        Activity dashboard = logIn("dsr1", "dsr123");
        assertTrue(dashboard instanceof DashboardActivity);
        waitForDailyDownload(dashboard);

        // retailers of DSR 7, with their fields
        List<RetailerObject> retailers = new DBHandler_RetailerDetailes(dashboard).Get_All_RetailerList();
        // Both sides are TreeSets, so the retailer ids are compared regardless of download order.
        assertEquals(ids(StubServer.table("retailers"), "retailer_Id", "dsr_id", "7"), retailerIds(retailers));
        RetailerObject sai = new DBHandler_RetailerDetailes(dashboard).getRetailerFromID("1003");
        JsonObject seedSai = StubServer.row("retailers", "retailer_Id", "1003");
        assertEquals(seedSai.get("retailer_name").getAsString(), sai.getRetailerName());
        assertEquals(seedSai.get("retailer_mobile").getAsString(), sai.getRetailerPhnumber());
        assertEquals(seedSai.get("locality").getAsString(), sai.getRetailerLocality());

        // orders of DSR 7's retailers with their lines
        List<OrderHistory> orders = new DBHandler_OrderHistory(dashboard).getHistoryOrder();
        Set<String> orderIds = new TreeSet<>();
        for (OrderHistory o : orders) {
            orderIds.add(o.get_Order_ID());
        }
        // Orders count as this DSR's when their retailer_id is one of its retailers; the field is
        // retailer_Id in retailers but retailer_id in orders.
        Set<String> mine = ids(StubServer.table("retailers"), "retailer_Id", "dsr_id", "7");
        Set<String> expectedOrders = new TreeSet<>();
        for (JsonElement e : StubServer.table("orders")) {
            if (mine.contains(e.getAsJsonObject().get("retailer_id").getAsString())) {
                expectedOrders.add(e.getAsJsonObject().get("order_id").getAsString());
            }
        }
        assertEquals(expectedOrders, orderIds);
        // The first id in sorted order is checked line by line, assuming the lines are stored in
        // the server's item order.
        JsonObject order = StubServer.row("orders", "order_id", expectedOrders.iterator().next());
        List<OrderHistoryItemDetails> lines = new DBHandler_OrderHistory(dashboard)
                .getHistoryItems(order.get("order_id").getAsString());
        JsonObject firstItem = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(order.getAsJsonArray("items").size(), lines.size());
        assertEquals(firstItem.get("part_id").getAsString(), lines.get(0).get_order_item_id());
        assertEquals(firstItem.get("quantity").getAsString(), lines.get(0).get_order_item_qty());

        // outstanding invoices of those retailers
        Set<String> invoiceIds = new TreeSet<>();
        for (Invoice i : new DBHandler_Outstanding(dashboard).getAllInvoice()) {
            invoiceIds.add(i.getInvoiceId());
        }
        Set<String> expectedInvoices = new TreeSet<>();
        for (JsonElement e : StubServer.table("invoices")) {
            JsonObject i = e.getAsJsonObject();
            // Only invoices with an outstanding amount above zero are expected locally.
            if (mine.contains(i.get("retailer_id").getAsString()) && i.get("invoice_outstanding_amount").getAsDouble() > 0) {
                expectedInvoices.add(i.get("invoice_id").getAsString());
            }
        }
        assertEquals(expectedInvoices, invoiceIds);
        // The balance comes back as the string "3000.0", so the stored value keeps a decimal part.
        assertEquals("3000.0", new DBHandler_Outstanding(dashboard).getInvoiceForID("5001").get(0).getInvoiceBalance());

        // stock, journey plan and the report
        JsonObject piston = StubServer.row("parts", "part_number", "VP-1001");
        // Stock is compared as text with the server's available quantity.
        assertEquals(piston.get("part_available_quantity").getAsString(),
                new DBHandler_ProductList(dashboard).getStockAvlForPart("VP-1001").getStock());
        List<Schedule> pjp = new DB_Handler_Schedule(dashboard).getPJPdetailes();
        // Counts the server's plan rows for DSR 7, which must match the local plan rows one for
        // one.
        int pjpRows = 0;
        for (JsonElement e : StubServer.table("pjp")) {
            if (e.getAsJsonObject().get("dsr_id").getAsString().equals("7")) {
                pjpRows++;
            }
        }
        assertEquals(pjpRows, pjp.size());
        // Reports are stored under the keys "month" and "3 months".
        Report month = new DBHandler_Report(dashboard).getDSRReportFromID("month");
        assertEquals("7", month.getDsrId());
        assertNotNull(month.getSalesValue());
        assertNotNull(new DBHandler_Report(dashboard).getDSRReportFromID("3 months").getReportFor());
    }

    @Test
    public void aSecondOpenTheSameDayDownloadsNothingAndAnOpenOnAnotherDayDownloadsAgain() throws Exception {
        Activity dashboard = dsrDashboard();
        // meanwhile the server gets a new order for one of the DSR's retailers
        postJson("https://portal.example/mc/place_order/dsr_id/7/", "[{\"order_id\":\"T-401\",\"retailer_id\":\"1003\","
                + "\"order_items\":[{\"part_number\":\"VP-1001\",\"qty\":\"2\"}]}]");

        // The date saved by the first download is today's, so reopening starts no download dialog
        // and T-401 stays absent.
        Activity again = open(DashboardActivity.class, null);
        Dialog latest = ShadowDialog.getLatestDialog();
        assertTrue("no download started", latest == null || !latest.isShowing());
        assertNull(storedOrder(again, "T-401"));

        // the saved date is another day's: every dataset is fetched again
        StorageManager.saveDate(again, "01-01-2000");
        Activity nextDay = open(DashboardActivity.class, null);
        waitFor("the new order", () -> storedOrder(nextDay, "T-401") != null);
        waitFor("today's date saved again", () -> TODAY.equals(StorageManager.getDate(nextDay)));
        // The quantity "2" is the qty of the posted order's single line.
        assertEquals("2", new DBHandler_OrderHistory(nextDay).getHistoryItems("T-401").get(0).get_order_item_qty());
    }

    @Test
    public void withoutNetworkTheDashboardOnlySaysSo() {
        // Logging in by hand lets the network go off after the login reply but before the
        // dashboard opens.
        MainViewActivity login = open(MainViewActivity.class, null);
        type(login, R.id.etUserName, "dsr1");
        type(login, R.id.etPassword, "dsr123");
        click(login, R.id.btnLogin);
        // Peeking leaves the dashboard intent queued for openNext.
        waitFor("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        networkOff();

        Activity dashboard = openNext(login);
        assertTrue(dashboard instanceof DashboardActivity);
        assertEquals("Network Not Available . Please connect it now", ShadowToast.getTextOfLatestToast());
        // No retailers and no saved date show that no dataset was stored and the next open will
        // try again.
        assertTrue(new DBHandler_RetailerDetailes(dashboard).Get_All_RetailerList().isEmpty());
        assertNull(StorageManager.getDate(dashboard));
    }

    /**
     * Every row must have whereField: Gson's get returns null for a missing member, and
     * getAsString then throws.
     */
    private static Set<String> ids(JsonArray table, String idField, String whereField, String whereValue) {
        Set<String> out = new TreeSet<>();
        for (JsonElement e : table) {
            JsonObject o = e.getAsJsonObject();
            if (o.get(whereField).getAsString().equals(whereValue)) {
                out.add(o.get(idField).getAsString());
            }
        }
        return out;
    }

    /**
     * Collects the local retailer ids into a sorted set for comparison with ids.
     */
    private static Set<String> retailerIds(List<RetailerObject> retailers) {
        Set<String> out = new TreeSet<>();
        for (RetailerObject r : retailers) {
            out.add(r.getRetailerID());
        }
        return out;
    }
}
