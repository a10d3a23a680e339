// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which only works through
// Google Play services on a device (getMapAsync never answers under Robolectric):
// the callback that receives the map.
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
