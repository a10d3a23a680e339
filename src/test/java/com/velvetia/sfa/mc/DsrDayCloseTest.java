/*
 * Covers the DSR day close screen, which lists the current day's pending orders, collections and
 * new retailers and uploads them on confirmation. Its helpers create that pending work the way the
 * app does: an order written straight to the order-history tables, a collection submitted on the
 * invoice screen with the network off, and a retailer saved through the add form with three camera
 * photos. After the upload the test checks both the local statuses and the StubServer tables,
 * including the s3_objects rows for each photo URL. Other tests cover choosing another date, the
 * collection screen opened for a given date, and the offline refusal.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Collection;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.Ui.AddRetailerActivity;
import com.velvetia.sfa.mc.Ui.DSRDayCloseHistoryActivity;
import com.velvetia.sfa.mc.Ui.DateWiseDSRCollectionActivity;
import com.velvetia.sfa.mc.Ui.InvoiceWiseCollectionActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** Job 17: the DSR day close. */
public class DsrDayCloseTest extends AppTestBase {

    @Test
    public void theDaysPendingWorkIsShownUploadedAndMarkedDone() throws IOException {
        // The pending order, the offline collection and the new retailer are all created for
        // today, so all three appear on the day close screen that opens on today's date.
        Activity dashboard = dsrDashboard();
        drainStarted(dashboard);
        String orderId = storePendingOrder(dashboard, TODAY);
        collectOffline(dashboard, "Shree Auto Parts", "5003");
        addRetailer(dashboard);

        DSRDayCloseHistoryActivity dayClose = openDayClose(dashboard);
        // the tabs show today's order, collection and new retailer
        assertEquals(List.of(orderId + "|Ganesh Motors|360|pending"), rows(openTab(dayClose, "Order"), R.id.lv_orders,
                R.id.tv_order_id, R.id.tv_retailer, R.id.tv_amount, R.id.tv_status));
        // The first row is the header; the paid column 500.0 is the 200 cash plus 300 cheque that
        // collectOffline entered.
        assertEquals(List.of("Invoice #|Date/Time|Amount|Paid Amount|Balance", "5003|" + TODAY + "|1800|500.0|1000.0"),
                collectionRows(openTab(dayClose, "Collection")));
        assertEquals(List.of("Vighnaharta Auto|Mahesh|9822099001|pending"), rows(openTab(dayClose, "New Retailer"),
                R.id.lv_new_retailers, R.id.tv_shop_name, R.id.tv_name, R.id.tv_mobile, R.id.tv_status));

        // The sync icon opens a confirmation dialog that counts the pending items, here one of
        // each kind.
        click(dayClose, R.id.iv_syn);
        Dialog sync = latestDialog();
        assertEquals("1", ((TextView) sync.findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("1", ((TextView) sync.findViewById(R.id.tv_collection_number)).getText().toString());
        assertEquals("1", ((TextView) sync.findViewById(R.id.tv_newretailer_number)).getText().toString());
        sync.findViewById(R.id.tv_confirm).performClick();
        // idle runs inside the condition so queued main-looper work advances between checks; all
        // three uploads must have marked their local rows (invoice done, retailer done, order
        // OPEN).
        waitFor("the uploads", () -> {
            idle();
            return "done".equals(invoiceStatus(dashboard, "5003"))
                    && new DBHandler_RetailerDetailes(dashboard).getAllNewRetailerDaycloseData("done", TODAY).size() == 1
                    && "OPEN".equals(orderStatus(dashboard, orderId));
        });
        waitFor("the day close to close", dayClose::isFinishing);

        // the order reached the server's orders
        JsonObject order = StubServer.row("orders", "order_id", orderId);
        // The server row carries the retailer 1002 and amount 360 that storePendingOrder stored.
        assertNotNull(order);
        assertEquals("1002", order.get("retailer_id").getAsString());
        assertEquals("360", order.get("amount").getAsString());

        // the collection lowered the invoice, with the cheque photo put in the S3 stand-in
        JsonObject collection = last(StubServer.table("collections"));
        // The newest collections row is taken as the one just uploaded.
        assertEquals("5003", collection.get("invoice_id").getAsString());
        // 500 is the cash 200 plus the cheque 300 in one collection; the payment mode is asserted
        // as stored and not interpreted here.
        assertEquals(500, collection.get("collected_amount").getAsDouble(), 0.001);
        assertEquals(3, collection.get("payment_mode").getAsInt());
        // The cheque number is the one typed in collectOffline, and its image URL must exist in
        // s3_objects with a non-empty size.
        JsonObject cheque = collection.getAsJsonArray("cheque_details").get(0).getAsJsonObject();
        assertEquals("004513", cheque.get("cheque_number").getAsString());
        assertTrue(storedInS3(cheque.get("cheque_image_url").getAsString()));
        assertEquals(500, StubServer.row("invoices", "invoice_id", "5003").get("invoice_outstanding_amount").getAsDouble(), 0.001);

        // the new retailer is in the server's list, its shop photo in S3
        JsonObject retailer = StubServer.row("new_retailers", "shop_name", "Vighnaharta Auto");
        assertNotNull(retailer);
        assertEquals("9822099001", retailer.get("mobile").getAsString());
        assertTrue(storedInS3(retailer.get("shop_photo").getAsString()));
        // The identity and signature URLs must include a folder named after the first name typed
        // in the form; the URL itself is passed as the failure message.
        String identity = retailer.get("identity_url").getAsString();
        assertTrue(identity, identity.contains("/Mahesh_identity/") && storedInS3(identity));
        String signature = retailer.get("signature_url").getAsString();
        assertTrue(signature, signature.contains("/Mahesh_signature/") && storedInS3(signature));
        // Besides new_retailers, the upload also adds the shop to the server's retailers table.
        assertNotNull(StubServer.row("retailers", "retailer_name", "Vighnaharta Auto"));

        // nothing is left pending
        DSRDayCloseHistoryActivity again = openDayClose(dashboard);
        click(again, R.id.iv_syn);
        assertEquals("0", ((TextView) latestDialog().findViewById(R.id.tv_order_number)).getText().toString());
        assertEquals("0", ((TextView) latestDialog().findViewById(R.id.tv_collection_number)).getText().toString());
        assertEquals("0", ((TextView) latestDialog().findViewById(R.id.tv_newretailer_number)).getText().toString());
    }

    @Test
    public void anotherDateShowsThatDatesRows() {
        Activity dashboard = dsrDashboard();
        drainStarted(dashboard);
        // Yesterday is formatted as dd-MM-yyyy, the same form the screen's date label is expected
        // to show.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_MONTH, -1);
        String yesterdayText = new SimpleDateFormat("dd-MM-yyyy").format(yesterday.getTime());
        // Two stored orders get different ids because the id includes the date digits and the
        // number of orders already stored.
        String oldOrder = storePendingOrder(dashboard, yesterdayText);
        String todaysOrder = storePendingOrder(dashboard, TODAY);

        // The screen opens on today, so only today's order is listed.
        DSRDayCloseHistoryActivity dayClose = openDayClose(dashboard);
        assertEquals(List.of(todaysOrder), rows(openTab(dayClose, "Order"), R.id.lv_orders, R.id.tv_order_id));

        click(dayClose, R.id.btnCalender);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Calendar.MONTH is zero-based, as DatePickerDialog.updateDate expects, so no offset is
        // needed.
        picker.updateDate(yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH), yesterday.get(Calendar.DAY_OF_MONTH));
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(yesterdayText, text(dayClose, R.id.tv_calender));
        assertEquals(List.of(oldOrder), rows(openTab(dayClose, "Order"), R.id.lv_orders, R.id.tv_order_id));
        // Only the collection header row remains, and the new-retailer list is empty for that
        // date.
        assertEquals(List.of("Invoice #|Date/Time|Amount|Paid Amount|Balance"), collectionRows(openTab(dayClose, "Collection")));
        assertEquals(List.of(), rows(openTab(dayClose, "New Retailer"), R.id.lv_new_retailers, R.id.tv_shop_name));

        // the upload still takes only today's pending work
        click(dayClose, R.id.iv_syn);
        assertEquals("1", ((TextView) latestDialog().findViewById(R.id.tv_order_number)).getText().toString());
    }

    @Test
    public void theCollectionTabShowsTheDateItIsOpenedFor() {
        // The collection row is inserted straight into the outstanding store with a date other
        // than today.
        Context context = RuntimeEnvironment.getApplication();
        Collection collection = new Collection();
        collection.setInvoiceId("5002");
        collection.setDate("01-02-2025");
        collection.setAmount("400");
        collection.setInvoiceAmount("2600");
        collection.setInvoiceOutstanding("2200");
        new DBHandler_Outstanding(context).insertCollection(collection);
        // The saved calendar date is today, but the row still appears, so the screen lists the
        // date passed in the "date" extra. Its columns read invoice amount 2600, paid 400 and
        // outstanding 2200.
        StorageManager.saveCalenderDate(context, TODAY);
        Intent intent = new Intent(context, DateWiseDSRCollectionActivity.class).putExtra("date", "01-02-2025");
        assertEquals(List.of("Invoice #|Date/Time|Amount|Paid Amount|Balance", "5002|01-02-2025|2600|400|2200"),
                collectionRows(open(DateWiseDSRCollectionActivity.class, intent)));
    }

    @Test
    public void withoutNetworkNothingIsUploaded() {
        Activity dashboard = dsrDashboard();
        drainStarted(dashboard);
        String orderId = storePendingOrder(dashboard, TODAY);
        DSRDayCloseHistoryActivity dayClose = openDayClose(dashboard);
        // The network goes off only after the day close has opened and fetched its keys, so the
        // failure comes from the upload step.
        networkOff();
        click(dayClose, R.id.iv_syn);
        latestDialog().findViewById(R.id.tv_confirm).performClick();
        idle();
        assertEquals("Network Not Available . Please connect it now", ShadowToast.getTextOfLatestToast());
        // The order stays pending and no server orders row exists, so nothing was half uploaded.
        assertEquals("pending", orderStatus(dashboard, orderId));
        assertEquals(null, StubServer.row("orders", "order_id", orderId));
    }

    // ------------------------------------------------------------------ helpers

    private static DSRDayCloseHistoryActivity openDayClose(Activity dashboard) {
        // The day close tile starts the screen; openNext consumes that intent.
        click(dashboard, R.id.llDayClose);
        DSRDayCloseHistoryActivity dayClose = (DSRDayCloseHistoryActivity) openNext(dashboard);
        // the S3 keys are fetched when the screen opens
        waitFor("the S3 keys", () -> {
            idle();
            return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
        });
        return dayClose;
    }

    /** An order kept pending, stored as OrderViewActivity's offline "Continue" stores it. */
    private static String storePendingOrder(Activity context, String date) {
        // The id is "O7", then the date without hyphens, then 100000 plus the count of stored
        // orders. With no orders yet the suffix is 100000, and with one stored order it is 100001.
        String orderId = "O7" + date.replace("-", "") + (100000 + new DBHandler_OrderHistory(context).getHistoryOrder().size());
        DBHandler_OrderHistory db = new DBHandler_OrderHistory(context);
        // The item line is stored first under the same order id as the header row stored below.
        OrderHistoryItemDetails item = new OrderHistoryItemDetails();
        item.set_Order_ID(orderId);
        item.set_order_item_id("VP-3002");
        item.set_order_item_Name("Spark Plug");
        item.set_order_item_qty("3");
        item.set_order_item_unitprice("120");
        item.set_order_item_subtotal("360");
        item.setType(2);
        db.insertOrderHistoryItemDetails(item);
        OrderHistory order = new OrderHistory();
        order.set_status("pending");
        order.set_Order_ID(orderId);
        order.set_dsr_id("7");
        order.set_retailer_id("1002");
        order.set_retailerName("Ganesh Motors");
        order.set_date(date);
        order.set_total_price("360");
        order.set_total_qty("1");
        order.set_orderBy("dsr");
        order.set_time("4:05 PM");
        order.set_lat("18.5291");
        order.set_long("73.8512");
        // The header is stored as pending with the day's date, which is what the day close lists
        // and counts.
        db.insertOrderHistory(order);
        return orderId;
    }

    /**
     * The retailer list, the retailer's Collection tab, a tap on the invoice, then 200 cash and a
     * 300 cheque with its photo submitted with no network: the collection is kept pending.
     */
    private static void collectOffline(Activity dashboard, String retailer, String invoiceId) throws IOException {
        // The invoices come from the Collection tab of the named retailer's screen.
        Activity invoices = openTab(openRetailer(dashboard, retailer), "Collection");
        RecyclerView invoiceList = invoices.findViewById(R.id.rcl_invoice);
        // The invoice list fills asynchronously, so rows are read only once the adapter has items.
        waitFor("the invoice rows", () -> invoiceList.getAdapter().getItemCount() > 0);
        // The first row whose texts include the invoice id is opened through its ll_all view; if
        // none matches, no row is clicked.
        for (int i = 0; i < invoiceList.getAdapter().getItemCount(); i++) {
            View row = boundRow(invoiceList, i);
            if (texts(row).contains(invoiceId)) {
                row.findViewById(R.id.ll_all).performClick();
                break;
            }
        }
        // The package manager is made to report a camera before the collection screen opens and
        // its camera icon is tapped.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        InvoiceWiseCollectionActivity collection = (InvoiceWiseCollectionActivity) openNext(invoices);
        // The collection screen also fetches the S3 keys on opening, so the same dialog wait
        // applies before typing.
        waitFor("the S3 keys", () -> {
            idle();
            return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing();
        });
        type(collection, R.id.et_cash_payment_mode, "200");
        type(collection, R.id.et_cheque_payment_mode, "300");
        type(collection, R.id.et_cheque_payment_mode_no, "004513");
        type(collection, R.id.et_cheque_payment_mode_bankName, "SBI");
        collection.findViewById(R.id.iv_camera).performClick();
        // The camera click starts an activity for a result; answerCamera replies to that intent
        // with a photo.
        answerCamera(collection, shadowOf(collection).getNextStartedActivityForResult().intent);
        idle();

        // networkOff returns the prior network info, which networkOn restores after the confirmed
        // submit, so only the submit runs offline and the collection is stored pending.
        NetworkInfo network = networkOff();
        click(collection, R.id.btn_submit);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        networkOn(network);
        drainStarted(collection);
    }

    /** The Add Retailer tile with its form, a shop photo, an identity photo and a signature. */
    private static void addRetailer(Activity dashboard) throws IOException {
        click(dashboard, R.id.llAddRetailer);
        AddRetailerActivity form = (AddRetailerActivity) openNext(dashboard);
        type(form, R.id.et_shop_name, "Vighnaharta Auto");
        type(form, R.id.et_first_name, "Mahesh");
        type(form, R.id.et_mobile, "9822099001");
        type(form, R.id.et_locality, "Baner");
        // Each of the three photo views starts its own camera request, answered before the next
        // click.
        for (int photo : new int[]{R.id.iv_shop_photo, R.id.iv_identity, R.id.iv_signature}) {
            form.findViewById(photo).performClick();
            answerCamera(form, shadowOf(form).getNextStartedActivityForResult().intent);
        }
        click(form, R.id.btn_save);
        // A finishing form shows the save was accepted.
        assertTrue(form.isFinishing());
    }

    /** Each row of the list as its columns joined by "|". */
    private static List<String> rows(Activity screen, int listId, int... columns) {
        // getView is called with a null convertView, so every row is built fresh, including rows
        // not on screen.
        ListView list = screen.findViewById(listId);
        ListAdapter adapter = list.getAdapter();
        List<String> out = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, list);
            StringBuilder line = new StringBuilder();
            for (int c : columns) {
                line.append(line.length() == 0 ? "" : "|").append(((TextView) row.findViewById(c)).getText());
            }
            out.add(line.toString());
        }
        return out;
    }

    /**
     * Each bound row's texts are joined with "|"; the first row is the header, as the assertions
     * show.
     */
    private static List<String> collectionRows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.collectionList);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            out.add(String.join("|", texts(boundRow(list, i))));
        }
        return out;
    }

    private static String invoiceStatus(Activity context, String invoiceId) {
        // Returns null when no invoice has that id, otherwise the status of the first match.
        List<Invoice> invoices = new DBHandler_Outstanding(context).getInvoiceForID(invoiceId);
        return invoices.isEmpty() ? null : invoices.get(0).getInvoiceStatus();
    }

    private static String orderStatus(Activity context, String orderId) {
        // Returns null when no order with that id is stored.
        OrderHistory order = storedOrder(context, orderId);
        return order == null ? null : order.get_status();
    }

    private static JsonObject last(JsonArray table) {
        // An empty table makes get(-1) throw, so callers use it only after a row was added.
        return table.get(table.size() - 1).getAsJsonObject();
    }

    private static boolean storedInS3(String url) {
        // A URL counts as stored only if a row with exactly that URL also has a size above zero.
        for (JsonElement e : StubServer.table("s3_objects")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("url").getAsString().equals(url) && o.get("size").getAsInt() > 0) {
                return true;
            }
        }
        return false;
    }
}
