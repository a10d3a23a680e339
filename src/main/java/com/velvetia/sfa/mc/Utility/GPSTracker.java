/*
 * Reads the device position once from the last known fix of the GPS provider, falling back to the
 * network provider when GPS has none. It requests no location updates. The constructor fills
 * latitude and longitude. canGetLocation reads them again before answering, so a caller that
 * checks it first gets fresh values from the getters.
 */
package com.velvetia.sfa.mc.Utility;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.util.Log;

import androidx.core.content.ContextCompat;

/**
 * Current position from the last known GPS location, or the network one when GPS has none.
 * Latitude and longitude are 0.0 while no location is known.
 */
public class GPSTracker {

    private final Context mContext;
    private boolean canGetLocation = false;
    private double latitude = 0.0;
    private double longitude = 0.0;

    public GPSTracker(Context context) {
        this.mContext = context;
        // Read at construction so the getters hold a value right away.
        getLocation();
    }

    private void getLocation() {
        Location location = null;
        try {
            LocationManager locationManager = (LocationManager) mContext
                    .getSystemService(Context.LOCATION_SERVICE);
            if (locationManager != null) {
                // Both checks run up front. GPS is used only with fine location; the network
                // provider accepts either permission.
                boolean fine = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                boolean coarse = ContextCompat.checkSelfPermission(mContext,
                        Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
                if (fine && locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                }
                if (location == null && (fine || coarse)
                        && locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) {
                    location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                }
            }
        } catch (SecurityException e) {
            Log.e("GPSTracker", "Location permission missing: " + e);
        } catch (IllegalArgumentException e) {
            Log.e("GPSTracker", "Location provider missing: " + e);
        }
        // On failure the position is reset to 0.0, 0.0, which looks like a real place. Callers
        // must look at canGetLocation, not at the numbers.
        if (location != null) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            canGetLocation = true;
        } else {
            latitude = 0.0;
            longitude = 0.0;
            canGetLocation = false;
        }
    }

    /**
     * Reads the last known location again; true when one is available.
     */
    public boolean canGetLocation() {
        // Calling this also overwrites latitude and longitude with the newest last known fix.
        getLocation();
        return canGetLocation;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
