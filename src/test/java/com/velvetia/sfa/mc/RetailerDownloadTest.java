/*
 * Tests the retailer's data download, both at login and through the dashboard's sync dialog. The
 * first test compares the local order, invoice and distributor stores against the stub server's
 * tables for retailer 1001. The other two change data on the server or locally, pick entries in
 * the sync dialog, and wait until each store reflects the change. openSyncDialog also pins the
 * dialog's title and its six item labels, whose positions the tests click by index.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Distributor;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.Model.Distributor;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Ui.RetailerDashBoardActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Job 20: the retailer dashboard's download at login and its manual sync. */
public class RetailerDownloadTest extends AppTestBase {

    @Test
    public void loginDownloadsOrdersOutstandingAndDistributors() {
        // Retailer credentials lead to the retailer dashboard, and the daily download must finish
        // before the stores are read.
        Activity dashboard = logIn("ret1", "ret123");
        assertTrue(dashboard instanceof RetailerDashBoardActivity);
        waitForDailyDownload(dashboard);

        // The expected orders are every server order of retailer 1001; a TreeSet makes the
        // comparison ignore order and makes the first id deterministic.
        Set<String> expectedOrders = new TreeSet<>();
        for (JsonElement e : StubServer.table("orders")) {
            if (e.getAsJsonObject().get("retailer_id").getAsString().equals("1001")) {
                expectedOrders.add(e.getAsJsonObject().get("order_id").getAsString());
            }
        }
        assertEquals(expectedOrders, storedOrderIds(dashboard));
        String orderId = expectedOrders.iterator().next();
        JsonObject order = StubServer.row("orders", "order_id", orderId);
        OrderHistory stored = storedOrder(dashboard, orderId);
        // Amount, status and distributor are stored as the server's strings unchanged.
        assertEquals(order.get("amount").getAsString(), stored.get_total_price());
        assertEquals(order.get("status").getAsString(), stored.get_status());
        assertEquals(order.get("distributor_id").getAsString(), stored.get_distributorId());
        List<OrderHistoryItemDetails> lines = new DBHandler_OrderHistory(dashboard).getHistoryItems(orderId);
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        // The stored line count, and the first line's part id and total, must match the server's
        // items.
        assertEquals(order.getAsJsonArray("items").size(), lines.size());
        assertEquals(item.get("part_id").getAsString(), lines.get(0).get_order_item_id());
        assertEquals(item.get("line_total").getAsString(), lines.get(0).get_order_item_subtotal());

        Set<String> expectedInvoices = new TreeSet<>();
        for (JsonElement e : StubServer.table("invoices")) {
            JsonObject i = e.getAsJsonObject();
            // Only invoices with a positive outstanding amount are expected locally, so fully paid
            // ones are not stored.
            if (i.get("retailer_id").getAsString().equals("1001") && i.get("invoice_outstanding_amount").getAsDouble() > 0) {
                expectedInvoices.add(i.get("invoice_id").getAsString());
            }
        }
        assertEquals(expectedInvoices, invoiceIds(dashboard));
        Invoice first = new DBHandler_Outstanding(dashboard).getInvoiceForID("5001").get(0);
        // The balance is stored in double-to-string form, "3000.0" rather than "3000".
        assertEquals("3000.0", first.getInvoiceBalance());
        assertEquals("501", first.getDistributorId());

        List<Distributor> distributors = new DBHandler_Distributor(dashboard).Get_All_DISTRIBUTORList();
        assertEquals(2, distributors.size());
        assertEquals("Pune Auto Distributors", new DBHandler_Distributor(dashboard).getDistributorNameFromID("501"));
        assertEquals("Deccan Spares Supply", new DBHandler_Distributor(dashboard).getDistributorNameFromID("502"));
    }

