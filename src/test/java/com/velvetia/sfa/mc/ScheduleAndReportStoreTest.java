/*
 * Tests the journey plan store and the report store directly on the application context. The plan
 * tests insert localities per day, replace one day, mark a row synced and read its stored status
 * with a raw query. They then check that an upgrade empties the plan and leaves it writable. The
 * report tests check argument placement in addReportFields and the lookups, either by retailer and
 * period or by the saved DSR id and period.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Report;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Report;
import com.velvetia.sfa.mc.Model.Schedule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The journey plan store (DB_Handler_Schedule) and the report store (DBHandler_Report). */
public class ScheduleAndReportStoreTest extends AppTestBase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void plannedDayIsReplacedAndItsRowsMarkedSynced() {
        DB_Handler_Schedule db = new DB_Handler_Schedule(ctx);
        assertTrue(db.InsertScheduleArea(area("monday", "Indiranagar", "L1")));
        assertTrue(db.InsertScheduleArea(area("monday", "Koramangala", "L2")));
        assertTrue(db.InsertScheduleArea(area("tuesday", "Jayanagar", "L3")));

        // Saving a day again first drops that day's localities only.
        assertTrue(db.deleteAreaDayWise("monday"));
        assertTrue(db.InsertScheduleArea(area("monday", "Whitefield", "L4")));
        ArrayList<Schedule> all = db.getPJPSyncData();
        // Only Whitefield (monday) and Jayanagar (tuesday) remain, because the delete removed both
        // earlier monday rows.
        assertEquals(2, all.size());
        assertEquals(Arrays.asList("L4"), codes(db.getAreaCode("monday")));
        assertEquals(Arrays.asList("L3"), codes(db.getAreaCode("tuesday")));
        assertEquals("10:00", all.get(0).get_ScheduleTime());

        // The row is picked by locality name and day together, and exactly one row is updated.
        assertEquals(1, db.Update_row_ScheduleWise("Whitefield", "monday", "sync"));
        assertEquals("sync", status(db, "Whitefield"));
        // The tuesday row keeps the pending status the helper gave it.
        assertEquals("pending", status(db, "Jayanagar"));
    }

    @Test
    public void raisingTheVersionRebuildsBothPlanTables() {
        DB_Handler_Schedule db = new DB_Handler_Schedule(ctx);
        assertTrue(db.InsertScheduleArea(area("monday", "Indiranagar", "L1")));
        // Calling onUpgrade by hand from version 1 to 2 drops the stored plan. The insert and the
        // read after it show that the tables exist again and take new rows.
        db.onUpgrade(db.getWritableDatabase(), 1, 2);
        assertEquals(0, db.getPJPSyncData().size());
        assertTrue(db.InsertScheduleArea(area("monday", "Whitefield", "L4")));
        assertEquals(Arrays.asList("L4"), codes(db.getAreaCode("monday")));
    }

    @Test
    public void dashboardFiguresKeepCollectionApartFromSales() {
        DBHandler_Report db = new DBHandler_Report(ctx);
        // The fourth argument is the collection and the sixth is the sales value. The two
        // assertions fail if the store keeps them swapped.
        db.addReportFields("7", "R1", "80", "1200", 5, "5000", "05-03-2024", "10:00", "2", "900", "1", "R1");
        Report stored = db.getRepors().get(0);
        assertEquals("1200", stored.getCollections());
        assertEquals("5000", stored.getSalesValue());
    }

    @Test
    public void reportIsFoundByRetailerOrDsrAndPeriod() {
        StorageManager.saveDsrID(ctx, "7");
        DBHandler_Report db = new DBHandler_Report(ctx);
        // As the dashboard stores them: the DSR's own rows first, every row with the DSR id.
        db.insertReport(report("7", null, "month", "1000"));
        db.insertReport(report("7", null, "3 months", "3000"));
        db.insertReport(report("7", "R1", "month", "150"));
        db.insertReport(report("7", "R1", "3 months", "450"));

        // Retailer rows are found by retailer id and period together, so R1's month and 3 months
        // rows stay apart.
        assertEquals("450", db.getReportFromID("R1", "3 months").getSalesValue());
        assertEquals("150", db.getReportFromID("R1", "month").getSalesValue());
        // The DSR lookups use the DSR id saved above, 7, and the given period, and return the rows
        // stored with no retailer id.
        assertEquals("1000", db.getDSRReportFromID("month").getSalesValue());
        assertEquals("3000", db.getDSRReportFromID("3 months").getSalesValue());

        // A missing row still yields a Report object, but its sales value is null.
        Report none = db.getReportFromID("R2", "month");
        assertNull(none.getSalesValue());
        StorageManager.saveDsrID(ctx, "8");
        // Once the saved DSR id changes to 8, the same period finds no row.
        assertNull(db.getDSRReportFromID("month").getSalesValue());
    }

    /**
     * Every area belongs to DSR 7 at 10:00 with status pending, which are the values the plan test
     * asserts.
     */
    private static Schedule area(String day, String name, String code) {
        Schedule s = new Schedule();
        s.set_DsrId("7");
        s.set_ScheduleDay(day);
        s.set_ScheduleArea(name);
        s.set_ScheduleAreaCode(code);
        s.set_ScheduleTime("10:00");
        s.set_ScheduleStatus("pending");
        return s;
    }

    private static Report report(String dsr, String retailer, String period, String sales) {
        Report r = new Report();
        r.setDsrId(dsr);
        r.setRetailerId(retailer);
        r.setReportFor(period);
        r.setSalesValue(sales);
        r.setMtdPerformance("80");
        return r;
    }

    /** The stored status column, which no reader of the app returns. */
    private static String status(DB_Handler_Schedule db, String area) {
        // Reads the _status column of the pjpmaster row with that locality name. A row for the
        // locality must exist, or getString on the first position cannot return a value.
        Cursor c = db.getReadableDatabase().rawQuery(
                "SELECT _status FROM pjpmaster WHERE _localityname = ?", new String[]{area});
        c.moveToFirst();
        String s = c.getString(0);
        c.close();
        return s;
    }

    private static List<String> codes(List<Schedule> rows) {
        List<String> out = new ArrayList<>();
        for (Schedule s : rows) {
            out.add(s.get_ScheduleAreaCode());
        }
        return out;
    }
}
