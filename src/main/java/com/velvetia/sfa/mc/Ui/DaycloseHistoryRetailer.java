/*
 * Shows a tabbed day-close history screen for one retailer and uploads that day's pending orders
 * to a server. On creation, getAllDayCloseOrderData reads today's pending orders and their line
 * items from the local order-history database. It builds them into orderParentArray, which is
 * later read by the background upload task. Tapping the sync icon opens a confirmation dialog with
 * the pending count. Confirming, when a network is connected, runs AsyncHttpRequestDaycloseOrder,
 * which posts each order on its own and marks it "OPEN" locally when the server answers status
 * "1". The activity finishes once that task completes.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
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
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Hosts two child activities as tabs through TabActivity, and handles clicks for the calendar
 * toggle button, the date label and the sync icon itself.
 */
public class DaycloseHistoryRetailer extends TabActivity implements View.OnClickListener {
    /**
     * Set to true once at least one order with items has been added to orderParentArray.
     */
    private boolean dayclose_orderstatus = false;
    /**
     * Number of pending rows the database returned for today, including orders without items. The
     * sync dialog shows this count, so it can exceed the number of orders actually posted.
     */
    private int daycloseOrderNumber = 0;
    /**
     * Order IDs in query order, added before the item check, so it also holds IDs of orders that
     * were left out of the upload.
     */
    ArrayList<String> OrderNumber;
    ImageView imv_sync;
    /**
     * True while the calendar is hidden, meaning the next press on btn_close opens it; false while
     * it is shown.
     */
    boolean click = true;
    TextView tv_calender;
    CalendarView cal;
    Button btn_close;
    TabHost tabHost;
    /**
     * One JSON object per pending order that has at least one item. It is filled on the UI thread
     * in onCreate and only read afterwards by doInBackground.
     */
    JSONArray orderParentArray;
    JSONArray newRetailerParentArray, collectionParentArray;
    /**
     * Static, so the values outlive this instance and are visible from other classes.
     */
    public static String CalenderText;
    public static String _insertDate;
    public static String calenderDate;
    /**
     * Set to true when the upload starts.
     */
    boolean orderApiStatus;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_close_retailer);

        java.util.Date now = new java.util.Date();
        // Today in dd-MM-yyyy with zero padding. This is the key used for the pending-order query
        // and the date passed to both tabs.
        _insertDate = new SimpleDateFormat("dd-MM-yyyy").format(now);

        tabHost = findViewById(android.R.id.tabhost);
        tv_calender = findViewById(R.id.tv_calender);
        imv_sync = findViewById(R.id.iv_syn);

        cal = findViewById(R.id.calendarView1);
        btn_close = findViewById(R.id.btn_close);
        tv_calender.setOnClickListener(this);
        btn_close.setOnClickListener(this);
        imv_sync.setOnClickListener(this);
        CalenderText = tv_calender.getText().toString();

        // Listener Method Of calender ==================================
        cal.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            @Override
            public void onSelectedDayChange(CalendarView view, int year,
                                            int month, int dayOfMonth) {

                Toast.makeText(getBaseContext(),
                        "Selected Date is\n\n" + dayOfMonth + " : " + (month + 1) + " : " + year,
                        Toast.LENGTH_SHORT).show();

                // Pads day and month to two digits and adds 1 because CalendarView months are
                // zero-based. Day 7 with month index 2 gives "07-03-" followed by the year.
                calenderDate = (dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth) + "-"
                        + (month + 1 < 10 ? "0" + (month + 1) : "" + (month + 1)) + "-" + year;

                // Persists the padded form of the picked date through StorageManager.
                StorageManager.saveCalenderDate(getApplicationContext(), calenderDate);

                // The visible label uses the unpadded form, for example "7-3-" plus the year, so
                // it differs from calenderDate.
                tv_calender.setText(dayOfMonth + "-" + (month + 1) + "-" + year);
                btn_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_black));

                // Resets the toggle so the next press on btn_close opens the calendar again
                // instead of relaunching.
                click = true;
                cal.setVisibility(View.GONE);
            }
        });
        // The calendar starts hidden and is only shown by pressing btn_close.
        cal.setVisibility(View.GONE);

        // Current date set =========================================
        Calendar c = Calendar.getInstance();
        int date = c.get(Calendar.DAY_OF_MONTH);
        int mon = c.get(Calendar.MONTH);
        int yr = c.get(Calendar.YEAR);
        // Shows today's date unpadded, matching the format the date listener writes.
        tv_calender.setText(date + "-" + (mon + 1) + "-" + yr);

        // Both tabs receive today's _insertDate, not the date picked in the calendar.
        Intent iOrder = new Intent().setClass(this, RetailerOrderHistory.class);
        iOrder.putExtra("date", _insertDate);
        TabHost.TabSpec tabSpec1 = tabHost.newTabSpec("Order");
        tabSpec1.setIndicator("Order");
        tabSpec1.setContent(iOrder);

        Intent in = new Intent().setClass(this, RetailerInvoicesActivity.class);
        in.putExtra("date", _insertDate);
        TabHost.TabSpec tabSpec2 = tabHost.newTabSpec("Collection");
        tabSpec2.setIndicator("Collection");
        tabSpec2.setContent(in);

        tabHost.addTab(tabSpec1);
        tabHost.addTab(tabSpec2);
        // Opens on the Order tab.
        tabHost.setCurrentTab(0);

        // Must run during creation because syncMethodCall relies on daycloseOrderNumber and the
        // upload task relies on orderParentArray, both filled here.
        getAllDayCloseOrderData();

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
    }

    // View pressClick ==============
    @Override
    public void onClick(View v) {
        // A first press on btn_close opens the calendar. A second press hides it and starts this
        // activity again with its own launch intent, rebuilding the tabs.
        switch (v.getId()) {
            case R.id.btn_close:
                if (click) {
                    cal.setVisibility(View.VISIBLE);
                    btn_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.close_cal));
                    click = false;
                } else if (!click) {
                    cal.setVisibility(View.GONE);
                    // Starts a new instance on top, while this instance stays alive.
                    startActivity(getIntent());
                    btn_close.setBackgroundDrawable(getResources().getDrawable(R.drawable.cal_black));
                    click = true;
                }
                break;

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_syn:
                Log.e("Sync method1", "-----");
                // Passes the count taken at creation time, so orders saved after this screen
                // opened are not reflected.
                syncMethodCall(daycloseOrderNumber);
                Log.e("Sync method2", "-----");
                break;
        }
    }
    /*=========================================================================================
    * =============================ORDER ===============================================*/

    // Collects the pending orders of the day into JSON ======================

    private void getAllDayCloseOrderData() {

        // Any exception ends the whole build at that point, and the arrays keep whatever was added
        // before it.
        try {
            OrderNumber = new ArrayList<String>();
            orderParentArray = new JSONArray();
            DBHandler_OrderHistory OrderHandler = new DBHandler_OrderHistory(this);

            // Asks the database for today's orders in "pending" status, keyed by _insertDate in
            // dd-MM-yyyy.
            ArrayList<OrderHistory> listitems = OrderHandler.GetDaycloseOrderNumber("pending", _insertDate);
            Log.e("TAG", "OrderSize" + listitems.size());

            // Counts every returned order, whether or not it has items.
            daycloseOrderNumber = listitems.size();
            if (listitems.size() > 0) {
                String date, orderId, retailer_id, distributorId, latitude, longitude, time;
                for (int i = 0; i < listitems.size(); i++) {

                    date = listitems.get(i).get_date();
                    time = listitems.get(i).get_time();
                    orderId = listitems.get(i).get_Order_ID();
                    retailer_id = listitems.get(i).get_retailer_id();
                    distributorId = listitems.get(i).get_distributorId();
                    latitude = listitems.get(i).get_lat();
                    longitude = listitems.get(i).get_long();
                    Log.e("retailer", "ID---------" + retailer_id);

                    JSONObject orderJson = new JSONObject();
                    orderJson.put("order_id", orderId);
                    OrderNumber.add(orderId);
                    // Date and time are joined with no separator between them.
                    orderJson.put("date", date + time);
                    // The retailer ID comes from StorageManager with a leading space, not from the
                    // row. The row's retailer_id is only logged.
                    orderJson.put("retailer_id", " " + StorageManager.getRetailerID(this));
                    orderJson.put("distributor_id", distributorId);
                    // Always 1 for orders sent from this screen.
                    orderJson.put("order_placed_by", 1);
                    orderJson.put("latitude", latitude);
                    orderJson.put("longitude", longitude);

                    JSONArray orderItems = new JSONArray();
                    // A separate handler is opened for each order to read that order's items.
                    DBHandler_OrderHistory OrderHandlerChild = new DBHandler_OrderHistory(this);

                    ArrayList<OrderHistoryItemDetails> childlistitems = OrderHandlerChild.getHistoryItems(String.valueOf(orderId));
                    Log.d(" Data Child Size", "-" + childlistitems.size());
                    // Orders with no items are neither given an order_items array nor added to
                    // orderParentArray, so they are never uploaded.
                    if (childlistitems.size() > 0) {
                        for (int j = 0; j < childlistitems.size(); j++) {
                            JSONObject itemJson = new JSONObject();

                            // The item ID is sent as a string under part_number.
                            itemJson.put("part_number", String.valueOf(childlistitems.get(j).get_order_item_id()));
                            itemJson.put("qty", childlistitems.get(j).get_order_item_qty());
                            itemJson.put("line_total", childlistitems.get(j).get_order_item_subtotal());
                            itemJson.put("part_type", childlistitems.get(j).getType());
                            Log.e("Plate id ", "Plate id --" + childlistitems.get(j).getPlateId());

                            itemJson.put("plate_id", childlistitems.get(j).getPlateId());

                            orderItems.put(itemJson);

                        }
                        dayclose_orderstatus = true;
                        orderJson.put("order_items", orderItems);
                        // Adding Parent jason Object ==================
                        orderParentArray.put(orderJson);
                        OrderHandlerChild.close();
                    }
                }
            }

            Log.e("Uncodition1", "------");
            // The blink animation signals that at least one pending order exists, even if it has
            // no items.
            if (daycloseOrderNumber > 0) {
                Animation anim = AnimationUtils.loadAnimation(this, R.anim.blink);
                imv_sync.startAnimation(anim);
            }

            Log.e("jason Object", orderParentArray.toString());

        } catch (Exception e) {
            Log.d("Testing", "No data Add" + e);
        }
    }

    /*=========================================================================================
    * =============================ORDER SYNCH ===============================================*/


