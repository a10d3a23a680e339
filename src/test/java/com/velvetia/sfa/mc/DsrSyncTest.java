package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Model.RetailerObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** Job 5: the DSR dashboard's sync icon downloads the ticked datasets again. */
public class DsrSyncTest extends AppTestBase {

    private static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    @Test
    public void syncNowDownloadsEachTickedDatasetAgain() throws Exception {
        Activity dashboard = logIn("dsr1", "dsr123");
        waitFor("the daily download", () -> TODAY.equals(StorageManager.getDate(dashboard)));
        // parts are not part of the daily download
        assertTrue(catalogParts(dashboard).isEmpty());
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());

        // meanwhile, on the server: a new retailer, a new order and another journey plan
        addRetailerOnServer("[{\"shop_name\":\"New Auto Hub\",\"first_name\":\"Amit\",\"mobile\":\"9822099999\","
                + "\"locality\":\"Kothrud\",\"latitude\":\"18.5\",\"longitude\":\"73.8\"}]");
        post("https://portal.example/mc/place_order/dsr_id/7/", "[{\"order_id\":\"T-501\",\"retailer_id\":\"1004\","
                + "\"order_items\":[{\"part_number\":\"VP-1002\",\"qty\":\"3\"}]}]");
        post("https://api.sfa.example/mc/pjp_schedule/", "{\"dsr_id\":\"7\","
                + "\"pjp_location_details\":[{\"pjp_day\":\"monday\",\"locality_id\":14}]}");

        click(dashboard, R.id.ivSync);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select which data you want to Sync ", shadowOf(dialog).getTitle().toString());
        assertEquals(Arrays.asList("Category Parts", "Catalog Parts", "Order", "Retailer", "Outstanding", "PJP",
                "Stock", "Report"), itemTexts(dialog));
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(1);
        shadowOf(dialog).clickOnItem(5);
        shadowOf(dialog).clickOnItem(2);
        shadowOf(dialog).clickOnItem(3);
        shadowOf(dialog).clickOnItem(5); // PJP ticked, then unticked again
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        waitFor("category parts", () -> new DBHandler_ProductList(dashboard).getProductList(0, false).size() == 12);
        waitFor("catalog parts", () -> catalogParts(dashboard).size() == 12);
        waitFor("the new order", () -> hasOrder(dashboard, "T-501"));
        waitFor("the new retailer", () -> retailerNamed(dashboard, "New Auto Hub") != null);

        Product piston = new DBHandler_ProductList(dashboard).Get_Product_ByLike("VP-1001", true, "0").get(0);
        assertEquals("Piston Kit 57mm", piston.getName());
        assertEquals("VP-1001", new DBHandler_ProductList(dashboard).getProductByModelAndCategory("Velo 150", "Engine")
                .get(0).getId());
        Product plate = catalogParts(dashboard).get(0);
        assertEquals("VP-1001", plate.getId());
        assertEquals("Cylinder & Piston", plate.getCategory());
        assertEquals("101", plate.getPlateId());
        RetailerObject added = retailerNamed(dashboard, "New Auto Hub");
        assertEquals("9822099999", added.getRetailerPhnumber());
        assertEquals("Kothrud", added.getRetailerLocality());
        // the unticked journey plan is still the one downloaded at login
        assertEquals(9, new DB_Handler_Schedule(dashboard).getPJPdetailes().size());
    }

    private static List<String> itemTexts(AlertDialog dialog) {
        String[] out = new String[dialog.getListView().getAdapter().getCount()];
        for (int i = 0; i < out.length; i++) {
            out[i] = dialog.getListView().getAdapter().getItem(i).toString();
        }
        return Arrays.asList(out);
    }

    private static List<Product> catalogParts(Context ctx) {
        return new DBHandler_ProductList(ctx).getProductLikeWiseFromCatalogList("VP-", true, "0");
    }

    private static boolean hasOrder(Context ctx, String orderId) {
        for (OrderHistory o : new DBHandler_OrderHistory(ctx).getHistoryOrder()) {
            if (orderId.equals(o.get_Order_ID())) {
                return true;
            }
        }
        return false;
    }

    private static RetailerObject retailerNamed(Context ctx, String name) {
        for (RetailerObject r : new DBHandler_RetailerDetailes(ctx).Get_All_RetailerList()) {
            if (name.equals(r.getRetailerName())) {
                return r;
            }
        }
        return null;
    }

    /** Posts JSON to the server as another client would. */
    private static void post(String url, String json) throws Exception {
        send(url, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Adds a retailer on the server the way another DSR's day close does (multipart part "retailer"). */
    private static void addRetailerOnServer(String json) throws Exception {
        String boundary = "----tlogin";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"retailer\"\r\n\r\n" + json
                + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        send("https://portal.example/mc/add_retailer/dsr_id/7/", "multipart/form-data; boundary=" + boundary,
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
