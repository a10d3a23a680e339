// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which only works through
// Google Play services on a device (getMapAsync never answers under Robolectric):
// the map, which keeps the markers added to it (in order), the marker click listener, the map
// type and the last camera move, and draws nothing.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public final class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final List<Marker> markers = new ArrayList<Marker>();
    private OnMarkerClickListener markerClickListener;
    private CameraUpdate camera;
    private int mapType = MAP_TYPE_NORMAL;

    GoogleMap() {
    }

    public void setMapType(int type) {
        mapType = type;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options);
        markers.add(marker);
        return marker;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    /**
     * Moves the camera to the update's target; there is no animation to run.
     */
    public void animateCamera(CameraUpdate update) {
        camera = update;
    }

    /**
     * Removes every marker from the map.
     */
    public void clear() {
        markers.clear();
    }

    public interface OnMarkerClickListener {

        /**
         * @return true when the click was handled, so the map does nothing more.
         */
        boolean onMarkerClick(Marker marker);
    }
}
