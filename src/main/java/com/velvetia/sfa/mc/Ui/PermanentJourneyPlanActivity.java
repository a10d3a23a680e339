/*
 * Shows the locally stored retailers with a search box and call and email shortcuts, and a second
 * mode where the user picks localities for each weekday and saves them as a PJP schedule that is
 * later posted to a server. Both modes share one layout: the create button hides the retailer list
 * and shows the weekday tabs, and the back icon reverses this. The selected weekday is held in
 * `day`, which keys every schedule read, delete and insert. A flag kept through StorageManager is
 * set to "pending" on save and to "done" after a successful upload, and it decides whether
 * getPJPSyncData reloads unsent rows and makes the sync icon blink. The upload runs in an
 * AsyncTask that rebuilds its JSON from the schedule table rather than from the on-screen lists.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.LocalityRecycleAdapter;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Model.Schedule;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PermanentJourneyPlanActivity extends AppCompatActivity implements View.OnClickListener {
    LocalityRecycleAdapter localityRecycleAdapter;
    RecyclerView areaRecycleList;
    ImageView ivBack, img_sync, imv_getpjpview;
    LvAdapter retails_adapter;
    RelativeLayout rl_search;
    Button btnSubmit;
    LinearLayout ll_ExpandList, ll_retailer;
    Button btn_createPjp;
    Button btn_viewpjp;
    DBHandler_RetailerDetailes retailerDBobjct;
    DB_Handler_Schedule scheduleDB;
    /**
     * Backing list of the retailer ListView. bindRetailers swaps in a new list together with a new
     * adapter, while the search paths clear and refill it in place, so the current adapter, which
     * holds the same reference, sees the change.
     */
    ArrayList<RetailerObject> getRetailerALLDetails;
    ListView retails_details;
    EditText edt_search_view;
    ArrayList<Boolean> getCheckBox;
    /**
     * Localities shown in the area RecyclerView for the selected day. The LocalityRecycleAdapter
     * is built on this exact list object, so bindLocality clears and refills it rather than
     * assigning a new one.
     */
    ArrayList<RetailerObject> localityArrayList;
    /**
     * Static, so onCreate replaces it with a fresh empty list each time. It holds either the
     * selected day's schedules (bindLocality) or all schedules (getPJPdetailes), depending on
     * which ran last.
     */
    static ArrayList<Schedule> scheduleArrayList;
    /**
     * Rows read for upload. getPJPSyncData refills it only while the stored sync flag is
     * "pending", and the upload task refills it again before building its request.
     */
    static ArrayList<Schedule> scheduleSyncData;
    /**
     * Becomes false once the create view has been opened.
     */
    boolean firstview = true;
    TextView tv_Mon, tv_Tue, tv_Wed, tv_Thurs, tv_Fri, tv_Sat, tv_Sun;
    LinearLayout ll_Mon, ll_Tue, ll_Wed, ll_Thurs, ll_Fri, ll_Sat, ll_Sun;
    /**
     * Lowercase weekday name passed as-is to the schedule table queries and stored in each new
     * row; the default matches the Monday tab that onCreate highlights.
     */
    String day = "monday";
    /**
     * 1 for Monday through 7 for Sunday, set by the tab clicks; it stays 0 until a tab is clicked.
     */
    int tabPosition = 0;
    TextView tvTop;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.get_map_list);
        scheduleDB = new DB_Handler_Schedule(getApplicationContext());
        getRetailerALLDetails = new ArrayList<>();
        localityArrayList = new ArrayList<>();
        // Replacing the static lists here drops any entries left by an earlier instance of this
        // activity.
        scheduleArrayList = new ArrayList<>();
        scheduleSyncData = new ArrayList<>();
        DashboardActivity._checkUpdate = true;
        rl_search = (RelativeLayout) findViewById(R.id.searchBar);
        retails_details = (ListView) findViewById(R.id.retails_location_listview);
        retails_details.setItemsCanFocus(true);
        edt_search_view = (EditText) findViewById(R.id.edit_search);
        tvTop = (TextView) findViewById(R.id.tv_tittle_bar);
        btn_createPjp = (Button) findViewById(R.id.btn_createPjp);
        btn_createPjp.setOnClickListener(this);

        ivBack = (ImageView) findViewById(R.id.iv_back);
        img_sync = (ImageView) findViewById(R.id.iv_syn);

        ivBack.setOnClickListener(this);
        img_sync.setOnClickListener(this);
        ll_retailer = (LinearLayout) findViewById(R.id.llRetailer);
        ll_ExpandList = (LinearLayout) findViewById(R.id.llPJPMain);
        ll_ExpandList.setVisibility(View.GONE);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(this);
        imv_getpjpview = (ImageView) findViewById(R.id.iv_getpjp);
        imv_getpjpview.setOnClickListener(this);
        tv_Mon = (TextView) findViewById(R.id.tv_mon);
        tv_Tue = (TextView) findViewById(R.id.tv_tue);
        tv_Wed = (TextView) findViewById(R.id.tv_wed);
        tv_Thurs = (TextView) findViewById(R.id.tv_thurs);
        tv_Fri = (TextView) findViewById(R.id.tv_fri);
        tv_Sat = (TextView) findViewById(R.id.tv_sat);
        tv_Sun = (TextView) findViewById(R.id.tv_sun);
        tv_Mon.setOnClickListener(this);
        tv_Tue.setOnClickListener(this);
        tv_Wed.setOnClickListener(this);
        tv_Thurs.setOnClickListener(this);
        tv_Fri.setOnClickListener(this);
        tv_Sat.setOnClickListener(this);
        tv_Sun.setOnClickListener(this);
        ll_Mon = (LinearLayout) findViewById(R.id.ll_mon);
        ll_Tue = (LinearLayout) findViewById(R.id.ll_tue);
        ll_Wed = (LinearLayout) findViewById(R.id.ll_wed);
        ll_Thurs = (LinearLayout) findViewById(R.id.ll_thurs);
        ll_Fri = (LinearLayout) findViewById(R.id.ll_fri);
        ll_Sat = (LinearLayout) findViewById(R.id.ll_sat);
        ll_Sun = (LinearLayout) findViewById(R.id.ll_sun);


        ll_Mon.setOnClickListener(this);
        ll_Tue.setOnClickListener(this);
        ll_Wed.setOnClickListener(this);
        ll_Thurs.setOnClickListener(this);
        ll_Fri.setOnClickListener(this);
        ll_Sat.setOnClickListener(this);
        ll_Sun.setOnClickListener(this);


        // The adapter starts on the still-empty list; bindRetailers below replaces both the list
        // and the adapter with the database contents.
        retails_adapter = new LvAdapter(this, getRetailerALLDetails);

        retails_details.setAdapter(retails_adapter);
        retails_adapter.notifyDataSetChanged();

        areaRecycleList = (RecyclerView) findViewById(R.id.areaList);
        areaRecycleList.setHasFixedSize(true);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        areaRecycleList.setLayoutManager(layoutManager);
        retailerDBobjct = new DBHandler_RetailerDetailes(getApplicationContext());
        localityRecycleAdapter = new LocalityRecycleAdapter(this, localityArrayList);
        areaRecycleList.setAdapter(localityRecycleAdapter);
        localityRecycleAdapter.notifyDataSetChanged();
        // Monday is passed first, so it gets the white background and theme-coloured text while
        // the other six get the reverse, matching the default value of day.
        changeTabColor(tv_Mon, tv_Tue, tv_Wed, tv_Thurs, tv_Fri, tv_Sat, tv_Sun);

        // Runs after retails_details is found, since it sets a new adapter on that ListView.
        bindRetailers();

        // Needs img_sync bound, because pending rows make the icon visible and blinking.
        getPJPSyncData();
        edt_search_view.addTextChangedListener(new TextWatcher() {


            @Override
            public void onTextChanged(CharSequence s, int arg1, int arg2, int arg3) {
                try {

                    // Example: typing "a" does nothing and the list stays as it was; "ab" runs a
                    // database search; clearing the box reloads the full list. A single character
                    // never filters.
                    if (!TextUtils.isEmpty(s)) {
                        if (s.length() > 1) {

                            searchBarCall(s.toString());
                            Log.e("Log 1", "Enter--" + s.toString());
                        }
                    } else {
                        getRetailerALLDetails.clear();
                        Log.e("Log 2", "Enter--" + s.toString());
                        bindRetailers();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int arg1, int arg2,
                                          int arg3) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        // Positions index straight into getRetailerALLDetails, which is the list the current
        // adapter shows, so the clicked row and the stored data agree.
        retails_details.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View view, int pos, long arg3) {
                try {
                    Intent intent = new Intent(getApplicationContext(), RetailerTabActivity.class);
                    // Stores the retailer's ID, position and name through StorageManager and also
                    // passes the whole object as the "objct" extra, which putExtra accepts only
                    // for Serializable or Parcelable types. Any exception, such as a position past
                    // the end of a list that changed under the click, is swallowed and nothing
                    // opens.
                    StorageManager.saveRetailerID(getApplicationContext(), getRetailerALLDetails.get(pos).getRetailerID());
                    Log.e("Error", "Get ID" + StorageManager.getRetailerID(getApplicationContext()));

                    intent.putExtra("objct", getRetailerALLDetails.get(pos));
                    StorageManager.setRetailerPosition(getApplicationContext(), pos);
                    StorageManager.setRetailerName(getApplicationContext(), getRetailerALLDetails.get(pos).getRetailerName());
                    Log.e("Get Retailer Name", "---" + getRetailerALLDetails.get(pos).getRetailerName());
                    startActivity(intent);
                } catch (Exception e) {

                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    /**
     * Rebuilds the locality list for `day`. It loads that day's scheduled area codes and all
     * localities, flags each locality whose ID matches a scheduled code ignoring case, then copies
     * only localities with a non-empty ID into localityArrayList and refreshes the RecyclerView.
     * Example: localities with IDs "12", "15" and "" and a Monday schedule holding code "15" give
     * a list of two, with only "15" flagged.
     */
    private void bindLocality() {

        ArrayList<RetailerObject> retailerObjectArrayList = new ArrayList<>();
        scheduleArrayList.clear();
        retailerObjectArrayList.clear();
        localityArrayList.clear();
        RetailerObject retailerObject;
        // The day's schedules overwrite the shared static list, replacing whatever getPJPdetailes
        // last put there.
        scheduleArrayList.addAll(scheduleDB.getAreaCode(day));
        retailerObjectArrayList.addAll(retailerDBobjct.getLocality());
        Log.e("Get Retailer Locality", "---" + retailerObjectArrayList.toString());
        // mark localities that are already scheduled for the selected day
        for (int i = 0; i < retailerObjectArrayList.size(); i++) {
            retailerObject = retailerObjectArrayList.get(i);
            // The flag is reset first so a value left over from another day is not carried over;
            // the inner loop only ever sets it to true.
            retailerObject.setLocalityStatus(false);
            Log.e("DB Schedule Data", "--" + scheduleArrayList.size());
            for (int s = 0; s < scheduleArrayList.size(); s++) {
                Schedule _schedule = scheduleArrayList.get(s);
                if (retailerObject.getRetailerLocalityID().equalsIgnoreCase(_schedule.get_ScheduleAreaCode())) {
                    Log.e("Retailer", "LOC--" + retailerObject.getRetailerLocality());
                    Log.e("Schedule", "LOC--" + _schedule.get_ScheduleArea());
                    retailerObject.setLocalityStatus(true);
                }
            }
            retailerObjectArrayList.set(i, retailerObject);
        }
        for (int p = 0; p < retailerObjectArrayList.size(); p++) {
            retailerObject = retailerObjectArrayList.get(p);
            if (!TextUtils.isEmpty(retailerObject.getRetailerLocalityID())) {

                localityArrayList.add(retailerObject);
                Log.e("RetailerObject", "Locality --" + retailerObject.getRetailerLocalityID());
            }
        }
        Collections.sort(retailerObjectArrayList, new CustomComparator());
        localityRecycleAdapter.notifyDataSetChanged();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main_view, menu);
        return true;
    }

    /**
     * Dispatches every button, icon and weekday tab in the layout by view ID.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Switches to the create view and loads the current day's localities; the sync icon
            // becomes visible here even without pending data.
            case R.id.btn_createPjp:
                rl_search.setVisibility(View.GONE);
                ll_retailer.setVisibility(View.GONE);
                ll_ExpandList.setVisibility(View.VISIBLE);
                img_sync.setVisibility(View.VISIBLE);
                tvTop.setText("Create PJP");
                btnSubmit.setVisibility(View.VISIBLE);
                btn_createPjp.setVisibility(View.GONE);
                bindLocality();
                firstview = false;
                Log.e("create PJP view", "--" + firstview);
                break;
            // Acts only in the create view. submitPJP rewrites the selected day's rows, and the
            // blinking icon signals that there is something to upload.
            case R.id.btn_submit:
                if (ll_ExpandList.getVisibility() == View.VISIBLE) {
                    Log.e("Test In sync", "---" + scheduleArrayList.size());
                    submitPJP();
                    img_sync.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(PermanentJourneyPlanActivity.this, R.anim.blink);
                    img_sync.startAnimation(anim);
                }
                break;
            // Loads every schedule, not just the selected day's, into scheduleArrayList and opens
            // the map only when at least one exists; any failure shows the same message as an
            // empty result.
            case R.id.iv_getpjp:

                try {


                    getPJPdetailes();
                    if (scheduleArrayList.size() > 0) {
                        startActivity(new Intent(PermanentJourneyPlanActivity.this, PJPMapActivity.class));
                    } else {
                        Toast.makeText(PermanentJourneyPlanActivity.this, "No PJP Schedule", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(this, "No PJP Schedule", Toast.LENGTH_SHORT).show();
                }
                break;
            // In the create view the back icon returns to the retailer list and reloads both the
            // pending sync rows and the retailers; from the list view it closes the activity.
            case R.id.iv_back:
                if (ll_ExpandList.getVisibility() == View.VISIBLE) {
                    tvTop.setText("Retailer List");
                    rl_search.setVisibility(View.VISIBLE);

                    btnSubmit.setVisibility(View.GONE);
                    btn_createPjp.setVisibility(View.VISIBLE);
                    ll_retailer.setVisibility(View.VISIBLE);
                    ll_ExpandList.setVisibility(View.GONE);
                    img_sync.setVisibility(View.GONE);
                    getPJPSyncData();
                    bindRetailers();
                } else {
                    finish();
                }

                break;

            // Upload needs three things in order: pending rows, a network reported by UIUtil, and
            // the user's confirmation in pjpSycConfirmMsg. When the stored flag is not "pending",
            // getPJPSyncData leaves the list with whatever it held before, and that content
            // decides the size check here.
            case R.id.iv_syn:
                try {

                    getPJPSyncData();
                    if (scheduleSyncData.size() > 0) {
                        if (UIUtil.isInternetAvailable(getApplicationContext())) {
                            pjpSycConfirmMsg();
                        } else {
                            Toast.makeText(this, "Internet Not Available", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(this, "No PJP Data to Upload", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "No PJP Data to Upload", Toast.LENGTH_SHORT).show();
                }
                break;

            // Each tab's text and its container share a case, so a tap on either selects the day.
            // The selected tab's TextView goes first to changeTabColor, and the locality list is
            // rebuilt for the new day.
            case R.id.tv_mon:
            case R.id.ll_mon:
                tabPosition = 1;
                changeTabColor(tv_Mon, tv_Tue, tv_Wed, tv_Thurs, tv_Fri, tv_Sat, tv_Sun);

                day = "monday";
                bindLocality();
                break;

            case R.id.tv_tue:
            case R.id.ll_tue:
                tabPosition = 2;
                changeTabColor(tv_Tue, tv_Mon, tv_Wed, tv_Thurs, tv_Fri, tv_Sat, tv_Sun);
                day = "tuesday";
                bindLocality();
                break;

            case R.id.tv_wed:
            case R.id.ll_wed:
                tabPosition = 3;
                changeTabColor(tv_Wed, tv_Mon, tv_Tue, tv_Thurs, tv_Fri, tv_Sat, tv_Sun);
                day = "wednesday";
                bindLocality();
                break;

            case R.id.tv_thurs:
            case R.id.ll_thurs:
                tabPosition = 4;
                changeTabColor(tv_Thurs, tv_Mon, tv_Tue, tv_Wed, tv_Fri, tv_Sat, tv_Sun);
                day = "thursday";
                bindLocality();
                break;

            case R.id.tv_fri:
            case R.id.ll_fri:
                tabPosition = 5;
                changeTabColor(tv_Fri, tv_Mon, tv_Tue, tv_Wed, tv_Thurs, tv_Sat, tv_Sun);
                day = "friday";
                bindLocality();
                break;

            case R.id.tv_sat:
            case R.id.ll_sat:
                tabPosition = 6;
                changeTabColor(tv_Sat, tv_Mon, tv_Tue, tv_Wed, tv_Fri, tv_Thurs, tv_Sun);
                day = "saturday";
                bindLocality();
                break;

            case R.id.tv_sun:
            case R.id.ll_sun:
                tabPosition = 7;
                changeTabColor(tv_Sun, tv_Mon, tv_Tue, tv_Wed, tv_Fri, tv_Sat, tv_Thurs);
                day = "sunday";
                bindLocality();
                break;

        }
    }

    /**
     * Only the first argument is highlighted: it gets a white background with theme-coloured text,
     * and the other six get the theme background with white text, so the order of the last six has
     * no effect.
     */
    public void changeTabColor(TextView btnOne, TextView btnTwo, TextView btnThree, TextView btnFour, TextView btnFive, TextView btnSix, TextView btnSeven) {
        btnOne.setBackgroundColor(getResources().getColor(R.color.white));
        btnOne.setTextColor(getResources().getColor(R.color.app_themes));
        btnThree.setBackgroundColor(getResources().getColor(R.color.app_themes));
        btnThree.setTextColor(getResources().getColor(R.color.white));
        btnTwo.setBackgroundColor(getResources().getColor(R.color.app_themes));
        btnTwo.setTextColor(getResources().getColor(R.color.white));
        btnFour.setBackgroundColor(getResources().getColor(R.color.app_themes));
        btnFour.setTextColor(getResources().getColor(R.color.white));
        btnFive.setBackgroundColor(getResources().getColor(R.color.app_themes));
        btnFive.setTextColor(getResources().getColor(R.color.white));
        btnSix.setBackgroundColor(getResources().getColor(R.color.app_themes));
        btnSix.setTextColor(getResources().getColor(R.color.white));
        btnSeven.setBackgroundColor(getResources().getColor(R.color.app_themes));
        btnSeven.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Returns false when there is no active network and true while one is connected or still
     * connecting.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }


    /**
     * Reads the stream line by line through an 8192-character buffer and appends a newline after
     * each line, including the last, so "a\nb" comes back as "a\nb\n". A read error stops reading
     * and returns the text collected so far; the stream is closed in every case.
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

    /**
     * Returns to DashboardActivity with CLEAR_TOP, which finishes the activities above an existing
     * dashboard instance in the task. It passes EXIT=true and turns off the transition animation.
     */
    private void goBack() {
        Intent intent = new Intent(this, DashboardActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("EXIT", true);
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    /**
     * The first press of the back key finishes the activity directly and consumes the event; key
     * repeats and all other keys go to the default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }


    /**
     * Reads all retailers through a new handler and gives the ListView a new adapter built on the
     * returned list. A new adapter is needed because the old one still holds the previous list
     * object.
     */
    public void bindRetailers() {

        try {

            DBHandler_RetailerDetailes retailerDBobjct1 = new DBHandler_RetailerDetailes(getApplicationContext());

            // Empties the old list object before the field is reassigned. If the read below
            // throws, the shown list is therefore left empty.
            getRetailerALLDetails.clear();


            getRetailerALLDetails = retailerDBobjct1.Get_All_RetailerList();


            Log.e("Get Data From DB", "Locality-" + localityArrayList.size());
            Log.e("Get Data From DB", "SIZE-" + getRetailerALLDetails.size());
            retails_adapter = new LvAdapter(this, getRetailerALLDetails);
            retails_details.setAdapter(retails_adapter);
            retails_adapter.notifyDataSetChanged();

        } catch (Exception e) {
            Log.e("Error", "---" + e);
            e.printStackTrace();
        }


    }

    /**
     * Runs the database search on a worker thread. The list is cleared on the UI thread before the
     * work starts, filled in doInBackground with the results for params[0], and the adapter is
     * notified in onPostExecute after the progress dialog closes. It changes getRetailerALLDetails
     * in place, so the current adapter must hold that same list.
     */
    public class AsyncTaskSearchView_Data extends
            AsyncTask<String, String, String> {
        final String TAG = "AsyncTaskParseJson.java";
        private ProgressDialog dialog;
        /**
         * This handler shadows the activity's field of the same name.
         */
        DBHandler_RetailerDetailes retailerDBobjct = new DBHandler_RetailerDetailes(getApplicationContext());

        @Override
        protected void onPreExecute() {

            UIUtil.startProgressDialog(PermanentJourneyPlanActivity.this, " Loading Data.....  ");
            getRetailerALLDetails.clear();
            Log.e("Clear", " Size" + getRetailerALLDetails.size());
        }

        @Override
        protected String doInBackground(String... params) {

            try {

                getRetailerALLDetails.addAll(retailerDBobjct.retailerSearchData(params[0]));
            } catch (Exception e) {
                Log.e("Get Retailer", "----" + e);
                e.printStackTrace();
            }


            return null;
        }

        @Override
        protected void onPostExecute(String unused) {
            UIUtil.stopProgressDialog(PermanentJourneyPlanActivity.this);
            Log.e("onPostExecute ------- ",
                    "Count  -0-0-0-0-0-0-00-  :: " + getRetailerALLDetails.size());
            retails_adapter.notifyDataSetChanged();
        }
    }


    //-----------------------------------------ListView Adapter-------------------------------------------


    public class LvAdapter extends BaseAdapter {

        /**
         * Rows are drawn from getAllData by position. getItem returns null and getItemId returns
         * 0, so callers index the list directly, as the item click in onCreate does.
         */
        Activity context;
        ArrayList<RetailerObject> getAllData;

        public LvAdapter(Activity context,
                         ArrayList<RetailerObject> getAllData) {
            super();
            this.getAllData = getAllData;
            this.context = context;
        }

        @Override
        public int getCount() {
            return getAllData.size();
        }

        @Override
        public Object getItem(int arg0) {
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }

        /**
         * Caches a row's views in the row's tag so recycled rows skip findViewById.
         */
        private class ViewHolder {
            TextView tv_field_retails_nm, tvLocality, tv_field_retails_number;
            ImageView img_ph_nm, img_mobile_nm, img_email;

        }

        /**
         * Reuses convertView when one is given, then sets the name, number and locality and binds
         * fresh click listeners each time, because a recycled row may now stand for a different
         * position. The locality is joined to "" so a null value appears as the text "null".
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = context.getLayoutInflater();
            final ViewHolder holder;
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.retailer_list_row, null);
                holder = new ViewHolder();

                holder.tv_field_retails_nm = (TextView) convertView
                        .findViewById(R.id.tv_retail_name);
                holder.tvLocality = (TextView) convertView
                        .findViewById(R.id.tvLocality);


                holder.tv_field_retails_number = (TextView) convertView
                        .findViewById(R.id.tv_retail_contact);

                holder.img_ph_nm = (ImageView) convertView
                        .findViewById(R.id.imv_ph_call);
                holder.img_mobile_nm = (ImageView) convertView
                        .findViewById(R.id.imv_mobile_call);
                holder.img_email = (ImageView) convertView
                        .findViewById(R.id.imv_email);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.tv_field_retails_nm.setText(getAllData.get(position)
                    .getRetailerName());
            holder.tv_field_retails_number.setText(getAllData.get(position).getRetailerPhnumber());
            holder.img_ph_nm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    // The check reads the TextView, which holds the number set above, so an empty
                    // or null number shows the toast instead of the dial prompt.
                    if (holder.tv_field_retails_number.getText().length() > 0) {
                        onMakeCall(getAllData.get(position).getRetailerPhnumber());
                    } else {
                        Toast.makeText(context, "Ph number not available", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            // Both phone icons dial the same stored number; only the toast text differs.
            holder.img_mobile_nm.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if (holder.tv_field_retails_number.getText().length() > 0) {
                        onMakeCall(getAllData.get(position).getRetailerPhnumber());
                    } else {
                        Toast.makeText(context, "Mobile number not available", Toast.LENGTH_SHORT).show();
                    }

                }
            });
            holder.tvLocality.setText(""+getAllData.get(position).getRetailerLocality());
            holder.img_email.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    String email = getAllData.get(position).getRetailerEmail();
                    onEmail_Send(email);

                }
            });


            return convertView;
        }

        /**
         * Asks for confirmation before dialing, and the dialog cannot be dismissed with back or an
         * outside tap. The button labelled "Cancel" is the positive one and only closes the
         * dialog. "Continue" is the negative one and opens the dialer with "tel:" plus the number.
         * If no app handles the intent, the exception text is shown as a toast.
         */
        public void onMakeCall(final String phn_number) {

            final AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage(
                    "Calling Number " + phn_number + "\n" + "Do you want to continue")
                    .setCancelable(false)
                    .setPositiveButton("Cancel",
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {

                                    dialogInterface.cancel();
                                }
                            }

                    )
                    .setNegativeButton("Continue",
                            new DialogInterface.OnClickListener() {
                                // The number is dialled as stored, with any plus sign, spaces,
                                // dashes or leading zero. ACTION_DIAL only opens the dialer with
                                // the number filled in.
                                public void onClick(final DialogInterface dialog,
                                                    final int id) {

                                    try {
                                        Intent callIntent = new Intent(
                                                Intent.ACTION_DIAL);
                                        callIntent.setData(Uri.parse("tel:"
                                                + phn_number));
                                        context.startActivity(callIntent);
                                    } catch (ActivityNotFoundException activityException) {
                                        Toast.makeText(context,
                                                activityException.toString(), Toast.LENGTH_SHORT).show();
                                    }

                                }

                            }

                    );
            final AlertDialog alert = builder.create();
            alert.show();
        }

        /**
         * Opens a chooser for an ACTION_SEND intent with one recipient, a subject built from the
         * app name, and an empty body.
         */
        public void onEmail_Send(String emailAddress) {
            String[] recipients = new String[]{emailAddress,};
            Intent email = new Intent(Intent.ACTION_SEND);
            email.setType("plain/text");
            email.putExtra(Intent.EXTRA_EMAIL, recipients);
            email.putExtra(Intent.EXTRA_SUBJECT, " DSR Report from " + getResources().getString(R.string.app_name));
            email.putExtra(android.content.Intent.EXTRA_TEXT, "");
            startActivity(Intent.createChooser(email, "Email:"));


        }


    }


    /**
     * Orders retailers by locality text using String.compareTo, which is case-sensitive, so "Zone"
     * sorts before "alpha". If either locality is empty or null, the pair counts as equal.
     */
    public class CustomComparator implements Comparator<RetailerObject> {
        @Override
        public int compare(RetailerObject o1, RetailerObject o2) {
            try {
                if (!TextUtils.isEmpty(o1.getRetailerLocality()) && !TextUtils.isEmpty(o2.getRetailerLocality())) {
                    return o1.getRetailerLocality().compareTo(o2.getRetailerLocality());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return 0;
        }
    }


    /**
     * Replaces the selected day's schedule. Every row for `day` is deleted first, then one row is
     * inserted for each flagged locality in localityArrayList, holding the DSR ID from
     * StorageManager, a shared timestamp, the locality name and ID, the day and the status "done".
     * Example: with localities A, B and C and only B flagged on "tuesday", Tuesday ends with one
     * row for B. When nothing is flagged, the day is left empty and the sync flag is not touched.
     */
    public void submitPJP() {
        String status = "done";

        Calendar cal = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // One yyyy-MM-dd HH:mm:ss timestamp is shared by every row inserted in this call; the
        // upload later sends it as the creation date.
        String systemTime = sdf.format(cal.getTime());
        try {
            DB_Handler_Schedule scheduleHandler = new DB_Handler_Schedule(getApplicationContext());
            boolean delete_Effect = scheduleHandler.deleteAreaDayWise(day);
            Log.e("delete", "Day--" + delete_Effect);
            Schedule schedule;
            RetailerObject retailerObject;
            if (localityArrayList.size() > 0) {
                for (int i = 0; i < localityArrayList.size(); i++) {
                    Log.e("Get Schedule", "-In for ");
                    retailerObject = localityArrayList.get(i);
                    if (retailerObject.isLocalityStatus()) {
                        Log.e("Get retailer", "--" + retailerObject.toString());
                        schedule = new Schedule();
                        schedule.set_DsrId(StorageManager.getDsrID(this));
                        schedule.set_ScheduleTime(systemTime);
                        schedule.set_ScheduleArea(retailerObject.getRetailerLocality());
                        schedule.set_ScheduleAreaCode(retailerObject.getRetailerLocalityID());
                        schedule.set_ScheduleDay(day);
                        schedule.set_ScheduleStatus(status);
                        // The flag is marked pending before each insert, so even a failed insert
                        // leaves it set.
                        StorageManager.savePJPSynStatus(getApplicationContext(), "pending");
                        boolean resultVal = scheduleHandler.InsertScheduleArea(schedule);
                        // A toast is shown for each inserted locality, so flagging three
                        // localities shows three toasts.
                        if (resultVal) {

                            Toast.makeText(PermanentJourneyPlanActivity.this, "PJP Added Success", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(PermanentJourneyPlanActivity.this, "Error while adding PJP.", Toast.LENGTH_SHORT).show();
                        }
                        Log.e("Get Schedule", "Status" + StorageManager.getPrefsPjpSync(getApplicationContext()));
                        Log.e("Get Schedule", "--" + schedule.toString());
                    } else {
                        Log.e("Get Schedule", "-else for ");
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Loads all schedule rows into the shared scheduleArrayList. On failure the list stays
     * cleared, which the map click treats as having no schedule.
     */
    private void getPJPdetailes() {

        try {
            scheduleArrayList.clear();
            scheduleArrayList.addAll(scheduleDB.getPJPdetailes());

            Log.e("Listtttt", "Size----" + scheduleArrayList.toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("get PJP", "---" + e);
        }

    }


    /**
     * Runs the search on the UI thread and refills the existing list in place, relying on
     * retails_adapter holding the same getRetailerALLDetails object.
     */
    private void searchBarCall(String constraint) {
        DBHandler_RetailerDetailes retailerDBobjct = new DBHandler_RetailerDetailes(this);
        getRetailerALLDetails.clear();
        getRetailerALLDetails.addAll(retailerDBobjct.retailerSearchData(constraint));
        retails_adapter.notifyDataSetChanged();
    }


    /**
     * Sets the given status on each row in scheduleSyncData, matched by area name and day through
     * Update_row_ScheduleWise, then closes that handler. Nothing happens when the list is empty. A
     * null area or day throws, which stops the loop and is caught and printed.
     */
    private void updatePJP(String status) {
        String jobStatus = status;
        try {
            if (scheduleSyncData.size() > 0) {
                Schedule schedule;
                Date objDate = new Date();
                SimpleDateFormat dtFormatter = new SimpleDateFormat("dd-MM-yyyy");

                String currentDate = dtFormatter.format(objDate);
                DB_Handler_Schedule dbobjct = new DB_Handler_Schedule(getApplicationContext());
                for (int i = 0; i < scheduleSyncData.size(); i++) {
                    schedule = scheduleSyncData.get(i);
                    Log.e("Schedule Area", "Sync----" + schedule.get_ScheduleArea());
                    int result = dbobjct.Update_row_ScheduleWise(schedule.get_ScheduleArea().toString(), schedule.get_ScheduleDay().toString(), jobStatus);
                    Log.d("Effect", "Done" + result);
                }
                dbobjct.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Reloads unsent schedule rows only while the stored flag is "pending"; otherwise
     * scheduleSyncData keeps its earlier contents and the icon is left unchanged. When rows are
     * found, the sync icon is shown and starts the blink animation.
     */
    private void getPJPSyncData() {
        try {
            if ("pending".equalsIgnoreCase(StorageManager.getPrefsPjpSync(getApplicationContext()))) {
                scheduleSyncData.clear();
                scheduleSyncData.addAll(scheduleDB.getPJPSyncData());
                if (scheduleSyncData.size() > 0) {
                    img_sync.setVisibility(View.VISIBLE);
                    Animation anim = AnimationUtils.loadAnimation(PermanentJourneyPlanActivity.this, R.anim.blink);
                    img_sync.startAnimation(anim);
                    Log.e("Listtttt", "Size----" + scheduleSyncData.toString());
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("get PJP", "---" + e);
        }

    }

    /**
     * Confirm starts one HttpAsyncTaskForSchedule; Cancel only closes the dialog.
     */
    private void pjpSycConfirmMsg() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(PermanentJourneyPlanActivity.this);

        alertDialog.setTitle("Do You Want Upload Your PJP");

        alertDialog.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                try {

                    new HttpAsyncTaskForSchedule().execute();
                    Log.e("Test In sync", "---" + scheduleSyncData.size());
                } catch (Exception e) {
                }

            }
        });


        alertDialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        // Showing Alert Message
        alertDialog.show();


    }


    //---------------------------------Sync task-----------------------------------------
    private class HttpAsyncTaskForSchedule extends AsyncTask<String, Void, String> {


        /**
         * Shows the progress dialog, which onPostExecute closes whatever the result.
         */
        @Override
        protected void onPreExecute() {
            UIUtil.startProgressDialog(PermanentJourneyPlanActivity.this, "Posting Data..");

        }

        /**
         * Builds the request from the database, not from the screen. Each unsent row with a
         * non-empty day becomes {"pjp_day", "locality_id"}, and the top object adds
         * "pjp_creation_date", that array and "dsr_id". Example: rows (monday, "15") and (tuesday,
         * "22") give two detail objects, and the creation date is taken from the last row added.
         * Returns the response text, "" when the connection fails, or null when building the JSON
         * or any other step throws.
         */
        @Override
        protected String doInBackground(String... urls) {
            JSONObject main = new JSONObject();
            try {


                JSONObject detail;

                JSONArray areaJsonArray = new JSONArray();

                scheduleSyncData.clear();
                scheduleSyncData.addAll(scheduleDB.getPJPSyncData());
                Log.e("Log-----", "scheduleSyncData" + scheduleSyncData.toString());
                Schedule schedule;
                String pcjDate = "";
                for (int i = 0; i < scheduleSyncData.size(); i++) {
                    schedule = scheduleSyncData.get(i);

                    if (!TextUtils.isEmpty(schedule.get_ScheduleDay())) {
                        detail = new JSONObject();
                        detail.put("pjp_day", schedule.get_ScheduleDay());
                        // Integer.parseInt throws NumberFormatException for a code such as "" or
                        // "A1". The generic catch below then makes the whole task return null, and
                        // nothing is sent.
                        detail.put("locality_id", Integer.parseInt(schedule.get_ScheduleAreaCode()));
                        pcjDate = schedule.get_ScheduleTime();
                        areaJsonArray.put(detail);
                    }


                }


                main.put("pjp_creation_date", pcjDate);
                main.put("pjp_location_details", areaJsonArray);
                main.put("dsr_id", StorageManager.getDsrID(getApplicationContext()));
                JSONArray jsonArray = new JSONArray();
                jsonArray.put(main);

                Log.e("Json Data", "---" + main.toString());
                String resonse = "";

                try {
                    String url1 = "https://api.sfa.example/mc/pjp_schedule/";

                    URL url = new URL(url1);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    urlConnection.setRequestMethod("POST");
                    urlConnection.setDoOutput(true);
                    urlConnection.setRequestProperty("Content-type", "application/json");
                    // 1000 * 300 ms is a five-minute connect timeout. No read timeout is set, so
                    // waiting for the reply uses the HttpURLConnection default.
                    urlConnection.setConnectTimeout(1000 * 300);

                    // getOutputStream already opens the connection, so the later connect() call
                    // has no further effect; the body is the JSON text encoded as UTF-8.
                    OutputStreamWriter writer = new OutputStreamWriter(urlConnection.getOutputStream(), "UTF-8");
                    urlConnection.connect();
                    writer.write(main.toString());
                    writer.close();

                    // getResponseCode completes the request and waits for the status line before
                    // the body is read.
                    Log.e("code in settings put", Integer.toString(urlConnection.getResponseCode()));

                    InputStream responseStream = UIUtil.openConnectionCheckRedirects(urlConnection);

                    BufferedReader rd = new BufferedReader(new InputStreamReader(responseStream));
                    String line;
                    StringBuffer response = new StringBuffer();
                    // Lines are joined without separators, which the JSON parsing in onPostExecute
                    // does not need.
                    while ((line = rd.readLine()) != null) {
                        response.append(line);
                    }
                    Log.e("resonse output>>>", response.toString());
                    resonse = response.toString();
                    Log.e("resonse output>>>", resonse);



                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.e("kkkkkkkkkkkkkkkk", " GGGGGG------------------------" + resonse);
                return resonse;

            } catch (JSONException e) {
                Log.e("JSON r", "JSON ------" + e.toString());
                return null;
            } catch (Exception e) {
                return null;

            }

        }

        @Override
        protected void onPostExecute(String result) {
            // Expects a JSON object whose "status" is "1". In that case the flag becomes "done",
            // the text in "message" is shown, and the sync icon's blink is cancelled and cleared;
            // any other status changes nothing. A null result becomes the text "null" through
            // String.valueOf, and both "null" and "" make the JSONObject constructor throw, so the
            // "Sever Not Response" toast appears. A reply without "status" ends the same way.
            UIUtil.stopProgressDialog(PermanentJourneyPlanActivity.this);
            try {
                JSONObject jsonObject = new JSONObject(String.valueOf(result));
                String status = jsonObject.getString("status");
                if (status.equals("1")) {
                    String msg = jsonObject.getString("message");
                    StorageManager.savePJPSynStatus(getApplicationContext(), "done");
                    // With the flag now "done", this call does not reload the list.
                    getPJPSyncData();
                    Toast.makeText(PermanentJourneyPlanActivity.this, msg, Toast.LENGTH_SHORT).show();
                    // Relies on img_sync still carrying the blink animation started by submit or
                    // getPJPSyncData.
                    img_sync.getAnimation().cancel();
                    img_sync.clearAnimation();
                    img_sync.setAnimation(null);

                }

            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(PermanentJourneyPlanActivity.this, "Sever Not Response", Toast.LENGTH_SHORT).show();
                Log.e("JSON Exception", "--" + e);
            }

        }
    }

}
