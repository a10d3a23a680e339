/*
 * Checks placing the order held in OrderViewActivity. Online, the order is posted to StubServer,
 * stored as OPEN and the cart is emptied. Offline, a dialog appears and the order is stored as
 * pending with nothing sent, and an empty cart is refused. A further test covers totals when a
 * line's price has a grouping comma and when a quantity is cleared. cartWithPistonKitAndCamChain
 * builds the cart through the part-search UI, and stored finds a saved order of retailer 1001 by
 * status and id.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Looper;
import android.widget.EditText;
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
import org.robolectric.RuntimeEnvironment;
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
        // Placement answers later, so the test waits for the success toast before reading the
        // order number.
        waitFor("the order reply", () -> "Order Success".equals(ShadowToast.getTextOfLatestToast()));
        String orderId = cart.orderNumber;
        // The id starts with O followed by 7, the DSR id that the server row carries below.
        assertTrue(orderId.startsWith("O7"));

        JsonObject posted = StubServer.row("orders", "order_id", orderId);
        assertNotNull("the server has the order", posted);
        assertEquals("1001", posted.get("retailer_id").getAsString());
        assertEquals("7", posted.get("dsr_id").getAsString());
        // The server gets the plain "1630", while the local copy keeps the formatted "1,630".
        assertEquals("1630", posted.get("amount").getAsString());
        assertEquals(list("VP-1001 x1", "VP-1003 x1"), lines(posted.getAsJsonArray("items")));

        assertEquals(0, new DBHandler_OrderitemList(cart).getCount());
        // Both the cart table and the list on screen end up empty.
        assertEquals(0, ((RecyclerView) cart.findViewById(R.id.listViewOrder)).getAdapter().getItemCount());
        OrderHistory stored = stored(cart, "OPEN", orderId);
        assertNotNull("stored as OPEN", stored);
        assertEquals("1,630", stored.get_total_price());
        List<String> items = new ArrayList<>();
        for (OrderHistoryItemDetails item : new DBHandler_OrderHistory(cart).getHistoryItems(orderId)) {
            items.add(item.get_order_item_id() + " = " + Float.parseFloat(item.get_order_item_subtotal()));
        }
        // Subtotals are parsed as floats so that equal amounts written differently compare equal.
        assertEquals(list("VP-1001 = 1250.0", "VP-1003 = 380.0"), items);
    }

    @Test
    public void offlineOrderIsSavedPendingAndAnEmptyCartIsRefused() {
        OrderViewActivity cart = cartWithPistonKitAndCamChain();
        // The server's order count is recorded so the test can show that nothing is posted
        // offline.
        int ordersBefore = StubServer.table("orders").size();
        networkOff();

        click(cart, R.id.btnPlaceOrder);
        AlertDialog offline = (AlertDialog) latestDialog();
        assertEquals("Internet not available you can order later \nDo you want to continue",
                shadowOf(offline).getMessage().toString());
        // The negative button is the one that goes on to save the order locally.
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);

        String orderId = cart.orderNumber;
        assertNotNull("saved pending", stored(cart, "pending", orderId));
        assertNull(stored(cart, "OPEN", orderId));
        // Both cart lines are kept under the pending order's id.
        assertEquals(2, new DBHandler_OrderHistory(cart).getHistoryItems(orderId).size());
        assertEquals(0, new DBHandler_OrderitemList(cart).getCount());
        assertEquals(ordersBefore, StubServer.table("orders").size());

        // nothing left to order
        click(cart, R.id.btnPlaceOrder);
        assertEquals("Please add parts_1 to order.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLineTotalWithAGroupingCommaAndAClearedQuantity() throws Exception {
        Context ctx = RuntimeEnvironment.getApplication();
        // Login type and retailer are set directly, without going through the UI.
        StorageManager.saveLoginType(ctx, "dsr");
        StorageManager.saveRetailerID(ctx, "1001");
        // re-ordered lines; the last one, below the screen, has its total written with a grouping
        // comma, as the upload reads it
        DBHandler_OrderitemList lines = new DBHandler_OrderitemList(ctx);
        for (int i = 1; i <= 11; i++) {
            // Eleven lines at 100 each push the last line below the visible rows.
            lines.Add_REOrder_Item("VP-90" + i, "Part " + i, "1", "100", "100", "101", 0, TODAY, "1001", "501", "pending");
        }
        // The last line carries "1,250", with a grouping comma, in its fourth field.
        lines.Add_REOrder_Item("VP-1001", "Piston Kit 57mm", "1", "1,250", "1250", "101", 0, TODAY, "1001", "501", "pending");
        OrderViewActivity cart = open(OrderViewActivity.class, null);
        // 11 × 100 + 1250 = 2350, shown as "2,350".
        assertEquals("2,350", text(cart, R.id.tvTotalAmount));

        // the user clears the first line's quantity: asked for one, the line saved empty, the total without it
        EditText quantity = shownRow(cart.findViewById(R.id.listViewOrder), 0).findViewById(R.id.editText);
        quantity.setText("");
        assertEquals("Please Enter the Quantity.", String.valueOf(quantity.getError()));
        assertEquals("", lines.Get_All_Item().get(0).getQTY());
        // Without the first line's 100 the total drops to 2250.
        assertEquals("2,250", text(cart, R.id.tvTotalAmount));
    }

    /**
     * Scans retailer 1001's orders with that status and returns the one with the id, or null.
     */
    private static OrderHistory stored(Activity activity, String status, String orderId) {
        for (OrderHistory order : new DBHandler_OrderHistory(activity).getHistoryOrders_RetailerWise(status, "1001")) {
            if (order.get_Order_ID().equals(orderId)) {
                return order;
            }
        }
        return null;
    }

    /**
     * Turns posted items into "part xquantity" strings for list comparison.
     */
    private static List<String> lines(JsonArray items) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : items) {
            out.add(e.getAsJsonObject().get("part_id").getAsString() + " x" + e.getAsJsonObject().get("quantity").getAsString());
        }
        return out;
    }

    /** Start order for Shree Auto Parts, Engine / Velo 150, one of each part, "add items": the cart. */
    private static OrderViewActivity cartWithPistonKitAndCamChain() {
        Activity search = startOrder("Shree Auto Parts");
        pick(search.findViewById(R.id.listViewCategory), "Engine");
        pick(search.findViewById(R.id.listViewModel), "Velo 150");
        RecyclerView parts = search.findViewById(R.id.lv_product);
        ((TextView) shownRow(parts, 0).findViewById(R.id.editText)).setText("1");
        ((TextView) shownRow(parts, 1).findViewById(R.id.editText)).setText("1");
        click(search, R.id.btn_add_item);
        OrderViewActivity cart = (OrderViewActivity) openNext(search);
        // Advances the main looper 50 ms before the cart is handed to the test.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return cart;
    }
}
