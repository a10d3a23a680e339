/*
 * Shows the stored order history for the signed-in retailer or distributor as a list with status
 * tabs. onCreate wires the list and starts a background load for the "OPEN" status. Each tab click
 * starts a fresh AsyncTaskHistoryDataFilterwise with that tab's status string and recolours the
 * tabs. Each task opens a progress dialog and a DBHandler_OrderHistory on the UI thread and runs
 * the query in doInBackground into its own list. Back on the UI thread it refills
 * historyArrayList, the list given to the adapter, and notifies the adapter. The login type held
 * by StorageManager decides whether the query filters by retailer ID or by distributor ID.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.OrderHistoryRecyclerView;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;

public class RetailerOrdersActivity extends Activity implements View.OnClickListener {
    TextView tv_complete, tv_open, tv_cancel, tv_pending;
    LinearLayout ll_pending, ll_open, ll_cancel, ll_complete;
    RecyclerView orderListview;
    OrderHistoryRecyclerView orderRecyclerAdapter;
    /**
     * The one list handed to the adapter in onCreate. Tasks only clear and refill it and never
     * reassign it, so the object passed to the adapter's constructor is the one whose contents
     * change.
     */
    ArrayList<OrderHistory> historyArrayList;
    /**
     * Set on each tab click: 1 for open, 2 for complete, 3 for pending. It starts at 0 for the
     * first load made from onCreate.
     */
    int tabPosition = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        orderListview = (RecyclerView) findViewById(R.id.lv_order);
        tv_open = (TextView) findViewById(R.id.tv_open);
        tv_pending = (TextView) findViewById(R.id.tv_pending);
        tv_complete = (TextView) findViewById(R.id.tv_complete);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        ll_open = (LinearLayout) findViewById(R.id.ll_open);
        ll_complete = (LinearLayout) findViewById(R.id.ll_complete);
        ll_pending = (LinearLayout) findViewById(R.id.ll_pending);
        ll_cancel = (LinearLayout) findViewById(R.id.ll_cancel);

        tv_open.setOnClickListener(this);
        tv_pending.setOnClickListener(this);
        tv_complete.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        ll_open.setOnClickListener(this);
        ll_complete.setOnClickListener(this);
        ll_pending.setOnClickListener(this);
        ll_cancel.setOnClickListener(this);

        // Tells RecyclerView that changes to its items do not change its own size, so it can skip
        // re-measuring itself on each notifyDataSetChanged.
        orderListview.setHasFixedSize(true);
        historyArrayList = new ArrayList<>();
        // execute() runs onPreExecute immediately on this thread, before the adapter is built.
        // onPostExecute runs later on the main thread and uses orderRecyclerAdapter, so the
        // adapter must be assigned before onCreate returns.
        new AsyncTaskHistoryDataFilterwise().execute("OPEN");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        orderListview.setLayoutManager(layoutManager);
        orderRecyclerAdapter = new OrderHistoryRecyclerView(this, historyArrayList);
        orderListview.setAdapter(orderRecyclerAdapter);
        orderRecyclerAdapter.notifyDataSetChanged();

        // Opens PartSearchActivity on top of this one, so back returns to the order list.
        findViewById(R.id.btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(RetailerOrdersActivity.this, PartSearchActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each tab's text and its surrounding layout share a case, so a tap on either does the
        // same work. Only open, pending and complete have cases; the cancel views are registered
        // as listeners but a tap on them matches no case and changes nothing.
        switch (v.getId()) {
            case R.id.tv_open:
            case R.id.ll_open:
                tabPosition = 1;
                // Drops the rows still on screen until the new query's rows replace the list.
                orderListview.removeAllViewsInLayout();
                // A new task is made on every tap because an AsyncTask instance can be executed
                // only once. Tasks run in turn on AsyncTask's default serial executor.
                new AsyncTaskHistoryDataFilterwise().execute("OPEN");
                changeTabColor(tv_open, tv_pending, tv_complete, tv_cancel);
                break;

            case R.id.tv_pending:
            case R.id.ll_pending:
                tabPosition = 3;
                orderListview.removeAllViewsInLayout();
                // The pending tab queries the status string "SHIPPED" and the complete tab
                // "DLCREATE". The string is passed unchanged and reaches the query as arg0[0].
                new AsyncTaskHistoryDataFilterwise().execute("SHIPPED");
                changeTabColor(tv_pending, tv_open, tv_complete, tv_cancel);
                break;

            case R.id.tv_complete:
            case R.id.ll_complete:
                tabPosition = 2;
                orderListview.removeAllViewsInLayout();
                new AsyncTaskHistoryDataFilterwise().execute("DLCREATE");
                changeTabColor(tv_complete, tv_open, tv_pending, tv_cancel);
                // Only the complete tab sets the stock-update flag, and it sets it to true on
                // every tap; the other tabs leave the flag as it is.
                StorageManager.setStockUpdate(RetailerOrdersActivity.this,true);
                break;

        }
    }

    /**
     * Marks v1 as the selected tab with a white background and theme-coloured text, and gives v2
     * to v4 the reverse: a theme background with white text. Callers pass the tapped tab first and
     * the other three in any order. For example, tapping pending passes tv_pending first, so only
     * that tab turns white.
     */
    public void changeTabColor(TextView v1, TextView v2, TextView v3, TextView v4) {
        v1.setBackgroundColor(getResources().getColor(R.color.white));
        v1.setTextColor(getResources().getColor(R.color.app_themes));
        v2.setBackgroundColor(getResources().getColor(R.color.app_themes));
        v2.setTextColor(getResources().getColor(R.color.white));
        v3.setBackgroundColor(getResources().getColor(R.color.app_themes));
        v3.setTextColor(getResources().getColor(R.color.white));
        v4.setBackgroundColor(getResources().getColor(R.color.app_themes));
        v4.setTextColor(getResources().getColor(R.color.white));

    }


    /**
     * Loads every history order for the stored retailer ID with no status filter. Both login-type
     * branches run the same query and differ only in the log line, and onPostExecute refills the
     * shared list just as the filtered task does.
     */
    public class AsyncTaskHistoryData extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        DBHandler_OrderHistory history;
        ArrayList<OrderHistory> orders = new ArrayList<>();

        final String TAG = "AsyncTaskParseJson.java";

        @Override
        protected void onPreExecute() {
            // onPreExecute runs on the UI thread before doInBackground starts, so history is set
            // before the background query reads it.
            UIUtil.startProgressDialog(RetailerOrdersActivity.this, " Loading Data.....  ");
            history = new DBHandler_OrderHistory(getApplicationContext());
        }

        @Override
        protected String doInBackground(String... arg0) {
            // A null login type throws NullPointerException on the equals call; the catch below
            // absorbs it and leaves orders empty.
            try {
                /*******   Checking Login Type DSR OR Retailer ********/
                if (StorageManager.getLoginType(getApplicationContext()).equals("dsr")) {
                    orders.addAll(history.getHistoryOrderRetailerWise(StorageManager.getRetailerID(RetailerOrdersActivity.this)));
                    Log.e("DSR Login First", "");
                } else {
                    orders.addAll(history.getHistoryOrderRetailerWise(StorageManager.getRetailerID(RetailerOrdersActivity.this)));
                    Log.e("Retailer Login First", "");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;

        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            // The dialog is closed first, so it also closes when the query failed and orders is
            // empty.
            UIUtil.stopProgressDialog(RetailerOrdersActivity.this);
            historyArrayList.clear();
            historyArrayList.addAll(orders);
            Log.e("onPostExecute ------- ", "Count  -0-0-0-0-0-0-00-  :: " + historyArrayList.size());
            orderRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Loads history orders for the status string given as the single execute argument, from the
     * database, on a background thread.
     */
    public class AsyncTaskHistoryDataFilterwise extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        DBHandler_OrderHistory history;
        ArrayList<OrderHistory> orders = new ArrayList<>();

        final String TAG = "AsyncTaskParseJson.java";

        @Override
        protected void onPreExecute() {
            UIUtil.startProgressDialog(RetailerOrdersActivity.this, " Loading Data.....  ");
            history = new DBHandler_OrderHistory(getApplicationContext());
        }

        @Override
        protected String doInBackground(String... arg0) {
            // For login type "dsr", rows are filtered by status and the stored retailer ID. Any
            // other login type filters by status and the stored distributor ID. A null login type,
            // or an execute call with no argument so that arg0[0] is out of range, throws here and
            // ends in the catch below.
            try {
                /*******   Checking Login Type DSR OR Retailer ********/
                if (StorageManager.getLoginType(getApplicationContext()).equals("dsr")) {
                    orders.addAll(history.getHistoryOrders_RetailerWise(arg0[0],StorageManager.getRetailerID(RetailerOrdersActivity.this)));
                    Log.e("DSR Login Second", "................");
                } else {
                    orders.addAll(history.getHistoryOrders_DistributorWise(arg0[0],StorageManager.getDistributorID(RetailerOrdersActivity.this)));
                    Log.e("Retailer Login Second", "................");
                }
            } catch (Exception e) {
                // A failed query is only logged. The rows found stay empty or partly filled, and
                // onPostExecute still runs.
                e.printStackTrace();
            }


            return null;

        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            UIUtil.stopProgressDialog(RetailerOrdersActivity.this);
            // The rows found replace the list here, on the UI thread, so a tab switch shows only
            // the last tab's rows and the adapter never sees the list change off this thread.
            historyArrayList.clear();
            historyArrayList.addAll(orders);
            Log.e("onPostExecute ------- ", "Count  -0-0-0-0-0-0-00-  :: " + historyArrayList.size());
            // Called after the list is refilled, so the adapter redraws from the new contents; an
            // empty result clears the screen.
            orderRecyclerAdapter.notifyDataSetChanged();

        }
    }

}
