/*
 * Follows the retailer's notifications from the dashboard badge through the paged list. Ten of
 * fifteen show first, and the rest arrive only when the list is scrolled to its end. Only once
 * every page has loaded are all of them marked read on the stub server and the badge cleared. A
 * network drop at the end of the first page loses nothing, because the next scroll loads the page.
 * unread counts the stub's unread rows for retailer 1001, so the server state can be compared with
 * the badge.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.velvetia.sfa.mc.API.RetrofitAPI1;
import com.velvetia.sfa.mc.Ui.Notification;
import com.velvetia.sfa.mc.Ui.RetailerDashBoardActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** Job 21: the retailer's notifications. */
public class NotificationTest extends AppTestBase {

    @Test
    public void bellShowsPagedNotificationsAndMarksThemAllRead() {
        Activity dashboard = logIn("ret1", "ret123");
        assertTrue(dashboard instanceof RetailerDashBoardActivity);
        // 12 of the retailer's 15 notifications are unread
        waitFor("the badge", () -> text(dashboard, R.id.totalcountview).equals("12"));

        click(dashboard, R.id.bt_bell);
        Notification screen = (Notification) openNext(dashboard);
        RecyclerView list = screen.findViewById(R.id.notificatoinlistView);
        // The first page holds 10 of the 15, so the second page must add the remaining 5.
        waitFor("the first page", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        waitFor("the rows drawn", () -> list.getChildCount() > 0 && !texts(list.getChildAt(0)).isEmpty());
        // newest first: title, message and date of each item
        List<String> first = texts(list.getChildAt(0));
        assertEquals("Outstanding reminder", first.get(0));
        assertEquals("Invoice 5004 is more than 90 days old. Please clear the dues.", first.get(1));
        // Only the shape is checked: two digits, two digits and four digits, then hours and
        // minutes, not a fixed time.
        assertTrue(first.get(2), first.get(2).matches("\\d\\d-\\d\\d-\\d{4} \\d\\d:\\d\\d"));
        // nothing is marked read while pages remain
        assertEquals(12, unread());
        assertEquals("12", text(dashboard, R.id.totalcountview));

        // the network drops as the user reaches the bottom; the page comes at the next scroll
        withApiUnreachable(RetrofitAPI1.class, () -> {
            // The dialog seen before the scroll is kept, so the wait can tell that a new loading
            // dialog appeared and then closed, which marks the failed request as over.
            Dialog before = ShadowDialog.getLatestDialog();
            list.smoothScrollToPosition(9);
            waitFor("the failed request", () -> ShadowDialog.getLatestDialog() != before
                    && !ShadowDialog.getLatestDialog().isShowing());
        });
        assertEquals(10, list.getAdapter().getItemCount());
        // Back to the top, so the next scroll reaches the bottom again from above.
        list.scrollToPosition(0);
        idle();

        // the user scrolls to the bottom: the next page is appended
        list.smoothScrollToPosition(9);
        waitFor("the second page", () -> list.getAdapter().getItemCount() == 15);
        // The count drops from 12 to 0 only after the second page has arrived.
        waitFor("all marked read", () -> unread() == 0);
        waitFor("the badge cleared", () -> text(dashboard, R.id.totalcountview).equals("0"));
        list.scrollToPosition(14);
        // The oldest notification is looked for among all the texts in the window once position 14
        // is scrolled into view.
        waitFor("the oldest row", () -> texts(screen.getWindow().getDecorView()).contains("Welcome"));
    }

    private static int unread() {
        // Counts only rows for retailer code 1001 whose read_status is "unread"; other retailers'
        // rows are ignored.
        int n = 0;
        for (JsonElement e : StubServer.table("notifications")) {
            if (e.getAsJsonObject().get("SFAUserCode").getAsString().equals("1001")
                    && e.getAsJsonObject().get("read_status").getAsString().equals("unread")) {
                n++;
            }
        }
        return n;
    }
}
