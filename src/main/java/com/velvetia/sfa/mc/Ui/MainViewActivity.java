/*
 * Logs the user in against a server and routes them to the screen for their role. A stored login
 * type with no pending password reset skips the form and goes straight on. Otherwise the form is
 * shown, and a valid username and password start LoginAsyncTask. Its background step posts JSON
 * through POST, and its result step parses the reply, stores the login details in StorageManager
 * and calls openNextScreen.
 */
package com.velvetia.sfa.mc.Ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Launcher screen: logs the user in and writes the preferences every other screen reads (login
 * type, DSR or retailer id, access token, user name and the reset-password flag).
 */
public class MainViewActivity extends AppCompatActivity {

    /**
     * Login endpoint, posted to by LoginAsyncTask through POST.
     */
    private static final String LOGIN_URL = "https://portal.example/mc/login/";

    private EditText etUserName;
    private EditText etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // A saved login type means the user is still logged in. A pending password reset keeps
        // the login screen, so the reset is asked for again after the next login.
        String loginType = StorageManager.getLoginType(this);
        if (!TextUtils.isEmpty(loginType)
                && !StorageManager.getBooleanFields(this, "RESET_PASSWORD")) {
            openNextScreen(loginType, false);
            return;
        }

        setContentView(R.layout.activity_main_view);
        etUserName = (EditText) findViewById(R.id.etUserName);
        etPassword = (EditText) findViewById(R.id.etPassword);
        Button btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validateFields()) {
                    // Arguments go in the order doInBackground reads them: url, username,
                    // password. The username is trimmed but the password is sent exactly as typed.
                    new LoginAsyncTask().execute(LOGIN_URL,
                            etUserName.getText().toString().trim(),
                            etPassword.getText().toString());
                }
            }
        });
    }

    /**
     * Stops at the first empty field and moves focus there, so only one error shows at a time.
     */
    private boolean validateFields() {
        if (TextUtils.isEmpty(etUserName.getText().toString().trim())) {
            etUserName.setError("Enter username");
            etUserName.requestFocus();
            return false;
        }
        // The password is not trimmed, so one made only of spaces passes this check.
        if (TextUtils.isEmpty(etPassword.getText().toString())) {
            etPassword.setError("Enter password");
            etPassword.requestFocus();
            return false;
        }
        return true;
    }

    /**
     * Opens Change password when a reset is due, else the dashboard of the login type, and
     * closes the login screen.
     */
    private void openNextScreen(String loginType, boolean resetPassword) {
        Intent intent;
        // A due reset wins over the login type; "dsr" is matched ignoring case and any other type,
        // unknown ones included, opens the retailer dashboard.
        if (resetPassword) {
            intent = new Intent(MainViewActivity.this, ChangePasswordActivity.class);
        } else if (loginType.equalsIgnoreCase("dsr")) {
            intent = new Intent(MainViewActivity.this, DashboardActivity.class);
        } else {
            intent = new Intent(MainViewActivity.this, RetailerDashBoardActivity.class);
        }
        startActivity(intent);
        // The login screen is finished so Back from the next screen leaves the app instead of
        // returning here.
        finish();
    }

    /**
     * Posts {"username","password"} as JSON. Returns the reply body (also for an error status),
     * or null when the server cannot be reached.
     */
    public String POST(String url, String userName, String password) {
        HttpURLConnection conn = null;
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("username", userName);
            jsonObject.put("password", password);

            URL u = new URL(url);
            conn = (HttpURLConnection) u.openConnection();
            conn.setRequestMethod("POST");
            conn.setRequestProperty("Content-type", "application/json");
            conn.setDoOutput(true);
            // Both limits are 60000 ms, i.e. 60 seconds to connect and 60 seconds for each read.
            conn.setConnectTimeout(60000);
            conn.setReadTimeout(60000);

            OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
            wr.write(jsonObject.toString());
            wr.close();

            int code = conn.getResponseCode();
            Log.e("Login", "Response code " + code);
            // For status 400 and up the body comes from the error stream, so the server's message
            // can still reach the caller; no stream means null.
            InputStream inputStream = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            if (inputStream == null) {
                return null;
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, "UTF-8"));
            StringBuilder responseOutput = new StringBuilder();
            String inputLine;
            // readLine drops line breaks, so a multi-line reply is joined into one line; this does
            // not change the JSON it holds.
            while ((inputLine = reader.readLine()) != null) {
                responseOutput.append(inputLine);
            }
            reader.close();
            Log.e("Login", "Response------" + responseOutput.toString());
            return responseOutput.toString();
        } catch (IOException e) {
            Log.e("Login", "Server not reachable " + e);
            return null;
        } catch (JSONException e) {
            Log.e("Login", "JSON " + e);
            return null;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private class LoginAsyncTask extends AsyncTask<String, Void, String> {

        /**
         * Kept from the arguments so it can be stored as USER_NAME once the login succeeds.
         */
        private String userName;

        @Override
        protected void onPreExecute() {
            UIUtil.startProgressDialog(MainViewActivity.this, "   Please wait you are signing..  ");
        }

        @Override
        protected String doInBackground(String... params) {
            userName = params[1];
            return POST(params[0], params[1], params[2]);
        }

        @Override
        protected void onPostExecute(String result) {
            UIUtil.stopProgressDialog(MainViewActivity.this);

            // POST returns null when the server cannot be reached, which lands here.
            if (TextUtils.isEmpty(result)) {
                Toast.makeText(MainViewActivity.this, "Server not responding..", Toast.LENGTH_SHORT).show();
                return;
            }
            try {
                JSONObject jobject = new JSONObject(result);
                // optInt gives 0 for a missing or non-numeric status, so such a reply counts as a
                // failed login.
                if (jobject.optInt("status") == 200) {
                    // getString throws when user_type is missing, which ends in the catch and a
                    // "Login failed.." toast without storing anything.
                    String userType = jobject.getString("user_type");
                    String userId = jobject.optString("user_id");
                    // A reply without reset_password is treated as no reset due.
                    boolean resetPassword = jobject.optBoolean("reset_password", false);

                    StorageManager.saveLoginType(getApplicationContext(), userType);
                    // Matched ignoring case, like openNextScreen, so the stored id and the chosen
                    // dashboard agree.
                    if (userType.equalsIgnoreCase("dsr")) {
                        StorageManager.saveDsrID(getApplicationContext(), userId);
                    } else {
                        StorageManager.saveRetailerID(getApplicationContext(), userId);
                        StorageManager.setRetailerName(getApplicationContext(), jobject.optString("name"));
                    }
                    StorageManager.setaccess_token(getApplicationContext(), jobject.optString("access_token"));
                    StorageManager.addPreferencesFields(getApplicationContext(), "USER_NAME", userName);
                    // Stored before the next screen opens, so onCreate on a later launch knows
                    // whether to show the login form again.
                    StorageManager.addBooleanFields(getApplicationContext(), "RESET_PASSWORD", resetPassword);

                    openNextScreen(userType, resetPassword);
                } else {
                    // Shows the server's message, or "Login failed.." when the reply has none.
                    Toast.makeText(MainViewActivity.this, jobject.optString("message", "Login failed.."),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (JSONException e) {
                Log.e("Login", "unexpected JSON exception", e);
                Toast.makeText(MainViewActivity.this, "Login failed..", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
