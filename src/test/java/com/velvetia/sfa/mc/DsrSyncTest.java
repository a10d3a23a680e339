/*
 * Checks the dashboard's sync dialog. The test first posts server-side changes to the stub, then
 * ticks datasets in a multi-choice dialog and confirms, then polls the local database handlers
 * until the new rows appear. A second test makes the stub fail the outstanding download and checks
 * that the stored invoices survive.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

/** Job 5: the DSR dashboard's sync icon downloads the ticked datasets again. */
public class DsrSyncTest extends AppTestBase {

    @Test
    public void syncNowDownloadsEachTickedDatasetAgain() throws Exception {
        Activity dashboard = dsrDashboard();
        // parts are not part of the daily download
        assertTrue(catalogParts(dashboard).isEmpty());
        assertTrue(new DBHandler_ProductList(dashboard).getProductList(0, false).isEmpty());

        // meanwhile, on the server: a new retailer (added as another DSR's day close adds one),
        // a new order and another journey plan
        postMultipart("https://portal.example/mc/add_retailer/dsr_id/7/", "retailer", "[{\"shop_name\":\"New Auto Hub\","
                + "\"first_name\":\"Amit\",\"mobile\":\"9822099999\",\"locality\":\"Kothrud\",\"latitude\":\"18.5\",\"longitude\":\"73.8\"}]");
        postJson("https://portal.example/mc/place_order/dsr_id/7/", "[{\"order_id\":\"T-501\",\"retailer_id\":\"1004\","
                + "\"order_items\":[{\"part_number\":\"VP-1002\",\"qty\":\"3\"}]}]");
        // This plan change is posted on the server but is not fetched, because PJP ends up
        // unticked.
        postJson("https://api.sfa.example/mc/pjp_schedule/", "{\"dsr_id\":\"7\","
                + "\"pjp_location_details\":[{\"pjp_day\":\"monday\",\"locality_id\":14}]}");

        click(dashboard, R.id.ivSync);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Select which data you want to Sync ", shadowOf(dialog).getTitle().toString());
        // Item indices follow this order: 0 category parts, 1 catalog parts, 2 order, 3 retailer,
        // 4 outstanding, 5 PJP, 6 stock, 7 report.
        assertEquals(Arrays.asList("Category Parts", "Catalog Parts", "Order", "Retailer", "Outstanding", "PJP",
                "Stock", "Report"), items(dialog.getListView()));
        // Each click toggles a box, so category parts, catalog parts, order and retailer are left
        // ticked when the dialog is confirmed.
        shadowOf(dialog).clickOnItem(0);
        shadowOf(dialog).clickOnItem(1);
        shadowOf(dialog).clickOnItem(5);
        shadowOf(dialog).clickOnItem(2);
        shadowOf(dialog).clickOnItem(3);
        shadowOf(dialog).clickOnItem(5); // PJP ticked, then unticked again
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();

        // The downloads finish in the background, so each dataset is polled on its own; 12 is the
        // count the stub serves for both part lists.
        waitFor("category parts", () -> new DBHandler_ProductList(dashboard).getProductList(0, false).size() == 12);
        waitFor("catalog parts", () -> catalogParts(dashboard).size() == 12);
        waitFor("the new order", () -> storedOrder(dashboard, "T-501") != null);
        waitFor("the new retailer", () -> retailerNamed(dashboard, "New Auto Hub") != null);

        // A lookup by part number and one by model and category both find the same part from the
        // downloaded list.
        Product piston = new DBHandler_ProductList(dashboard).Get_Product_ByLike("VP-1001", true, "0").get(0);
        assertEquals("Piston Kit 57mm", piston.getName());
        assertEquals("VP-1001", new DBHandler_ProductList(dashboard).getProductByModelAndCategory("Velo 150", "Engine")
                .get(0).getId());
        Product plate = catalogParts(dashboard).get(0);
        assertEquals("VP-1001", plate.getId());
        assertEquals("Cylinder & Piston", plate.getCategory());
        assertEquals("101", plate.getPlateId());
        RetailerObject added = retailerNamed(dashboard, "New Auto Hub");
        assertEquals("9822099999", added.getRetailerPhnumber());
        assertEquals("Kothrud", added.getRetailerLocality());
        // the unticked journey plan is still the one downloaded at login
        assertEquals(9, new DB_Handler_Schedule(dashboard).getPJPdetailes().size());
    }

    @Test
    public void aFailedOutstandingSyncKeepsTheStoredInvoices() {
        Activity dashboard = dsrDashboard();
        // 7550.0 is the stored outstanding for retailer 1001 before the sync, in the string form
        // the handler returns.
        assertEquals("7550.0", new DBHandler_Outstanding(dashboard).getOutstandingForRetailerID("1001"));
        StubServer.failNext("/mc/get_outstanding/");
        // Index 4 is the Outstanding entry of the sync dialog.
        syncFromDashboard(dashboard, 4);
        // The failure shows only as a log entry under this tag, so the test waits for it before
        // checking the table.
        waitFor("the failed download", () -> !ShadowLog.getLogsForTag("Exception DB").isEmpty());
        assertEquals("7550.0", new DBHandler_Outstanding(dashboard).getOutstandingForRetailerID("1001"));
    }

    /**
     * Returns the first stored retailer whose name matches exactly, or null when none does; the
     * waits above treat null as "not yet".
     */
    private static RetailerObject retailerNamed(Context ctx, String name) {
        for (RetailerObject r : new DBHandler_RetailerDetailes(ctx).Get_All_RetailerList()) {
            if (name.equals(r.getRetailerName())) {
                return r;
            }
        }
        return null;
    }
}
