/*
 * Drives PJPMapActivity, the journey-plan map. It opens the map through the dashboard's Retailers
 * list and reads the GoogleMap the activity holds by reflection. It checks that day tabs swap the
 * retailer markers and tab icons, that a marker dialog opens the retailer list or a maps
 * navigation, and that a day tapped before the map is ready changes nothing. field finds a value
 * by its declared type, and markers, titles and tapMarker build on it to reach the map's marker
 * list and the click listener the app installed.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.velvetia.sfa.mc.Ui.PJPMapActivity;
import com.velvetia.sfa.mc.Ui.RetailersListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Job 10: the journey plan on the map. */
public class PjpMapTest extends AppTestBase {

    @Test
    public void todaysRetailersAsMarkersAndDayTabs() {
        PJPMapActivity map = openMap();
        // Today's weekday in lower case, for example "monday", which selects the expected
        // retailers.
        String today = LocalDate.now().getDayOfWeek().name().toLowerCase(Locale.ROOT);
        // without tapping a day, the map shows today's planned retailers and the user's position
        List<String> expected = retailersPlannedFor(today);
        // The user's own marker comes after the retailers.
        expected.add("My Location");
        assertEquals(expected, titles(map));

        // Monday is tapped through its layout and Tuesday through its image below, so both must
        // respond.
        click(map, R.id.ll_mon);
        assertEquals(List.of("Ganesh Motors", "Om Auto Centre", "Sai Spares", "Shree Auto Parts", "My Location"),
                titles(map));
        assertEquals(R.drawable.mon_onclick, imageOf(map, R.id.imv_mon));
        // Only the tapped day shows its pressed drawable; the others show the default one.
        assertEquals(R.drawable.tue_def, imageOf(map, R.id.imv_tue));

        click(map, R.id.imv_tue);
        assertEquals(List.of("Balaji Automobiles", "Mahalaxmi Auto Spares", "My Location"), titles(map));
        assertEquals(R.drawable.tue_onclick, imageOf(map, R.id.imv_tue));
        assertEquals(R.drawable.mon_def, imageOf(map, R.id.imv_mon));
        // Balaji Automobiles is the first Tuesday marker and must sit at its stored coordinates.
        Marker balaji = markers(map).get(0);
        assertEquals(18.5089, balaji.getPosition().latitude, 1e-9);
        assertEquals(73.9260, balaji.getPosition().longitude, 1e-9);
    }

    @Test
    public void markerDialogOpensTheRetailerListOrNavigation() {
        PJPMapActivity map = openMap();
        click(map, R.id.ll_wed);
        // Wednesday: Shivaji Nagar
        assertEquals(List.of("Ganesh Motors", "Shree Auto Parts", "My Location"), titles(map));

        tapMarker(map, "Shree Auto Parts");
        Dialog dialog = latestDialog();
        assertEquals("Shree Auto Parts", ((TextView) dialog.findViewById(R.id.tvDialogTitle)).getText().toString());
        // Both the title and the r_time field show the retailer name.
        assertEquals("Shree Auto Parts", ((TextView) dialog.findViewById(R.id.r_time)).getText().toString());
        dialog.findViewById(R.id.llInfoPanel).performClick();
        idle();
        assertEquals(RetailersListActivity.class.getName(),
                shadowOf(map).getNextStartedActivity().getComponent().getClassName());

        tapMarker(map, "Ganesh Motors");
        latestDialog().findViewById(R.id.llNavigationPanel).performClick();
        idle();
        List<Intent> started = new ArrayList<>();
        // Reads every started intent so the test can tell whether more than one activity was
        // launched.
        for (Intent i = shadowOf(map).getNextStartedActivity(); i != null; i = shadowOf(map).getNextStartedActivity()) {
            started.add(i);
        }
        // one navigation, in the maps app
        assertEquals(1, started.size());
        assertEquals(Intent.ACTION_VIEW, started.get(0).getAction());
        // saddr is the device location set in openMap; daddr is Ganesh Motors' position.
        assertEquals("http://maps.google.com/maps?saddr=18.52,73.85&daddr=18.5291,73.8512", started.get(0).getDataString());
        assertEquals("com.google.android.maps.MapsActivity", started.get(0).getComponent().getClassName());

        // the user's own marker belongs to no retailer: no dialog
        Dialog last = latestDialog();
        tapMarker(map, "My Location");
        // The same dialog as before means tapping the user's marker opened none.
        assertSame(last, latestDialog());
    }

