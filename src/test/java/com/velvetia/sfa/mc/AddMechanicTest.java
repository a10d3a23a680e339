/*
 * Drives the add-mechanic form under Robolectric against the stub server, starting from the
 * retailer's dashboard. The first test uploads two photos by playing the gallery and the camera,
 * fills the form and gets one refusal from the server, then checks the posted row and the
 * retailer's list. The second test checks which missing field is reported first, and the third
 * feeds the gallery answers the app cannot use. The helpers at the end read the stub's uploads
 * table, watch the app's progress dialog and write real JPEG files for the photo steps.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.Ui.Addmechanic;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import javax.imageio.ImageIO;

/** Job 23: add a mechanic with two photos. */
public class AddMechanicTest extends AppTestBase {

    @Test
    public void photosUploadedAndFormPostedThenListed() throws IOException {
        Activity dashboard = logIn("ret1", "ret123");
        click(dashboard, R.id.lay_addmechanic);
        Addmechanic form = (Addmechanic) openNext(dashboard);
        // Granted before any photo button is tapped, so the taps below find these permissions
        // already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        // the mechanic's photo from the gallery
        File picked = jpeg("gallery.jpg");
        click(form, R.id.bt_browse);
        // The form starts a chooser: the gallery request it wraps sits in the chooser's
        // EXTRA_INTENT, while the result is delivered against the chooser intent itself, as the
        // system would do it.
        ShadowActivity.IntentForResult chooser = shadowOf(form).getNextStartedActivityForResult();
        Intent gallery = chooser.intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        assertEquals("image/*", gallery.getType());
        shadowOf(form).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        // Waiting for both the upload row and the closed dialog keeps the next tap from landing
        // while the screen is still blocked.
        waitFor("the profile photo upload", () -> upload("profile") != null && !uploading());

        // the workshop photo from the camera, which writes into the app's EXTRA_OUTPUT entry
        click(form, R.id.shopbt_takephoto);
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The app chose where the picture goes, so the resolver is told to serve the JPEG for that
        // Uri; the app then reads real image bytes when it opens it.
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File shot = jpeg("camera.jpg");
        shadowOf(form.getContentResolver()).registerInputStreamSupplier(output, () -> open(shot));
        // No data Intent comes back, because a camera that writes to EXTRA_OUTPUT returns nothing
        // else; the app has to read the photo from the Uri.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        waitFor("the workshop photo upload", () -> upload("workshop") != null && !uploading());
        // The profile row carries the user_id the stub recorded, and a size above 0 shows that the
        // camera bytes arrived rather than an empty file.
        assertEquals("1001", upload("profile").get("user_id").getAsString());
        assertTrue(upload("workshop").get("size").getAsInt() > 0);

        type(form, R.id.et_firstname, "Nitin");
        type(form, R.id.et_lastname, "Kale");
        type(form, R.id.tf_shopname, "Kale Bike Point");
        type(form, R.id.tf_pincode, "411038");
        type(form, R.id.tf_state, "Maharashtra");
        type(form, R.id.tf_city, "Pune");
        type(form, R.id.tf_address, "7 Karve Road");
        click(form, R.id.rb_shop2);
        ((Spinner) form.findViewById(R.id.spin_experince)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spin_permonth)).setSelection(0);
        ((Spinner) form.findViewById(R.id.spin_purchase)).setSelection(5);
        ((Spinner) form.findViewById(R.id.spin_oilbusuness)).setSelection(2);
        ((Spinner) form.findViewById(R.id.spin_gender)).setSelection(0);
        type(form, R.id.tf_aadharnumber, "123412341234");
        click(form, R.id.tf_dob);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 4 is May, and the field shows 1990-05-15.
        picker.updateDate(1990, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("1990-05-15", text(form, R.id.tf_dob));

        // a mobile the retailer's mechanics already use: the server's message, the form stays
        type(form, R.id.tf_mobileno, "9823100002");
        // With a mobile already in use, the server's message comes back as a toast and the form
        // stays open, keeping every field for the second try.
        click(form, R.id.bt_submit);
        waitFor("the refusal", () -> ShadowToast.getLatestToast() != null && !uploading());
        assertEquals("A mechanic with mobile 9823100002 already exists", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());

        // Only the mobile changes; the second submit reuses the photos uploaded above and the
        // other fields.
        type(form, R.id.tf_mobileno, "9823100055");
        click(form, R.id.bt_submit);
        waitFor("the form to close", form::isFinishing);
        // In the stub's new mechanics row, each photo column holds the url of the matching upload
        // row. The spinner and radio choices above arrive as the server's text values; for
        // example, position 1 of the experience spinner arrives as 5-10 years.
        JsonObject added = StubServer.row("mechanics", "mechanic_mobile", "9823100055");
        assertNotNull(added);
        assertEquals(upload("profile").get("url").getAsString(), added.get("user_photo").getAsString());
        assertEquals(upload("workshop").get("url").getAsString(), added.get("shop_photo").getAsString());
        assertEquals("Kale Bike Point", added.get("shop_name").getAsString());
        assertEquals("200-500", added.get("shop_size").getAsString());
        assertEquals("5-10 years", added.get("experience").getAsString());
        assertEquals("100", added.get("service_per_month").getAsString());
        assertEquals("25000+", added.get("monthly_parts_purchased").getAsString());
        assertEquals("100+", added.get("monthly_oil_business").getAsString());
        assertEquals("M", added.get("gender").getAsString());

        // the new mechanic is in the retailer's list
        click(dashboard, R.id.lay_mechanic);
        // Opened from the dashboard, which is still alive after the form finished.
        Activity mechanics = openNext(dashboard);
        RecyclerView list = mechanics.findViewById(R.id.mechanicListView);
        // Four rows: the three mechanics the stub starts with (see the table size checked in the
        // next test) plus the new one.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);
    }

