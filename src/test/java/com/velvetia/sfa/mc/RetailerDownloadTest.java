package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Distributor;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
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

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Job 20: the retailer dashboard's download at login and its manual sync. */
public class RetailerDownloadTest extends AppTestBase {

    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    @Test
    public void loginDownloadsOrdersOutstandingAndDistributors() {
        Activity dashboard = logIn("ret1", "ret123");
        assertTrue(dashboard instanceof RetailerDashBoardActivity);
        waitFor("the daily download", () -> TODAY.equals(StorageManager.getDate(dashboard)));

        Set<String> expectedOrders = new TreeSet<>();
        for (JsonElement e : StubServer.table("orders")) {
            if (e.getAsJsonObject().get("retailer_id").getAsString().equals("1001")) {
                expectedOrders.add(e.getAsJsonObject().get("order_id").getAsString());
            }
        }
        assertEquals(expectedOrders, orderIds(dashboard));
        String orderId = expectedOrders.iterator().next();
        JsonObject order = StubServer.row("orders", "order_id", orderId);
        OrderHistory stored = order(dashboard, orderId);
        assertEquals(order.get("amount").getAsString(), stored.get_total_price());
        assertEquals(order.get("status").getAsString(), stored.get_status());
        assertEquals(order.get("distributor_id").getAsString(), stored.get_distributorId());
        List<OrderHistoryItemDetails> lines = new DBHandler_OrderHistory(dashboard).getHistoryItems(orderId);
        JsonObject item = order.getAsJsonArray("items").get(0).getAsJsonObject();
        assertEquals(order.getAsJsonArray("items").size(), lines.size());
        assertEquals(item.get("part_id").getAsString(), lines.get(0).get_order_item_id());
        assertEquals(item.get("line_total").getAsString(), lines.get(0).get_order_item_subtotal());

        Set<String> expectedInvoices = new TreeSet<>();
        for (JsonElement e : StubServer.table("invoices")) {
            JsonObject i = e.getAsJsonObject();
            if (i.get("retailer_id").getAsString().equals("1001") && i.get("invoice_outstanding_amount").getAsDouble() > 0) {
                expectedInvoices.add(i.get("invoice_id").getAsString());
            }
        }
        assertEquals(expectedInvoices, invoiceIds(dashboard));
        Invoice first = new DBHandler_Outstanding(dashboard).getInvoiceForID("5001").get(0);
        assertEquals("3000.0", first.getInvoiceBalance());
        assertEquals("501", first.getDistributorId());

        List<Distributor> distributors = new DBHandler_Distributor(dashboard).Get_All_DISTRIBUTORList();
        assertEquals(2, distributors.size());
        assertEquals("Pune Auto Distributors", new DBHandler_Distributor(dashboard).getDistributorNameFromID("501"));
        assertEquals("Deccan Spares Supply", new DBHandler_Distributor(dashboard).getDistributorNameFromID("502"));
    }

    @Test
    public void syncAllDownloadsAllFiveDatasetsAgain() throws Exception {
        Activity dashboard = logIn("ret1", "ret123");
        waitFor("the daily download", () -> TODAY.equals(StorageManager.getDate(dashboard)));
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());
        // meanwhile: a new order and a payment on invoice 5001 on the server; distributors lost here
        post("https://www.sfa-backend.example/mc/retailer_place_order/retailer_id/1001/", "[{\"order_id\":\"T-R1\","
                + "\"distributor_id\":\"502\",\"order_items\":[{\"part_number\":\"VP-1003\",\"qty\":\"4\"}]}]");
        postCollection("[{\"invoice_id\":\"5001\",\"retailer_id\":\"1001\",\"collected_amount\":500}]");
        new DBHandler_Distributor(dashboard).deleteAll();

