// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which only works through
// Google Play services on a device (getMapAsync never answers under Robolectric):
// a camera move, kept as its target and zoom level.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final float zoom;

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
