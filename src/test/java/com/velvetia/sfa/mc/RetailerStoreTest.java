/*
 * Exercises the retailer store directly against the Robolectric application context, with no
 * screens involved. One test checks that a retailer inserted twice is listed once, in name order,
 * with its outstanding summed from the invoice store. Another joins the day's plan from the
 * schedule store to the retailers of its localities. The third follows new retailers through the
 * day-close read, the status update and the re-read. The static helpers build model objects with
 * fixed coordinates and contact details, which the assertions read back.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.DatabaseUtils;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.NewRetailer;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Model.Schedule;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The retailer store (DBHandler_RetailerDetailes) behind the retailer list, the PJP map and day close. */
public class RetailerStoreTest extends AppTestBase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void retailerDownloadedTwiceIsListedOnceWithItsOutstanding() {
        DBHandler_RetailerDetailes db = new DBHandler_RetailerDetailes(ctx);
        db.InsertRetailerObjctDetails(retailer("R1", "Shree Auto", "L1"));
        db.InsertRetailerObjctDetails(retailer("R1", "Shree Auto", "L1"));
        db.InsertRetailerObjctDetails(retailer("R2", "Anand Motors", "L2"));

        DBHandler_Outstanding outstanding = new DBHandler_Outstanding(ctx);
        outstanding.insertInvoice(invoice("INV1", "R1", "1200.5"));
        outstanding.insertInvoice(invoice("INV2", "R1", "300"));

