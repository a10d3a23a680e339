/*
 * Exercises the screen that records a collection against one invoice, reached from a retailer's
 * Collection tab. Amounts are typed into the cash and cheque fields, and the cheque photo is
 * supplied by answering the camera intent. Submit posts to the stub, and the results are checked
 * both in the stub's invoice and collection tables and in the local day-close store. An offline
 * submit is confirmed through a dialog and saved as pending; a stub failure leaves the screen
 * open.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Ui.InvoiceWiseCollectionActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 18: collection against one invoice. */
public class InvoiceCollectionTest extends AppTestBase {

    @Test
    public void cashAndChequeWithPhotoArePostedAndSavedDone() throws Exception {
        // Invoice 5001 starts with 3,000.00 outstanding, both on screen and in the stub.
        InvoiceWiseCollectionActivity screen = openInvoice("5001");
        assertEquals("5001", text(screen, R.id.tv_invoice_number));
        assertEquals("3,000.00", text(screen, R.id.tv_amount));

        type(screen, R.id.et_cash_payment_mode, "1000");
        type(screen, R.id.et_cheque_payment_mode, "500");
        type(screen, R.id.et_cheque_payment_mode_no, "004512");
        type(screen, R.id.et_cheque_payment_mode_bankName, "Bank of Maharashtra");
        takeChequePhoto(screen);
        // 1000 cash plus 500 by cheque is 1500 collected, so the stub's outstanding falls from
        // 3000 to 1500.
        click(screen, R.id.btn_submit);
        waitFor("the collection reply", () -> "Collection updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(screen.isFinishing());

        // the server: the invoice is down by 1500 and keeps the cheque with its photo on S3
        assertEquals(1500.0, StubServer.row("invoices", "invoice_id", "5001").get("invoice_outstanding_amount").getAsDouble(), 0.001);
        JsonArray collections = StubServer.table("collections");
        // The newest collection is the last element of the stub's table, so seeded collections do
        // not interfere.
        JsonObject posted = collections.get(collections.size() - 1).getAsJsonObject();
        assertEquals("5001", posted.get("invoice_id").getAsString());
        // The payment mode is checked against the value the stub stores for this cash-and-cheque
        // submission.
        assertEquals(3, posted.get("payment_mode").getAsInt());
        JsonObject cheque = posted.getAsJsonArray("cheque_details").get(0).getAsJsonObject();
        assertEquals("004512", cheque.get("cheque_number").getAsString());
        String photo = cheque.get("cheque_image_url").getAsString();
        // The photo URL must start with the expected bucket prefix, and the stub must hold an
        // uploaded object at exactly that URL.
        assertTrue(photo, photo.startsWith("https://sfa-mc-images.s3.amazonaws.com/7/1001/"));
        assertNotNull("the photo is on S3", StubServer.row("s3_objects", "url", photo));

        // the app: saved as done for today
        Invoice saved = dayclose(screen, "done", "5001");
        assertNotNull("saved done", saved);
        assertEquals(1500.0, Double.parseDouble(saved.getCollectedAmount()), 0.001);
        // Once the collection is posted, nothing is left in today's pending day-close list.
        assertEquals(0, new DBHandler_Outstanding(screen).getInvoiceForDayclose("pending", TODAY).size());
    }

    @Test
    public void wrongAmountsAreRefusedAndOfflineCollectionWaitsForTheDayClose() {
        InvoiceWiseCollectionActivity screen = openInvoice("5001");

        // Each refused submit shows one message: first for no amount at all, then for a cheque
        // amount without its photo.
        click(screen, R.id.btn_submit);
        assertEquals("Please enter cash or check details", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_cheque_payment_mode, "500");
        click(screen, R.id.btn_submit);
        assertEquals("Please attach image and other details", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_cheque_payment_mode, "");
        // 3000.50 is refused because it exceeds the 3000 outstanding; 3000 itself is accepted
        // later.
        type(screen, R.id.et_cash_payment_mode, "3000.50");
        click(screen, R.id.btn_submit);
        assertEquals("Insert amount grater than Invoice amount ", ShadowToast.getTextOfLatestToast());
        // a cheque amount needs its photo with cash too
        type(screen, R.id.et_cash_payment_mode, "1000");
        type(screen, R.id.et_cheque_payment_mode, "500");
        type(screen, R.id.et_cheque_payment_mode_no, "004512");
        click(screen, R.id.btn_submit);
        assertEquals("Please attach image and other details", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.et_cheque_payment_mode, "");
        // None of the refused submits reached the stub, so the invoice still owes 3000.
        assertEquals(3000.0, StubServer.row("invoices", "invoice_id", "5001").get("invoice_outstanding_amount").getAsDouble(), 0.001);

        // With the network off, submit asks first; the positive answer saves the collection
        // locally for today's day close.
        networkOff();
        type(screen, R.id.et_cash_payment_mode, "3000");
        click(screen, R.id.btn_submit);
        AlertDialog ask = (AlertDialog) latestDialog();
        assertEquals("No Internet,Do You want to continue", shadowOf(ask).getTitle().toString());
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);

        Invoice pending = dayclose(screen, "pending", "5001");
        assertNotNull("saved pending for today's day close", pending);
        assertEquals(3000.0, Double.parseDouble(pending.getCollectedAmount()), 0.001);
        assertEquals(3000.0, StubServer.row("invoices", "invoice_id", "5001").get("invoice_outstanding_amount").getAsDouble(), 0.001);
    }

