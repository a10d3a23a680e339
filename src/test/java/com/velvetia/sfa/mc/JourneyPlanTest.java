/*
 * Covers the journey plan screen opened from the dashboard tile: its retailer list and search, the
 * plan editor with a tab per weekday and a locality checklist, saving a day locally, and uploading
 * to the stub. A save sets the plan's sync preference to pending, and a successful upload sets it
 * to done. The stub's pjp table is read back per day to check what arrived. Helpers read and tap
 * locality rows in the RecyclerView and rebuild DSR 7's plan from the stub.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Model.Schedule;
import com.velvetia.sfa.mc.Ui.PJPMapActivity;
import com.velvetia.sfa.mc.Ui.PermanentJourneyPlanActivity;
import com.velvetia.sfa.mc.Ui.RetailerTabActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

/** Job 9: the journey plan (PJP). */
public class JourneyPlanTest extends AppTestBase {

    @Test
    public void retailerListSearchAndOpeningOne() {
        PermanentJourneyPlanActivity pjp = (PermanentJourneyPlanActivity) openTile(dsrDashboard(), R.id.llJourneyMap);
        ListView lv = pjp.findViewById(R.id.retails_location_listview);
        // The list opens with all six retailers of the route in alphabetical order.
        assertEquals(List.of("Balaji Automobiles", "Ganesh Motors", "Mahalaxmi Auto Spares", "Om Auto Centre",
                "Sai Spares", "Shree Auto Parts"), retailerNames(lv));

        type(pjp, R.id.edit_search, "s");
        // All six stay even though one of the names has no "s" in it.
        assertEquals(6, retailerNames(lv).size());
        type(pjp, R.id.edit_search, "spa");
        // The filtered order is not alphabetical, and the click below acts on position 0 of this
        // filtered list.
        assertEquals(List.of("Sai Spares", "Mahalaxmi Auto Spares"), retailerNames(lv));

        lv.performItemClick(null, 0, 0);
        Intent tabs = shadowOf(pjp).getNextStartedActivity();
        assertEquals(RetailerTabActivity.class.getName(), tabs.getComponent().getClassName());
        // Position 0 of the filtered list opens retailer 1003, passed as a whole object under the
        // objct extra.
        assertEquals("1003", ((RetailerObject) tabs.getSerializableExtra("objct")).getRetailerID());

        type(pjp, R.id.edit_search, "");
        assertEquals(6, retailerNames(lv).size());

        // the map icon opens the plan on the map
        click(pjp, R.id.iv_getpjp);
        assertEquals(PJPMapActivity.class.getName(),
                shadowOf(pjp).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void createSaveAndUploadTheSundayPlan() {
        PermanentJourneyPlanActivity pjp = (PermanentJourneyPlanActivity) openTile(dsrDashboard(), R.id.llJourneyMap);
        click(pjp, R.id.btn_createPjp);
        assertEquals("Create PJP", text(pjp, R.id.tv_tittle_bar));
        RecyclerView areas = pjp.findViewById(R.id.areaList);
        // Monday (the first tab) has Shivaji Nagar and Kothrud planned in the downloaded PJP
        assertEquals("{Hadapsar=false, Kothrud=true, Shivaji Nagar=true}", localities(areas).toString());

        // On the Sunday tab Kothrud starts ticked; the two taps below untick it and tick Hadapsar,
        // so one area is saved for Sunday.
        click(pjp, R.id.tv_sun);
        assertEquals("{Hadapsar=false, Kothrud=true, Shivaji Nagar=false}", localities(areas).toString());
        tap(areas, "Kothrud");
        tap(areas, "Hadapsar");
        click(pjp, R.id.btn_submit);
        assertEquals("PJP Added Success", ShadowToast.getTextOfLatestToast());
        // Submit only saves locally; the sync preference stays pending until an upload succeeds.
        assertEquals("pending", StorageManager.getPrefsPjpSync(pjp));
        List<Schedule> sunday = new DB_Handler_Schedule(pjp).getAreaCode("sunday");
        assertEquals(1, sunday.size());
        assertEquals("13", sunday.get(0).get_ScheduleAreaCode());

        // switching day and back shows what was saved
        click(pjp, R.id.tv_mon);
        click(pjp, R.id.tv_sun);
        assertEquals("{Hadapsar=true, Kothrud=false, Shivaji Nagar=false}", localities(areas).toString());

        // The sync icon asks for confirmation; after the positive button, the upload's completion
        // is seen as the preference turning to done.
        click(pjp, R.id.iv_syn);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        waitFor("the upload", () -> "done".equals(StorageManager.getPrefsPjpSync(pjp)));
        assertEquals("PJP schedule saved successfully", ShadowToast.getTextOfLatestToast());

        // get_schedule now answers the uploaded plan: Sunday changed, the other days kept
        TreeMap<String, List<String>> plan = stubPlan();
        // Sunday now holds only 13, while Monday and Saturday keep their two localities each; the
        // comparisons rely on stubPlan's sorted lists.
        assertEquals(List.of("13"), plan.get("sunday"));
        assertEquals(List.of("11", "12"), plan.get("monday"));
        assertEquals(List.of("11", "13"), plan.get("saturday"));
        assertEquals(7, plan.size());
    }

    @Test
    public void uploadNeedsSomethingSavedAndANetwork() {
        PermanentJourneyPlanActivity pjp = (PermanentJourneyPlanActivity) openTile(dsrDashboard(), R.id.llJourneyMap);
        click(pjp, R.id.btn_createPjp);
        // Before anything is saved in the editor, the upload is refused with this toast.
        click(pjp, R.id.iv_syn);
        assertEquals("No PJP Data to Upload", ShadowToast.getTextOfLatestToast());

        click(pjp, R.id.tv_tue);
        tap(pjp.findViewById(R.id.areaList), "Kothrud");
        click(pjp, R.id.btn_submit);
        // With the network off after the save, the upload stops at the network check: the plan
        // stays pending and the stub's Tuesday plan does not gain locality 12.
        networkOff();
        click(pjp, R.id.iv_syn);
        assertEquals("Internet Not Available", ShadowToast.getTextOfLatestToast());
        assertEquals("pending", StorageManager.getPrefsPjpSync(pjp));
        assertFalse(stubPlan().get("tuesday").contains("12"));
    }

    @Test
    public void aLandlineIsDialledAsStoredAndAPlanTheServerCannotTakeIsReported() {
        Activity dashboard = dsrDashboard();
        // a retailer as the download may keep it: a landline with spaces and a leading zero, and
        // a locality id that is not a number
        new DBHandler_RetailerDetailes(dashboard).InsertRetailerDetails("1099", "Deccan Auto Hub", "3 Station Road",
                "020 2553 1234", "deccan@example.com", "Koregaon Park", "KP", "18.5362", "73.8940");
        PermanentJourneyPlanActivity pjp = (PermanentJourneyPlanActivity) openTile(dashboard, R.id.llJourneyMap);
        ListView lv = pjp.findViewById(R.id.retails_location_listview);
        // The call icon comes from the row built at this retailer's position in the list.
        lv.getAdapter().getView(retailerNames(lv).indexOf("Deccan Auto Hub"), null, lv)
                .findViewById(R.id.imv_mobile_call).performClick();
        idle();
        // The call icon opens a dialog; its negative button dials the stored number unchanged,
        // with spaces and leading zero included.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("tel:020 2553 1234", shadowOf(pjp).getNextStartedActivity().getDataString());

        // a plan with that locality cannot be sent: the user is told, the plan stays pending
        click(pjp, R.id.btn_createPjp);
        click(pjp, R.id.tv_sun);
        tap(pjp.findViewById(R.id.areaList), "Koregaon Park");
        click(pjp, R.id.btn_submit);
        click(pjp, R.id.iv_syn);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        // The failure is seen only through this toast, and the sync preference keeps its pending
        // value.
        waitFor("the failure", () -> "Sever Not Response".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("pending", StorageManager.getPrefsPjpSync(pjp));
    }

    // ------------------------------------------------------------------ helpers

    /** Each locality row: its name and whether its box is ticked. */
    private static TreeMap<String, Boolean> localities(RecyclerView areas) {
        // A TreeMap keys the rows by locality name, so toString lists them alphabetically whatever
        // the adapter order; two rows with the same name would overwrite each other.
        TreeMap<String, Boolean> out = new TreeMap<>();
        for (int i = 0; i < areas.getAdapter().getItemCount(); i++) {
            View row = boundRow(areas, i);
            out.put(((TextView) row.findViewById(R.id.tv_locality)).getText().toString(),
                    ((CheckBox) row.findViewById(R.id.cb_locality)).isChecked());
        }
        return out;
    }

    /**
     * Clicks the first row whose locality text matches exactly, which toggles its box; an unknown
     * name fails the test with an AssertionError.
     */
    private static void tap(RecyclerView areas, String locality) {
        for (int i = 0; i < areas.getAdapter().getItemCount(); i++) {
            View row = boundRow(areas, i);
            if (((TextView) row.findViewById(R.id.tv_locality)).getText().toString().equals(locality)) {
                row.performClick();
                return;
            }
        }
        throw new AssertionError("no locality " + locality);
    }

    /** DSR 7's plan in the stub: day to locality ids. */
    private static TreeMap<String, List<String>> stubPlan() {
        TreeMap<String, List<String>> plan = new TreeMap<>();
        for (JsonElement e : StubServer.table("pjp")) {
            JsonObject p = e.getAsJsonObject();
            // Rows that belong to other DSRs in the shared table are skipped.
            if (p.get("dsr_id").getAsString().equals("7")) {
                // computeIfAbsent starts a list the first time a day is seen, so days with no rows
                // are absent from the map.
                plan.computeIfAbsent(p.get("pjp_day").getAsString(), d -> new ArrayList<>())
                        .add(p.get("locality_id").getAsString());
            }
        }
        // Sorting each day's ids keeps the comparisons independent of table order; the non-empty
        // check fails early if the filter matched nothing.
        plan.values().forEach(l -> l.sort(null));
        assertTrue(plan.size() > 0);
        return plan;
    }
}
