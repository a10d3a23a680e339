/*
 * Tests the DSR's retailer list screen. It covers today's planned retailers against the
 * all-retailers tab, each row's outstanding total and contact details, the asynchronous name
 * search and its input filter, and tapping a row. It also covers the call and email buttons, and a
 * resync after the local retailer store is cleared. Rows are read back through the adapter by the
 * row helper and by retailerNames.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Ui.RetailerTabActivity;
import com.velvetia.sfa.mc.Ui.RetailersListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;
import java.util.Locale;

/** Job 6: the DSR's retailer list. */
public class RetailerListTest extends AppTestBase {

    @Test
    public void todaysAndAllRetailersSearchOutstandingAndOpeningOne() {
        RetailersListActivity list = (RetailersListActivity) openTile(dsrDashboard(), R.id.llRetailer);
        ListView lv = list.findViewById(R.id.retails_location_listview);

        // today's tab: the retailers of the localities the PJP plans for this weekday
        List<String> todays = retailersPlannedFor(LocalDate.now().getDayOfWeek().name().toLowerCase(Locale.ROOT));
        assertTrue("the seed plans retailers for every day", todays.size() > 0);
        assertEquals(todays, retailerNames(lv));

        click(list, R.id.tvAllRetailers);
        // The all-retailers tab lists every seeded retailer in alphabetical order.
        assertEquals(List.of("Balaji Automobiles", "Ganesh Motors", "Mahalaxmi Auto Spares", "Om Auto Centre",
                "Sai Spares", "Shree Auto Parts"), retailerNames(lv));
        // outstanding per row = the sum of the retailer's open invoices (3000 + 2600 + 1000 + 950)
        View shree = row(lv, "Shree Auto Parts");
        assertEquals("7,550.00", ((TextView) shree.findViewById(R.id.tvOutstanding)).getText().toString());
        assertEquals("9822011001", ((TextView) shree.findViewById(R.id.tv_retail_contact)).getText().toString());
        // The locality row is the locality, a comma, two spaces, then the retailer id.
        assertEquals("Shivaji Nagar,  1001", ((TextView) shree.findViewById(R.id.tvLocality)).getText().toString());

        // search from two characters on, case-insensitive; one character leaves the list as it is
        type(list, R.id.edit_search, "a");
        assertEquals(6, lv.getAdapter().getCount());
        type(list, R.id.edit_search, "auto");
        // The search result arrives asynchronously, hence the wait.
        waitFor("the search", () -> retailerNames(lv).size() == 4);
        // (the search lists names in reverse order)
        assertEquals(List.of("Shree Auto Parts", "Om Auto Centre", "Mahalaxmi Auto Spares", "Balaji Automobiles"),
                retailerNames(lv));
        // characters of the blocked set are dropped as they are typed
        ((TextView) list.findViewById(R.id.edit_search)).append("%");
        // Appending "%" leaves the box at "auto", so the filter drops the character at input.
        assertEquals("auto", text(list, R.id.edit_search));

        // tapping a row opens the retailer's tabs with that retailer
        int position = retailerNames(lv).indexOf("Om Auto Centre");
        // The click passes the row's position as both position and id.
        lv.performItemClick(row(lv, "Om Auto Centre"), position, position);
        Intent tabs = shadowOf(list).getNextStartedActivity();
        assertEquals(RetailerTabActivity.class.getName(), tabs.getComponent().getClassName());
        // The chosen retailer goes to the tabs screen as the serializable extra "objct" and is
        // also stored in StorageManager for later screens.
        assertEquals("1004", ((RetailerObject) tabs.getSerializableExtra("objct")).getRetailerID());
        assertEquals("1004", StorageManager.getRetailerID(list));
        assertEquals("Om Auto Centre", StorageManager.getRetailerName(list));

        // an emptied search box shows the whole tab again
        type(list, R.id.edit_search, "");
        // Clearing the box brings back all six rows of the current tab.
        assertEquals(6, retailerNames(lv).size());

        // a search leaves the shown rows alone until its matches replace them
        type(list, R.id.edit_search, "sh");
        // Right after typing, the old six rows are still shown; the two names containing "sh"
        // replace them only when the search returns.
        assertEquals(6, lv.getAdapter().getCount());
        waitFor("the search", () -> retailerNames(lv).equals(List.of("Shree Auto Parts", "Ganesh Motors")));
    }

    @Test
    public void callAndEmailIntents() {
        RetailersListActivity list = (RetailersListActivity) openTile(dsrDashboard(), R.id.llRetailer);
        ListView lv = list.findViewById(R.id.retails_location_listview);
        click(list, R.id.tvAllRetailers);
        View ganesh = row(lv, "Ganesh Motors");

        ganesh.findViewById(R.id.imv_ph_call).performClick();
        idle();
        // "Cancel" (the positive button) dials nothing
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertNull(shadowOf(list).getNextStartedActivity());

        ganesh.findViewById(R.id.imv_mobile_call).performClick();
        idle();
        // The negative button dials the mobile number, 9822011002.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        Intent dial = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822011002", dial.getDataString());

        ganesh.findViewById(R.id.imv_email).performClick();
        Intent chooser = shadowOf(list).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        // The "@" in the address is percent-encoded as %40 in the mailto URI.
        assertEquals("mailto:ganeshmotors%40example.com", mail.getDataString());
    }

    @Test
    public void resyncDownloadsTheRetailersAgain() {
        RetailersListActivity list = (RetailersListActivity) openTile(dsrDashboard(), R.id.llRetailer);
        ListView lv = list.findViewById(R.id.retails_location_listview);
        new DBHandler_RetailerDetailes(list).deleteAll();
        click(list, R.id.tvAllRetailers);
        // With the local store emptied, the all-retailers tab shows nothing.
        assertEquals(0, lv.getAdapter().getCount());

        click(list, R.id.ivSync);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // the list shows them again without a tap on the tab
        waitFor("the retailers", () -> retailerNames(lv).size() == 6);
        assertNull(ShadowToast.getLatestToast());
    }

    // ------------------------------------------------------------------ helpers

    private static View row(ListView lv, String name) {
        // Finds a row by the name in its tv_retail_name field, building each view fresh with a
        // null convertView; a missing name fails the test.
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            if (((TextView) row.findViewById(R.id.tv_retail_name)).getText().toString().equals(name)) {
                return row;
            }
        }
        throw new AssertionError("no row " + name);
    }
}
