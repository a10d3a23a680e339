/*
 * Runs the runtime permission flow for subclasses. requestAppPermissions stores a message string
 * id under the request code, then takes one of three paths: it reports success at once through
 * onPermissionsGranted, shows a rationale dialog that leads to the system request, or asks the
 * system directly. The system's answer arrives in onRequestPermissionsResult. That method calls
 * onPermissionsGranted when every result is granted. Otherwise it shows the stored message with a
 * button that opens this app's settings page.
 */
package com.velvetia.sfa.mc.Ui;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.util.SparseIntArray;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Base of both dashboards: asks for a set of runtime permissions and calls onPermissionsGranted
 * once all of them are granted. The rationale text (a string resource) is kept per request code.
 */
public abstract class RuntimePermissionsActivity extends AppCompatActivity {

    /**
     * Maps request code to string resource id. A missing key reads as 0, and the result handler
     * treats 0 as "no message to show".
     */
    private SparseIntArray mErrorString = new SparseIntArray();

    public abstract void onPermissionsGranted(int requestCode);

    public void requestAppPermissions(final String[] requestedPermissions,
                                      final int stringId, final int requestCode) {
        // Stored before any branch so that onRequestPermissionsResult can find the message for
        // this code later.
        mErrorString.put(requestCode, stringId);
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        boolean shouldShowRequestPermissionRationale = false;
        for (String permission : requestedPermissions) {
            // PERMISSION_GRANTED is 0 and PERMISSION_DENIED is -1, so the sum stays 0 only when
            // every permission is granted. For example, three permissions with one denied sum to
            // -1. An empty array also leaves 0.
            permissionCheck = permissionCheck + ContextCompat.checkSelfPermission(this, permission);
            // One permission that wants a rationale is enough to show the dialog for the whole
            // set.
            shouldShowRequestPermissionRationale = shouldShowRequestPermissionRationale
                    || ActivityCompat.shouldShowRequestPermissionRationale(this, permission);
        }
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);
        } else if (shouldShowRequestPermissionRationale) {
            // The dialog is not cancelable and has only the GRANT button, so the user always goes
            // on to the system request.
            new AlertDialog.Builder(this)
                    .setMessage(getString(stringId))
                    .setCancelable(false)
                    .setPositiveButton("GRANT", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ActivityCompat.requestPermissions(RuntimePermissionsActivity.this,
                                    requestedPermissions, requestCode);
                        }
                    })
                    .show();
        } else {
            ActivityCompat.requestPermissions(this, requestedPermissions, requestCode);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The same sum trick as in requestAppPermissions: any -1 makes the total nonzero.
        int permissionCheck = PackageManager.PERMISSION_GRANTED;
        for (int permission : grantResults) {
            permissionCheck = permissionCheck + permission;
        }
        // An empty grantResults would leave the sum at 0, so the length check keeps an empty
        // answer from counting as granted.
        if ((grantResults.length > 0) && permissionCheck == PackageManager.PERMISSION_GRANTED) {
            onPermissionsGranted(requestCode);
        } else if (mErrorString.get(requestCode, 0) != 0) {
            new AlertDialog.Builder(this)
                    .setMessage(getString(mErrorString.get(requestCode)))
                    .setPositiveButton("SETTINGS", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.addCategory(Intent.CATEGORY_DEFAULT);
                            // The package URI makes the settings screen open this app's own
                            // details page.
                            intent.setData(Uri.parse("package:" + getPackageName()));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                            startActivity(intent);
                        }
                    })
                    .setNegativeButton("Cancel", null)
                    .show();
        }
    }
}
