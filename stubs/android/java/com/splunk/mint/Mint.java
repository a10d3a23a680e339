// Stand-in for Splunk Mint (com.splunk.mint), the crash-report service, which no registry serves:
// it keeps the session's API key and the extra data in memory and sends nothing anywhere.
package com.splunk.mint;

import android.app.Application;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class Mint {

    private static final String TAG = "Mint";

    private static Application application;
    private static String apiKey;
    private static final Map<String, String> extraData = new HashMap<String, String>();

    private Mint() {
    }

    /**
     * Starts a session for the given API key. A later call replaces the key and application.
     */
    public static synchronized void initAndStartSession(Application app, String key) {
        application = app;
        apiKey = key;
        Log.i(TAG, "session started for key " + key);
    }

    /**
     * Adds a value that would go with every crash report; a key given again replaces its value.
     */
    public static synchronized void addExtraData(String key, String value) {
        extraData.put(key, value);
    }
}
