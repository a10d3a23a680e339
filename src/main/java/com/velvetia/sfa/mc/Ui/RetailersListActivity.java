/*
 * Shows a list of retailers, either those whose locality is on today's schedule or all stored
 * retailers, and lets the user search, sync, call, email or open one. onCreate works out today's
 * date and English weekday, wires the views and listeners, then calls bindRetailers to fill the
 * shared list getRetailerALLDetails from the local database and attach a fresh LvAdapter over it.
 * Typing two or more characters starts AsyncTaskSearchView_Data, which refills that same list with
 * matches, while clearing the box rebinds it. The sync icon asks first, then AsyncTaskRetailer
 * replaces the stored retailers with the server's and rebinds. The list, the isTodayRetailers flag
 * and scheduleViewData are state shared by the adapter, both binding paths and the tasks.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Model.Schedule;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.JsonParser;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles clicks for the back icon, the map icon and the two tab labels itself. The sync icon and
 * the list rows get their own listeners in onCreate.
 */
public class RetailersListActivity extends AppCompatActivity implements View.OnClickListener {

    EditText edt_search_view;
    ListView retails_details;
    TextView tv_top, tv_date,tvAllRetailers,tvTodayRetailers;
    ImageView imv_back, imv_getPJPView,ivSync;
    /**
     * Full English day name such as "Monday"; bindRetailers passes it to the schedule lookup.
     */
    String weekday_name;
    /**
     * Schedule rows whose area codes make up the locality filter for today's retailers. It is
     * filled by weekdaysSort in onCreate and added to by each today-mode bind.
     */
    ArrayList<Schedule> scheduleViewData;
    /**
     * The one list that every LvAdapter created here wraps. Clearing and refilling it changes the
     * rows shown, and item clicks index into it by position.
     */
    ArrayList<RetailerObject> getRetailerALLDetails;
    /**
     * Today's date as three strings, day first, because the date is formatted dd-MM-yyyy and split
     * on "-".
     */
    ArrayList<String> calender;
    /**
     * Chooses the data source in bindRetailers and whether rows show the visited tick; it starts
     * true, so the first bind shows today's retailers.
     */
    boolean isTodayRetailers = true;
    LvAdapter retails_adapter;
    /**
     * Activity reference used as the adapter context inside the search task.
     */
    RetailersListActivity activity;
    DBHandler_RetailerDetailes retailerDBobjct;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_retailer_list);

        tvTodayRetailers = (TextView)findViewById(R.id.tvTodayRetailers);
        tvAllRetailers = (TextView)findViewById(R.id.tvAllRetailers);
        tvAllRetailers.setOnClickListener(this);
        tvTodayRetailers.setOnClickListener(this);
        activity = this;
        getRetailerALLDetails = new ArrayList<RetailerObject>();
        scheduleViewData = new ArrayList<Schedule>();

        Date date = new Date();
        // With this pattern the split below yields exactly day, month and year, in that order.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        String logDate = sdf.format(date);

        calender = new ArrayList<String>();

        String splitter[] = logDate.split("-");

        for (String add : splitter) {
            Log.e("Day", "--" + add);
            calender.add(add);
        }

        // Locale.ENGLISH keeps the day name matching the English case labels in weekdaysSort
        // whatever the device language.
        SimpleDateFormat formatter = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        long miliseconds = System.currentTimeMillis();

        //returning string the day of the week.
        weekday_name = formatter.format(miliseconds);
        // Loads today's schedule area codes into scheduleViewData before the first bind.
        weekdaysSort(weekday_name);
        Log.e("Day", "----" + weekday_name);
        retailerDBobjct = new DBHandler_RetailerDetailes(getApplicationContext());

        DashboardActivity._checkUpdate=true;

        edt_search_view = (EditText) findViewById(R.id.edit_search);

        // Drops typed punctuation from the search box; see filter below for the exact test.
        edt_search_view.setFilters(new InputFilter[]{filter});
        edt_search_view.setLongClickable(false);
        edt_search_view.setTextIsSelectable(false);
        retails_details = (ListView) findViewById(R.id.retails_location_listview);
        tv_top = (TextView) findViewById(R.id.tv_tittle_bar);
        tv_date = ((TextView) findViewById(R.id.tv_date));


        // The date view ends up showing calender's first entry, the day of the month.
        for (int i = 0; i < calender.size(); i++) {
            tv_date.setText(calender.get(0).toString());
        }

        imv_getPJPView = (ImageView) findViewById(R.id.iv_getPJPView);
        imv_back = (ImageView) findViewById(R.id.iv_back);
        imv_back.setOnClickListener(this);
        imv_getPJPView.setOnClickListener(this);

        // This adapter starts over the still-empty list; bindRetailers below installs a new
        // adapter over the filled one.
        retails_adapter = new LvAdapter(RetailersListActivity.this, getRetailerALLDetails);
        retails_details.setAdapter(retails_adapter);
        retails_adapter.notifyDataSetChanged();


        findViewById(R.id.ivSync).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SyncConfirmation();
            }
        });
        // First fill of the list, in today mode because isTodayRetailers starts true.
        bindRetailers();

        edt_search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // Empty text, such as after deleting the last character, restores the
                    // unfiltered list for the current tab.
                    if (TextUtils.isEmpty(s)) {
                        getRetailerALLDetails.clear();
                        Log.e("Log 2", "Enter--" + s.toString());
                        bindRetailers();
                    } else {
                        // A single character starts no search, so the list keeps its previous
                        // contents until a second character is typed.
                        if (s.length() > 1) {
                            // A new task starts on every qualifying keystroke. Each task collects
                            // its matches apart and puts them in the shared list in onPostExecute.
                            new AsyncTaskSearchView_Data().execute(s.toString());
                            Log.e("Log 1", "Enter--" + s.toString());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        retails_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Position indexes getRetailerALLDetails, which the current adapter wraps, so
                    // the saved ID, position and name belong to the row that was tapped. Passing
                    // the object as an extra requires RetailerObject to be Serializable or
                    // Parcelable. Any exception here is caught, and the tab screen is then not
                    // opened.
                    StorageManager.saveRetailerID(getApplicationContext(), getRetailerALLDetails.get(position).getRetailerID());
                    Log.e("Error", "Get ID" + StorageManager.getRetailerID(getApplicationContext()));
                    Intent tabIntent = new Intent(getApplicationContext(), RetailerTabActivity.class);
                    tabIntent.putExtra("objct", getRetailerALLDetails.get(position));
                    StorageManager.setRetailerPosition(getApplicationContext(), position);
                    StorageManager.setRetailerName(getApplicationContext(), getRetailerALLDetails.get(position).getRetailerName());
                    Log.e("Get Retailer Name", "---" + getRetailerALLDetails.get(position).getRetailerName());
                    startActivity(tabIntent);

                } catch (Exception e) {
                }
            }
        });

    }

    /**
     * Only the positive button starts the download. Cancel closes the dialog and leaves the stored
     * retailers untouched.
     */
    private void SyncConfirmation() {
        AlertDialog.Builder builder = new AlertDialog.Builder(RetailersListActivity.this);
        builder.setTitle("Do you want to sync Retailer data?");
        builder.setPositiveButton("Sync Now", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new AsyncTaskRetailer().execute();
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
     * Characters the search filter refuses.
     */
    private String blockCharacterSet = ".@~#^|$%&*!+-(){}[]:;?'=/_";

    /**
     * Returning "" replaces the inserted text with nothing, and null keeps it as typed. The test
     * asks whether the whole inserted text occurs as a substring of blockCharacterSet. A lone
     * typed "@" is therefore dropped, while an inserted "a@" passes because that pair is not in
     * the set.
     */
    private InputFilter filter = new InputFilter() {

        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source != null && blockCharacterSet.contains("" + source)) {
                return "";
            }
            return null;
        }
    };

    /**
     * Each tab sets isTodayRetailers before bindRetailers, so the bind reads the new mode. It then
     * colours the chosen tab with app_themes and greys the other.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_getPJPView:
                startActivity(new Intent(RetailersListActivity.this, PJPMapActivity.class));
                break;
            case R.id.tvAllRetailers:
                isTodayRetailers = false;
                bindRetailers();
                tvAllRetailers.setBackgroundColor(getResources().getColor(R.color.app_themes));
                tvTodayRetailers.setBackgroundColor(getResources().getColor(R.color.light_gray));
                break;
            case R.id.tvTodayRetailers:
                isTodayRetailers = true;
                bindRetailers();
                tvTodayRetailers.setBackgroundColor(getResources().getColor(R.color.app_themes));
                tvAllRetailers.setBackgroundColor(getResources().getColor(R.color.light_gray));
                break;
        }
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_view, menu);
        return true;
    }

    /**
     * Holds the list it is given by reference, not a copy, so getCount and getView always read the
     * list's current contents.
     */
    public class LvAdapter extends BaseAdapter {

        Activity context;
        ArrayList<RetailerObject> getAllData;

        public LvAdapter(Activity context, ArrayList<RetailerObject> retailerDataObject) {
            super();
            this.context = context;
            this.getAllData = retailerDataObject;
        }

        @Override
        public int getCount() {
            return getAllData.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }
        @Override
        public long getItemId(int position) {
            return 0;
        }
        /**
         * A recycled convertView reuses the ViewHolder stored in its tag; otherwise the row is
         * inflated and its views are cached. Listeners are attached again on every call, so a
         * recycled row acts on the retailer it now shows.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final RetailerObject retailer = getAllData.get(position);
            ViewHolder holder = null;
            LayoutInflater inflater = context.getLayoutInflater();
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.retailer_list_row, null);
                holder = new ViewHolder();
                holder.tv_field_retails_nm = (TextView) convertView.findViewById(R.id.tv_retail_name);
                holder.tv_field_retails_number = (TextView) convertView.findViewById(R.id.tv_retail_contact);
                holder.tvOutstanding = (TextView) convertView.findViewById(R.id.tvOutstanding);
                holder.tvLocality = (TextView) convertView.findViewById(R.id.tvLocality);
                holder.ivVisited = (ImageView)convertView.findViewById(R.id.ivVisited);
                holder.img_ph_nm = (ImageView) convertView.findViewById(R.id.imv_ph_call);
                holder.img_mobile_nm = (ImageView) convertView.findViewById(R.id.imv_mobile_call);
                holder.img_email = (ImageView) convertView.findViewById(R.id.imv_email);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            ArrayList<Invoice> invoiceData = new ArrayList<>();

            // Reads this retailer's invoices from the outstanding database each time the row is
            // drawn, on the UI thread.
            DBHandler_Outstanding outstandingDB = new DBHandler_Outstanding(getApplicationContext());
            invoiceData.addAll(outstandingDB.getInvoiceForRetailerID(getAllData.get(position).getRetailerID()));

            // Sums the invoice balances and skips blank ones; balances "100.5", "" and "20" give
            // 120.5. A non-numeric balance makes Float.parseFloat throw, and getView does not
            // catch it.
            float outstanding = 0;
            for (int i=0; i<invoiceData.size(); i++) {
                String outStr = invoiceData.get(i).getInvoiceBalance();

                if (!TextUtils.isEmpty(outStr))
                    outstanding = outstanding + Float.parseFloat(outStr);
            }

            holder.tvLocality.setText(retailer.getRetailerLocality()+",  "+retailer.getRetailerID());
            // The visited tick appears only in today mode, never on the all-retailers tab.
            if (retailer.isVisited() && isTodayRetailers) {
                holder.ivVisited.setVisibility(View.VISIBLE);
            }else {
                holder.ivVisited.setVisibility(View.GONE);
            }

            holder.tv_field_retails_nm.setText(getAllData.get(position).getRetailerName());
            holder.tv_field_retails_number.setText(getAllData.get(position).getRetailerPhnumber());
            // The summed figure is shown only when the retailer's own outstanding field is
            // non-empty. Otherwise the cell is blank even if invoices exist.
            if (!TextUtils.isEmpty(retailer.getOutstanding()))
                holder.tvOutstanding.setText(""+ UIUtil.amountFormat(String.valueOf(outstanding)));
            else
                holder.tvOutstanding.setText("");


            // Anonymous listeners need a final reference to read the holder.
            final ViewHolder finalHolder = holder;
            holder.img_ph_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks the displayed number, which was set above from this retailer's phone.
                    // An empty number shows a toast instead of opening the call dialog.
                    if (finalHolder.tv_field_retails_number.getText().length() > 0) {
                        onMakeCall(retailer.getRetailerPhnumber());
                    } else {
                        Toast.makeText(context, "Ph number not available", Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Both icons dial the same retailer phone number; only the toast text differs.
            holder.img_mobile_nm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalHolder.tv_field_retails_number.getText().length() > 0) {
                        onMakeCall(retailer.getRetailerPhnumber());
                    } else {
                        Toast.makeText(context, "Mobile number not available", Toast.LENGTH_SHORT).show();
                    }
                }
            });
            holder.img_email.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String email = retailer.getRetailerEmail();
                    onEmail_Send(email);
                }
            });

            return convertView;
        }

        private class ViewHolder {
            TextView tv_field_retails_nm, tv_field_retails_number, tvOutstanding, tvLocality;

            ImageView img_ph_nm, img_mobile_nm, img_email, ivVisited;
        }

        /**
         * The positive button is labelled Cancel and the negative Continue, so only Continue
         * dials. ACTION_DIAL opens the dialer with the number filled in and does not place the
         * call itself. The regex strips -, +, ., ^, : and commas, so "+1-555.0100" becomes
         * "15550100".
         */
        public void onMakeCall(final String phn_number) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("Calling Number " + phn_number + "\nDo you want to continue")
                    .setCancelable(false)
                    .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            dialog.cancel();
                        }
                    })
                    .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            try {
                                String phn_num = phn_number;
                               /*
                                * Remove special characters from Phone number.
                                */
                                phn_num = phn_num.replaceAll("[\\-\\+\\.\\^:,]", "");

                                Intent callIntent = new Intent(Intent.ACTION_DIAL);
                                callIntent.setData(Uri.parse("tel:" + phn_num));
                                context.startActivity(callIntent);

                            } catch (ActivityNotFoundException ex) {
                                Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Builds a mailto URI from the encoded address, with a fixed subject and an empty body.
         * The chooser lets the user pick which mail app handles it.
         */
        public void onEmail_Send(String email) {
            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" +Uri.encode(email)));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "DSR Report from");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

            startActivity(Intent.createChooser(emailIntent, "Send email via..."));
        }
    }

    // Downloads the retailer list from the server and stores it in the local database.
    public class AsyncTaskRetailer extends AsyncTask<String, String, String> {
        final String TAG = "AsyncTaskParseJson.java";
        JSONArray dataJsonArr = null;
        String r_string_lat, r_string_long;
        private ProgressDialog dialog;

        /**
         * Shows the progress dialog before the network call; onPostExecute stops it whether the
         * download succeeded or not.
         */
        @Override
        protected void onPreExecute() {
            UIUtil.startProgressDialog(RetailersListActivity.this, " Connected to Server..." + " Retailer Data Download In progress...   ");

        }

        @Override
        protected String doInBackground(String... params) {

            try {
                JsonParser jsonParser = new JsonParser();

                // The request path ends with the stored DSR ID, so the server returns the
                // retailers for that ID.
                String json_url = "https://api.example/mc/get_retailers/dsr_id/" + StorageManager.getDsrID(getApplicationContext());
                Log.e("Hit Retailer", "API ===" + json_url);
                dataJsonArr = jsonParser.getJSONFromUrl_arrayData(json_url);

                Log.e("Hit Retailer", "API responcs ===" + dataJsonArr.toString());
                DBHandler_RetailerDetailes db = new DBHandler_RetailerDetailes(getApplicationContext());

                // Stored rows are deleted only after an array has been fetched, and then each
                // object is inserted in turn. If an exception happens partway, the table keeps
                // just the rows inserted before it.
                if(dataJsonArr != null) {
                    db.deleteAll();
                }

                for (int i = 0; i < dataJsonArr.length(); i++) {
                    RetailerObject ro = new RetailerObject();
                    JSONObject c = dataJsonArr.getJSONObject(i);

                    // Each field is copied only when its key is present, so a missing key leaves
                    // that RetailerObject field at its default.
                    if (c.has("retailer_Id")) {
                        ro.setRetailerID(c.getString("retailer_Id"));
                    }
                    if (c.has("retailer_name")) {
                        ro.setRetailerName(c.getString("retailer_name"));
                    }
                    if (c.has("retailer_address")) {
                        ro.setRetailerAddress(c.getString("retailer_address"));
                    }
                    if (c.has("retailer_email")) {
                        ro.setRetailerEmail(c.getString("retailer_email"));
                    }
                    if (c.has("retailer_mobile")) {
                        ro.setRetailerPhnumber(c.getString("retailer_mobile"));
                    }
                    if (c.has("locality")) {
                        ro.setRetailerLocality(c.getString("locality"));
                    }
                    if (c.has("locality_id")) {
                        ro.setRetailerLocalityID(c.getString("locality_id"));
                    }
                    try {
                        // Coordinates are set only when both keys are present. An error here is
                        // logged and the retailer is still inserted.
                        if (c.has("latitude") && c.has("longitude")) {
                            ro.setRetailerLatitude(String.valueOf(c.getString("latitude")));
                            ro.setRetailerLongitude(String.valueOf(c.getString("longitude")));
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception " + e);
                        e.printStackTrace();
                    }
                    Log.e(TAG, " Retailer Objct----" + ro.toString());
                    db.InsertRetailerObjctDetails(ro);
                }
                // Marks the download done only after every row has been inserted.
                StorageManager.setRetailerDownload(getApplicationContext(), true);

                // Any non-null result tells onPostExecute the sync succeeded.
                return "true"; // Return from this block for onPostExecute
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Null means an exception somewhere in doInBackground; success returns "true" and shows
            // the stored list again. The progress dialog is stopped in both cases.
            if (result == null) {
                Toast toast = Toast.makeText(getApplicationContext(), "Server not response", Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            } else {
                bindRetailers();
            }

            UIUtil.stopProgressDialog(RetailersListActivity.this);

        }
    }

    // Searches the locally stored retailers and shows the matches in the list.
    public class AsyncTaskSearchView_Data extends AsyncTask<String, String, String> {
        final String TAG = "AsyncTaskParseJson.java";
        private ProgressDialog dialog;
        /**
         * This task uses its own database handler, separate from the activity's field of the same
         * name.
         */
        DBHandler_RetailerDetailes retailerDBobjct = new DBHandler_RetailerDetailes(getApplicationContext());
        ArrayList<RetailerObject> found = new ArrayList<RetailerObject>();

        @Override
        protected void onPreExecute() {
            // Every search shows a progress dialog, which onPostExecute stops.
            UIUtil.startProgressDialog(RetailersListActivity.this, " Loading Data.....  ");
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                // An empty query skips the database, which leaves found empty, so the list would
                // clear. doInBackground always returns null, and onPostExecute ignores the result.
                if (params[0].length() > 0) {
                    // Collected apart from the shown list, which only the UI thread changes.
                    found.addAll(retailerDBobjct.retailerSearchData(params[0]));
                }

            } catch (Exception e) {
                Log.e("Get Retailer", "----" + e);
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            UIUtil.stopProgressDialog(RetailersListActivity.this);
            // The matches replace the list's contents, on the UI thread.
            getRetailerALLDetails.clear(); // Clear Array List Total size
            Log.e("Clear", " Size" + getRetailerALLDetails.size());
            getRetailerALLDetails.addAll(found);
            Log.e("onPostExecute ------- ", "Count  -0-0-0-0-0-0-00-  :: " + getRetailerALLDetails.size());
            // The new adapter wraps the same shared list, so item clicks still index the matches
            // shown.
            LvAdapter r_adapter = new LvAdapter(activity, getRetailerALLDetails);
            retails_details.setAdapter(r_adapter);
            r_adapter.notifyDataSetChanged();
        }
    }

    /**
     * CLEAR_TOP with an existing dashboard in the task finishes every activity above it, this one
     * included. The EXIT extra goes to the dashboard, and overridePendingTransition(0, 0)
     * suppresses the switch animation.
     */
    private void goBack() {
        Intent i = new Intent(this, DashboardActivity.class);
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT", true);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first Back press, with a repeat count of 0, is redirected to goBack and
        // consumed. Held-key repeats and other keys go to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {

            goBack();
            return true;

        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Clears the shared list, then refills it from the database for the current tab and installs a
     * new adapter over it. If an exception occurs, it is printed and the list keeps whatever was
     * added before it.
     */
    public void bindRetailers()
    {
        try {
            Log.e("Get Data From DB", "SIZE-" + getRetailerALLDetails.toString());
            getRetailerALLDetails.clear();
            if(isTodayRetailers)
            {
                // Today mode joins every schedule area code into one comma-separated string of
                // quoted values; codes 12 and 7 give "'12','7'". With no schedule rows the string
                // stays empty.
                String localityIDs = "";
                DB_Handler_Schedule scheduleDb=new DB_Handler_Schedule(this);
                scheduleViewData.addAll(scheduleDb.getAreaCode(weekday_name));
                Log.e("Today ", "scheduleViewData" + scheduleViewData.toString());

                for (int j = 0; j < scheduleViewData.size(); j++) {
                    // DatabaseUtils.sqlEscapeString wraps the value in single quotes and doubles
                    // any quote inside it, making each code an SQL string literal.
                    String areaCode = DatabaseUtils.sqlEscapeString(String.valueOf(scheduleViewData.get(j).get_ScheduleAreaCode()));
                    // The last code gets no trailing comma.
                    if (j == scheduleViewData.size() - 1) {
                        localityIDs = localityIDs + areaCode;
                    } else {
                        localityIDs = localityIDs + areaCode + ",";
                    }

                }
                getRetailerALLDetails.addAll(retailerDBobjct.getRetailerFromLocalityIds(localityIDs));
            } else
            {
                getRetailerALLDetails.addAll(retailerDBobjct.Get_All_RetailerList());
                Log.e("All retailer", " "+getRetailerALLDetails.toString());
            }

            Log.e("Get Data From DB", "SIZE-" + getRetailerALLDetails.toString());
            retails_adapter = new LvAdapter(RetailersListActivity.this, getRetailerALLDetails);
            retails_details.setAdapter(retails_adapter);
            retails_adapter.notifyDataSetChanged();
            Log.e("Get Data From DB", "SIZE-" + getRetailerALLDetails.toString());

        }catch(Exception e)
        {e.printStackTrace();}

        }

    /**
     * Appends the given weekday's area codes to scheduleViewData without clearing it first.
     */
    private void get_locality(String weekdays) {
        DB_Handler_Schedule scheduleDb=new DB_Handler_Schedule(this);
        scheduleViewData.addAll(scheduleDb.getAreaCode(weekdays));
        Log.e("scheduleViewData -- ", ""+ scheduleViewData.toString());

    }

    // Loads the schedule area codes for the given weekday name
    private void weekdaysSort(String myWeek) {
        Log.e("Switch", "--" + myWeek);

        // Maps each English day name to its lowercase form for the lookup. Any other string
        // matches no case and loads nothing.
        switch (myWeek) {
            case "Monday":
                get_locality("monday");
                Log.e("Switch1", "--" + myWeek);
                break;
            case "Tuesday":
                get_locality("tuesday");
                Log.e("Switch2", "--" + myWeek);
                break;
            case "Wednesday":
                get_locality("wednesday");
                Log.e("Switch3", "--" + myWeek);
                break;
            case "Thursday":
                get_locality("thursday");
                Log.e("Switch4", "--" + myWeek);
                break;
            case "Friday":
                get_locality("friday");
                Log.e("Switch5", "--" + myWeek);
                break;
            case "Saturday":
                get_locality("saturday");
                Log.e("Switch6", "--" + myWeek);
                break;
            case "Sunday":
                get_locality("sunday");
                Log.e("Switch7", "--" + myWeek);
                break;
        }
    }

}