    @Test
    public void anAddedChequeRowIsPostedWithItsPhotoOnS3() throws Exception {
        InvoiceWiseCollectionActivity screen = openInvoice("5001");
        // A cheque amount is typed before Add and cleared afterwards, so the only cheque submitted
        // is the one on the added row.
        type(screen, R.id.et_cheque_payment_mode, "300");
        click(screen, R.id.btnAdd);
        // the cheque goes on the added row instead, beside cash
        type(screen, R.id.et_cheque_payment_mode, "");
        type(screen, R.id.et_cash_payment_mode, "1000");
        // The test waits for row 0 of the dynamic list before filling its fields.
        View row = waitForRow(screen.findViewById(R.id.dynamicList), 0);
        ((EditText) row.findViewById(R.id.chequeAmount)).setText("300");
        ((EditText) row.findViewById(R.id.chequeNo)).setText("004520");
        click(screen, R.id.btn_submit);
        assertEquals("Please attach image and other details", ShadowToast.getTextOfLatestToast());

        row.findViewById(R.id.ivCapture).performClick();
        // The row's own capture icon starts the camera, and answering it gives that row its photo.
        answerCamera(screen, shadowOf(screen).getNextStartedActivity());
        idle();
        click(screen, R.id.btn_submit);
        waitFor("the collection reply", () -> "Collection updated successfully".equals(ShadowToast.getTextOfLatestToast()));
        // 1000 cash plus the row's 300 cheque is 1300, which leaves 1700 of the 3000.
        assertEquals(1700.0, StubServer.row("invoices", "invoice_id", "5001").get("invoice_outstanding_amount").getAsDouble(), 0.001);
        JsonArray collections = StubServer.table("collections");
        JsonObject cheque = collections.get(collections.size() - 1).getAsJsonObject().getAsJsonArray("cheque_details").get(0).getAsJsonObject();
        assertEquals("004520", cheque.get("cheque_number").getAsString());
        assertNotNull("the row's photo is on S3", StubServer.row("s3_objects", "url", cheque.get("cheque_image_url").getAsString()));
    }

    @Test
    public void aServerErrorIsShownAndTheScreenStays() {
        InvoiceWiseCollectionActivity screen = openInvoice("5001");
        type(screen, R.id.et_cash_payment_mode, "500");
        // Only the next call to the collection endpoint fails, and this submit is that call.
        StubServer.failNext("/mc/post_collection/");
        click(screen, R.id.btn_submit);
        waitFor("the error message", () -> "Not able to connect server ".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
        assertEquals(3000.0, StubServer.row("invoices", "invoice_id", "5001").get("invoice_outstanding_amount").getAsDouble(), 0.001);
    }

    /**
     * Returns today's day-close invoice with the given status and id, or null when none matches.
     */
    private static Invoice dayclose(Activity activity, String status, String invoiceId) {
        for (Invoice invoice : new DBHandler_Outstanding(activity).getInvoiceForDayclose(status, TODAY)) {
            if (invoice.getInvoiceId().equals(invoiceId)) {
                return invoice;
            }
        }
        return null;
    }

    /** Taps the camera; the test plays the camera app: writes a JPEG to the given file and answers OK. */
    private static void takeChequePhoto(Activity screen) throws Exception {
        click(screen, R.id.iv_camera);
        Intent camera = shadowOf(screen).getNextStartedActivity();
        // The started intent must be an image-capture request before it is answered; idle then
        // lets the screen handle the result.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        answerCamera(screen, camera);
        idle();
    }

    /** DSR: daily download, the retailer from the list, its Collection tab, the invoice tapped. */
    private static InvoiceWiseCollectionActivity openInvoice(String invoiceId) {
        // The package manager reports a camera feature from here on, set before any screen is
        // opened.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Activity collection = openTab(openRetailer(dsrDashboard(), "Shree Auto Parts"), "Collection");
        ViewGroup invoices = collection.findViewById(R.id.rcl_invoice);
        // The invoice rows arrive after the tab opens, so the wait polls until some row's text
        // contains the id.
        waitFor("the invoice rows", () -> texts(invoices).contains(invoiceId));
        // Each row whose text contains the id has its ll_all area clicked; the next started
        // activity is then taken as the invoice screen.
        for (int j = 0; j < invoices.getChildCount(); j++) {
            if (texts(invoices.getChildAt(j)).contains(invoiceId)) {
                invoices.getChildAt(j).findViewById(R.id.ll_all).performClick();
            }
        }
        InvoiceWiseCollectionActivity screen = (InvoiceWiseCollectionActivity) openNext(collection);
        // The invoice screen shows a dialog on opening; the helper returns only once the newest
        // dialog is no longer showing.
        waitFor("the upload keys", () -> !latestDialog().isShowing());
        return screen;
    }
}
