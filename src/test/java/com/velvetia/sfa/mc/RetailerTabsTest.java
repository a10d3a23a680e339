/*
 * Walks a retailer's tab screen from the DSR dashboard: the orders tab with its status filters,
 * the collection tab's aged invoices, and the reports tab's two periods. Lists fill
 * asynchronously, so each check waits for the expected text before asserting. The orders part also
 * drives the adapter by hand to check a recycled row holder. It queues the background reads to
 * check that a later status tap wins over an earlier one still loading.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Ui.RetailerTabActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Job 12: a retailer's tabs (orders by status, aged outstanding, report). */
public class RetailerTabsTest extends AppTestBase {

    @Test
    public void tabsShowTheRetailersOrdersOutstandingAndReport() {
        RetailerTabActivity tabs = openRetailer(dsrDashboard(), "Shree Auto Parts");
        assertEquals("Shree Auto Parts", text(tabs, R.id.tv_tittle_bar));
        // an open order kept without total and quantity
        OrderHistory noTotal = new OrderHistory();
        noTotal.set_Order_ID("O1001S009");
        noTotal.set_retailer_id("1001");
        noTotal.set_status("OPEN");
        // The order is stored after the tab screen has opened, yet it must appear once the orders
        // tab loads.
        new DBHandler_OrderHistory(tabs).insertOrderHistory(noTotal);

        Activity orders = openTab(tabs, "Order");
        View list = orders.findViewById(R.id.lv_order);
        waitFor("the open orders", () -> texts(list).contains("O1001S001"));
        // Open is the default filter: shipped O1001S002 is hidden while open O1001S001 is listed
        // with its total 2,160.00.
        assertFalse(texts(list).contains("O1001S002"));
        assertTrue(texts(list).contains("2,160.00"));
        // a row holder bound to O1001S001, then to the order without total, shows that order only
        @SuppressWarnings("unchecked")
        RecyclerView.Adapter<RecyclerView.ViewHolder> rows = (RecyclerView.Adapter<RecyclerView.ViewHolder>) ((RecyclerView) list).getAdapter();
        RecyclerView.ViewHolder holder = rows.createViewHolder((RecyclerView) list, 0);
        rows.bindViewHolder(holder, 0);
        // Position 0 is O1001S001 and position 1 is the order without a total. Rebinding the same
        // holder must drop the 2,160.00 left over from the first binding.
        rows.bindViewHolder(holder, 1);
        assertTrue(texts(holder.itemView).contains("O1001S009"));
        assertFalse(texts(holder.itemView).contains("2,160.00"));

        // Open, then Shipped while the open orders are still being read: the shipped orders only
        List<Runnable> reads = new ArrayList<>();
        // The overridden executor only collects the reads, so neither tap's read runs until both
        // taps are done and the executor is reset.
        ShadowPausedAsyncTask.overrideExecutor(reads::add);
        orders.findViewById(R.id.tv_open).performClick();
        orders.findViewById(R.id.tv_pending).performClick();
        ShadowPausedAsyncTask.reset();
        // Running the reads now delivers the open read after the shipped tab was chosen. The list
        // must still end on shipped orders only.
        reads.forEach(Runnable::run);
        waitFor("the shipped orders", () -> texts(list).contains("O1001S002"));
        assertFalse(texts(list).contains("O1001S001"));
        click(orders, R.id.tv_pending);
        waitFor("the shipped orders", () -> texts(list).contains("O1001S002"));
        assertFalse(texts(list).contains("O1001S001"));
        click(orders, R.id.tv_complete);
        waitFor("the delivered orders", () -> texts(list).contains("O1001S003"));
        // The delivered filter shows a single order, so exactly one row is counted.
        assertEquals(1, ((RecyclerView) list).getAdapter().getItemCount());

        Activity collection = openTab(tabs, "Collection");
        waitFor("the outstanding total", () -> text(collection, R.id.tv_total_pending_amount).equals("7,550.00"));
        View invoices = collection.findViewById(R.id.rcl_invoice);
        waitFor("the invoice rows", () -> texts(invoices).contains("5004"));
        // each invoice sits in the column of its age: <=30, 31-60, 61-90, >90 days
        assertEquals("5001", column(invoices, "5001", R.id.tv_firstqtr));
        assertEquals("5002", column(invoices, "5002", R.id.tv_secondqtr));
        assertEquals("5003", column(invoices, "5003", R.id.tv_thirdqtr));
        assertEquals("5004", column(invoices, "5004", R.id.tv_fourthqtr));

        Activity report = openTab(tabs, "Reports");
        assertEquals("3,680.00", text(report, R.id.tvSalesValue));
        assertEquals("1,200.00", text(report, R.id.tvCollection));
        // Switching to the current quarter raises sales from 3,680.00 to 5,780.00 and collection
        // from 1,200.00 to 2,000.00.
        click(report, R.id.tv_currentQtr);
        assertEquals("5,780.00", text(report, R.id.tvSalesValue));
        assertEquals("2,000.00", text(report, R.id.tvCollection));
    }

    /** The text of the given column in the row that shows the invoice id. */
    private static String column(View list, String invoiceId, int columnId) {
        // Only the rows the list has laid out as children are searched. If none shows the id, the
        // method returns null and the calling assertEquals fails.
        ViewGroup rows = (ViewGroup) list;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(invoiceId)) {
                return ((TextView) rows.getChildAt(i).findViewById(columnId)).getText().toString();
            }
        }
        return null;
    }
}
