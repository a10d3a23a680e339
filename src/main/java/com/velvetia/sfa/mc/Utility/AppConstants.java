/*
 * Static helpers shared by screens: one static field for a request URL, a direct phone call, a
 * dialog that sends the user to the app's settings page, and EXIF-based bitmap rotation. The
 * methods are independent of each other. None of them touches Host2.
 */
package com.velvetia.sfa.mc.Utility;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.provider.Settings;
import android.util.Log;

import androidx.exifinterface.media.ExifInterface;

import java.io.IOException;

public class AppConstants {

    // URL of the add-mechanic request, set by Addmechanic just before it posts.
    public static String Host2;

    /**
     * Dials the number straight away (ACTION_CALL); the caller holds CALL_PHONE.
     */
    public static void callNumber(Activity activity, String number) {
        // ACTION_CALL places the call without the dialer asking first. Without CALL_PHONE granted,
        // startActivity throws a SecurityException.
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + number));
        activity.startActivity(intent);
    }

    /**
     * Tells the user that a permission was denied for good and offers the app's settings page.
     */
    public static void showSettingsDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant it in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closes the dialog before leaving for the settings screen.
                dialog.cancel();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // fromParts builds "package:<this app's package>", which opens the details page of
                // this app.
                intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                activity.startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }

    /**
     * Turns the bitmap upright following the EXIF orientation stored in the image file at path.
     * Without a path or orientation the bitmap is returned as it is.
     */
    public static Bitmap rotatebitmap(String path, Bitmap bitmap) {
        // Null in gives the same value back, so callers can pass the result of a failed decode
        // straight through.
        if (bitmap == null || path == null) {
            return bitmap;
        }
        int orientation;
        try {
            ExifInterface exif = new ExifInterface(path);
            // A file without the orientation tag reads as ORIENTATION_NORMAL, which reaches the
            // default branch and returns the bitmap untouched.
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            Log.e("AppConstants", "No EXIF in " + path + ": " + e);
            return bitmap;
        }

        Matrix matrix = new Matrix();
        // postRotate and postScale are applied in call order. TRANSPOSE rotates 90 degrees and
        // then mirrors left-right; TRANSVERSE rotates 270 degrees and then mirrors.
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                matrix.postRotate(90);
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                matrix.postRotate(180);
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                matrix.postRotate(270);
                break;
            case ExifInterface.ORIENTATION_FLIP_HORIZONTAL:
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                matrix.postScale(1, -1);
                break;
            case ExifInterface.ORIENTATION_TRANSPOSE:
                matrix.postRotate(90);
                matrix.postScale(-1, 1);
                break;
            case ExifInterface.ORIENTATION_TRANSVERSE:
                matrix.postRotate(270);
                matrix.postScale(-1, 1);
                break;
            // NORMAL, UNDEFINED and any unknown value skip the copy, so the caller gets back the
            // very same bitmap.
            default:
                return bitmap;
        }
        // The true argument filters the pixels while transforming.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        // The source is recycled only when a new bitmap was made. After this call the caller must
        // use only the returned bitmap, never the one passed in.
        if (rotated != bitmap) {
            bitmap.recycle();
        }
        return rotated;
    }
}
