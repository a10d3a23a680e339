package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvetia.sfa.mc.API.RetrofitAPI;
import com.velvetia.sfa.mc.Ui.Mechaniclist;
import com.velvetia.sfa.mc.Ui.SubmittedOrder;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

/** Job 22: the retailer's mechanics. */
public class MechanicListTest extends AppTestBase {

    @Test
    public void listRefreshProfileAndSubmittedOrders() {
        Activity dashboard = logIn("ret1", "ret123");
        click(dashboard, R.id.lay_mechanic);
        Mechaniclist screen = (Mechaniclist) openNext(dashboard);
        RecyclerView list = screen.findViewById(R.id.mechanicListView);
        waitFor("the mechanics", () -> rows(list) == 3);
        List<String> first = rowTexts(list, 0);
        assertTrue(first.toString(), first.contains("Patil Auto Garage"));
        assertTrue(first.toString(), first.contains("City : Pune"));
        assertTrue(first.toString(), first.contains("Pincode : 411005"));
        assertTrue(first.toString(), first.contains("Status : Approved"));

        // another device adds a mechanic; pulling the list down shows it
        addMechanicElsewhere();
        SwipeRefreshLayout refresh = screen.findViewById(R.id.historyrefresh);
        pullDown(refresh);
        waitFor("the refreshed list", () -> rows(list) == 4);
        waitFor("the spinner to stop", () -> !refresh.isRefreshing());
        assertTrue(rowTexts(list, 3).contains("Kale Bike Point"));
        // a pull while the network is down: the spinner stops all the same
        withApiUnreachable(RetrofitAPI.class, () -> {
            pullDown(refresh);
            waitFor("the spinner to stop after the failure", () -> !refresh.isRefreshing());
        });

        // the profile dialog shows the mechanic's details and closes with the cross
        list.scrollToPosition(0);
        idle();
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.bt_profile).performClick();
        waitFor("the profile", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.lb_firstname) != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog profile = ShadowDialog.getLatestDialog();
        assertEquals("First Name : Suresh", dialogText(profile, R.id.lb_firstname));
        assertEquals("Last Name : Patil", dialogText(profile, R.id.lb_lastname));
        assertEquals("Shop Name : Patil Auto Garage", dialogText(profile, R.id.lb_shopname));
        assertEquals("Aadhar Number : 432156789012", dialogText(profile, R.id.lb_addharno));
        assertEquals("Mobile Number : 9823100001", dialogText(profile, R.id.lb_mobile));
        assertEquals("Alternate Number : 9823100011", dialogText(profile, R.id.lb_alternate));
        profile.findViewById(R.id.bt_cross).performClick();
        idle();
        assertFalse(profile.isShowing());

        // a row opens that mechanic's submitted orders
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.lay_main).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals("MC1001-01", next.getStringExtra("mechcode"));
        SubmittedOrder orders = open(SubmittedOrder.class, next);
        assertEquals("Order#MC1001-01", text(orders, R.id.tv_tittle_bar));
        RecyclerView orderList = orders.findViewById(R.id.submitorderlistview);
        waitFor("the orders", () -> rows(orderList) == 2);
        List<String> newest = rowTexts(orderList, 0);
        assertTrue(newest.toString(), newest.contains("MO9001"));
        assertTrue(newest.toString(), newest.contains("1480"));
        assertTrue(rowTexts(orderList, 1).contains("MO9003"));

        // the user drags at the end of a list that holds every order: the orders stay, and no
        // further page is asked for
        Dialog loading = ShadowDialog.getLatestDialog();
        dragUp(orderList);
        waitFor("the scroll and any page request to end", () -> orderList.getScrollState() == RecyclerView.SCROLL_STATE_IDLE
                && !(ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing()));
        assertEquals(2, rows(orderList));
        assertSame(loading, ShadowDialog.getLatestDialog());
    }

    /** The number of rows once the list shows them. */
    private static int rows(RecyclerView list) {
        return list.getAdapter() == null || list.getChildCount() == 0 ? -1 : list.getAdapter().getItemCount();
    }

    private static String dialogText(Dialog dialog, int id) {
        return ((android.widget.TextView) dialog.findViewById(id)).getText().toString();
    }

    /**
     * The end of a pull-down: SwipeRefreshLayout calls its listener when the spinner's view
     * animation ends, and view animations do not run without drawing, so the test calls the
     * listener the app set, as the layout would.
     */
    private static void pullDown(SwipeRefreshLayout layout) {
        try {
            java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            layout.setRefreshing(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(layout)).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A finger drags the list up (towards its end) and lets go. */
    private static void dragUp(View list) {
        long t = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 300, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, 300 - i * 40, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, 100, 0));
        idle();
    }

    /** A mechanic added for the same retailer from another device, straight to the server. */
    private static void addMechanicElsewhere() {
        try {
            String mechanic = "[{\"first_name\":\"Nitin\",\"last_name\":\"Kale\",\"shop_name\":\"Kale Bike Point\","
                    + "\"mobile\":\"9823100044\",\"city\":\"Pune\",\"pincode\":\"411038\"}]";
            postToServer("https://www.partsordering.example/mc/add_mechanic/retailer_id/1001/",
                    "application/x-www-form-urlencoded",
                    ("mechanics=" + URLEncoder.encode(mechanic, "UTF-8")).getBytes(StandardCharsets.UTF_8));
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }
}
