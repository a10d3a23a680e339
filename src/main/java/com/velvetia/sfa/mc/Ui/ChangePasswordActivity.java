/*
 * Lets the user set a new password. The button checks the two fields locally, then a background
 * task posts the new password and the stored user name as JSON and returns the reply body as a
 * string. Back on the UI thread, the reply is parsed: a status of 200 stores the reset flag as
 * false and opens one of two dashboards based on the stored login type, and any other status shows
 * the server's message. POST reads etNewPass at send time, not a copy taken when the check passed.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;

import org.apache.http.util.TextUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePasswordActivity extends AppCompatActivity {
    private ProgressDialog progressDialog;
    private EditText etNewPass;
    private EditText etConfirmPass;
    TextView tv_tab;
    TextView tvMsg;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        etNewPass=findViewById(R.id.etNewPass);
        etConfirmPass=findViewById(R.id.etConfirmNewPass);
        tvMsg = findViewById(R.id.tv_msg);
        Button btnChangePass=findViewById(R.id.btnChangePass);
        btnChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new task starts only after the local check passes, and each passing click
                // starts another one.
                if (verifyPassword()){
                    new HttpAsyncTask().execute("https://api.example/mc/reset_password/");
                }
            }
        });
    }

    /**
     * Checks run in order (empty, shorter than 5 characters, then mismatch with the confirm
     * field), and the first failure sets an error on its field and returns false, so one call
     * shows at most one error. For example, "abcd" fails on length even if the confirm field
     * matches, while "abcde" against "abcdf" passes length and fails the match.
     */
    private boolean verifyPassword() {
        if (TextUtils.isEmpty(etNewPass.getText().toString())) {
            etNewPass.setError("Enter password");
            return false;
        }
        else if(etNewPass.getText().toString().length()<5) {
            etNewPass.setError("Password is too short");
            return false;
        }
         else if (!(etNewPass.getText().toString().equals(etConfirmPass.getText().toString()))) {
            etConfirmPass.setError("confirm Password not match");
            return false;
        }
        else{
            return true;
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Runs on the AsyncTask worker thread. It builds a JSON object with "password" from the field
     * and "username" from preferences under USER_NAME. Response lines are concatenated with no
     * separators. The result is changed only after the whole body has been read, so any exception
     * leaves it as "".
     */
    public String POST(String url) {
        InputStream inputStream = null;
        String result = "";
        try {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("password",etNewPass.getText().toString());
            jsonObject.put("username", StorageManager.getPreferencesFields(this, "USER_NAME"));
            String json = jsonObject.toString();

            try {
                URL u = new URL(url);
                HttpURLConnection conn = (HttpURLConnection) u.openConnection();
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-type", "application/json");
                // 300000 ms is a five-minute connect timeout, and no read timeout is set here.
                conn.setConnectTimeout(300000);

                OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                conn.connect();
                wr.write(json);
                wr.close();
                // getResponseCode completes the request and fetches the status before the body
                // stream is opened.
                Log.e("code in settings put", Integer.toString(conn.getResponseCode()));
                inputStream = UIUtil.openConnectionCheckRedirects(conn);
                BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream));
                StringBuffer responseOutput = new StringBuffer();
                String inputLine;
                while ((inputLine = reader.readLine()) != null) {
                    responseOutput.append(inputLine);
                }
                reader.close();
                conn.disconnect();
                Log.e("resonse output>>>", responseOutput.toString());
                result = responseOutput.toString();
                Log.e("resonse output>>>", result);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (ProtocolException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("InputStream", e.getLocalizedMessage());
            Log.e("Login", "Response------" + result);
        }
        return result;
    }

    /**
     * Appends "\n" after every line, so "a" and "b" become "a\nb\n". The stream is closed in
     * finally even if reading fails, and whatever was read before an IOException is returned.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        StringBuilder sb = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Opens MainViewActivity and finishes this screen so it does not stay on the back stack.
        Intent i = new Intent(this, MainViewActivity.class);
        startActivity(i);
        finish();
    }

    private class HttpAsyncTask extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            // The progress dialog is shown before the request and stopped in onPostExecute.
            UIUtil.startProgressDialog(ChangePasswordActivity.this, "   Please wait you are signing..  ");

        }

        @Override
        protected String doInBackground(String... urls) {
            // Only the first URL passed to execute is used.
            return POST(urls[0]);
        }

        @Override
        protected void onPostExecute(String result) {

            UIUtil.stopProgressDialog(getApplicationContext());
            Log.d("response-server1", "Login res ======= > " + result);

            if (result == null) {
                Toast.makeText(ChangePasswordActivity.this, "Server not responding..", Toast.LENGTH_SHORT).show();
            } else {
                String responce = result.toString();
                UIUtil.stopProgressDialog(getApplicationContext());


                try {
                    Log.e("FFFFFFFF", "responce ::::-------" + responce.toString());
                    // A body that is not a JSON object ends in the JSONException branch, including
                    // the empty string POST returns after a failure.
                    JSONObject jobject = new JSONObject(responce.toString());
                    // A missing or non-integer "status" also throws JSONException and shows "Login
                    // failed..".
                    if (jobject.getInt("status") == 200) {
                        StorageManager.addBooleanFields(getApplicationContext(),"RESET_PASSWORD",false);
                        String loginType = StorageManager.getLoginType(ChangePasswordActivity.this);
                        // Matches "dsr" ignoring case, so "DSR" also opens DashboardActivity, and
                        // every other type opens RetailerDashBoardActivity; both paths finish this
                        // screen.
                        if (loginType.equalsIgnoreCase("dsr")) {
                            Intent in = new Intent(ChangePasswordActivity.this, DashboardActivity.class);
                            startActivity(in);
                            finish();
                        }else {
                            Intent in = new Intent(ChangePasswordActivity.this, RetailerDashBoardActivity.class);
                            startActivity(in);
                            finish();
                        }


                    } else {
                        // Shows the server's "message" field, and a reply without that field falls
                        // into the catch below.
                        Toast.makeText(ChangePasswordActivity.this, " " + jobject.getString("message"), Toast.LENGTH_SHORT).show();
                    }


                } catch (JSONException e1) {
                    Toast.makeText(ChangePasswordActivity.this, "Login failed..", Toast.LENGTH_SHORT).show();
                    Log.e("MYAPP", "unexpected JSON exception", e1);
                }
            }

        }
    }
}
