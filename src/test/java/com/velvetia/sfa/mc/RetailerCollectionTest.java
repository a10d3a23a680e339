/*
 * Drives the collection flow end to end on Robolectric: from the DSR dashboard to a retailer's
 * Collection tab, through the outstanding total into UpdateReatilerCollectionActivity, and on to
 * the stub server. The first test walks the input checks in order, then posts a cash collection
 * and reads the stub's invoices to see how the amount was spread across them. The second makes the
 * post fail once with StubServer.failNext and submits again. Both tests enable the camera feature
 * first and wait for the loading dialog to close before typing, because the screen fetches its
 * upload keys behind that dialog.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.Ui.UpdateReatilerCollectionActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 19: a collection on the retailer's whole outstanding. */
public class RetailerCollectionTest extends AppTestBase {

    @Test
    public void collectionOnTheTotalPendingIsPosted() {
        // The cheque photo needs a camera, so the feature is switched on in the shadow package
        // manager before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity collection = openTab(openRetailer(dsrDashboard(), "Shree Auto Parts"), "Collection");
        // 7,550.00 is the sum of the retailer's four open invoices: 3000 + 2600 + 1000 + 950.
        waitFor("the outstanding total", () -> text(collection, R.id.tv_total_pending_amount).equals("7,550.00"));

        click(collection, R.id.tv_total_pending_amount);
        Intent next = shadowOf(collection).peekNextStartedActivity();
        assertEquals(UpdateReatilerCollectionActivity.class.getName(), next.getComponent().getClassName());
        // The total travels to the next screen as the float extra "outstanding".
        assertEquals(7550f, next.getFloatExtra("outstanding", 0), 0.001);
        UpdateReatilerCollectionActivity screen = (UpdateReatilerCollectionActivity) openNext(collection);
        waitFor("the upload keys", () -> !latestDialog().isShowing());
        assertEquals("Shree Auto Parts", text(screen, R.id.tvRetailer));
        assertEquals("7,550.00", text(screen, R.id.tv_amount));

        // nothing entered, then more than the outstanding: refused, nothing posted
        click(screen, R.id.btn_submit);
        // With every amount field empty, this is the first check to refuse.
        assertEquals("Input Paid Amount", ShadowToast.getTextOfLatestToast());
        // 7600 exceeds the 7550 outstanding; the toast text is matched exactly, spelling and
        // trailing space included.
        type(screen, R.id.et_cash_payment_mode, "7600");
        click(screen, R.id.btn_submit);
        assertEquals("Insert amount grater than Invoice amount ", ShadowToast.getTextOfLatestToast());
        // a cheque without its photo is refused
        type(screen, R.id.et_cash_payment_mode, "");
        type(screen, R.id.et_cheque_payment_mode, "500");
        type(screen, R.id.et_cheque_payment_mode_no, "004530");
        type(screen, R.id.et_cheque_payment_mode_bankName, "SBI");
        // A cheque with number and bank but no photo is refused; its amount is cleared afterwards
        // so the successful submit is cash only.
        click(screen, R.id.btn_submit);
        assertEquals("Please attach image and other details", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_cheque_payment_mode, "");
        // The count is taken before posting, so exactly one new collection row is expected.
        int collectionsBefore = StubServer.table("collections").size();

        type(screen, R.id.et_cash_payment_mode, "2000");
        click(screen, R.id.btn_submit);
        waitFor("the collection reply", () -> ShadowToast.getTextOfLatestToast().startsWith("Collection updated successfully"));
        // A successful post finishes the screen.
        assertTrue(screen.isFinishing());

        // the server lowers the oldest invoices first: 950 (120 days), 1000 (75 days), then 50 of 2600
        JsonArray collections = StubServer.table("collections");
        assertEquals(collectionsBefore + 1, collections.size());
        JsonObject posted = collections.get(collections.size() - 1).getAsJsonObject();
        assertEquals("1001", posted.get("retailer_id").getAsString());
        assertEquals(2000.0, posted.get("collected_amount").getAsDouble(), 0.001);
        assertEquals(0.0, outstanding("5004"), 0.001);
        assertEquals(0.0, outstanding("5003"), 0.001);
        assertEquals(2550.0, outstanding("5002"), 0.001);
        // The newest invoice, 5001, is untouched because the 2000 was used up before reaching it.
        assertEquals(3000.0, outstanding("5001"), 0.001);
    }

    @Test
    public void aServerErrorIsShownAndTheCollectionCanBeSentAgain() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity collection = openTab(openRetailer(dsrDashboard(), "Shree Auto Parts"), "Collection");
        waitFor("the outstanding total", () -> text(collection, R.id.tv_total_pending_amount).equals("7,550.00"));
        click(collection, R.id.tv_total_pending_amount);
        UpdateReatilerCollectionActivity screen = (UpdateReatilerCollectionActivity) openNext(collection);
        waitFor("the upload keys", () -> !latestDialog().isShowing());
        type(screen, R.id.et_cheque_payment_mode, "500");
        type(screen, R.id.et_cheque_payment_mode_no, "004530");
        click(screen, R.id.iv_camera);
        // The camera intent is answered so the cheque carries a photo, and idle lets that result
        // be handled before submitting.
        answerCamera(screen, shadowOf(screen).getNextStartedActivity());
        idle();

        // Only the next request to this path fails; later ones succeed.
        StubServer.failNext("/mc/post_collection/");
        click(screen, R.id.btn_submit);
        waitFor("the error message", () -> "Not able to connect server ".equals(ShadowToast.getTextOfLatestToast()));
        // After the failure, invoice 5004 still holds its full 950, so nothing was applied.
        assertEquals(950.0, outstanding("5004"), 0.001);
        // sent again: the photo uploaded the first time is kept
        click(screen, R.id.btn_submit);
        waitFor("the collection reply", () -> ShadowToast.getTextOfLatestToast().startsWith("Collection updated successfully"));
        // The resent 500 cheque lands on the oldest invoice: 950 - 500 = 450.
        assertEquals(450.0, outstanding("5004"), 0.001);
        JsonArray collections = StubServer.table("collections");
        JsonObject cheque = collections.get(collections.size() - 1).getAsJsonObject().getAsJsonArray("cheque_details").get(0).getAsJsonObject();
        // The cheque's image url must match a row in the stub's s3_objects table.
        assertNotNull("the photo is on S3", StubServer.row("s3_objects", "url", cheque.get("cheque_image_url").getAsString()));
    }

    /**
     * Reads an invoice's remaining balance from the stub server by invoice id.
     */
    private static double outstanding(String invoiceId) {
        return StubServer.row("invoices", "invoice_id", invoiceId).get("invoice_outstanding_amount").getAsDouble();
    }
}
