package com.velvetia.sfa.mc.Utility;

import android.content.Context;
import android.net.Uri;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ImageUtil {

    /**
     * A new, not yet existing .jpg file in the app's external files folder (internal files
     * folder when there is no external storage) under the given sub folder, as a file:// Uri.
     */
    public static Uri getImagePathURI(Context context, String folder) {
        File base = context.getExternalFilesDir(null);
        if (base == null) {
            base = context.getFilesDir();
        }
        File dir = new File(base, folder);
        if (!dir.isDirectory()) {
            dir.mkdirs();
        }
        String stamp = new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
        File file = new File(dir, "IMG_" + stamp + ".jpg");
        int n = 1;
        while (file.exists()) {
            file = new File(dir, "IMG_" + stamp + "_" + n + ".jpg");
            n++;
        }
        return Uri.fromFile(file);
    }
}
