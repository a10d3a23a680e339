package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.Ui.OrderViewActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 15: place the order in the cart, online or offline. */
public class PlaceOrderTest extends AppTestBase {

    @Test
    public void onlineOrderIsPostedStoredOpenAndTheCartCleared() {
        OrderViewActivity cart = cartWithPistonKitAndCamChain();
        // 1250 + 380: a total above 1000 still adds up
        assertEquals("1,630", text(cart, R.id.tvTotalAmount));

        click(cart, R.id.btnPlaceOrder);
        waitFor("the order reply", () -> "Order Success".equals(ShadowToast.getTextOfLatestToast()));
        String orderId = cart.orderNumber;
        assertTrue(orderId.startsWith("O7"));

        JsonObject posted = StubServer.row("orders", "order_id", orderId);
        assertNotNull("the server has the order", posted);
        assertEquals("1001", posted.get("retailer_id").getAsString());
        assertEquals("7", posted.get("dsr_id").getAsString());
        assertEquals("1630", posted.get("amount").getAsString());
        assertEquals(list("VP-1001 x1", "VP-1003 x1"), lines(posted.getAsJsonArray("items")));

        assertEquals(0, new DBHandler_OrderitemList(cart).getCount());
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.listViewOrder)).getAdapter().getItemCount());
        OrderHistory stored = stored(cart, "OPEN", orderId);
        assertNotNull("stored as OPEN", stored);
        assertEquals("1,630", stored.get_total_price());
        List<String> items = new ArrayList<>();
        for (OrderHistoryItemDetails item : new DBHandler_OrderHistory(cart).getHistoryItems(orderId)) {
            items.add(item.get_order_item_id() + " = " + Float.parseFloat(item.get_order_item_subtotal()));
        }
        assertEquals(list("VP-1001 = 1250.0", "VP-1003 = 380.0"), items);
    }

    @Test
    public void offlineOrderIsSavedPendingAndAnEmptyCartIsRefused() {
        OrderViewActivity cart = cartWithPistonKitAndCamChain();
        int ordersBefore = StubServer.table("orders").size();
        ConnectivityManager network = (ConnectivityManager) cart.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);

        click(cart, R.id.btnPlaceOrder);
        AlertDialog offline = (AlertDialog) latestDialog();
        assertEquals("Internet not available you can order later \nDo you want to continue",
                shadowOf(offline).getMessage().toString());
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);

        String orderId = cart.orderNumber;
        assertNotNull("saved pending", stored(cart, "pending", orderId));
        assertNull(stored(cart, "OPEN", orderId));
        assertEquals(2, new DBHandler_OrderHistory(cart).getHistoryItems(orderId).size());
        assertEquals(0, new DBHandler_OrderitemList(cart).getCount());
        assertEquals(ordersBefore, StubServer.table("orders").size());

        // nothing left to order
        click(cart, R.id.btnPlaceOrder);
        assertEquals("Please add parts_1 to order.", ShadowToast.getTextOfLatestToast());
    }

    private static OrderHistory stored(Activity activity, String status, String orderId) {
        for (OrderHistory order : new DBHandler_OrderHistory(activity).getHistoryOrders_RetailerWise(status, "1001")) {
            if (order.get_Order_ID().equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    private static List<String> lines(JsonArray items) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : items) {
            out.add(e.getAsJsonObject().get("part_id").getAsString() + " x" + e.getAsJsonObject().get("quantity").getAsString());
        }
        return out;
    }

    private static List<String> list(String... values) {
        return java.util.Arrays.asList(values);
    }

    /** Start order for Shree Auto Parts, Engine / Velo 150, one of each part, "add items": the cart. */
    private static OrderViewActivity cartWithPistonKitAndCamChain() {
        Activity search = startOrder("Shree Auto Parts");
        pick(search.findViewById(R.id.listViewCategory), "Engine");
        pick(search.findViewById(R.id.listViewModel), "Velo 150");
        RecyclerView parts = search.findViewById(R.id.lv_product);
        ((TextView) row(parts, 0).findViewById(R.id.editText)).setText("1");
        ((TextView) row(parts, 1).findViewById(R.id.editText)).setText("1");
        click(search, R.id.btn_add_item);
        OrderViewActivity cart = (OrderViewActivity) openNext(search);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return cart;
    }

    private static View row(RecyclerView list, int position) {
        // scrolled into view, then a frame passes so the list lays the row out
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void pick(ListView list, String item) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (item.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                idle();
                return;
            }
        }
        throw new AssertionError(item + " is not listed");
    }

    /** DSR: daily download, category and catalog parts synced from the dashboard, retailer opened, Start order. */
    private static Activity startOrder(String retailer) {
        Activity dashboard = logIn("dsr1", "dsr123");
        waitFor("the daily download", () -> !TextUtils.isEmpty(StorageManager.getDate(dashboard)));
        // sync dialog: "Category Parts", then "Catalog Parts" (one at a time: the two downloads
        // share one database helper in the dashboard, see the report)
        String[] stamps = {"TIMESTAMP_PARTS_CATEGORY", "TIMESTAMP_PARTS_CATALOG"};
        for (int choice = 0; choice < 2; choice++) {
            click(dashboard, R.id.ivSync);
            ((AlertDialog) latestDialog()).getListView().performItemClick(null, choice, choice);
            clickDialogButton(AlertDialog.BUTTON_POSITIVE);
            String stamp = stamps[choice];
            waitFor(stamp, () -> !TextUtils.isEmpty(StorageManager.getPreferencesFields(dashboard, stamp)));
        }
        click(dashboard, R.id.llRetailer);
        Activity retailers = openNext(dashboard);
        click(retailers, R.id.tvAllRetailers);
        ListView rows = retailers.findViewById(R.id.retails_location_listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(retailer)) {
                rows.performItemClick(row, i, 0);
                Activity orders = tab(openNext(retailers), "Order");
                click(orders, R.id.btn_start);
                return openNext(orders);
            }
        }
        throw new AssertionError(retailer + " is not in the retailer list");
    }

    /** Opens a tab's screen as the tab host would (Robolectric's TabHost keeps only the specs). */
    private static Activity tab(Activity tabs, String tag) {
        TabHost host = tabs.findViewById(android.R.id.tabhost);
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(host)).getSpecByTag(tag));
        Intent content = spec.getContentAsIntent();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(content.getComponent().getClassName());
            return open(type, content);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
