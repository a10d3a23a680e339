package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;

import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.NewRetailer;
import com.velvetia.sfa.mc.Ui.AddRetailerActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/** Job 7: a new retailer is saved pending for today's day close. */
public class AddRetailerTest extends AppTestBase {

    @Test
    public void formSavesAPendingRetailerWithItsPhotoAndLocation() throws IOException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        AddRetailerActivity form = openForm();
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

        String today = new SimpleDateFormat("dd-MM-yyyy").format(new Date());
        List<NewRetailer> pending = new DBHandler_RetailerDetailes(form).getAllNewRetailerDaycloseData("pending", today);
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
        AddRetailerActivity form = openForm();
        type(form, R.id.et_mobile, "98220");
        click(form, R.id.btn_save);
        assertEquals("Enter shop name", error(form, R.id.et_shop_name));
        assertEquals("Enter first name", error(form, R.id.et_first_name));
        assertEquals("Enter 10 digit mobile number", error(form, R.id.et_mobile));
        assertTrue(!form.isFinishing());

        // a cancelled camera keeps the form without a photo
        form.findViewById(R.id.iv_shop_photo).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertEquals("User cancelled image capture", ShadowToast.getTextOfLatestToast());

        type(form, R.id.et_shop_name, "Vighnaharta Auto");
        type(form, R.id.et_first_name, "Mahesh");
        click(form, R.id.btn_save);
        assertEquals("Enter 10 digit mobile number", error(form, R.id.et_mobile));
        assertTrue(new DBHandler_RetailerDetailes(form).getAllNewRetailerHistory(
                new SimpleDateFormat("dd-MM-yyyy").format(new Date())).isEmpty());
    }

    private static AddRetailerActivity openForm() {
        Activity dashboard = logIn("dsr1", "dsr123");
        waitFor("the daily download", () -> {
            String date = StorageManager.getDate(dashboard);
            return date != null && !date.isEmpty();
        });
        click(dashboard, R.id.llAddRetailer);
        AddRetailerActivity form = (AddRetailerActivity) openNext(dashboard);
        while (shadowOf(form).getNextStartedActivity() != null) {
            idle();
        }
        return form;
    }

    private static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** Plays the camera: writes a small JPEG where the app asked for it and answers OK. */
    private static String takePhoto(Activity form, int slot) throws IOException {
        form.findViewById(slot).performClick();
        ShadowActivity.IntentForResult camera = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        assertTrue(file.length() > 0);
        shadowOf(form).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertNull(ShadowToast.getLatestToast());
        return file.getPath();
    }
}
