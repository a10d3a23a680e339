/*
 * Exercises the retailer's list of mechanics' orders and its Submit and Shipped tabs. Accepting a
 * submitted order removes it from the list, marks it Shipped on the stub server, and makes it
 * appear under Shipped with no accept button. A second test calls a mechanic from a row and opens
 * an order's detail screen to check its lines and total. Both tests start from openOrders and read
 * the list through orderNumbers, which returns an empty list until the rows are laid out, so each
 * wait simply retries.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Ui.MechanicDetail;
import com.velvetia.sfa.mc.Ui.OrdersMech;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** Job 24: the mechanics' orders to the retailer. */
public class MechanicOrdersTest extends AppTestBase {

    @Test
    public void acceptMovesAnOrderToShipped() {
        OrdersMech screen = openOrders();
        RecyclerView list = screen.findViewById(R.id.orderndshiplistview);
        // the Submit tab opens first, newest order first
        waitFor("the submitted orders", () -> orderNumbers(list).equals(List.of("MO9001", "MO9002", "MO9003")));
        List<String> second = rowTexts(list, 1);
        assertTrue(second.toString(), second.contains("Shaikh Two Wheeler Works"));
        assertTrue(second.toString(), second.contains("9823100002"));
        assertTrue(second.toString(), second.contains("450"));

        // Row 1 is MO9002, the order named in the toast and looked up on the stub below.
        waitForRow(list, 1).findViewById(R.id.bt_accept).performClick();
        waitFor("the reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Order MO9002 marked Shipped", ShadowToast.getTextOfLatestToast());
        waitFor("the row removed", () -> orderNumbers(list).equals(List.of("MO9001", "MO9003")));
        // Looks up the stub's row by cartID 9002, the number the list shows as MO9002.
        assertEquals("Shipped", StubServer.row("mechanic_orders", "cartID", "9002").get("Status").getAsString());

        click(screen, R.id.bt_shipped);
        waitFor("the shipped orders", () -> orderNumbers(list).equals(List.of("MO9002", "MO9004", "MO9005")));
        // In the Shipped tab the accept button is hidden, so a shipped order offers no accept.
        assertEquals(View.GONE, waitForRow(list, 0).findViewById(R.id.bt_accept).getVisibility());

        click(screen, R.id.bt_placed);
        // Returning to Submit reloads the list still without MO9002, so the change held.
        waitFor("the submitted orders again", () -> orderNumbers(list).equals(List.of("MO9001", "MO9003")));
    }

    @Test
    public void callsTheMechanicAndShowsTheOrderLines() {
        OrdersMech screen = openOrders();
        RecyclerView list = screen.findViewById(R.id.orderndshiplistview);
        waitFor("the submitted orders", () -> orderNumbers(list).size() == 3);

        // Granted before the tap, so the phone number leads straight to the ACTION_CALL intent
        // checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        waitForRow(list, 0).findViewById(R.id.lb_phoneno).performClick();
        idle();
        Intent call = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:9823100001", call.getDataString());

        waitForRow(list, 0).findViewById(R.id.lb_order).performClick();
        // The intent is taken from the application's shadow, where this start is recorded, and the
        // detail screen is then opened by hand.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        MechanicDetail detail = open(MechanicDetail.class, next);
        assertEquals("Order#9001", text(detail, R.id.lb_title));
        RecyclerView lines = detail.findViewById(R.id.orderdetailistView);
        // The lines load asynchronously, so the test waits for a non-empty total before comparing
        // it.
        waitFor("the total", () -> text(detail, R.id.lb_detailtotal).length() > 0);
        assertEquals("Total : 1480", text(detail, R.id.lb_detailtotal));
        // the rows bound again, as a new list or a scroll binds them, keep the total
        lines.getAdapter().notifyDataSetChanged();
        waitForRow(lines, 1);
        assertEquals("Total : 1480", text(detail, R.id.lb_detailtotal));
        List<String> first = rowTexts(lines, 0);
        // Each row shows the part number and name on two lines, then the quantity and the line
        // total; 4 pads for 1240 plus 2 plugs for 240 give the 1480 above.
        assertTrue(first.toString(), first.containsAll(List.of("VP-2001\nFront Brake Pad", "4", "1240")));
        List<String> second = rowTexts(lines, 1);
        assertTrue(second.toString(), second.containsAll(List.of("VP-3002\nSpark Plug", "2", "240")));
    }

    /**
     * Every test in this class starts from a retailer login and the dashboard's orders tile.
     */
    private static OrdersMech openOrders() {
        Activity dashboard = logIn("ret1", "ret123");
        click(dashboard, R.id.lay_orders);
        return (OrdersMech) openNext(dashboard);
    }

    /** The order numbers the list shows, top to bottom (empty until its rows are laid out). */
    private static List<String> orderNumbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // A pending layout means the bound rows may be stale, so nothing is read until layout is
        // done and callers wait and retry.
        if (list.getAdapter() == null || list.isLayoutRequested()) {
            return out;
        }
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder h = list.findViewHolderForAdapterPosition(i);
            if (h == null) {
                // Rows off screen have no holder, so the list scrolls to row i and the looper is
                // idled to lay it out.
                list.scrollToPosition(i);
                idle();
                h = list.findViewHolderForAdapterPosition(i);
            }
            if (h == null) {
                // If a row still cannot be bound, a partial list could look like a wrong order, so
                // the result is dropped and the caller's wait tries again.
                return new ArrayList<>();
            }
            out.add(((android.widget.TextView) h.itemView.findViewById(R.id.lb_order)).getText().toString());
        }
        return out;
    }
}
