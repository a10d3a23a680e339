/*
 * Checks the add-retailer form opened from the sales rep's dashboard. A full form with a camera
 * photo and a GPS fix is stored locally as a pending retailer for today. A form with missing
 * fields or a short mobile shows field errors and stores nothing. takePhoto plays the camera
 * through the base class's answerCamera and returns the file the app asked for.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.provider.MediaStore;

import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.Model.NewRetailer;
import com.velvetia.sfa.mc.Ui.AddRetailerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.List;

/** Job 7: a new retailer is saved pending for today's day close. */
public class AddRetailerTest extends AppTestBase {

    @Test
    public void formSavesAPendingRetailerWithItsPhotoAndLocation() throws IOException {
        // Set before the form opens, so the last known GPS fix is already there when the form
        // reads the location; the stored values come back as the strings 18.52 and 73.85.
        setDeviceLocation(18.52, 73.85);

        AddRetailerActivity form = (AddRetailerActivity) openTile(dsrDashboard(), R.id.llAddRetailer);
        type(form, R.id.et_shop_name, "Vighnaharta Auto");
        type(form, R.id.et_first_name, "Mahesh");
        type(form, R.id.et_last_name, "Kale");
        type(form, R.id.et_mobile, "9822099001");
        type(form, R.id.et_locality, "Baner");
        type(form, R.id.et_email, "vighnaharta@example.com");
        String photo = takePhoto(form, R.id.iv_shop_photo);

        click(form, R.id.btn_save);
        assertEquals("Retailer Added Successfully", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        // Reads the app's local table for retailers with status pending and today's date; exactly
        // one must be there.
        List<NewRetailer> pending = new DBHandler_RetailerDetailes(form).getAllNewRetailerDaycloseData("pending", TODAY);
        assertEquals(1, pending.size());
        NewRetailer saved = pending.get(0);
        assertEquals("Vighnaharta Auto", saved.getShopName());
        assertEquals("Mahesh", saved.getRetailerName());
        assertEquals("Kale", saved.getLastName());
        assertEquals("9822099001", saved.getMobile());
        assertEquals("Baner", saved.getLocality());
        assertEquals("vighnaharta@example.com", saved.getRetailerEmail());
        assertEquals(photo, saved.getShopPhoto());
        assertEquals("18.52", saved.getRetailerLatitude());
        assertEquals("73.85", saved.getRetailerLongitude());
    }

    @Test
    public void missingFieldsAreMarkedAndNothingIsSaved() {
        AddRetailerActivity form = (AddRetailerActivity) openTile(dsrDashboard(), R.id.llAddRetailer);
        // Five digits fail the 10-digit rule, and the same save also flags the empty shop name and
        // first name.
        type(form, R.id.et_mobile, "98220");
        click(form, R.id.btn_save);
        assertEquals("Enter shop name", error(form, R.id.et_shop_name));
        assertEquals("Enter first name", error(form, R.id.et_first_name));
        assertEquals("Enter 10 digit mobile number", error(form, R.id.et_mobile));
        assertTrue(!form.isFinishing());

        // a cancelled camera keeps the form without a photo
        form.findViewById(R.id.iv_shop_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        // A cancelled capture makes the form show a toast and keep no photo.
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_shop_name, "Vighnaharta Auto");
        type(form, R.id.et_first_name, "Mahesh");
        click(form, R.id.btn_save);
        // With the names filled, the short mobile alone still blocks the save, and today's
        // new-retailer history stays empty.
        assertEquals("Enter 10 digit mobile number", error(form, R.id.et_mobile));
        assertTrue(new DBHandler_RetailerDetailes(form).getAllNewRetailerHistory(TODAY).isEmpty());
    }

    /** Plays the camera: writes a small JPEG where the app asked for it and answers OK. */
    private static String takePhoto(Activity form, int slot) throws IOException {
        form.findViewById(slot).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        File file = answerCamera(form, camera.intent);
        // No toast should follow an OK answer; a toast here would mean the form rejected the
        // photo.
        assertNull(ShadowToast.getLatestToast());
        // Returns the path of the file written at EXTRA_OUTPUT, which the saved retailer must hold
        // as its shop photo.
        return file.getPath();
    }
}
