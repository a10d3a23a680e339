// Stand-in for Google Maps (com.google.android.gms:play-services-maps), which only works through
// Google Play services on a device (getMapAsync never answers under Robolectric):
// initialisation, which keeps the application context.
package com.google.android.gms.maps;

import android.content.Context;

public final class MapsInitializer {

    private static Context appContext;

    private MapsInitializer() {
    }

    public static synchronized void initialize(Context context) {
        appContext = context.getApplicationContext();
    }
}
