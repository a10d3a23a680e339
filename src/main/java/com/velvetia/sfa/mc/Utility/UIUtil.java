package com.velvetia.sfa.mc.Utility;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class UIUtil {

    private static final int MAX_REDIRECTS = 5;

    // One dialog for the whole app: a new start closes the one still showing.
    private static ProgressDialog progressDialog;
    private static Activity progressOwner;

    /**
     * Shows a non-cancelable progress dialog with the message. Needs an Activity context; with
     * any other context, or when the activity is finishing, nothing is shown.
     */
    public static void startProgressDialog(final Context context, final String message) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissCurrent();
                if (!(context instanceof Activity)) {
                    return;
                }
                Activity activity = (Activity) context;
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                ProgressDialog dialog = new ProgressDialog(activity);
                dialog.setMessage(message);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                try {
                    dialog.show();
                    progressDialog = dialog;
                    progressOwner = activity;
                } catch (RuntimeException e) {
                    // the activity window is already gone
                    progressDialog = null;
                    progressOwner = null;
                }
            }
        });
    }

    /**
     * Closes the dialog shown by startProgressDialog, whatever context is passed (the activity
     * or the application context) and from any thread.
     */
    public static void stopProgressDialog(Context context) {
        runOnMain(new Runnable() {
            @Override
            public void run() {
                dismissCurrent();
            }
        });
    }

    private static void dismissCurrent() {
        ProgressDialog dialog = progressDialog;
        Activity owner = progressOwner;
        progressDialog = null;
        progressOwner = null;
        if (dialog == null) {
            return;
        }
        // A destroyed activity has taken its windows with it.
        if (owner != null && owner.isDestroyed()) {
            return;
        }
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (RuntimeException e) {
            // window no longer attached
        }
    }

    private static void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            new Handler(Looper.getMainLooper()).post(runnable);
        }
    }

    /**
     * Formats an amount with grouping and two decimals: "12345.5" gives "12,345.50". Text that is
     * not a number is returned as it is.
     */
    public static String amountFormat(String amount) {
        if (amount == null) {
            return null;
        }
        try {
            BigDecimal value = new BigDecimal(amount.trim());
            DecimalFormat format = new DecimalFormat("#,##0.00", new DecimalFormatSymbols(Locale.US));
            format.setRoundingMode(RoundingMode.HALF_UP);
            return format.format(value);
        } catch (NumberFormatException e) {
            return amount;
        }
    }

    /**
     * Returns the response stream of the connection, following up to five HTTP/HTTPS redirects
     * (3xx with a Location header) by opening a connection to each new address.
     */
    public static InputStream openConnectionCheckRedirects(URLConnection c) throws IOException {
        int redirects = 0;
        while (true) {
            if (c instanceof HttpURLConnection) {
                HttpURLConnection http = (HttpURLConnection) c;
                int stat = http.getResponseCode();
                if (stat >= 300 && stat <= 307 && stat != 306
                        && stat != HttpURLConnection.HTTP_NOT_MODIFIED) {
                    URL base = http.getURL();
                    String loc = http.getHeaderField("Location");
                    URL target = null;
                    if (loc != null) {
                        target = new URL(base, loc);
                    }
                    http.disconnect();
                    if (target == null
                            || !(target.getProtocol().equals("http") || target.getProtocol().equals("https"))
                            || redirects >= MAX_REDIRECTS) {
                        throw new IOException("illegal URL redirect");
                    }
                    c = target.openConnection();
                    ((HttpURLConnection) c).setInstanceFollowRedirects(false);
                    redirects++;
                    continue;
                }
            }
            return c.getInputStream();
        }
    }

    /**
     * True when the device has an active network that is connected.
     */
    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