        ArrayList<RetailerObject> all = db.Get_All_RetailerList();
        // The two R1 inserts collapse into one row. Rows come back sorted by name, so Anand Motors
        // (R2) precedes Shree Auto (R1).
        assertEquals(Arrays.asList("R2", "R1"), ids(all));
        // R1's outstanding is the sum of its invoice balances, 1200.5 + 300 = 1500.5. R2 has no
        // invoices and reads 0.0.
        assertEquals("1500.5", all.get(1).getOutstanding());
        assertEquals("0.0", all.get(0).getOutstanding());
        // The lowercase query still finds Shree Auto, so the name search ignores letter case.
        assertEquals(Arrays.asList("R1"), ids(db.retailerSearchData("shree")));
    }

    @Test
    public void todaysRetailersComeFromTheLocalitiesPlannedForTheDay() {
        DB_Handler_Schedule plan = new DB_Handler_Schedule(ctx);
        plan.InsertGetScheduleData(schedule("monday", "Indiranagar", "L1"));
        plan.InsertGetScheduleData(schedule("monday", "Koramangala", "L2"));
        plan.InsertGetScheduleData(schedule("tuesday", "Jayanagar", "L3"));

        DBHandler_RetailerDetailes db = new DBHandler_RetailerDetailes(ctx);
        db.InsertRetailerObjctDetails(retailer("R1", "Zen Motors", "L1"));
        db.InsertRetailerObjctDetails(retailer("R2", "Anand Motors", "L2"));
        db.InsertRetailerObjctDetails(retailer("R3", "Balaji Auto", "L3"));

        ArrayList<Schedule> monday = plan.getAreaCode("monday");
        assertEquals(2, monday.size());
        // The day name is matched case-sensitively: Monday finds none of the rows stored as
        // monday.
        assertEquals(0, plan.getAreaCode("Monday").size());

        // The list screen joins the codes as SQL strings: 'L1','L2'.
        String ids = DatabaseUtils.sqlEscapeString(monday.get(0).get_ScheduleAreaCode()) + ","
                + DatabaseUtils.sqlEscapeString(monday.get(1).get_ScheduleAreaCode());
        // The argument is the literal list 'L1','L2', so R3 in L3 is left out. The result is again
        // in name order, Anand Motors (R2) before Zen Motors (R1).
        List<RetailerObject> today = db.getRetailerFromLocalityIds(ids);
        assertEquals(Arrays.asList("R2", "R1"), ids(today));
        assertEquals("12.97", today.get(0).getRetailerLatitude());
    }

    @Test
    public void dayCloseTakesThePendingNewRetailersOfTheDateAndMarksThemDone() {
        DBHandler_RetailerDetailes db = new DBHandler_RetailerDetailes(ctx);
        db.insertNewRetailer(newRetailer("Kumar Spares", "pending", "05-03-2024"));
        db.insertNewRetailer(newRetailer("Old Spares", "pending", "04-03-2024"));
        db.insertNewRetailer(newRetailer("Done Spares", "sync", "05-03-2024"));

        // A row must match both the status and the date. Old Spares has the wrong date and Done
        // Spares the wrong status.
        ArrayList<NewRetailer> due = db.getAllNewRetailerDaycloseData("pending", "05-03-2024");
        assertEquals(1, due.size());
        NewRetailer kumar = due.get(0);
        assertEquals("Kumar Spares", kumar.getShopName());
        assertEquals("9876543210", kumar.getMobile());
        assertEquals("560038", kumar.getPincode());
        assertEquals("https://sfa-mc-images.s3.amazonaws.com/shop/1.jpg", kumar.getShopPhoto());
        assertEquals("12.97", kumar.getRetailerLatitude());
        // The store assigns the id, since the helper never sets one. Looking the row up by that id
        // returns the mobile number under the retailer phone field.
        assertEquals("9876543210",
                db.getNewRetailerFromIds(new String[]{kumar.getRetailerId()}).get(0).getRetailerPhnumber());

        // The update changes exactly one row. Afterwards the 05-03-2024 sync set holds Kumar
        // Spares and Done Spares, and the 04-03-2024 pending row is untouched.
        assertEquals(1, db.Update_row_RetailerIDWise(kumar.getRetailerId(), "05-03-2024", "sync"));
        assertEquals(0, db.getAllNewRetailerDaycloseData("pending", "05-03-2024").size());
        assertEquals(2, db.getAllNewRetailerDaycloseData("sync", "05-03-2024").size());
        assertEquals(1, db.getAllNewRetailerDaycloseData("pending", "04-03-2024").size());
    }

    /**
     * Every retailer gets the locality name "Locality " plus its id, and the same coordinates
     * 12.97, 77.59. The locality test reads back the latitude.
     */
    private static RetailerObject retailer(String id, String name, String localityId) {
        RetailerObject r = new RetailerObject();
        r.setRetailerID(id);
        r.setRetailerName(name);
        r.setRetailerLocality("Locality " + localityId);
        r.setRetailerLocalityID(localityId);
        r.setRetailerLatitude("12.97");
        r.setRetailerLongitude("77.59");
        return r;
    }

    /**
     * The given balance is also stored as the invoice amount, so the outstanding sum reads the
     * same value either way.
     */
    private static Invoice invoice(String id, String retailer, String balance) {
        Invoice i = new Invoice();
        i.setInvoiceId(id);
        i.setRetailerId(retailer);
        i.setInvoiceAmount(balance);
        i.setInvoiceBalance(balance);
        return i;
    }

    private static Schedule schedule(String day, String area, String code) {
        Schedule s = new Schedule();
        s.set_ScheduleDay(day);
        s.set_ScheduleArea(area);
        s.set_ScheduleAreaCode(code);
        s.set_ScheduleStatus("done");
        return s;
    }

    /**
     * Only status and date vary between calls. The other fields are fixed values that the
     * day-close test checks after the read.
     */
    private static NewRetailer newRetailer(String shop, String status, String date) {
        NewRetailer r = new NewRetailer();
        r.setRetailerName("Ramesh");
        r.setShopName(shop);
        r.setMobile("9876543210");
        r.setPincode("560038");
        r.setShopPhoto("https://sfa-mc-images.s3.amazonaws.com/shop/1.jpg");
        r.setRetailerLatitude("12.97");
        r.setRetailerLongitude("77.59");
        r.setStatus(status);
        r.setDate(date);
        return r;
    }

    private static List<String> ids(List<RetailerObject> rows) {
        List<String> out = new ArrayList<>();
        for (RetailerObject r : rows) {
            out.add(r.getRetailerID());
        }
        return out;
    }
}
