package com.velvetia.sfa.mc.Utility;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Blocking HTTP GET helpers; call them off the main thread.
 */
public class JsonParser {

    private static final int CONNECT_TIMEOUT = 30000;
    private static final int READ_TIMEOUT = 60000;

    public JsonParser() {
    }

    /**
     * GETs the url and parses the body as a JSON array. Returns null when the request fails, the
     * server answers with an error status or the body is not a JSON array.
     */
    public JSONArray getJSONFromUrl_arrayData(String url) {
        HttpURLConnection conn = null;
        try {
            conn = openGet(url);
            int code = conn.getResponseCode();
            if (code < 200 || code >= 300) {
                Log.e("JsonParser", "HTTP " + code + " for " + url);
                return null;
            }
            return new JSONArray(readStream(conn.getInputStream()));
        } catch (IOException e) {
            Log.e("JsonParser", "Request failed for " + url + ": " + e);
        } catch (JSONException e) {
            Log.e("JsonParser", "Not a JSON array from " + url + ": " + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        return null;
    }

    /**
     * GETs the url and returns the body as text. On an error status the error body is returned
     * (it may be ""); when the request itself fails the result is null.
     */
    public String getDataFromAPI(String url) {
        HttpURLConnection conn = null;
        try {
            conn = openGet(url);
            int code = conn.getResponseCode();
            InputStream in = (code >= 200 && code < 300) ? conn.getInputStream() : conn.getErrorStream();
            if (in == null) {
                return "";
            }
            return readStream(in);
        } catch (IOException e) {
            Log.e("JsonParser", "Request failed for " + url + ": " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private HttpURLConnection openGet(String url) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Accept", "application/json");
        conn.setConnectTimeout(CONNECT_TIMEOUT);
        conn.setReadTimeout(READ_TIMEOUT);
        return conn;
    }

    private String readStream(InputStream in) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(in, "UTF-8"));
        try {
            StringBuilder sb = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                sb.append(line).append('\n');
            }
            return sb.toString();
        } finally {
            reader.close();
        }
    }
}
