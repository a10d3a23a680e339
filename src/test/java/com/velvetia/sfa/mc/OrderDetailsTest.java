package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Order_ItemObject;
import com.velvetia.sfa.mc.Ui.OrderDetailsActivity;
import com.velvetia.sfa.mc.Ui.OrderViewActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** Job 16: an order's details and re-ordering it. */
public class OrderDetailsTest extends AppTestBase {

    @Test
    public void tappedOrderShowsItsLinesAndReorderFillsTheCart() {
        Activity orders = ordersTab("Shree Auto Parts");
        RecyclerView list = orders.findViewById(R.id.lv_order);
        waitFor("the open orders", () -> texts(list).contains("O1001S001"));
        row(list, 0).findViewById(R.id.ll_items_row).performClick();
        OrderDetailsActivity details = (OrderDetailsActivity) openNext(orders);

        assertEquals("Order#-O1001S001", text(details, R.id.tv_tittle_bar));
        RecyclerView lines = details.findViewById(R.id.lv_order_items);
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < lines.getAdapter().getItemCount(); i++) {
            View line = row(lines, i);
            shown.add(text(line, R.id.tv_item_number).replace('\n', ' ') + " | " + text(line, R.id.tv_qty)
                    + " | " + text(line, R.id.tv_sub_total));
        }
        assertEquals(java.util.Arrays.asList("VP-2002 Rear Brake Shoe | 6 | 1560", "VP-3002 Spark Plug | 5 | 600"), shown);
        assertEquals("2160.0", text(details, R.id.tvTotalAmount));

        click(details, R.id.re_order);
        OrderViewActivity cart = (OrderViewActivity) openNext(details);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        List<String> inCart = new ArrayList<>();
        for (Order_ItemObject item : new DBHandler_OrderitemList(cart).Get_All_Item()) {
            inCart.add(item.getProductId() + " x" + item.getQTY() + " for " + item.getRetailer_ID());
        }
        assertEquals(java.util.Arrays.asList("VP-2002 x6 for 1001", "VP-3002 x5 for 1001"), inCart);
        assertEquals(2, ((RecyclerView) cart.findViewById(R.id.listViewOrder)).getAdapter().getItemCount());
        assertEquals("2,160", text(cart, R.id.tvTotalAmount));
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static View row(RecyclerView list, int position) {
        // scrolled into view, then a frame passes so the list lays the row out
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The DSR logs in, the daily download ends, the retailer is opened from the list: its Order tab. */
    private static Activity ordersTab(String name) {
        Activity dashboard = logIn("dsr1", "dsr123");
        waitFor("the daily download", () -> !TextUtils.isEmpty(StorageManager.getDate(dashboard)));
        click(dashboard, R.id.llRetailer);
        Activity retailers = openNext(dashboard);
        click(retailers, R.id.tvAllRetailers);
        ListView rows = retailers.findViewById(R.id.retails_location_listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(name)) {
                rows.performItemClick(row, i, 0);
                return tab(openNext(retailers), "Order");
            }
        }
        throw new AssertionError(name + " is not in the retailer list");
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