        AlertDialog dialog = openSyncDialog(dashboard);
        shadowOf(dialog).clickOnItem(0);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        waitFor("category parts", () -> new DBHandler_ProductList(dashboard).getProductList(0, false).size() == 12);
        waitFor("catalog parts", () -> catalogParts(dashboard).size() == 12);
        waitFor("the new order", () -> orderIds(dashboard).contains("T-R1"));
        waitFor("the payment", () -> "2500.0".equals(
                new DBHandler_Outstanding(dashboard).getInvoiceForID("5001").get(0).getInvoiceBalance()));
        waitFor("the distributors", () -> new DBHandler_Distributor(dashboard).Get_All_DISTRIBUTORList().size() == 2);
        assertEquals("4", new DBHandler_OrderHistory(dashboard).getHistoryItems("T-R1").get(0).get_order_item_qty());
    }

    @Test
    public void eachChoiceDownloadsOnlyItsOwnDataset() {
        Activity dashboard = logIn("ret1", "ret123");
        waitFor("the daily download", () -> TODAY.equals(StorageManager.getDate(dashboard)));
        new DBHandler_Distributor(dashboard).deleteAll();

        AlertDialog dialog = openSyncDialog(dashboard);
        shadowOf(dialog).clickOnItem(2); // Parts Catalog
        shadowOf(dialog).clickOnItem(4); // Distributor
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        waitFor("catalog parts", () -> catalogParts(dashboard).size() == 12);
        waitFor("the distributors", () -> new DBHandler_Distributor(dashboard).Get_All_DISTRIBUTORList().size() == 2);
        Product plate = catalogParts(dashboard).get(0);
        assertEquals("VP-1001", plate.getId());
        assertEquals("101", plate.getPlateId());
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());

        // without a network nothing starts
        ConnectivityManager cm = (ConnectivityManager) dashboard.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        dialog = openSyncDialog(dashboard);
        shadowOf(dialog).clickOnItem(1); // Parts Category
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("Network Not Available . Please connect it now", ShadowToast.getTextOfLatestToast());
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());
    }

    private static AlertDialog openSyncDialog(Activity dashboard) {
        click(dashboard, R.id.ivSync);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select to Sync ", shadowOf(dialog).getTitle().toString());
        String[] items = new String[dialog.getListView().getAdapter().getCount()];
        for (int i = 0; i < items.length; i++) {
            items[i] = dialog.getListView().getAdapter().getItem(i).toString();
        }
        assertEquals(Arrays.asList("Sync ALL", "Parts Category", "Parts Catalog", "Order", "Distributor", "Outstanding"),
                Arrays.asList(items));
        return dialog;
    }

    private static List<Product> catalogParts(Context ctx) {
        return new DBHandler_ProductList(ctx).getProductLikeWiseFromCatalogList("VP-", true, "0");
    }

    private static Set<String> orderIds(Context ctx) {
        Set<String> out = new TreeSet<>();
        for (OrderHistory o : new DBHandler_OrderHistory(ctx).getHistoryOrder()) {
            out.add(o.get_Order_ID());
        }
        return out;
    }

    private static OrderHistory order(Context ctx, String orderId) {
        for (OrderHistory o : new DBHandler_OrderHistory(ctx).getHistoryOrder()) {
            if (orderId.equals(o.get_Order_ID())) {
                return o;
            }
        }
        return null;
    }

    private static Set<String> invoiceIds(Context ctx) {
        Set<String> out = new TreeSet<>();
        for (Invoice i : new DBHandler_Outstanding(ctx).getAllInvoice()) {
            out.add(i.getInvoiceId());
        }
        return out;
    }

    /** Posts JSON to the server as another client would. */
    private static void post(String url, String json) throws Exception {
        send(url, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** A payment recorded on the server by another client (multipart part "uploadcollection"). */
    private static void postCollection(String json) throws Exception {
        String boundary = "----tlogin";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"uploadcollection\"\r\n\r\n" + json
                + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        send("https://api.collection.example/mc/post_collection/", "multipart/form-data; boundary=" + boundary,
                body.toByteArray());
    }

    private static void send(String url, String type, byte[] body) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", type);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }
}
