/*
 * Opens one of a retailer's open orders from a sales-rep dashboard, checks the lines and total on
 * its details screen, then uses re-order. The resulting cart is read both from the cart table and
 * from the cart screen, and both are compared with the same two items.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.Model.Order_ItemObject;
import com.velvetia.sfa.mc.Ui.OrderDetailsActivity;
import com.velvetia.sfa.mc.Ui.OrderViewActivity;

import org.junit.Test;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 16: an order's details and re-ordering it. */
public class OrderDetailsTest extends AppTestBase {

    @Test
    public void tappedOrderShowsItsLinesAndReorderFillsTheCart() {
        Activity orders = openTab(openRetailer(dsrDashboard(), "Shree Auto Parts"), "Order");
        RecyclerView list = orders.findViewById(R.id.lv_order);
        waitFor("the open orders", () -> texts(list).contains("O1001S001"));
        // shownRow hands back the row as a view on screen, so the click reaches a bound row.
        shownRow(list, 0).findViewById(R.id.ll_items_row).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) openNext(orders);

        assertEquals("Order#-O1001S001", text(details, R.id.tv_tittle_bar));
        RecyclerView lines = details.findViewById(R.id.lv_order_items);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getItemCount(); i++) {
            View line = shownRow(lines, i);
            // The newline between part number and name becomes a space, so each line compares as
            // one string.
            shown.add(text(line, R.id.tv_item_number).replace('\n', ' ') + " | " + text(line, R.id.tv_qty)
                    + " | " + text(line, R.id.tv_sub_total));
        }
        assertEquals(java.util.Arrays.asList("VP-2002 Rear Brake Shoe | 6 | 1560", "VP-3002 Spark Plug | 5 | 600"), shown);
        // 1560 + 600 = 2160. The details screen shows it as "2160.0" while the cart shows "2,160",
        // so each screen's own format is checked.
        assertEquals("2160.0", text(details, R.id.tvTotalAmount));

        click(details, R.id.re_order);
        OrderViewActivity cart = (OrderViewActivity) openNext(details);
        // Advances the main looper by 50 ms before the table is read, so work posted by the cart
        // screen has time to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> inCart = new ArrayList<>();
        for (Order_ItemObject item : new DBHandler_OrderitemList(cart).Get_All_Item()) {
            // Each cart row carries retailer id 1001, which shows that re-order files the lines
            // under this retailer.
            inCart.add(item.getProductId() + " x" + item.getQTY() + " for " + item.getRetailer_ID());
        }
        assertEquals(java.util.Arrays.asList("VP-2002 x6 for 1001", "VP-3002 x5 for 1001"), inCart);
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.listViewOrder)).getAdapter().getItemCount());
        assertEquals("2,160", text(cart, R.id.tvTotalAmount));
    }
}