    @Test
    public void aDayTappedBeforeTheMapIsReadyIsIgnored() {
        setDeviceLocation(18.52, 73.85);
        dsrDashboard();
        // the map fragment answers on a later turn of the main loop, which has not run yet
        PJPMapActivity map = Robolectric.buildActivity(PJPMapActivity.class).create().start().resume().get();
        click(map, R.id.ll_mon);
        List<String> expected = retailersPlannedFor(LocalDate.now().getDayOfWeek().name().toLowerCase(Locale.ROOT));
        expected.add("My Location");
        // Today's markers, not Monday's, show that the early tap left no trace.
        assertEquals(expected, titles(map));
    }

    // ------------------------------------------------------------------ helpers

    /** Login, daily download, Retailers tile, then the map icon; the user's position is known. */
    private static PJPMapActivity openMap() {
        // Set before opening so that the "My Location" marker and the navigation start point are
        // known.
        setDeviceLocation(18.52, 73.85);

        Activity dashboard = dsrDashboard();
        click(dashboard, R.id.llRetailer);
        Activity list = openNext(dashboard);
        click(list, R.id.iv_getPJPView);
        PJPMapActivity map = (PJPMapActivity) openNext(list);
        // Running the loop lets the map become ready before the tests read it.
        idle();
        drainStarted(map);
        return map;
    }

    /**
     * Walks the class and its superclasses and returns the value of the first declared field whose
     * type equals the given class exactly, so a field declared as ArrayList would not match
     * List.class.
     */
    private static Object field(Object owner, Class<?> type) {
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == type) {
                        f.setAccessible(true);
                        return f.get(owner);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            // A blocked reflective read fails the test instead of returning null.
            throw new AssertionError(e);
        }
        // Reaching here means no class in the chain declares a field of that type.
        throw new AssertionError("no field of type " + type.getName());
    }

    private static GoogleMap googleMap(PJPMapActivity map) {
        GoogleMap googleMap = (GoogleMap) field(map, GoogleMap.class);
        // A null field means the map-ready callback never stored the map.
        assertNotNull("the map never became ready", googleMap);
        return googleMap;
    }

    @SuppressWarnings("unchecked")
    private static List<Marker> markers(PJPMapActivity map) {
        // The first List-typed field of the GoogleMap object is taken as its markers.
        return (List<Marker>) field(googleMap(map), List.class);
    }

    private static List<String> titles(PJPMapActivity map) {
        List<String> out = new ArrayList<>();
        for (Marker m : markers(map)) {
            out.add(m.getTitle());
        }
        return out;
    }

    /** A tap on the marker, handed to the listener the app gave the map. */
    private static void tapMarker(PJPMapActivity map, String title) {
        GoogleMap.OnMarkerClickListener listener =
                (GoogleMap.OnMarkerClickListener) field(googleMap(map), GoogleMap.OnMarkerClickListener.class);
        for (Marker m : markers(map)) {
            if (title.equals(m.getTitle())) {
                // The listener must return true, meaning it consumed the tap.
                assertTrue(listener.onMarkerClick(m));
                idle();
                return;
            }
        }
        throw new AssertionError("no marker " + title);
    }

    private static int imageOf(Activity activity, int id) {
        // Returns the resource id the ImageView's current drawable was created from, so tab icons
        // can be compared with R.drawable ids.
        return shadowOf(((ImageView) activity.findViewById(id)).getDrawable()).getCreatedFromResId();
    }
}