    @Test
    public void syncAllDownloadsAllFiveDatasetsAgain() throws Exception {
        Activity dashboard = retailerDashboard();
        // Login fills no parts store, so the product list starts empty.
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());
        // meanwhile: a new order and a payment on invoice 5001 on the server; distributors lost here
        postJson("https://www.sfa-backend.example/mc/retailer_place_order/retailer_id/1001/", "[{\"order_id\":\"T-R1\","
                + "\"distributor_id\":\"502\",\"order_items\":[{\"part_number\":\"VP-1003\",\"qty\":\"4\"}]}]");
        // (the payment as another client records it: multipart part "uploadcollection")
        postMultipart("https://api.collection.example/mc/post_collection/", "uploadcollection",
                "[{\"invoice_id\":\"5001\",\"retailer_id\":\"1001\",\"collected_amount\":500}]");
        // The local distributors are deleted so that only the sync can bring the two back.
        new DBHandler_Distributor(dashboard).deleteAll();

        AlertDialog dialog = openSyncDialog(dashboard);
        // Item 0 is "Sync ALL", which covers every dataset.
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // Each parts store ends with 12 parts.
        waitFor("category parts", () -> new DBHandler_ProductList(dashboard).getProductList(0, false).size() == 12);
        waitFor("catalog parts", () -> catalogParts(dashboard).size() == 12);
        waitFor("the new order", () -> storedOrderIds(dashboard).contains("T-R1"));
        // The 500 payment lowers invoice 5001 from 3000 to 2500, stored as "2500.0".
        waitFor("the payment", () -> "2500.0".equals(
                new DBHandler_Outstanding(dashboard).getInvoiceForID("5001").get(0).getInvoiceBalance()));
        waitFor("the distributors", () -> new DBHandler_Distributor(dashboard).Get_All_DISTRIBUTORList().size() == 2);
        // The new order's line carries the posted quantity of 4.
        assertEquals("4", new DBHandler_OrderHistory(dashboard).getHistoryItems("T-R1").get(0).get_order_item_qty());
    }

    @Test
    public void eachChoiceDownloadsOnlyItsOwnDataset() {
        Activity dashboard = retailerDashboard();
        // Deleting the distributors makes their return proof that the Distributor choice
        // downloaded them.
        new DBHandler_Distributor(dashboard).deleteAll();

        AlertDialog dialog = openSyncDialog(dashboard);
        shadowOf(dialog).clickOnItem(2); // Parts Catalog
        shadowOf(dialog).clickOnItem(4); // Distributor
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        waitFor("catalog parts", () -> catalogParts(dashboard).size() == 12);
        waitFor("the distributors", () -> new DBHandler_Distributor(dashboard).Get_All_DISTRIBUTORList().size() == 2);
        // The first catalog part is VP-1001, on plate 101.
        Product plate = catalogParts(dashboard).get(0);
        assertEquals("VP-1001", plate.getId());
        assertEquals("101", plate.getPlateId());
        // The category store stays empty, so only the chosen datasets were downloaded.
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());

        // without a network nothing starts
        networkOff();
        dialog = openSyncDialog(dashboard);
        shadowOf(dialog).clickOnItem(1); // Parts Category
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Network Not Available . Please connect it now", ShadowToast.getTextOfLatestToast());
        // No parts arrive after the refusal.
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());
    }

    /**
     * Opens the dialog from the sync icon. Both the title, with its trailing space, and the item
     * order are asserted, because callers click items by index.
     */
    private static AlertDialog openSyncDialog(Activity dashboard) {
        click(dashboard, R.id.ivSync);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select to Sync ", shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList("Sync ALL", "Parts Category", "Parts Catalog", "Order", "Distributor", "Outstanding"),
                items(dialog.getListView()));
        return dialog;
    }

    /**
     * A sorted set of local order ids, compared by set equality or by contains.
     */
    private static Set<String> storedOrderIds(Context ctx) {
        Set<String> out = new TreeSet<>();
        for (OrderHistory o : new DBHandler_OrderHistory(ctx).getHistoryOrder()) {
            out.add(o.get_Order_ID());
        }
        return out;
    }

    /**
     * A sorted set of the invoice ids held locally.
     */
    private static Set<String> invoiceIds(Context ctx) {
        Set<String> out = new TreeSet<>();
        for (Invoice i : new DBHandler_Outstanding(ctx).getAllInvoice()) {
            out.add(i.getInvoiceId());
        }
        return out;
    }
}
