/*
 * Closes a sales day: it counts the orders, collections and new retailers stored on the device as
 * pending for today, shows the counts in a sync dialog, and posts them to the server. onCreate
 * fixes today's date as _insertDate, builds three tabs whose child activities get a date extra,
 * reads the pending records, and starts HttpAMAZON_TOKEN to fetch the secret and key that the
 * upload tasks later hand to ImageUploadToS3. Confirming the dialog starts up to three AsyncTasks;
 * each sets its own busy flag in onPreExecute and clears it in onPostExecute, and whichever
 * finishes last stops the progress dialog and finishes the activity. A successful reply changes
 * the status of the sent rows in the local database. Picking another date only rebuilds the tabs,
 * while sync data always comes from _insertDate.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Cheque;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.NewRetailer;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.ImageUploadToS3;
import com.velvetia.sfa.mc.Utility.JsonParser;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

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

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends TabActivity so each tab's content is a full child activity started from an Intent;
 * implementing OnClickListener lets one onClick route the sync icon and the calendar button by
 * view id.
 */
public class DSRDayCloseHistoryActivity extends TabActivity implements
        View.OnClickListener {

    TabHost tabHost;
    TextView tv_calender;
    ImageView imv_sync;
    Button btnCalender;
    /**
     * Inline calendar that starts hidden; picking a day in it sets the same calenderDate as the
     * date picker dialog but does not call LoadTabs, so the tabs keep their earlier date.
     */
    CalendarView cal;

    /**
     * Holds the text the calendar label has in the layout, captured in onCreate before the label
     * is overwritten with today's date.
     */
    public static String CalenderText;
    String[] OrderDate, OrderTime, OrderPlacedName, IDs, NumberOf_Orders;
    /**
     * Order IDs collected in getAllDayCloseOrderData, including orders that have no item rows;
     * updateDaycloseOrder changes the status of every ID in this list after a successful order
     * post.
     */
    ArrayList<String> OrderNumber;
    /**
     * Payloads for the three posts: orderParentArray is built once in onCreate and written by
     * POST, while the other two are rebuilt inside their tasks' doInBackground each time a task
     * runs.
     */
    JSONArray orderParentArray, collectionParentArray, newRetailerParentArray;
    private boolean dayclose_orderstatus = false;
    private boolean dayclose_collectionstatus = false;
    private boolean dayclose_newretailerstatus = false;
    /**
     * Busy flags for the three upload tasks, set in onPreExecute and cleared in onPostExecute. A
     * task that was never started leaves its flag false, so the completion check waits only for
     * the tasks actually launched.
     */
    boolean orderApiStatus, colletionApiStatus, NewRetailerApiStatus;
    /**
     * Pending counts for today, shown in the sync dialog and used on the DSR path to decide which
     * tasks start; the collection and new-retailer tasks overwrite their count from the background
     * thread when they reload their rows.
     */
    private int daycloseOrderNumber = 0, daycloseCollection = 0,
            daycloseNewretailer = 0;

    /**
     * calenderDate is the zero-padded dd-MM-yyyy day the user picked and stays null until one is
     * picked; _insertDate is today's date set in onCreate and is the date every pending query and
     * status update below uses.
     */
    public static String calenderDate, _insertDate;
    /**
     * Set back to true whenever a day is chosen in the inline calendar.
     */
    boolean click = true;
    /**
     * Credentials written by HttpAMAZON_TOKEN on its background thread; the upload tasks pass
     * whatever these hold at the moment they build ImageUploadToS3.
     */
    String secret = "", key = "";

    /**
     * Order matters here: _insertDate must be set before the tabs receive it as their date extra
     * and before getAllDayCloseOrderData queries pending rows, and the three tabs must be added
     * before setCurrentTab selects the first.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_day_close);

        Date date = new Date();
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
        // Today's date as dd-MM-yyyy, also saved through StorageManager as the calendar date; each
        // later pick of a date overwrites that saved value.
        _insertDate = dateFormat.format(date);
        StorageManager.saveCalenderDate(getApplicationContext(), _insertDate);

        tabHost = findViewById(android.R.id.tabhost);

        tv_calender = findViewById(R.id.tv_calender);
        imv_sync = findViewById(R.id.iv_syn);
        cal = findViewById(R.id.calendarView1);
        btnCalender = findViewById(R.id.btnCalender);

        tv_calender.setOnClickListener(this);
        btnCalender.setOnClickListener(this);
        imv_sync.setOnClickListener(this);

        CalenderText = ((TextView) findViewById(R.id.tv_calender)).getText()
                .toString();

        // CalendarView months are zero-based, hence month + 1 below. This path saves the date,
        // resets the button icon and hides the calendar, but it does not reload the tabs.
        cal.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {
            public void onSelectedDayChange(CalendarView arg0, int year,
                                            int month, int date) {
                Toast.makeText(
                        getBaseContext(),
                        "Selected Date is\n\n" + date + " : " + (month + 1)
                                + " : " + year, Toast.LENGTH_SHORT).show();

                // The stored value is zero-padded while the label gets the unpadded form: day 5
                // and zero-based month 2 give 05-03- plus the year here, and 5-3- plus the year on
                // the label.
                calenderDate = (date < 10 ? "0" + date : "" + date) + "-"
                        + (month + 1 < 10 ? "0" + (month + 1) : "" + (month + 1))
                        + "-" + year;
                StorageManager
                        .saveCalenderDate(getApplicationContext(), calenderDate);
                tv_calender.setText(date + "-" + (month + 1) + "-" + year);
                // Swaps the calendar button to its black icon once a day has been chosen.
                btnCalender.setBackgroundDrawable(getResources().getDrawable(
                        R.drawable.cal_black));
                click = true;
                cal.setVisibility(View.GONE);

            }
        });

        cal.setVisibility(View.GONE);

        // Initial label is today's date without padding, so day 5 of the third month shows as 5-3-
        // plus the year, while _insertDate holds 05-03- plus the year.
        Calendar c = Calendar.getInstance();
        int day = c.get(Calendar.DAY_OF_MONTH);
        int month = c.get(Calendar.MONTH);
        int year = c.get(Calendar.YEAR);
        tv_calender.setText(day + "-" + (month + 1) + "-" + year);

        // Tab for Order
        TabSpec OrderSpec = tabHost.newTabSpec("Order");
        // Each tab hosts its own activity and receives today's date under the date extra; these
        // three specs mirror the ones LoadTabs rebuilds with the picked date.
        Intent intentOrder = new Intent().setClass(this,
                DateWiseDSROrderActivity.class);
        intentOrder.putExtra("date", _insertDate);
        OrderSpec.setIndicator("Order");
        OrderSpec.setContent(intentOrder);

        TabSpec CollectionSpec = tabHost.newTabSpec("Collection");
        Intent intentCollection = new Intent().setClass(this,
                DateWiseDSRCollectionActivity.class);
        intentCollection.putExtra("date", _insertDate);
        CollectionSpec.setIndicator("Collection");
        CollectionSpec.setContent(intentCollection);

        TabSpec NewRetailerSpec = tabHost.newTabSpec("New Retailer");
        Intent intentNewRetailer = new Intent().setClass(this,
                DateWiseDSRNewRetailerActivity.class);
        intentNewRetailer.putExtra("date", _insertDate);
        NewRetailerSpec.setIndicator("New Retailer");
        NewRetailerSpec.setContent(intentNewRetailer);

        // Adding all TabSpec to TabHost
        tabHost.addTab(OrderSpec);
        tabHost.addTab(CollectionSpec);
        tabHost.addTab(NewRetailerSpec);
        // Data is read only after the tabs exist; getAllDayCloseOrderData runs on the UI thread,
        // so its database reads finish before onCreate returns.
        tabHost.setCurrentTab(0);
        getAllDayCloseOrderData();

        ImageView imv_back = findViewById(R.id.iv_back);
        // The back icon gets its own listener here instead of being routed through onClick.
        imv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Fetches upload credentials in the background; until it finishes, secret and key keep
        // their initial values, and a sync started in that window passes those values to
        // ImageUploadToS3.
        HttpAMAZON_TOKEN objHttpAMAZON_TOKEN = new HttpAMAZON_TOKEN();
        objHttpAMAZON_TOKEN
                .execute("https://portal.example/mc/get-aws-info/");
    }

    /**
     * Clears and re-adds all three tabs so each child activity restarts with calenderDate as its
     * date extra. Only openDatePicker calls it, after setting calenderDate, so the extra is set on
     * that path.
     */
    private void LoadTabs() {
        tabHost.clearAllTabs();
        // Tab for Order
        TabSpec OrderSpec = tabHost.newTabSpec("Order");
        Intent intentOrder = new Intent().setClass(this,
                DateWiseDSROrderActivity.class);
        intentOrder.putExtra("date", calenderDate);
        OrderSpec.setIndicator("Order");
        OrderSpec.setContent(intentOrder);

        TabSpec CollectionSpec = tabHost.newTabSpec("Collection");
        Intent intentCollection = new Intent().setClass(this,
                DateWiseDSRCollectionActivity.class);
        intentCollection.putExtra("date", calenderDate);
        CollectionSpec.setIndicator("Collection");
        CollectionSpec.setContent(intentCollection);

        TabSpec NewRetailerSpec = tabHost.newTabSpec("New Retailer");
        Intent intentNewRetailer = new Intent().setClass(this,
                DateWiseDSRNewRetailerActivity.class);
        intentNewRetailer.putExtra("date", calenderDate);
        NewRetailerSpec.setIndicator("New Retailer");
        NewRetailerSpec.setContent(intentNewRetailer);

        // Adding all TabSpec to TabHost
        tabHost.addTab(OrderSpec);
        tabHost.addTab(CollectionSpec);
        tabHost.addTab(NewRetailerSpec);
        tabHost.setCurrentTab(0);

    }

    /**
     * Routes clicks by view id; tv_calender is also registered with this listener but has no case,
     * so tapping the label falls through to default and does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_syn:
                // this method pass three parameter
                // number of order
                // number of collection
                // number of new retailer
                Log.e("Sync method1", "-----");

                // Passes the counts read in getAllDayCloseOrderData for display; the order task
                // later posts the array built in onCreate, while the collection and new-retailer
                // tasks reload their own rows when they run.
                syncMethodCall(daycloseOrderNumber, daycloseCollection,
                        daycloseNewretailer);
                Log.e("Sync method2", "-----");

                break;
            case R.id.btnCalender:
                // The calendar button opens the date picker dialog, not the inline CalendarView.
                openDatePicker();
                break;

            default:
                break;
        }
    }

    /**
     * Called after a date is picked; it only writes a log line, and the tab reload is done
     * separately by LoadTabs.
     */
    public void dateChange(String tv) {
        Log.e("dateChange", "dateChange -- MAin");
    }

    // Get All day close order data from sql-lite

    private void getAllDayCloseOrderData() {
        // Reads today's pending orders, collections and new retailers, builds the order JSON that
        // POST sends later, and makes the sync icon blink when anything is pending. Any exception
        // is only logged and stops the work where it happened, leaving orderParentArray with the
        // orders built so far and the icon not blinking.
        try {

            // Both collections are recreated on every call, so calling again does not duplicate
            // entries.
            OrderNumber = new ArrayList<String>();
            orderParentArray = new JSONArray();

            DBHandler_OrderHistory orderHistoryDB = new DBHandler_OrderHistory(
                    this);

            ArrayList<OrderHistory> OrderValue = orderHistoryDB
                    .GetDaycloseOrderNumber("pending",
                            _insertDate);
            Log.e("TAG", "OrderSize" + OrderValue.size());

            // The three counts come from separate queries on the same pending status and date;
            // only the order rows are kept to build JSON here, the other two queries just give
            // sizes.
            daycloseOrderNumber = OrderValue.size();
            daycloseCollection = new DBHandler_Outstanding(
                    getApplicationContext()).getInvoiceForDayclose(
                    "pending", _insertDate).size();
            daycloseNewretailer = new DBHandler_RetailerDetailes(
                    getApplicationContext()).getAllNewRetailerDaycloseData(
                    "pending", _insertDate).size();

            if (OrderValue.size() > 0) {
                for (int i = 0; i < OrderValue.size(); i++) {
                    String date = OrderValue.get(i).get_date();
                    String Time = OrderValue.get(i).get_time();
                    String ordernumber = OrderValue.get(i).get_Order_ID();
                    String retailer_id = OrderValue.get(i).get_retailer_id();
                    String distributorId = OrderValue.get(i).get_distributorId();
                    String lat = OrderValue.get(i).get_lat();
                    String lng = OrderValue.get(i).get_long();
                    Log.e("retailer", "ID---------" + retailer_id);
                    JSONObject itemOrder = new JSONObject();
                    // Every order ID is recorded before its items are checked, so
                    // updateDaycloseOrder later also covers orders that never made it into the
                    // payload.
                    OrderNumber.add(ordernumber);
                    // order_placed_by: 2 = dsr, 1 = retailer
                    if (OrderValue.get(i).get_orderBy()
                            .equals("dsr")) {
                        // DSR orders send dsr_id and the row's retailer_id with order_placed_by 2;
                        // the date and time strings are joined with no separator, and dsr_id is a
                        // string beginning with a space.
                        itemOrder.put("order_id",
                                ordernumber);
                        itemOrder.put("date", date
                                + Time);
                        itemOrder.put("dsr_id", " "
                                + StorageManager.getDsrID(this));
                        itemOrder
                                .put("retailer_id",
                                        retailer_id);
                        itemOrder.put("order_placed_by",
                                2);
                        itemOrder.put("latitude", lat);
                        itemOrder
                                .put("longitude", lng);
                        Log.e("Get Data", "Number Of data" + ordernumber);
                    } else {
                        // Any orderBy other than dsr is sent as a retailer order: retailer_id
                        // comes from the logged-in retailer in StorageManager rather than from the
                        // row, together with the row's distributor_id and order_placed_by 1.
                        itemOrder.put("order_id",
                                ordernumber);
                        itemOrder.put("date", date
                                + Time);
                        itemOrder.put("retailer_id",
                                " " + StorageManager.getRetailerID(this));
                        itemOrder.put(
                                "distributor_id",
                                distributorId);
                        itemOrder.put("order_placed_by",
                                1);
                        itemOrder.put("latitude", lat);
                        itemOrder
                                .put("longitude", lng);
                    }

                    // child Data
                    JSONArray itemChild = new JSONArray();
                    JSONObject jsonobject = null;
                    DBHandler_OrderHistory orderItemHistoryDB = new DBHandler_OrderHistory(
                            this);

                    // Items are looked up by the order ID; each item row becomes one element of
                    // the order_items array.
                    ArrayList<OrderHistoryItemDetails> orderItemHistories = orderItemHistoryDB
                            .getHistoryItems(String.valueOf(ordernumber));
                    Log.d(" Data Child Size", "-" + orderItemHistories.size());
                    if (orderItemHistories.size() > 0) {
                        for (int j = 0; j < orderItemHistories.size(); j++) {
                            jsonobject = new JSONObject();
                            // part_number is the item ID turned into a string; qty, line_total,
                            // part_type and plate_id are put exactly as the model returns them.
                            jsonobject
                                    .put("part_number",
                                            String.valueOf(orderItemHistories
                                                    .get(j).get_order_item_id()));
                            jsonobject.put("qty",
                                    orderItemHistories.get(j)
                                            .get_order_item_qty());
                            jsonobject.put("line_total",
                                    orderItemHistories.get(j)
                                            .get_order_item_subtotal());
                            jsonobject.put("part_type",
                                    orderItemHistories.get(j).getType());
                            Log.e("Plate id ",
                                    "Plate id --"
                                            + orderItemHistories.get(j)
                                            .getPlateId());
                            jsonobject.put("plate_id",
                                    orderItemHistories.get(j).getPlateId());
                            itemChild.put(jsonobject);
                        }
                        // Only orders with at least one item row reach the payload. For example,
                        // three pending orders where one has no items give a count of 3 in the
                        // dialog but two objects in orderParentArray.
                        dayclose_orderstatus = true;
                        itemOrder.put("order_items", itemChild);
                        orderParentArray.put(itemOrder);
                        orderItemHistoryDB.close();
                    }
                }

            }
            Log.e("Uncodition1", "------");
            // Blinking starts if any of the three counts is above zero; nothing in this class
            // stops the animation.
            if (daycloseOrderNumber > 0 || daycloseCollection > 0
                    || daycloseNewretailer > 0) {

                Log.e("Uncodition2", "------");
                Animation myFadeInAnimation = AnimationUtils.loadAnimation(
                        this, R.anim.blink);
                imv_sync.startAnimation(myFadeInAnimation);

            }
            Log.e("Uncodition3", "------");
            Log.e("jason Object", orderParentArray.toString());

        } catch (Exception e) {
            Log.d("Testing", "No data Add" + e);
        }
    }

    // pass required parameter count and create sync dilog
    private void syncMethodCall(int order, int collection, int newRetailer) {
        // Builds and shows the confirmation dialog with the three counts; nothing is sent until
        // confirm is tapped, and cancel only closes the dialog.
        Log.e("Data", "-----" + order + "-----" + collection + "----"
                + newRetailer);
        Date now = new Date();
        SimpleDateFormat dateTimeFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        // Current date and time as dd-MM-yyyy HH:mm, shown with a Date- prefix; it is for display
        // only and goes into no payload.
        final String dateTime = dateTimeFormat.format(now);
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.synalert_dilog);

        TextView tvdate = dialog.findViewById(R.id.tv_Date);
        TextView tvtime = dialog.findViewById(R.id.tv_time);
        TextView txconfirm_text = dialog
                .findViewById(R.id.tv_confirm_txt);

        TextView tv_order_number = dialog
                .findViewById(R.id.tv_order_number);
        TextView tv_collection_number = dialog
                .findViewById(R.id.tv_collection_number);
        TextView tv_newretailer_number = dialog
                .findViewById(R.id.tv_newretailer_number);
        TextView tvconfirm = dialog
                .findViewById(R.id.tv_confirm);
        TextView tvcancle = dialog.findViewById(R.id.tv_cancle);
        TextView tv_order_txt = dialog
                .findViewById(R.id.tv_order_txt);

        // Counts are joined to an empty string so setText receives a CharSequence; passing the int
        // directly would be taken as a string resource ID.
        tv_order_number.setText("" + order);
        tv_collection_number.setText("" + collection);
        tv_newretailer_number.setText("" + newRetailer);

        tvdate.setText("Date-" + dateTime);

        tvcancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                dialog.cancel();
            }
        });

        tvconfirm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                // Without an active connection no task starts and only a toast is shown; the
                // dialog is cancelled in both cases.
                if (isNetworkAvailable()) {
                    Log.d("TAG", "Call Here");

                    // On a DSR login each task starts only when its count is above zero, so
                    // skipped tasks leave their busy flags false and do not hold the progress
                    // dialog open. A login type matching neither check starts nothing.
                    if (StorageManager.getLoginType(
                            getApplicationContext()).equals(
                            "dsr")) {

                        Log.e("'DDDDDDDDDDDDDDD :; ",
                                "HTTP Callhttps://portal.example/mc/place_order/dsr_id/"
                                        + StorageManager
                                        .getDsrID(getApplicationContext())
                                        + "/");
                        // The order and new-retailer URLs end with the stored DSR ID and a slash;
                        // the collection URL carries no ID.
                        if (daycloseOrderNumber > 0) {
                            AsyncHttpRequestDaycloseOrder objAsyncHttpRequestDaycloseOrder = new AsyncHttpRequestDaycloseOrder();
                            objAsyncHttpRequestDaycloseOrder
                                    .execute("https://portal.example/mc/place_order/dsr_id/"
                                            +

                                            StorageManager
                                                    .getDsrID(getApplicationContext())
                                            + "/");

                        }
                        if (daycloseCollection > 0) {
                            AsyncHttpRequestCollection objAsyncHttpRequestDaycloseCollection = new AsyncHttpRequestCollection();
                            objAsyncHttpRequestDaycloseCollection
                                    .execute("https://portal.example/mc/post_collection/");

                        }
                        if (daycloseNewretailer > 0) {
                            AsyncHttpRequestNewRetailer objAsyncHttpRequestDaycloseNewretailer = new AsyncHttpRequestNewRetailer();
                            objAsyncHttpRequestDaycloseNewretailer
                                    .execute("https://portal.example/mc/add_retailer/dsr_id/"
                                            +

                                            StorageManager
                                                    .getDsrID(getApplicationContext())
                                            + "/");

                        }

                    }
                    // On a retailer login all three tasks start whatever the counts are; only the
                    // order task is given a URL here, built from the stored retailer ID.
                    if (StorageManager.getLoginType(
                            getApplicationContext()).equals(
                            "retailer")) {

                        AsyncHttpRequestDaycloseOrder objAsyncHttpRequestDaycloseOrder = new AsyncHttpRequestDaycloseOrder();
                        objAsyncHttpRequestDaycloseOrder
                                .execute("https://portal.example/mc/retailer_place_order/retailer_id/"
                                        + StorageManager
                                        .getRetailerID(getApplicationContext())
                                        + "/");
                        // execute retailer
                        AsyncHttpRequestCollection objAsyncHttpRequestDaycloseCollection = new AsyncHttpRequestCollection();
                        objAsyncHttpRequestDaycloseCollection.execute();

                        // execute retailer
                        AsyncHttpRequestNewRetailer objAsyncHttpRequestDaycloseNewretailer = new AsyncHttpRequestNewRetailer();
                        objAsyncHttpRequestDaycloseNewretailer.execute();
                        Log.e("'eeeeeeeeeeeeeee :; ",
                                " Ratailer order https://portal.example/mc/retailer_place_order/retailer_id/"
                                        + StorageManager
                                        .getRetailerID(getApplicationContext())
                                        + "/");

                    }
                } else {
                    Toast.makeText(getApplicationContext(),
                            "Network Not Available . Please connect it now",
                            Toast.LENGTH_SHORT).show();
                }
                // The confirm dialog closes right after the tasks are started; from then on
                // progress is shown through UIUtil's progress dialog.
                dialog.cancel();
            }
        });
        dialog.show();

    }

    /**
     * Sends orderParentArray as a JSON body to url and returns the reply text, or an empty string
     * if the URL is malformed or any I/O step fails. It blocks, and in this class only
     * AsyncHttpRequestDaycloseOrder calls it from doInBackground.
     */
    public String POST(String url) {
        InputStream inputStream = null;
        String result = "";
        try {

            URL obj;

            HttpURLConnection conn = null;
            obj = new URL(url);
            // Connect timeout is 5 * 60 * 1000 = 300000 ms, five minutes; no read timeout is set
            // here.
            conn = (HttpURLConnection) obj.openConnection();
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-type",
                    "application/json");
            conn.setConnectTimeout(5 * 60 * 1000);
            // getOutputStream already opens the connection, so HttpURLConnection ignores the
            // connect call after it. The body has to be written and the writer closed before the
            // response code is read, because reading it completes the request.
            OutputStreamWriter wr = new OutputStreamWriter(
                    conn.getOutputStream(),
                    "UTF-8");
            conn.connect();
            wr.write(orderParentArray.toString());
            wr.close();

            // The response code is read for the log before the reply stream is opened.
            Log.e("code in settings put",
                    Integer.toString(conn.getResponseCode()));

            // Reply lines are concatenated with no separator, which leaves JSON text parseable.
            inputStream = UIUtil.openConnectionCheckRedirects(conn);

            BufferedReader rd = new BufferedReader(new InputStreamReader(
                    inputStream));
            StringBuffer msg = new StringBuffer();
            String line = "";
            while ((line = rd.readLine()) != null) {
                msg.append(line);
            }
            Log.e("resonse output>>>", msg.toString() + "");
            result = msg.toString();
            Log.e("resonse output>>>", result + "");
        } catch (MalformedURLException e) {
            e.printStackTrace();

        } catch (ProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Posts the order payload through POST and, when the reply is a JSON object with status 1,
     * moves every ID in OrderNumber to OPEN.
     */
    private class AsyncHttpRequestDaycloseOrder extends
            AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // onPreExecute runs on the UI thread inside execute, so every task started from the
            // confirm button has its flag set before any of them can finish.
            orderApiStatus = true;
            UIUtil.startProgressDialog(DSRDayCloseHistoryActivity.this,
                    "Connecting Server......");

        }

        @Override
        protected String doInBackground(String... params) {
            try {
                Log.e("Url", "--------" + params[0]);
                // null reaches onPostExecute only when something other than an I/O error is
                // thrown; POST's empty string on failure makes the JSON parse below throw, which
                // is only logged.
                return POST(params[0]);

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // This task's flag is cleared first; if the other started tasks are already done, the
            // progress dialog stops and finish is called before the reply is parsed. finish only
            // schedules the end of the activity, so the code below still runs.
            orderApiStatus = false;
            if (!orderApiStatus && !colletionApiStatus && !NewRetailerApiStatus) {
                UIUtil.stopProgressDialog(DSRDayCloseHistoryActivity.this);
                finish();
            }
            try {

                if (result == null) {

                    Toast.makeText(DSRDayCloseHistoryActivity.this,
                            " Could not connect server!Order Data Not Update",
                            Toast.LENGTH_SHORT).show();

                } else {
                    // Reply must be a JSON object with a status field compared with the text 1;
                    // getString also returns a numeric 1 as that text.
                    JSONObject myobject = new JSONObject(result.toString());
                    String status = myobject.getString("status");

                    Log.e("Order", "Response" + result.toString());

                    if (status.equals("1")) {
                        // OPEN is written for every ID in OrderNumber with today's date; any other
                        // status from the server changes nothing locally.
                        updateDaycloseOrder("OPEN");

                        Context context = getApplicationContext();
                        CharSequence text = "Order Success";
                        int duration = Toast.LENGTH_LONG;

                        Toast toast = Toast.makeText(context, text, duration);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                    }

                }
                super.onPostExecute(result);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

    }

    // CollectionAsyncTask item

    class AsyncHttpRequestCollection extends AsyncTask<String, Void, String> {

        private HttpClient httpclient;
        JSONArray collectionArray;
        /**
         * Invoices loaded in doInBackground and reused by onPostExecute to mark the same rows
         * done; it stays null when the login type is not dsr.
         */
        ArrayList<Invoice> daycloseInvoices;

        @Override
        protected void onPreExecute() {
            // start progress
            colletionApiStatus = true;
            UIUtil.startProgressDialog(DSRDayCloseHistoryActivity.this,
                    "Connecting Server......");
            super.onPreExecute();
        }

        /**
         * Builds the collection payload, uploading cheque images as it goes, then posts everything
         * as one multipart form field. Returns the body of a 2xx reply, an empty string for any
         * other status, and null if anything throws, including a DSR ID that Integer.parseInt
         * cannot read.
         */
        @Deprecated
        @Override
        protected String doInBackground(String... uri) {
            try {

                Log.e("Url", "--" + uri[0]);
                OkHttpClient client = new OkHttpClient();
                RequestBody formBody;

                MultipartBuilder mb = new MultipartBuilder();

                // Recreated on each run; for a login type other than dsr it stays empty and an
                // empty JSON array is still posted.
                collectionParentArray = new JSONArray();

                DBHandler_Outstanding outstandingDb = new DBHandler_Outstanding(
                        getApplicationContext());

                if (StorageManager.getLoginType(
                        getApplicationContext()).equals(
                        "dsr")) {
                    Log.e("TAG", "Date----" + _insertDate);
                    daycloseInvoices = outstandingDb
                            .getInvoiceForDayclose(
                                    "pending", _insertDate);
                    // Count is refreshed from this query, on the background thread.
                    daycloseCollection = daycloseInvoices.size();
                    // Get value
                    Log.e("TAG", "CollectionSize"
                            + daycloseInvoices.size());
                    for (int i = 0; i < daycloseInvoices.size(); i++) {
                        Invoice collectionDailyCloseData = daycloseInvoices
                                .get(i);
                        JSONObject itemInvoice = new JSONObject();
                        // Set Data
                        String collectionDate = collectionDailyCloseData
                                .getCollectionDate();
                        String invoice_id = collectionDailyCloseData
                                .getInvoiceId();
                        String retailer_id = collectionDailyCloseData
                                .getRetailerId();
                        String lat = collectionDailyCloseData.getLatitude();
                        String lng = collectionDailyCloseData.getLongitude();
                        Log.e("retailer", "ID---------" + retailer_id);
                        itemInvoice.put("invoice_id",
                                invoice_id);
                        itemInvoice.put("retailer_id",
                                retailer_id);
                        itemInvoice.put("collected_amount",
                                collectionDailyCloseData.getCollectedAmount());
                        itemInvoice.put("collected_cash",
                                collectionDailyCloseData.getCash());
                        itemInvoice.put("payment_date",
                                collectionDate);
                        itemInvoice.put("latitude", lat);
                        itemInvoice.put("longitude", lng);
                        // dsr_id goes out as an integer here, unlike the order payload, where it
                        // is a string with a leading space.
                        itemInvoice
                                .put("dsr_id",
                                        Integer.parseInt(StorageManager
                                                .getDsrID(DSRDayCloseHistoryActivity.this)));
                        Log.e("Get Data", "Number Of data"
                                + daycloseInvoices);
                        DBHandler_Outstanding DBHandler_OutstandingCheque = new DBHandler_Outstanding(
                                getApplicationContext());
                        // Cheques are matched by invoice ID, pending status and today's date, so
                        // one invoice can carry several.
                        ArrayList<Cheque> ListChequeDetails = DBHandler_OutstandingCheque
                                .getDaycloseChequeDetails(
                                        String.valueOf(invoice_id),
                                        "pending",
                                        _insertDate);
                        Log.e(" Data Cheque Size", "----"
                                + ListChequeDetails.size());

                        Log.e(" Data Cheque Size", "----"
                                + ListChequeDetails.toString());
                        // One uploader per invoice, built from the secret and key held at this
                        // moment.
                        ImageUploadToS3 objImageUploadToS3 = new ImageUploadToS3(
                                secret, key);
                        // set key value
                        String keyValue = StorageManager
                                .getDsrID(getApplicationContext())
                                + "/"
                                + collectionDailyCloseData.getId();
                        // value define after upload imageurl
                        String strChequeImageUrl = "";
                        // Every cheque of this invoice is uploaded under the same key, the DSR ID
                        // and the invoice row ID joined by a slash; the URL UploadImage returns is
                        // stored on that cheque's object.
                        JSONArray chequeJsonArray = new JSONArray();
                        // build post object
                        for (int j = 0; j < ListChequeDetails.size(); j++) {

                            // upload image
                            strChequeImageUrl = objImageUploadToS3
                                    .UploadImage(
                                            keyValue,
                                            ListChequeDetails.get(j)
                                                    .getChequeImageUri(),
                                            false);

                            JSONObject chequeObj = new JSONObject();

                            chequeObj
                                    .put("cheque_amount",
                                            ListChequeDetails
                                                    .get(j).getChequeAmount());
                            chequeObj
                                    .put("cheque_number",
                                            ListChequeDetails
                                                    .get(j).getChequeNumber());
                            chequeObj
                                    .put("cheque_bank",
                                            ListChequeDetails
                                                    .get(j).getChequeBank());
                            chequeObj
                                    .put("cheque_image_url",
                                            strChequeImageUrl);
                            chequeJsonArray.put(chequeObj);

                        }
                        // payment_mode: 1 = cash, 2 = cheque, 3 = cash and cheque
                        if (!collectionDailyCloseData.getCash().equals("")) {
                            // The three checks run in order and each put replaces the previous
                            // value: cash 500 with an empty cheque gives 1, empty cash with a
                            // cheque gives 2, and both non-empty gives 1, then 2, then 3. When
                            // both are empty no payment_mode key is sent.
                            itemInvoice
                                    .put("payment_mode", 1);

                        }
                        if (!collectionDailyCloseData.getCheque().equals("")) {
                            itemInvoice
                                    .put("payment_mode",
                                            2);

                        }
                        if (!collectionDailyCloseData.getCash().equals("")
                                && !collectionDailyCloseData.getCheque()
                                .equals("")) {
                            itemInvoice
                                    .put("payment_mode",
                                            3);

                        }
                        // cheque_details is always present, as an empty array when the invoice has
                        // no pending cheques.
                        itemInvoice
                                .put("cheque_details",
                                        chequeJsonArray);

                        collectionParentArray.put(itemInvoice);

                    }
                }
                // FORM DATA BUILD

                Log.e("MultipartEntityBuilder", "Collection --------"
                        + collectionParentArray.toString());

                // FORM sets a multipart/form-data body; the whole array goes as text in the
                // uploadcollection field.
                mb.type(MultipartBuilder.FORM);

                mb.addFormDataPart("uploadcollection",
                        collectionParentArray.toString());

                // *** END OF MULTIPART ENTITY BUILDER ***//

                formBody = mb.build();
				/* free memory */
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // getMemoryClass is the per-app heap limit in megabytes; below 25 a garbage
                // collection is requested before sending, and System.gc is only a request.
                if (am.getMemoryClass() < 25) {
                    System.gc();
                }
                Request request = new Request.Builder().url(uri[0])
                        .post(formBody).build();

                // Execute the request and store the response in Object response
                Response response = client.newCall(request).execute();

                // The call blocks this background thread; a non-2xx reply becomes an empty string,
                // which onPostExecute then fails to parse as an array.
                if (response.isSuccessful()) {
                    // Return the response
                    return response.body().string();
                } else
                    return "";

            } catch (JSONException je) {
                je.printStackTrace();
                Log.e("Exception", "----" + je);
            } catch (Exception e) {
                // Print the Exception for debugging purposes
                e.printStackTrace();
                Log.e("Exception", "----" + e);
            } catch (OutOfMemoryError o) {
                System.gc();
            } finally {
                if (httpclient != null)
                    httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            // Do anything with response..
            colletionApiStatus = false;

            // Same completion check as the other two tasks: whichever started task finishes last
            // stops the progress dialog and finishes the activity.
            if (!orderApiStatus && !colletionApiStatus && !NewRetailerApiStatus) {
                UIUtil.stopProgressDialog(DSRDayCloseHistoryActivity.this);
                finish();
            }

            if (result == null) {

                Toast.makeText(
                        DSRDayCloseHistoryActivity.this,
                        " Could not connect server!Collection Data Not Update",
                        Toast.LENGTH_SHORT).show();

            } else {
                try {
                    // Reply is read as a JSON array of status objects. For each element with
                    // status 1 every loaded invoice is marked done with _insertDate, so a reply
                    // with two such elements updates the same rows twice. Each element shows its
                    // message and calls finish whatever its status.
                    JSONArray responseArray = new JSONArray(result);
                    for (int i = 0; i < responseArray.length(); i++) {

                        JSONObject jObject = responseArray.getJSONObject(i);
                        if (jObject.getInt("status") == 1) {
                            updateDaycloseCollection("done",
                                    daycloseInvoices);

                            Toast.makeText(
                                    DSRDayCloseHistoryActivity.this,
                                    "" + jObject.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                            finish();

                        } else {
                            Toast.makeText(
                                    DSRDayCloseHistoryActivity.this,
                                    "" + jObject.getString("message"),
                                    Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            Log.e("onPostExecute", "Response :: ------" + result);

        }

    }

    // Method for convert is to String

    private String convertStreamToString(InputStream is) {
        // Reads the whole stream through an 8192-character buffer, adding a newline after every
        // line including the last, and closes the stream in all cases. On a read error it returns
        // what was read so far.
        BufferedReader reader = new BufferedReader(
                new InputStreamReader(is), 8192);
        StringBuilder sbuf = new StringBuilder();
        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sbuf.append(line).append("\n");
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
        return sbuf.toString();
    }

    // Update Order List Status dayclose order
    private void updateDaycloseOrder(String status) {
        // Writes the given status and today's date for each ID in OrderNumber, taking the date at
        // call time rather than from _insertDate; the number of changed rows is only logged. An
        // empty list does nothing, and an exception is logged and leaves later IDs unchanged.
        try {
            if (OrderNumber.size() > 0) {
                Date date = new Date();
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
                String syncDate = dateFormat.format(date);
                DBHandler_OrderHistory sql = new DBHandler_OrderHistory(
                        getApplicationContext());
                for (int i = 0; i < OrderNumber.size(); i++) {
                    Log.e("Order Number", "Sync----" + OrderNumber.get(i));
                    int check = sql.Update_row_OrderNumberWise(OrderNumber
                            .get(i).toString(), syncDate, status);
                    Log.d("Effect", "Done" + check);
                }
                sql.close();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Update collection List Status dayclose collection

    private void updateDaycloseCollection(String status,
                                          ArrayList<Invoice> daycloseInvoices) {

        // Marks each given invoice by its ID with status and _insertDate; the changed-row count is
        // only logged.
        DBHandler_Outstanding sql = new DBHandler_Outstanding(
                getApplicationContext());
        for (int i = 0; i < daycloseInvoices.size(); i++) {

            int check = sql.Update_row_InvoiecNumberWise(
                    daycloseInvoices.get(i).getInvoiceId(), _insertDate,
                    status);
            Log.d("Effect", "Done" + check);

        }

    }

    // Update New Retailer List Status dayclose new retailer
    private void updateDaycloseNewRetailer(String status,
                                           ArrayList<NewRetailer> daycloseRetailers) {

        // Same pattern for new retailers, keyed by retailer ID and _insertDate.
        DBHandler_RetailerDetailes sql = new DBHandler_RetailerDetailes(
                getApplicationContext());
        for (int i = 0; i < daycloseRetailers.size(); i++) {
            Log.e("Retailer Id", "----"
                    + daycloseRetailers.get(i).getRetailerId());
            int check = sql.Update_row_RetailerIDWise(
                    daycloseRetailers.get(i).getRetailerId(), _insertDate,
                    status);
            Log.e("Effect", "Done" + check);

        }

    }

    // New Retailer List Async task
    class AsyncHttpRequestNewRetailer extends
            AsyncTask<String, Void, String> {

        private HttpClient httpclient;
        /**
         * Rows loaded in doInBackground and passed to updateDaycloseNewRetailer after a status 1
         * reply.
         */
        ArrayList<NewRetailer> daycloseRetailers;

        @Override
        protected void onPreExecute() {
            // Set inside execute so the completion check in the other tasks also waits for this
            // one.
            NewRetailerApiStatus = true;
            UIUtil.startProgressDialog(DSRDayCloseHistoryActivity.this,
                    "Connecting Server......");
            super.onPreExecute();
        }

        @Deprecated
        @Override
        protected String doInBackground(String... uri) {
            // Unlike the collection task, this does not check the login type: it always loads
            // today's pending new retailers, makes four upload calls per retailer and posts the
            // array in the retailer form field. Returns the body of a 2xx reply, an empty string
            // otherwise, and null on any exception.
            try {
                OkHttpClient client = new OkHttpClient();
                RequestBody formBody;

                MultipartBuilder mb = new MultipartBuilder();
                Log.e("ADD Retailer", "---" + uri[0]);
                newRetailerParentArray = new JSONArray();
                DBHandler_RetailerDetailes retailerDb = new DBHandler_RetailerDetailes(
                        getApplicationContext());
                Log.e("TAG", "OrderSize");
                daycloseRetailers = retailerDb
                        .getAllNewRetailerDaycloseData(
                                "pending", _insertDate);
                // Get value
                daycloseNewretailer = daycloseRetailers.size();
                Log.e("TAG", "OrderSize"
                        + daycloseRetailers.size());

                for (int i = 0; i < daycloseRetailers.size(); i++) {
                    NewRetailer newRetailerDailyCloseData = daycloseRetailers
                            .get(i);
                    // Set Retailer values
                    Log.e("New Retailer", "Ob----"
                            + newRetailerDailyCloseData.toString());

                    JSONObject newRetailerJson = new JSONObject();
                    // dsr_id is sent as the stored string, without the leading space the order
                    // payload adds.
                    newRetailerJson.put("dsr_id", StorageManager
                            .getDsrID(getApplicationContext()));
                    newRetailerJson.put("shop_name",
                            newRetailerDailyCloseData.getShopName());
                    newRetailerJson.put("first_name",
                            newRetailerDailyCloseData.getRetailerName());
                    newRetailerJson.put("middle_name",
                            newRetailerDailyCloseData.getMiddleName());
                    newRetailerJson.put("last_name",
                            newRetailerDailyCloseData.getLastName());
                    newRetailerJson.put("email",
                            newRetailerDailyCloseData.getRetailerEmail());
                    newRetailerJson.put("billing_code",
                            newRetailerDailyCloseData.getBillingCode());
                    newRetailerJson.put("date_of_birth",
                            newRetailerDailyCloseData.getDob());
                    newRetailerJson.put("shop_size",
                            newRetailerDailyCloseData.getShopSize());
                    newRetailerJson.put("shop_number",
                            newRetailerDailyCloseData.getShopName());
                    newRetailerJson.put("street",
                            newRetailerDailyCloseData.getStreet());
                    newRetailerJson.put("locality",
                            newRetailerDailyCloseData.getLocality());
                    newRetailerJson.put("taluka",
                            newRetailerDailyCloseData.getTaluka());

                    newRetailerJson.put("town",
                            newRetailerDailyCloseData.getTwon());
                    newRetailerJson.put("tehsil_name",
                            newRetailerDailyCloseData.getTehsilName());

                    newRetailerJson.put("district",
                            newRetailerDailyCloseData.getDistrict());

                    newRetailerJson.put("state",
                            newRetailerDailyCloseData.getState());

                    newRetailerJson.put("pincode",
                            newRetailerDailyCloseData.getPincode());
                    newRetailerJson
                            .put("near_dealer_name",
                                    newRetailerDailyCloseData
                                            .getNearDealerName());
                    newRetailerJson.put("mobile",
                            newRetailerDailyCloseData.getMobile());
                    // total_sale is turned into text by concatenation, so a null value is sent as
                    // the text null.
                    newRetailerJson.put("total_sale", ""
                            + newRetailerDailyCloseData.getTotalSale());
                    newRetailerJson.put("identification_no",
                            newRetailerDailyCloseData.getIdentificationNo());
                    newRetailerJson.put("counter_sale",
                            newRetailerDailyCloseData.getCounterSale());
                    newRetailerJson.put("mechanic_name_1",
                            newRetailerDailyCloseData.getMechanicName_1());
                    newRetailerJson.put("mechanic_name_2",
                            newRetailerDailyCloseData.getMechanicName_2());
                    newRetailerJson.put("mechanic_number_1",
                            newRetailerDailyCloseData.getMechanicNumber_1());
                    newRetailerJson.put("mechanic_number_2",
                            newRetailerDailyCloseData.getMechanicNumber_2());
                    newRetailerJson.put("latitude",
                            newRetailerDailyCloseData.getRetailerLatitude());
                    newRetailerJson.put("longitude",
                            newRetailerDailyCloseData.getRetailerLongitude());

                    Log.e("JSON  Before  Objct", "-----" + newRetailerJson);

                    // Get Image
                    ImageUploadToS3 objImageUploadToS3 = new ImageUploadToS3(
                            secret, key);
                    // 1..
                    String shopImgkey = newRetailerJson
                            .getString("first_name")
                            + "_shop";
                    String shopImgUri = newRetailerDailyCloseData
                            .getShopPhoto();
                    // Image keys are the first_name value just put into the JSON plus a suffix. If
                    // that name was null, put removed the key and getString throws, so the whole
                    // batch is abandoned and null is returned.
                    String strshopImgUrl = objImageUploadToS3.UploadImage(
                            shopImgkey, shopImgUri, true);

                    // 2..
                    String shopImageUrl = objImageUploadToS3.UploadImage(
                            newRetailerJson
                                    .getString("first_name")
                                    + "_shop",
                            newRetailerDailyCloseData.getImageUrl(), true);
                    // 3..
                    String signatureKey = newRetailerJson
                            .getString("first_name")
                            + "_signature";
                    String signatureUrl = newRetailerDailyCloseData
                            .getSignUrl();
                    // signatureUrl and identityUrl are reused: each first holds the local path
                    // from the model, then the URL that UploadImage returns.
                    signatureUrl = objImageUploadToS3.UploadImage(signatureKey,
                            signatureUrl, true);
                    // 4..
                    String identityKey = newRetailerJson
                            .getString("first_name")
                            + "_identity";
                    String identityUrl = newRetailerDailyCloseData
                            .getIdentityUrl();
                    identityUrl = objImageUploadToS3.UploadImage(identityKey,
                            identityUrl, true);
                    // Set url
                    newRetailerJson.put("shop_photo",
                            strshopImgUrl);
                    // shop_photo and image_url both come from uploads under the first name plus
                    // _shop, taken from getShopPhoto and getImageUrl respectively.
                    newRetailerJson.put("image_url",
                            shopImageUrl);

                    newRetailerJson.put("identity_url",
                            identityUrl);
                    newRetailerJson.put("signature_url",
                            signatureUrl);

                    Log.e("JSON  After  Objct", "-----" + newRetailerJson);

                    // A retailer is added only after all four of its uploads have returned; if
                    // anything throws, no retailer in the batch is sent.
                    newRetailerParentArray.put(newRetailerJson);

                }

                Log.e("MultipartEntityBuilder", "DaycloseRetailer --------"
                        + newRetailerParentArray.toString());

                mb.type(MultipartBuilder.FORM);

                // Array text goes in the retailer field of a multipart/form-data body.
                mb.addFormDataPart("retailer",
                        newRetailerParentArray.toString());

                // *** END OF MULTIPART ENTITY BUILDER ***//

                formBody = mb.build();

				/* check memory */
                ActivityManager am = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
                // Same low-heap check as the collection task, requesting a collection before the
                // upload when the heap limit is under 25 MB.
                if (am.getMemoryClass() < 25) {
                    System.gc();
                }
                Request request = new Request.Builder().url(uri[0])
                        .post(formBody).build();

                // Execute the request and store the response in Object response
                Response response = client.newCall(request).execute();

                if (response.isSuccessful()) {
                    // Return the response
                    return response.body().string();
                } else
                    return "";

            } catch (JSONException je) {
                je.printStackTrace();
                Log.e("Exception", "----" + je);
            } catch (Exception e) {
                // Print the Exception for debugging purposes
                Log.e("Exception", "----" + e);
                e.printStackTrace();
            } catch (OutOfMemoryError o) {
                System.gc();
            } finally {
                if (httpclient != null)
                    httpclient.getConnectionManager().shutdown();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            NewRetailerApiStatus = false;
            // Completion check shared by all three tasks; finish may run before this reply is
            // handled below.
            if (!orderApiStatus && !colletionApiStatus && !NewRetailerApiStatus) {
                UIUtil.stopProgressDialog(DSRDayCloseHistoryActivity.this);
                finish();
            }
            // Do anything with response..
            if (result == null) {

                Toast.makeText(DSRDayCloseHistoryActivity.this,
                        " Could not connect server!Retailer Data Not Update",
                        Toast.LENGTH_SHORT).show();

            } else {
                try {
                    // Reply here is a single JSON object, not an array as in the collection task.
                    // Only status 1 marks the rows done, shows the message and finishes; any other
                    // status is ignored, and a failed update is caught so the toast still shows.
                    JSONObject myobject = new JSONObject(result);
                    if (myobject.getInt("status") == 1) {
                        try {
                            updateDaycloseNewRetailer("done",
                                    daycloseRetailers);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        Toast.makeText(
                                DSRDayCloseHistoryActivity.this,
                                "" + myobject.getString("message"),
                                Toast.LENGTH_SHORT).show();
                        finish();

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            Log.e("onPostExecute", "Response :: ------" + result);

        }

    }

    /**
     * Reports only whether an active network is connected, not whether the server answers.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getApplicationContext()
                .getSystemService(
                        Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();
        // if no network is available networkInfo will be null, otherwise check
        // if we are connected
        if (networkInfo != null && networkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Builds an alert asking whether to continue; Confirm has an empty handler, and since alert
     * buttons close the dialog, both choices end with it dismissed.
     */
    private void noInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Could Not Connect server,Do You want continue");
        builder.setPositiveButton("Confirm",
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.setNegativeButton("Cancel",
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        builder.show();
    }

    // ==========================
    // Image Upload amazon.s3..
    private class HttpAMAZON_TOKEN extends AsyncTask<String, Void, String> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Shows the wait dialog that onPostExecute stops whether or not the fetch succeeded.
            UIUtil.startProgressDialog(DSRDayCloseHistoryActivity.this,
                    "Please wait..");
        }

        @Override
        protected String doInBackground(String... params) {
            try {

                // URL is the fixed base with the stored access token added as the access_token
                // query parameter.
                String url = "https://portal.example/mc/get-aws-info/";
                url += "?access_token="
                        + StorageManager
                        .getaccess_token(DSRDayCloseHistoryActivity.this);
                JsonParser jsonParser = new JsonParser();
                String json = jsonParser.getDataFromAPI(url);
                // Reply must be a JSON object with string fields secret and key; on any failure
                // the exception is logged and the fields keep their earlier values. If only key is
                // missing, secret has already been updated.
                JSONObject objJSONObject = new JSONObject(json);
                secret = objJSONObject.getString("secret");
                key = objJSONObject.getString("key");

            } catch (Exception e) {
                e.printStackTrace();
            }
            // Result is always null; the useful output is the two fields written as a side effect.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            UIUtil.stopProgressDialog(DSRDayCloseHistoryActivity.this);
        }

    }

    /**
     * Opens a date picker starting at today with later days blocked by setMaxDate, so calenderDate
     * can only be today or an earlier day.
     */
    private void openDatePicker() {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            // DatePicker months are zero-based like Calendar, so month is incremented before
            // padding; day 7 of zero-based month 10 gives 07-11- plus the year.
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                Calendar cal = Calendar.getInstance();
                cal.set(year, month, day);
                String dayText, monthText;
                monthText = "";
                dayText = "";
                month = month + 1;
                if (month < 10) {
                    monthText = "0" + String.valueOf(month);
                } else {
                    monthText = String.valueOf(month);
                }

                if (day < 10) {
                    dayText = "0" + String.valueOf(day);
                } else {
                    dayText = String.valueOf(day);
                }
                // Stored, shown and passed to the tabs in padded form, and unlike the inline
                // calendar this path reloads the tabs. _insertDate stays today, so sync counts and
                // payloads do not follow the picked day.
                calenderDate = dayText + "-" + monthText + "-" + String.valueOf(year);
                StorageManager
                        .saveCalenderDate(getApplicationContext(), calenderDate);
                tv_calender.setText(calenderDate);
                dateChange(calenderDate);
                LoadTabs();


            }
        }, calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        datePickerDialog.show();
    }


}
