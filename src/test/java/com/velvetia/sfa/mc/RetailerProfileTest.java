/*
 * Drives the retailer profile screen end to end under Robolectric. It reaches the profile from the
 * DSR dashboard through the retailer's tabs, checks the details shown, then fires each action and
 * inspects the dialog or intent it produces. All actions share one activity, so each step reads
 * the next started activity and relies on the step before having taken its own. A second test
 * opens the profile directly for a saved retailer id with no stored row and expects only a toast.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Ui.PartSearchActivity;
import com.velvetia.sfa.mc.Ui.RetailerProfileActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 13: the retailer's profile with its call, email, navigation and start-order actions. */
public class RetailerProfileTest extends AppTestBase {

    @Test
    public void profileShowsTheRetailerAndStartsItsActions() {
        // Fine location is granted before any screen opens. The shadow location manager is kept so
        // the navigation step can later enable GPS and plant a last known fix.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);

        Activity tabs = openRetailer(dsrDashboard(), "Shree Auto Parts");
        click(tabs, R.id.iv_profile);
        Activity profile = openNext(tabs);
        assertEquals("Shree Auto Parts", text(profile, R.id.tv_tittle_bar));
        assertEquals("Shree Auto Parts", text(profile, R.id.tv_contact_txt));
        assertEquals("12 FC Road, Shivaji Nagar, Pune 411005", text(profile, R.id.tv_address_txt));
        assertEquals("9822011001", text(profile, R.id.tv_ph_number));
        assertEquals("9822011001", text(profile, R.id.tv_mobile_number));
        assertEquals("shreeauto@example.com", text(profile, R.id.tv_email_id));
        // forget what the earlier screens started (the dashboard's permission request)
        drainStarted(profile);

        // call: asked first; "Cancel" dials nothing, "Continue" opens the dialer
        click(profile, R.id.imv_ph_nm);
        // The message is matched exactly, including the newline between the number and the
        // question.
        assertEquals("Calling Number 9822011001\nDo you want to continue",
                shadowOf((AlertDialog) latestDialog()).getMessage().toString());
        // On this prompt the positive button starts nothing. On the second prompt the negative
        // button starts the dial intent. Both phone icons dial the same number, 9822011001.
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
        assertNull(shadowOf(profile).getNextStartedActivity());
        click(profile, R.id.imv_mobile);
        clickDialogButton(AlertDialog.BUTTON_NEGATIVE);
        Intent dial = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:9822011001", dial.getDataString());

        // email to the retailer's own address
        click(profile, R.id.imv_email_symbol_input);
        Intent chooser = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SENDTO intent in EXTRA_INTENT, so the address is read from
        // that inner intent's mailto data.
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        assertEquals("shreeauto@example.com", mail.getData().getSchemeSpecificPart());

        // navigation: nothing without a location fix, then a route from here to the retailer
        click(profile, R.id.imv_navigation);
        assertNull(shadowOf(profile).getNextStartedActivity());
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(18.52);
        here.setLongitude(73.85);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        click(profile, R.id.imv_navigation);
        Intent route = shadowOf(profile).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The source is the planted fix 18.52,73.85 and the destination is the retailer's stored
        // coordinates. The intent is aimed at the Maps package, not left to a chooser.
        assertEquals("http://maps.google.com/maps?saddr=18.52,73.85&daddr=18.5308,73.8475", route.getDataString());
        assertEquals("com.google.android.apps.maps", route.getComponent().getPackageName());

        // start order
        click(profile, R.id.btn_start);
        assertTrue(openNext(profile) instanceof PartSearchActivity);
    }

    @Test
    public void navigationForARetailerNoLongerStoredHasNoLocation() {
        // No stored retailer has id 1099, and the profile is opened with no intent extras.
        // Navigation then finds no coordinates and shows a toast instead of starting an activity.
        StorageManager.saveRetailerID(RuntimeEnvironment.getApplication(), "1099");
        Activity profile = open(RetailerProfileActivity.class, null);
        click(profile, R.id.imv_navigation);
        assertEquals("Lat Long Not Available", ShadowToast.getTextOfLatestToast());
    }
}
