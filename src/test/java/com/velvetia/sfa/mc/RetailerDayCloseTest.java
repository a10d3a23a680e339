/*
 * Covers the retailer's day close screen. It checks order history filtered by status tab and by
 * distributor, then an order placed offline that stays pending until the sync button uploads it.
 * placeOrderOffline builds that order through the part search and cart with the network switched
 * off. The main test then reopens the day close screen so the new pending row is loaded. The
 * helpers select a distributor in the spinner and render each list row as an "id | distributor |
 * status" string for comparison.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.net.NetworkInfo;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Ui.DaycloseHistoryRetailer;
import com.velvetia.sfa.mc.Ui.OrderViewActivity;
import com.velvetia.sfa.mc.Ui.PartSearchActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Job 26: the retailer's day close. */
public class RetailerDayCloseTest extends AppTestBase {

    @Test
    public void historyByStatusAndDistributorAndPendingOrdersUploaded() {
        Activity dashboard = retailerDashboard();

        // order history: status tabs, then one distributor
        click(dashboard, R.id.llDayClose);
        // Order history is a tab of the day close screen, which opens from the dashboard tile.
        Activity history = openTab(openNext(dashboard), "Order");
        ListView orders = history.findViewById(R.id.lvOrder);
        // Each status tab shows one seeded order: tv_open lists OPEN, tv_pending lists SHIPPED and
        // tv_complete lists DLCREATE.
        click(history, R.id.tv_open);
        assertEquals(Arrays.asList("O1001S001 | Pune Auto Distributors | OPEN"), rows(orders));
        click(history, R.id.tv_pending);
        assertEquals(Arrays.asList("O1001S002 | Deccan Spares Supply | SHIPPED"), rows(orders));
        click(history, R.id.tv_complete);
        assertEquals(Arrays.asList("O1001S003 | Pune Auto Distributors | DLCREATE"), rows(orders));
        // The distributor filter combines with the current tab. The second distributor has nothing
        // complete, the pending tab shows its shipped order, and switching to the first
        // distributor there empties the list.
        choose(history, "Deccan Spares Supply");
        assertEquals(0, rows(orders).size());
        click(history, R.id.tv_pending);
        assertEquals(Arrays.asList("O1001S002 | Deccan Spares Supply | SHIPPED"), rows(orders));
        choose(history, "Pune Auto Distributors");
        assertEquals(0, rows(orders).size());

        // an order placed offline for Pune Auto Distributors is kept pending
        String orderId = placeOrderOffline(dashboard);
        // The day close screen is opened afresh so its history includes the order just placed.
        click(dashboard, R.id.llDayClose);
        DaycloseHistoryRetailer dayClose = (DaycloseHistoryRetailer) openNext(dashboard);
        history = openTab(dayClose, "Order");
        orders = history.findViewById(R.id.lvOrder);
        // An unsent order's status reads " Not Submitted" with a leading space, hence the two
        // spaces after the bar.
        assertEquals(Arrays.asList(orderId + " | Pune Auto Distributors |  Not Submitted"), rows(orders));

        // day close: the pending order is uploaded and marked OPEN
        click(dayClose, R.id.iv_syn);
        Dialog confirm = latestDialog();
        // The confirm dialog counts the pending orders: one.
        assertEquals("1", ((TextView) confirm.findViewById(R.id.tv_order_number)).getText().toString());
        confirm.findViewById(R.id.tv_confirm).performClick();
        // The screen finishing marks the end of the upload.
        waitFor("the upload", dayClose::isFinishing);
        JsonObject uploaded = StubServer.row("orders", "order_id", orderId);
        assertNotNull("the server has the order", uploaded);
        assertEquals("1001", uploaded.get("retailer_id").getAsString());
        assertEquals("501", uploaded.get("distributor_id").getAsString());
        assertEquals("VP-1001", uploaded.getAsJsonArray("items").get(0).getAsJsonObject().get("part_id").getAsString());
        // Locally the order moves from pending to OPEN, leaving no pending orders.
        assertTrue(orderIds(new DBHandler_OrderHistory(dashboard).getOrderHistoryFromAll("OPEN")).contains(orderId));
        assertEquals(0, new DBHandler_OrderHistory(dashboard).getOrderHistoryFromAll("pending").size());
    }

    /**
     * Parts category synced from the dashboard, then the part search (no retailer screen leads
     * there; see the report), a piston kit, the cart, and Place order with no network: Continue.
     */
    private static String placeOrderOffline(Activity dashboard) {
        // Sync choice 1 downloads the parts category, and the parts timestamp preference being set
        // shows the download has finished.
        syncFromDashboard(dashboard, 1);
        waitFor("the parts download",
                () -> !TextUtils.isEmpty(StorageManager.getPreferencesFields(dashboard, "TIMESTAMP_PARTS_CATEGORY")));
        PartSearchActivity search = open(PartSearchActivity.class, null);
        pick(search.findViewById(R.id.listViewCategory), "Engine");
        pick(search.findViewById(R.id.listViewModel), "Velo 150");
        RecyclerView parts = search.findViewById(R.id.lv_product);
        ((TextView) shownRow(parts, 0).findViewById(R.id.editText)).setText("2");
        click(search, R.id.btn_add_item);
        OrderViewActivity cart = (OrderViewActivity) openNext(search);
        // networkOff returns the previous network info so networkOn can restore it once the order
        // is saved.
        NetworkInfo online = networkOff();
        click(cart, R.id.btnPlaceOrder);
        // The negative button is the Continue choice, which keeps the order locally as pending.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        networkOn(online);
        assertTrue(orderIds(new DBHandler_OrderHistory(cart).getOrderHistoryFromAll("pending")).contains(cart.orderNumber));
        return cart.orderNumber;
    }

    /**
     * Selects the spinner entry equal to the distributor name, then idles the main looper 50 ms so
     * the selection's list reload runs. A name not offered fails the test.
     */
    private static void choose(Activity history, String distributor) {
        Spinner spinner = history.findViewById(R.id.spinner);
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (distributor.equals(spinner.getAdapter().getItem(i))) {
                spinner.setSelection(i);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
                return;
            }
        }
        throw new AssertionError(distributor + " is not offered");
    }

    /** Order id | distributor | status of each row. */
    private static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Passing a null convertView builds a fresh view for each position, so no text comes
            // from a recycled row.
            View row = list.getAdapter().getView(i, null, list);
            out.add(text(row, R.id.tvOrderId) + " | " + text(row, R.id.tvDistributorName) + " | " + text(row, R.id.tvStatus));
        }
        return out;
    }
}
