/*
 * Checks DBHandler_Outstanding, which backs invoices and collections. It covers invoice upserts
 * keyed on the invoice id, invoice lists by retailer, by distributor and in full, the summed
 * outstanding balance of a retailer, day-close selection with a status update, and collections
 * listed by date. The invoice and collection helpers fill fixed values (DSR "7", invoice amount
 * "500", period "45"), so each test varies only the fields it checks.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.Model.Collection;
import com.velvetia.sfa.mc.Model.Invoice;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The outstanding store (DBHandler_Outstanding) behind the Collection tab, collections and day close. */
public class OutstandingStoreTest extends AppTestBase {

    private final Context ctx = RuntimeEnvironment.getApplication();

    @Test
    public void invoiceDownloadIsUpsertedOnInvoiceId() {
        DBHandler_Outstanding db = new DBHandler_Outstanding(ctx);
        db.insertInvoice(invoice("INV1", "R1", "D1", "500", null, null));
        db.insertInvoice(invoice("INV2", "R2", "D1", "80", null, null));
        // INV1 again with balance 300, which must replace the earlier 500.
        db.insertInvoice(invoice("INV1", "R1", "D1", "300", null, null));

        List<Invoice> r1 = new ArrayList<>(db.getInvoiceForRetailerID("R1"));
        assertEquals(1, r1.size());
        assertEquals("300", r1.get(0).getInvoiceBalance());
        // The period set by the helper is read back as stored.
        assertEquals("45", r1.get(0).getTimePeriod());
        // Both invoices of D1 are listed, INV1 before INV2.
        assertEquals(Arrays.asList("INV1", "INV2"), ids(db.getInvoiceForDistributorID("D1")));
        assertEquals(Arrays.asList("INV1", "INV2"), ids(db.getAllInvoice()));
        // The balance comes back as a decimal string, so "300" becomes "300.0".
        assertEquals("300.0", db.getOutstandingForRetailerID("R1"));

        db.insertInvoice(invoice("INV3", "R3", "D1", "1250000.75", null, null));
        db.insertInvoice(invoice("INV4", "R3", "D1", "375.40", null, null));
        // 1250000.75 + 375.40 = 1250376.15, which has more significant digits than a float keeps,
        // so the sum must be done at higher precision.
        assertEquals("1250376.15", db.getOutstandingForRetailerID("R3"));
    }

    @Test
    public void dayCloseTakesThePendingCollectionsOfTheDateAndMarksThemDone() {
        DBHandler_Outstanding db = new DBHandler_Outstanding(ctx);
        db.insertInvoice(invoice("INV1", "R1", "D1", "200", "pending", "05-03-2024"));
        db.insertInvoice(invoice("INV2", "R1", "D1", "100", "pending", "04-03-2024"));
        // INV2 is pending on another date and INV3 is already done on the same date, so only INV1
        // qualifies.
        db.insertInvoice(invoice("INV3", "R2", "D1", "0", "done", "05-03-2024"));

        ArrayList<Invoice> due = db.getInvoiceForDayclose("pending", "05-03-2024");
        assertEquals(Arrays.asList("INV1"), ids(due));
        assertEquals("05-03-2024", due.get(0).getCollectionDate());

        // Returns the number of rows updated: one.
        assertEquals(1, db.Update_row_InvoiecNumberWise("INV1", "05-03-2024", "done"));
        assertEquals(0, db.getInvoiceForDayclose("pending", "05-03-2024").size());
        // INV1 is now done alongside INV3.
        assertEquals(Arrays.asList("INV1", "INV3"), ids(db.getInvoiceForDayclose("done", "05-03-2024")));
        // The update was limited to INV1, so INV2 on the other date stays pending.
        assertEquals(1, db.getInvoiceForDayclose("pending", "04-03-2024").size());
    }

    @Test
    public void collectionsAreListedByTheirDate() {
        DBHandler_Outstanding db = new DBHandler_Outstanding(ctx);
        db.insertCollection(collection("COL1", "INV1", "05-03-2024", "150"));
        db.insertCollection(collection("COL2", "INV2", "05-03-2024", "75.5"));
        // COL3 falls on another date and must not appear in the 05-03-2024 list.
        db.insertCollection(collection("COL3", "INV3", "04-03-2024", "10"));

        ArrayList<Collection> day = db.getAllCollection("05-03-2024");
        assertEquals(2, day.size());
        // The test does not rely on row order, so it picks INV1's collection by invoice id.
        Collection first = day.get(0).getInvoiceId().equals("INV1") ? day.get(0) : day.get(1);
        assertEquals("150", first.getAmount());
        assertEquals("100", first.getByAmountCash());
        assertEquals("50", first.getByAmountByCheque());
        assertEquals("500", first.getInvoiceAmount());
        assertEquals("350", first.getInvoiceOutstanding());
        assertEquals("pending", first.getStatus());
        // A date with no collections gives an empty list.
        assertEquals(0, db.getAllCollection("06-03-2024").size());
    }

    private static Invoice invoice(String id, String retailer, String distributor, String balance,
                                   String status, String collectionDate) {
        Invoice i = new Invoice();
        i.setInvoiceId(id);
        i.setRetailerId(retailer);
        i.setDistributorId(distributor);
        i.setDsrId("7");
        i.setInvoiceAmount("500");
        i.setInvoiceBalance(balance);
        i.setTimePeriod("45");
        i.setInvoiceDate("20-01-2024");
        i.setInvoiceStatus(status);
        i.setCollectionDate(collectionDate);
        return i;
    }

    private static Collection collection(String id, String invoice, String date, String amount) {
        Collection c = new Collection();
        c.setCollectionId(id);
        c.setInvoiceId(invoice);
        c.setRetailerId("R1");
        c.setDsrId("7");
        c.setDate(date);
        c.setAmount(amount);
        c.setByAmountCash("100");
        c.setByAmountByCheque("50");
        c.setInvoiceAmount("500");
        c.setInvoiceOutstanding("350");
        c.setStatus("pending");
        return c;
    }

    /**
     * Reduces invoices to their ids in list order, for direct list comparison.
     */
    private static List<String> ids(List<Invoice> rows) {
        List<String> out = new ArrayList<>();
        for (Invoice i : rows) {
            out.add(i.getInvoiceId());
        }
        return out;
    }
}
