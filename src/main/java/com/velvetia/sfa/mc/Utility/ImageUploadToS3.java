/*
 * Uploads one image file to a fixed S3 bucket with a signed HTTP PUT. UploadImage turns the path
 * into a File, builds the object URL from the prefix and file name, and signs a string made of the
 * verb, content type, date and resource. It then streams the file in a fixed-length request and
 * treats any non-2xx status as a failure. sign computes the HMAC-SHA1 signature from the secret,
 * and toFile handles plain paths and file: URIs.
 */
package com.velvetia.sfa.mc.Utility;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.security.GeneralSecurityException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Uploads image files to the S3 bucket with a PUT signed the S3 signature version 2 way.
 */
public class ImageUploadToS3 {

    private static final String BUCKET = "sfa-mc-images";
    private static final String HOST = BUCKET + ".s3.amazonaws.com";
    private static final String CONTENT_TYPE = "image/jpeg";

    /**
     * Both credentials are checked only at upload time. An instance with empty values can still be
     * built.
     */
    private final String secret;
    private final String key;

    public ImageUploadToS3(String secret, String key) {
        this.secret = secret;
        this.key = key;
    }

    /**
     * PUTs the file at localPath (a path or a file:// URI) to <prefix>/<file name> in the bucket
     * and returns its URL. With optional true a missing image (empty path or no file) is not an
     * error and gives ""; otherwise it throws, as does any failed upload.
     */
    public String UploadImage(String prefix, String localPath, boolean optional) throws IOException {
        File file = toFile(localPath);
        if (file == null || !file.isFile()) {
            if (optional) {
                return "";
            }
            throw new IOException("Image file not found: " + localPath);
        }
        // Checked after the file, so an optional upload with no image returns "" even without
        // credentials.
        if (TextUtils.isEmpty(secret) || TextUtils.isEmpty(key)) {
            throw new IOException("No S3 credentials");
        }

        String objectUrl;
        String resource;
        try {
            // Example: prefix "visits" and file IMG_1.jpg give "/visits/IMG_1.jpg". An empty
            // prefix gives "/IMG_1.jpg".
            String objectPath = "/" + (TextUtils.isEmpty(prefix) ? "" : prefix + "/") + file.getName();
            // The URI constructor percent-encodes illegal characters, so "a b.jpg" becomes
            // "a%20b.jpg". The request and the signature then use the same encoded path.
            objectUrl = new URI("https", HOST, objectPath, null).toASCIIString();
            // With the bucket in the host name, the signed resource still starts with the bucket,
            // for example "/sfa-mc-images/visits/IMG_1.jpg".
            resource = "/" + BUCKET + new URL(objectUrl).getPath();
        } catch (URISyntaxException e) {
            throw new IOException("Bad object name: " + prefix + "/" + file.getName(), e);
        }

        // RFC 1123 style date in GMT. Locale.US keeps the day and month names in English.
        SimpleDateFormat dateFormat = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        String date = dateFormat.format(new Date());
        // Lines are verb, empty Content-MD5, content type, date and resource. Content type and
        // date must match the headers sent below exactly, or S3 rejects the signature.
        String stringToSign = "PUT\n\n" + CONTENT_TYPE + "\n" + date + "\n" + resource;
        String signature = sign(stringToSign);

        HttpURLConnection conn = (HttpURLConnection) new URL(objectUrl).openConnection();
        try {
            conn.setRequestMethod("PUT");
            conn.setDoOutput(true);
            conn.setConnectTimeout(30000);
            conn.setReadTimeout(60000);
            // Sends a Content-Length of the file size and streams without buffering the whole
            // file.
            conn.setFixedLengthStreamingMode(file.length());
            conn.setRequestProperty("Content-Type", CONTENT_TYPE);
            conn.setRequestProperty("Date", date);
            conn.setRequestProperty("Authorization", "AWS " + key + ":" + signature);

            OutputStream out = conn.getOutputStream();
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                // Both streams are closed before asking for the response code, which completes the
                // request body.
                in.close();
                out.close();
            }

            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("S3 upload failed with HTTP " + code + " for " + objectUrl);
            }
            return objectUrl;
        } finally {
            conn.disconnect();
        }
    }

    private String sign(String stringToSign) throws IOException {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
            byte[] raw = mac.doFinal(stringToSign.getBytes("UTF-8"));
            // NO_WRAP keeps a line break out of the Authorization header.
            return Base64.encodeToString(raw, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IOException("Could not sign the upload", e);
        }
    }

    private static File toFile(String localPath) {
        if (TextUtils.isEmpty(localPath)) {
            return null;
        }
        if (localPath.startsWith("file:")) {
            String path = Uri.parse(localPath).getPath();
            return path == null ? null : new File(path);
        }
        // Anything else is taken as a plain file system path.
        return new File(localPath);
    }
}