// ============ Daily Close MEthod Call

    private void syncMethodCall(int orderCount) {
        // Builds and shows a confirmation dialog; the upload happens only when the confirm view is
        // tapped.
        Log.e("Data", "-----" + orderCount);

        java.util.Date now = new java.util.Date();
        // Includes hours and minutes, unlike the day-only formats used elsewhere in this class.
        String dateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm").format(now);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.synalert_dilog);

        TextView tv_Date = dialog.findViewById(R.id.tv_Date);
        TextView tv_time = dialog.findViewById(R.id.tv_time);
        TextView tv_confirm_txt = dialog.findViewById(R.id.tv_confirm_txt);
        TextView tv_order_number = dialog.findViewById(R.id.tv_order_number);
        TextView tv_collection_number = dialog.findViewById(R.id.tv_collection_number);
        TextView tv_newretailer_number = dialog.findViewById(R.id.tv_newretailer_number);
        TextView tv_order_txt = dialog.findViewById(R.id.tv_order_txt);
        TextView tv_Collection_txt = dialog.findViewById(R.id.tv_Collection_txt);
        TextView tv_newretailer_txt = dialog.findViewById(R.id.tv_newretailer_txt);
        TextView tv_confirm = dialog.findViewById(R.id.tv_confirm);
        TextView tv_cancle = dialog.findViewById(R.id.tv_cancle);
        TextView tv_order_txtagain = dialog.findViewById(R.id.tv_order_txt);
        // Both branches set the same visibility and count; only a "dsr" login also fills the date
        // line.
        if (StorageManager.getLoginType(getApplicationContext()).equals("dsr")) {
            tv_order_txt.setVisibility(View.VISIBLE);
            tv_Collection_txt.setVisibility(View.GONE);
            tv_newretailer_txt.setVisibility(View.GONE);
            tv_collection_number.setVisibility(View.GONE);
            tv_newretailer_number.setVisibility(View.GONE);
            tv_order_number.setText("" + orderCount);
            tv_Date.setText("Date-" + dateTime);
        } else {
            tv_order_txt.setVisibility(View.VISIBLE);
            tv_Collection_txt.setVisibility(View.GONE);
            tv_newretailer_txt.setVisibility(View.GONE);
            tv_collection_number.setVisibility(View.GONE);
            tv_newretailer_number.setVisibility(View.GONE);
            tv_order_number.setText("" + orderCount);
        }

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.cancel();
            }
        });
        tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a connection, posts to an endpoint built from the stored retailer ID
                // followed by a trailing slash; without one, shows a toast.
                if (isNetworkAvailable()) {
                    // Daycloses.................................
                    new AsyncHttpRequestDaycloseOrder().execute(new String[]{
                            "https://www.sfa-backend.example/mc/retailer_place_order/retailer_id/" + StorageManager.getRetailerID(getApplicationContext())
                                    + "/"});

                    Log.e("'eeeeeeeeeeeeeee :; ", " Ratailer order https://www.sfa-backend.example/mc/retailer_place_order/retailer_id/" + StorageManager.getRetailerID(getApplicationContext())
                            + "/");
                } else {
                    Toast.makeText(getApplicationContext(), "Network Not Available . Please connect it now", Toast.LENGTH_SHORT).show();
                }
                // The dialog closes in both cases; the upload continues in the background behind a
                // progress dialog.
                dialog.cancel();
            }
        });

        // Cancel simply closes the dialog, leaving orders pending.
        dialog.show();
    }

    // Order Collect post Data AsyncHttpTask To Server ==============
    private class AsyncHttpRequestDaycloseOrder extends AsyncTask<String, Void, String> {

        /**
         * Runs on the UI thread before doInBackground, setting the flag and showing the progress
         * dialog.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            orderApiStatus = true;
            UIUtil.startProgressDialog(DaycloseHistoryRetailer.this, "Updating order......");
        }

        /**
         * Sends each order in its own POST. A failure on one order is caught inside the loop, so
         * the remaining orders are still tried. Always returns null.
         */
        protected String doInBackground(final String... urls) {
            for (int i = 0; i < orderParentArray.length(); i++) {
                try {
                    String result = "";
                    JSONObject objectOrder = orderParentArray.getJSONObject(i);

                    JSONArray array = new JSONArray();
                    // Each request body is a JSON array holding exactly one order.
                    array.put(objectOrder);
                    Log.e("DayClose Order", array
                            .toString());
                    HttpURLConnection conn = null;
                    try {
                        final URL url = new URL(urls[0]);
                        conn = (HttpURLConnection) url.openConnection();
                        conn.setRequestMethod("POST");
                        conn.setDoOutput(true);
                        conn.setRequestProperty("Content-type", "application/json");

                        // 300000 ms is a five-minute connect timeout; no read timeout is set.
                        conn.setConnectTimeout(300000);


                        // getOutputStream already opens the connection, so the later connect()
                        // call has no further effect.
                        OutputStreamWriter wr = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                        conn.connect();
                        wr.write(array
                                .toString());

                        wr.close();
                        // getResponseCode completes the request and reads the status before the
                        // body is read.
                        Log.e("code in settings put", Integer.toString(conn.getResponseCode()));

                        // The response body stream is obtained through UIUtil, passing the open
                        // connection.
                        InputStream in = UIUtil.openConnectionCheckRedirects(conn);
                        java.io.BufferedReader reader = new java.io.BufferedReader(
                                new java.io.InputStreamReader(in));
                        StringBuffer sb = new StringBuffer();
                        String output;
                        // Lines are joined without newlines, which is enough for a single JSON
                        // object.
                        while ((output = reader.readLine()) != null) {
                            sb.append(output);
                        }
                        Log.e("resonse output>>>", sb.toString());
                        result = sb.toString();
                        Log.e("resonse output>>>", result);

                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    } catch (ProtocolException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                    /* ===================== Response in Status Validation =========================== */
                    if (!TextUtils.isEmpty(result)) {
                        JSONObject jObject = new JSONObject(result.toString());
                        // A missing "status" key throws here; the outer catch logs it and moves on
                        // to the next order.
                        String status = jObject.getString("status");
                        Log.e("Order", "Response" + result.toString());

                        // Only "1" marks the order; any other value leaves it pending for a later
                        // sync.
                        if (status.equals("1")) {
                            updateDaycloseOrder("OPEN", objectOrder);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Always closes the progress dialog and the screen, however many orders succeeded.
            UIUtil.stopProgressDialog(DaycloseHistoryRetailer.this);
            finish();
        }
    }

    // Updates the stored order status after the order has been synced ==================
    private void updateDaycloseOrder(String status, JSONObject json) {
        // Called from the background thread for each accepted order. It updates the matching row
        // by order ID with the given status and today's dd-MM-yyyy as the sync date.
        try {
            String orderId = json.getString("order_id");

            // Orders with an empty ID are left unchanged.
            if (!TextUtils.isEmpty(orderId)) {

                java.util.Date now = new java.util.Date();
                String syncDate = new SimpleDateFormat("dd-MM-yyyy").format(now);
                DBHandler_OrderHistory db = new DBHandler_OrderHistory(getApplicationContext());
                Log.e("Order Number", "Sync----" + orderId);

                // Logs the value returned by the update call.
                Log.d("Effect", "Done" + db.Update_row_OrderNumberWise(orderId, syncDate, status));
                db.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the stream line by line through an 8192-character buffer, appending a newline after
     * each line. The stream is closed in finally even when reading fails, and the text read so far
     * is returned.
     */
    private String convertStreamToString(InputStream is) {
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

    // Connection Cheack ===================
    public boolean isNetworkAvailable() {
        // Returns true only when an active network exists and reports itself connected; no active
        // network gives false.
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