    @Test
    public void missingFieldsAreMarkedInOrder() {
        Activity dashboard = logIn("ret1", "ret123");
        click(dashboard, R.id.lay_addmechanic);
        Addmechanic form = (Addmechanic) openNext(dashboard);

        // The first empty field gets the error, and each fix below moves the reported error on to
        // the next field.
        click(form, R.id.bt_submit);
        assertEquals("Enter your Firstname.", error(form, R.id.et_firstname));

        type(form, R.id.et_firstname, "Nitin");
        click(form, R.id.bt_submit);
        assertEquals("Enter your Lastname.", error(form, R.id.et_lastname));

        // names given, but no photo uploaded yet
        type(form, R.id.et_lastname, "Kale");
        // With both names set, the missing photo is reported as a toast instead of a field error.
        // Nothing is posted, so the mechanics table keeps its three starting rows.
        click(form, R.id.bt_submit);
        assertEquals("Upload your photo.", ShadowToast.getTextOfLatestToast());
        // The check runs again on each submit, and the now-filled last name no longer carries an
        // error.
        assertEquals(null, ((EditText) form.findViewById(R.id.et_lastname)).getError());
        assertFalse(form.isFinishing());
        assertEquals(3, StubServer.table("mechanics").size());
    }

    @Test
    public void aGalleryAnswerWithoutAPhotoItCanReadLeavesTheScreenFree() {
        Activity dashboard = logIn("ret1", "ret123");
        click(dashboard, R.id.lay_addmechanic);
        Addmechanic form = (Addmechanic) openNext(dashboard);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The upload count before the gallery steps must not grow, since neither answer gives the
        // app a picture it can read.
        int uploads = StubServer.table("uploads").size();

        // the gallery closes without a picture
        click(form, R.id.bt_browse);
        // An OK result with an empty Intent carries no Uri, so no upload starts and no progress
        // dialog is left up after the looper idles.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK, new Intent());
        idle();
        assertFalse(uploading());

        // a picture the device can no longer open
        click(form, R.id.bt_browse);
        // The resolver has no stream registered for this content Uri, so the app cannot read it;
        // the test waits until the dialog is gone instead of left blocking the screen.
        shadowOf(form).receiveResult(shadowOf(form).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/404")));
        waitFor("the screen to be free", () -> !uploading());
        assertEquals(uploads, StubServer.table("uploads").size());
    }

    /** True while the app's progress dialog shows (it blocks the screen until the reply). */
    private static boolean uploading() {
        // Checks only the latest dialog, so a progress dialog covered by a later dialog would not
        // count.
        return ShadowDialog.getLatestDialog() instanceof ProgressDialog && ShadowDialog.getLatestDialog().isShowing();
    }

    /** The uploads row the stub keeps for this kind of photo, or null. */
    private static JsonObject upload(String kind) {
        JsonArray rows = StubServer.table("uploads");
        // Scans from the end, so the newest row for a kind wins when a photo was uploaded more
        // than once.
        for (int i = rows.size() - 1; i >= 0; i--) {
            JsonObject row = rows.get(i).getAsJsonObject();
            // unique_key is the kind sent with the photo: profile or workshop.
            if (kind.equals(row.get("unique_key").getAsString())) {
                return row;
            }
        }
        return null;
    }

    /** A real 64x48 JPEG picture in the app's files folder. */
    private static File jpeg(String name) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) {
            for (int y = 0; y < 48; y++) {
                // Red grows with x (up to 63*4 = 252) and green with y (up to 47*5 = 235), both
                // inside 0..255, while blue stays fixed. The varied pixels give the encoder a real
                // picture rather than a flat block.
                image.setRGB(x, y, (x * 4) << 16 | (y * 5) << 8 | 0x40);
            }
        }
        // ImageIO.write returns false when no writer handles the format, so this assertion stops a
        // missing JPEG writer from handing on an empty file.
        assertTrue(ImageIO.write(image, "jpg", file));
        return file;
    }

    private static FileInputStream open(File file) {
        try {
            return new FileInputStream(file);
        } catch (FileNotFoundException e) {
            // Turns the checked exception into an AssertionError, so this method can serve inside
            // the stream supplier lambda, which cannot throw checked exceptions.
            throw new AssertionError(e);
        }
    }
}
