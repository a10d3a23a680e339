package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Ui.RetailerTabActivity;

import org.junit.Test;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/** Job 12: a retailer's tabs (orders by status, aged outstanding, report). */
public class RetailerTabsTest extends AppTestBase {

    @Test
    public void tabsShowTheRetailersOrdersOutstandingAndReport() {
        RetailerTabActivity tabs = openRetailer("Shree Auto Parts");
        assertEquals("Shree Auto Parts", text(tabs, R.id.tv_tittle_bar));

        Activity orders = tab(tabs, "Order");
        View list = orders.findViewById(R.id.lv_order);
        waitFor("the open orders", () -> texts(list).contains("O1001S001"));
        assertFalse(texts(list).contains("O1001S002"));
        assertTrue(texts(list).contains("2,160.00"));
        click(orders, R.id.tv_pending);
        waitFor("the shipped orders", () -> texts(list).contains("O1001S002"));
        assertFalse(texts(list).contains("O1001S001"));
        click(orders, R.id.tv_complete);
        waitFor("the delivered orders", () -> texts(list).contains("O1001S003"));
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());

        Activity collection = tab(tabs, "Collection");
        waitFor("the outstanding total", () -> text(collection, R.id.tv_total_pending_amount).equals("7,550.00"));
        View invoices = collection.findViewById(R.id.rcl_invoice);
        waitFor("the invoice rows", () -> texts(invoices).contains("5004"));
        // each invoice sits in the column of its age: <=30, 31-60, 61-90, >90 days
        assertEquals("5001", column(invoices, "5001", R.id.tv_firstqtr));
        assertEquals("5002", column(invoices, "5002", R.id.tv_secondqtr));
        assertEquals("5003", column(invoices, "5003", R.id.tv_thirdqtr));
        assertEquals("5004", column(invoices, "5004", R.id.tv_fourthqtr));

        Activity report = tab(tabs, "Reports");
        assertEquals("3,680.00", text(report, R.id.tvSalesValue));
        assertEquals("1,200.00", text(report, R.id.tvCollection));
        click(report, R.id.tv_currentQtr);
        assertEquals("5,780.00", text(report, R.id.tvSalesValue));
        assertEquals("2,000.00", text(report, R.id.tvCollection));
    }

    /** The text of the given column in the row that shows the invoice id. */
    private static String column(View list, String invoiceId, int columnId) {
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(invoiceId)) {
                return ((TextView) rows.getChildAt(i).findViewById(columnId)).getText().toString();
            }
        }
        return null;
    }

    /** The DSR logs in, the daily download ends, and the retailer is tapped in the retailer list. */
    private static RetailerTabActivity openRetailer(String name) {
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
                return (RetailerTabActivity) openNext(retailers);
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
            Activity screen = open(type, content);
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
