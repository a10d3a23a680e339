/*
 * Shows the saved cart lines for review, totals them and submits them as one order. Lines load
 * from the item-list table into a list that the adapter, the upload task and the history writer
 * all read. Placing an order first builds orderNumber from the logged-in id and the clock. Online,
 * a background task then posts JSON to the dsr or retailer endpoint; offline, a dialog asks
 * whether to save the order as pending. When the server answers with status "1", or the user picks
 * Continue offline, the lines and a header go to order history and the cart list and table are
 * emptied, so orderNumber must be set before either path runs.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.OrderRecyclerAdapter;
import com.velvetia.sfa.mc.DataStorage.DBHandler_FinalOrder;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderItemDetails;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.Model.Order_ItemObject;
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
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class OrderViewActivity extends AppCompatActivity {

    RecyclerView orderRecyclerView;
    /**
     * Cart lines loaded in onCreate; the upload task and insertFinalOrder both read this list, so
     * it is cleared only after the history rows are written.
     */
    ArrayList<Order_ItemObject> orderArrayList;
    OrderRecyclerAdapter orderAdapter;
    /**
     * Set by GenerateOrderNumber, then read by the upload task and by insertFinalOrder, so the
     * server and local history record the same number for one submission.
     */
    public String orderNumber;
    TextView totalAmount, tv_total_text;
    DBHandler_OrderitemList dbOrderList;
    DecimalFormat df;

    /**
     * Both start as "0.0" and go out as text, in the upload's latitude and longitude and in each
     * history header.
     */
    String My_loc_latitude = "0.0";
    String My_loc_longitude = "0.0";
    Location loc;


    boolean isLocation = false;
    LocationListener locationListener;
    LocationManager locationManager;
    DBHandler_FinalOrder finalOrderObjct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_view);
        dbOrderList = new DBHandler_OrderitemList(OrderViewActivity.this);
        // At most two fraction digits in the shown total, with grouping from the default locale;
        // e.g. 1349.456 shows as "1,349.46" in an English locale.
        df = new DecimalFormat();
        df.setMaximumFractionDigits(2);


        orderRecyclerView = (RecyclerView) findViewById(R.id.listViewOrder);
        orderArrayList = new ArrayList<>();
        // The empty list made above is replaced by what the cart table returns; the adapter is
        // then given this same object, and later code clears it before calling
        // notifyDataSetChanged.
        orderArrayList = dbOrderList.Get_All_Item();
        Log.e("Order", "Order list :: " + orderArrayList.toString());
        orderRecyclerView.setHasFixedSize(true);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        orderRecyclerView.setLayoutManager(linearLayoutManager);
        orderAdapter = new OrderRecyclerAdapter(this, orderArrayList);
        orderRecyclerView.setAdapter(orderAdapter);
        orderAdapter.notifyDataSetChanged();


        totalAmount = (TextView) findViewById(R.id.tvTotalAmount);
        tv_total_text = (TextView) findViewById(R.id.tv_total_text);


        ImageView menuButton = (ImageView) findViewById(R.id.ivHome);

        menuButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Login type is compared ignoring case here: "dsr" opens DashboardActivity and any
                // other value opens the retailer dashboard. FLAG_ACTIVITY_CLEAR_TOP removes
                // screens above an existing dashboard, and finish() drops this one.
                if (StorageManager.getLoginType(getApplicationContext()).equalsIgnoreCase("dsr")) {
                    Intent menuIntent = new Intent(OrderViewActivity.this, DashboardActivity.class);
                    menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menuIntent);
                    finish();
                } else {
                    Intent menuIntent = new Intent(OrderViewActivity.this, RetailerDashBoardActivity.class);
                    menuIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(menuIntent);
                    finish();
                }
            }
        });

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OrderViewActivity.this.finish();
            }
        });

        TextView tvAddItem = (TextView) findViewById(R.id.tvAddItem);

        tvAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Adding items only closes this screen, returning to whichever screen lies below
                // it.
                OrderViewActivity.this.finish();
            }
        });

        Button placeOrder = (Button) findViewById(R.id.btnPlaceOrder);
        placeOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The cart must be non-empty. Offline, GenerateOrderNumber still numbers the order
                // and brings up the dialog that saves it as pending.
                if (orderArrayList.size() > 0) {
                    if (UIUtil.isInternetAvailable(getApplicationContext())) {

                        // Disabled and greyed until the upload ends, so repeat taps start no
                        // second request; onPostExecute and the offline dialog's Cancel enable it
                        // again.
                        Button ord = (Button) findViewById(R.id.btnPlaceOrder);
                        ord.setEnabled(false);
                        ord.setBackgroundColor(Color.parseColor("#757575"));
                        UIUtil.startProgressDialog(OrderViewActivity.this, "Submitting order.....");

                        placeOrder();
                    } else {
                        Toast toast = Toast.makeText(getApplicationContext(), "No Internet available!", Toast.LENGTH_SHORT);
                        toast.show();
                        placeOrder();
                    }
                } else {
                    Toast toast = Toast.makeText(getApplicationContext(), "Please add parts_1 to order.", Toast.LENGTH_SHORT);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            }
        });

        finalOrderObjct = new DBHandler_FinalOrder(OrderViewActivity.this);


        // Must follow the adapter and both total views being set up above: setTotal reads the
        // adapter's list and writes those views, and a null there would only be logged by its
        // catch.
        setTotal();
    }

    // Builds the order number from the user id plus date and time, then posts the order
    private void GenerateOrderNumber() {
        // The number is "O", then the user id, the yyyyMMdd date and the unpadded time from
        // getCurrentTime; e.g. id 17 at 9:05:07 gives "O17", the eight date digits, then "90507".
        // Login types match exactly here, and a value other than "dsr" or "retailer" leaves
        // orderNumber as it was and starts no upload.
        if (StorageManager.getLoginType(OrderViewActivity.this).equals("dsr")) {

            orderNumber = "O" + StorageManager.getDsrID(OrderViewActivity.this) + getTodaysDate() + getCurrentTime();
            Log.e("OrderID Retailer", "else---" + orderNumber);


        }
        if (StorageManager.getLoginType(OrderViewActivity.this).equals("retailer")) {
            orderNumber = "O" + StorageManager.getRetailerID(OrderViewActivity.this) + getTodaysDate() + getCurrentTime();


            Log.e("\'Order :; ", " D ----------" + "https://orders.example/mc/place_order/dsr_id/" + StorageManager.getDsrID(OrderViewActivity.this) + "/");
        }

        try {
            // Connectivity is checked again here. Online with a non-empty cart, HttpAsyncTask
            // starts on the endpoint for the login type, with the id in the URL path; offline, the
            // pending-order dialog opens instead.
            if (UIUtil.isInternetAvailable(getApplicationContext())) {
                if (orderArrayList.size() > 0) {


                    if (StorageManager.getLoginType(OrderViewActivity.this).equals("dsr")) {
                        Log.e("\'DDDDDDDDDDDDDDD :; ", "HTTP Call" + "https://orders.example/mc/place_order/dsr_id/" + StorageManager.getDsrID(OrderViewActivity.this) + "/");
                        new HttpAsyncTask().execute("https://orders.example/mc/place_order/dsr_id/" + StorageManager.getDsrID(OrderViewActivity.this) + "/");
                    }
                    if (StorageManager.getLoginType(OrderViewActivity.this).equals("retailer")) {

                        new HttpAsyncTask().execute("https://orders.example/mc/retailer_place_order/retailer_id/" + StorageManager.getRetailerID(OrderViewActivity.this) + "/");

                        Log.e("\'eeeeeeeeeeeeeee : ", " Ratailer order " + "https://orders.example/mc/retailer_place_order/retailer_id/" + StorageManager.getRetailerID(OrderViewActivity.this) + "/");
                    }


                }

            } else {
                noInternetConnection();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Testing", "Error - " + e);
        }
    }

    /**
     * Only delegates; both click branches call it, and GenerateOrderNumber chooses between upload
     * and the offline dialog.
     */
    private void placeOrder() {
        GenerateOrderNumber();
    }

    /**
     * Sums the adapter's list rather than the orderArrayList field, then shows the total and its
     * label; it runs at start and again after an offline save empties the cart.
     */
    public void setTotal() {
        float sum = 0;
        try {
            ArrayList<Order_ItemObject> orderArrayList = orderAdapter.getOrderArrayList();
            for (int i = 0; i < orderArrayList.size(); i++) {
                Order_ItemObject cartItem = orderArrayList.get(i);
                // Grouping commas are dropped as the upload drops them ("1,250" counts 1250), and
                // the empty subtotal of a cleared quantity counts 0. Other text that does not parse
                // is logged by the catch below, and the shown total is left as it was.
                String subTotal = cartItem.getSubTotal().replace(",", "");
                sum += subTotal.isEmpty() ? 0 : Float.parseFloat(subTotal);
            }
            // Shown again here because a successful upload hides both views; e.g. subtotals
            // "1,250", "99.5" and "" sum to 1349.5 and display as "1,349.5" in an English locale.
            tv_total_text.setVisibility(View.VISIBLE);
            totalAmount.setVisibility(View.VISIBLE);
            totalAmount.setText("" + df.format(sum));
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "NO Value" + e);
        }
    }

    /**
     * Asks whether to keep an offline order. With setCancelable(false), the dialog closes only
     * through one of its two buttons.
     */
    private void noInternetConnection() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("Internet not available you can order later \nDo you want to continue")
                .setCancelable(false)
                .setPositiveButton("Cancel", new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialog, final int id) {
                        dialog.cancel();
                        // The order is not sent: the submitting dialog closes and the button is
                        // enabled again.
                        UIUtil.stopProgressDialog(OrderViewActivity.this);
                        Button ord = (Button) findViewById(R.id.btnPlaceOrder);
                        ord.setEnabled(true);
                        ord.setBackgroundColor(getResources().getColor(R.color.holo_blue_dark));
                    }
                })
                .setNegativeButton("Continue", new DialogInterface.OnClickListener() {
                    // Continue stores the order locally as "pending", then empties the cart in the
                    // list, the adapter and the table.
                    public void onClick(final DialogInterface dialog, final int id) {
                        try {
                            // insertFinalOrder runs before clear() because it loops over
                            // orderArrayList for the item rows and takes its size as the header
                            // quantity.
                            insertFinalOrder("pending");
                            orderArrayList.clear();
                            orderAdapter.notifyDataSetChanged();
                            DBHandler_OrderitemList db = new DBHandler_OrderitemList(getApplicationContext());
                            db.deleteAll();
                            // Recomputed after the cart is emptied; the header stored above has
                            // already taken the total text from before the clear.
                            setTotal();
                            UIUtil.stopProgressDialog(OrderViewActivity.this);
                        } catch (Exception e) {
                            // insertFinalOrder catches its own errors, so this toast reports
                            // failures from the later steps.
                            Toast.makeText(getApplicationContext(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Runs the upload off the main thread. doInBackground builds and posts the JSON and returns
     * the response body, and onPostExecute acts on that body on the main thread.
     */
    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... urls) {
            // Stays empty when a network exception is caught below, so onPostExecute handles it
            // like no reply.
            String response = "";
            try {
                JSONObject json;
                URL url;
                Log.e("Value", "Lat" + My_loc_latitude);
                Log.e("Value", "Long" + My_loc_longitude);
                // Date and time come from one Date so they agree; seconds are fixed as ":01"
                // below, so 14:07 is sent as "yyyy-MM-dd 14:07:01".
                DateFormat date_format = new SimpleDateFormat("yyyy-MM-dd");
                Date date = new Date();
                String date_value = date_format.format(date);


                DateFormat time_format = new SimpleDateFormat("HH:mm");

                String time_value = time_format.format(date);

                json = new JSONObject();
                JSONArray jArray = new JSONArray();
                // One JSON object per cart line. line_total loses its grouping commas, so "1,250"
                // is sent as "1250", and the other fields pass the item's values as they are.
                for (int i = 0; i < orderArrayList.size(); i++) {
                    Order_ItemObject cartItem = orderArrayList.get(i);


                    JSONObject orderJsonObject = new JSONObject();
                    String subtotal = cartItem.getSubTotal();
                    if (subtotal.contains(",")) {
                        subtotal = subtotal.replace(",", "");
                    }
                    orderJsonObject.put("line_total", subtotal);
                    orderJsonObject.put("qty", cartItem.getQTY());
                    orderJsonObject.put("part_number", cartItem.getProductId());
                    orderJsonObject.put("part_type", cartItem.getType());
                    orderJsonObject.put("plate_id", cartItem.getPlateId());

                    jArray.put(orderJsonObject);
                    Log.e("Plate id ", "Plate id --" + cartItem.getPlateId());
                    Log.e("dItem nUmber", cartItem.toString());
                }


                // The else branch covers every type except "dsr", but the task is only started for
                // "dsr" or "retailer", so in practice it is the retailer case. order_placed_by is
                // 2 for a dsr and 1 for a retailer.
                if (StorageManager.getLoginType(OrderViewActivity.this.getApplicationContext()).equals("dsr")) {
                    json.put("dsr_id", StorageManager.getDsrID(OrderViewActivity.this.getApplicationContext()) + "");
                    // Putting null removes the key in org.json, so a dsr order carries no
                    // distributor_id key at all, and a retailer order below carries no dsr_id key.
                    json.put("distributor_id", null);

                    json.put("order_placed_by", 2);
                } else {
                    json.put("dsr_id", null);
                    json.put("distributor_id", StorageManager.getDistributorID(OrderViewActivity.this.getApplicationContext()));
                    json.put("order_placed_by", 1);
                }

                json.put("order_items", jArray);
                json.put("order_id", orderNumber);
                json.put("latitude", My_loc_latitude);
                json.put("longitude", My_loc_longitude);
                // retailer_id is sent for both login types.
                json.put("retailer_id", StorageManager.getRetailerID(OrderViewActivity.this.getApplicationContext()));



                json.put("date",date_value + " " + time_value + ":01");


                Log.e("jsonobject", json.toString());

                // The body is a JSON array that holds this one order object.
                JSONArray js = new JSONArray();
                js.put(json);

                Log.e("Url", "Url -- " + urls[0]);


                try {

                    url = new URL(urls[0]);
                    HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setRequestProperty("Content-type", "application/json");
                    // Connect timeout is 5 × 60000 = 300000 ms, five minutes; no read timeout is
                    // set here.
                    conn.setConnectTimeout(5 * 60000);

                    // getOutputStream already opens the connection, and closing the writer flushes
                    // the UTF-8 body before the response code is read.
                    OutputStreamWriter os = new OutputStreamWriter(conn.getOutputStream(), "UTF-8");
                    conn.connect();
                    os.write(js.toString());
                    os.close();

                    // The code is only logged; success is judged later from the body's status
                    // field.
                    int responseCode = conn.getResponseCode();
                    String res_code = Integer.toString(responseCode);
                    Log.e("code in settings put", res_code);
                    // Lines are joined with no separator, which keeps a JSON body parseable.
                    final InputStream in = UIUtil.openConnectionCheckRedirects(conn);
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    StringBuffer sb = new StringBuffer();
                    String line = null;
                    while ((line = reader.readLine()) != null) {
                        sb.append(line);
                    }
                    Log.e("resonse output>>>", sb.toString());
                    response = sb.toString();

                    Log.e("resonse output>>>", response);
                } catch (MalformedURLException e) {
                    // Network failures are only printed, which leaves response empty.
                    e.printStackTrace();
                } catch (ProtocolException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            } catch (Exception ef) {
                // Failures outside the network block, such as building the JSON, return null;
                // TextUtils.isEmpty treats null like an empty reply.
                Log.e("Exception", " GGGGGG-----------" + ef.toString());
                return null;
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // The progress dialog closes first, whatever the outcome.
            UIUtil.stopProgressDialog(OrderViewActivity.this);
            if (!TextUtils.isEmpty(result))
                try {
                    JSONObject obj = new JSONObject(result.toString());
                    // getString turns a numeric 1 into "1", so either form counts as success; a
                    // missing status key throws into the catch below.
                    if (obj.getString("status").equals("1")) {
                        // Hiding the total keeps its text, which insertFinalOrder then reads as
                        // the header's total price.
                        totalAmount.setVisibility(View.GONE);
                        tv_total_text.setVisibility(View.INVISIBLE);

                        // "OPEN" marks an order the server accepted, as against "pending" for one
                        // saved offline; this must run before clear() because it reads the list.
                        insertFinalOrder("OPEN");
                        orderArrayList.clear();
                        orderAdapter.notifyDataSetChanged();
                        Toast t = Toast.makeText(getApplicationContext(), "Order Success", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                        // Emptying the cart table means this screen starts with no lines when it
                        // is opened again.
                        DBHandler_OrderitemList orderItemDb = new DBHandler_OrderitemList(getApplicationContext());
                        orderItemDb.deleteAll();

                        Button ord = (Button) findViewById(R.id.btnPlaceOrder);
                        ord.setEnabled(true);
                        ord.setBackgroundColor(getResources().getColor(R.color.holo_blue_dark));

                    } else {
                        // The cart and table stay as they are, so a new tap resubmits them under a
                        // freshly built order number.
                        Toast t = Toast.makeText(getApplicationContext(), "Order Failed, Server is not responding!", Toast.LENGTH_LONG);
                        t.setGravity(Gravity.CENTER, 0, 0);
                        t.show();
                        Button ord = (Button) findViewById(R.id.btnPlaceOrder);
                        ord.setEnabled(true);
                        ord.setBackgroundColor(getResources().getColor(R.color.holo_blue_dark));
                    }
                } catch (Exception e) {
                    // Reached when the body is not JSON, lacks a status, or a success step throws.
                    Toast t = Toast.makeText(getApplicationContext(), "Order Failed ,  Server is not responding! ", Toast.LENGTH_LONG);
                    t.setGravity(Gravity.CENTER, 0, 0);
                    t.show();
                    Button ord = (Button) findViewById(R.id.btnPlaceOrder);
                    ord.setEnabled(true);
                }

            else {
                // Reached on an empty or null result.
                Toast t = Toast.makeText(getApplicationContext(), "Order Failed ,  Server is not responding! ", Toast.LENGTH_LONG);
                t.setGravity(Gravity.CENTER, 0, 0);
                t.show();
                Button ord = (Button) findViewById(R.id.btnPlaceOrder);
                ord.setEnabled(true);
                ord.setBackgroundColor(getResources().getColor(R.color.holo_blue_dark));
            }
        }
    }

    /**
     * Reads a whole stream as text through an 8192-char buffer and ends each line with "\n", so
     * "a\nb" comes back as "a\nb\n". On a read error it returns what was read so far, and a close
     * is attempted in finally.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        StringBuilder sb = new StringBuilder();

        String line;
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
     * Writes one item-detail row per cart line, then one header row, into order history under
     * orderNumber with the given status.
     */
    private void insertFinalOrder(String status) {

        try {
            String retailerId = StorageManager.getRetailerID(OrderViewActivity.this);
            String retailerName = StorageManager.getRetailerName(OrderViewActivity.this);

            Date orderCreationDate = new Date();
            // History keeps the date as dd-MM-yyyy, unlike the yyyy-MM-dd date in the upload.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
            final String formatedCreationDate = sdf.format(orderCreationDate);
            Calendar c = Calendar.getInstance();

            final int cHour = c.get(Calendar.HOUR_OF_DAY);
            final int cMinute = c.get(Calendar.MINUTE);
            // The time is stored in 12-hour form, e.g. 14:07 as "2:07 PM".
            String L_time = updateTime(cHour, cMinute);
            Log.v(" L_time ", "*" + L_time);


            DBHandler_OrderItemDetails itemDetailsDb = new DBHandler_OrderItemDetails(OrderViewActivity.this);
            DBHandler_OrderHistory db_history = new DBHandler_OrderHistory(OrderViewActivity.this);

            // Item rows are written for every login type and before the header, while a header is
            // written only for "dsr" or "retailer".
            for (int i = 0; i < orderArrayList.size(); i++) {
                Order_ItemObject cartItem = orderArrayList.get(i);


                OrderHistoryItemDetails item = new OrderHistoryItemDetails();

                item.set_Order_ID(orderNumber);
                item.set_order_item_id(cartItem.getProductId());
                item.set_order_item_Name(cartItem.getName());
                item.set_order_item_qty(cartItem.getQTY());
                item.set_order_item_unitprice(cartItem.getUnitPrice());
                item.set_order_item_subtotal(cartItem.getSubTotal());

                item.setPlateId(cartItem.getPlateId());
                item.setType(cartItem.getType());

                Log.e(" Order id --  ", "* --insertOrderHistoryItemDetails :  " + L_time);

                db_history.insertOrderHistoryItemDetails(item);// Insert multiple item into order DB
            }


            OrderHistory newOrderHistory = new OrderHistory();
            if (StorageManager.getLoginType(OrderViewActivity.this).equals("dsr")) {

                newOrderHistory.set_status(status);
                newOrderHistory.set_Order_ID(orderNumber);
                newOrderHistory.set_dsr_id(StorageManager.getDsrID(OrderViewActivity.this));
                newOrderHistory.set_retailer_id(retailerId);
                newOrderHistory.set_retailerName(retailerName);
                newOrderHistory.set_date(formatedCreationDate);
                // The total price is copied from the shown text, grouping comma included, e.g.
                // "1,349.5".
                newOrderHistory.set_total_price(totalAmount.getText().toString());


                // Total quantity counts lines, not units: three lines of quantity 4 store "3".
                newOrderHistory.set_total_qty(String.valueOf(orderArrayList.size()));
                newOrderHistory.set_orderBy("dsr");
                newOrderHistory.set_time(L_time);

                newOrderHistory.set_lat(String.valueOf(My_loc_latitude));
                newOrderHistory.set_long(String.valueOf(My_loc_longitude));


                Log.e(" Insert data: ", "ID" + orderNumber + " Name " + StorageManager.getDistributorName(OrderViewActivity.this) + " dItem 0Price" + totalAmount.getText().toString() + " Insert date" + formatedCreationDate);

                DBHandler_OrderHistory db = new DBHandler_OrderHistory(OrderViewActivity.this);
                db.insertOrderHistory(newOrderHistory);
            }
            if (StorageManager.getLoginType(OrderViewActivity.this).equals("retailer")) {

                newOrderHistory.set_status(status);
                newOrderHistory.set_Order_ID(orderNumber);
                // Retailer headers carry the distributor id and name, where dsr headers carry the
                // dsr id and retailer name.
                newOrderHistory.set_distributorId(StorageManager.getDistributorID(OrderViewActivity.this));
                newOrderHistory.set_retailer_id(retailerId);

                newOrderHistory.set_date(formatedCreationDate);
                newOrderHistory.set_distributorName(StorageManager.getDistributorName(OrderViewActivity.this));
                newOrderHistory.set_total_price(totalAmount.getText().toString());

                newOrderHistory.set_total_qty(String.valueOf(orderArrayList.size()));
                newOrderHistory.set_orderBy("retailer");
                newOrderHistory.set_time(L_time);


                newOrderHistory.set_lat(String.valueOf(My_loc_latitude));
                newOrderHistory.set_long(String.valueOf(My_loc_longitude));


                DBHandler_OrderHistory db = new DBHandler_OrderHistory(OrderViewActivity.this);
                db.insertOrderHistory(newOrderHistory);

                Log.e(" Insert data: ", "ID" + orderNumber + " Name " + StorageManager.getDistributorName(OrderViewActivity.this) + " dItem 0Price" + totalAmount.getText().toString() + " Insert date" + formatedCreationDate);


            }

            // Reached only if nothing above threw.
            DBHandler_ProductList productListDb = new DBHandler_ProductList(OrderViewActivity.this);
            productListDb.resetDatabase();

        } catch (Exception e) {
            // Errors are only printed, so callers go on to clear the cart whatever happened here.
            e.printStackTrace();
        }

    }


    // Formats a 24-hour time as 12-hour "h:mm AM/PM"
    private String updateTime(int hours, int mins) {

        String timeSet = "";
        // Examples: 0:05 gives "12:05 AM", 9:45 gives "9:45 AM", 12:30 gives "12:30 PM" and 13:07
        // gives "1:07 PM".
        if (hours > 12) {
            hours -= 12;
            timeSet = "PM";
        } else if (hours == 0) {
            hours += 12;
            timeSet = "AM";
        } else if (hours == 12)
            timeSet = "PM";
        else
            timeSet = "AM";


        // Minutes are padded to two digits, so 7 becomes "07"; hours are not padded.
        String minutes = "";
        if (mins < 10)
            minutes = "0" + mins;
        else
            minutes = String.valueOf(mins);


        String aTime = new StringBuilder().append(hours).append(':')
                .append(minutes).append(" ").append(timeSet).toString();

        return aTime;
    }


    private String getTodaysDate() {

        final Calendar c = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1; the sum forms yyyyMMdd as one eight-digit
        // number, and the arithmetic pads month and day.
        int todaysDate = (c.get(Calendar.YEAR) * 10000) +
                ((c.get(Calendar.MONTH) + 1) * 100) +
                (c.get(Calendar.DAY_OF_MONTH));
        Log.w("DATE:", String.valueOf(todaysDate));
        return (String.valueOf(todaysDate));

    }

    private String getCurrentTime() {

        final Calendar c = Calendar.getInstance();
        // Gives HHmmss as a number without leading zeros: 9:05:07 is 90507 and 0:00:07 is just 7,
        // so this part of the order number varies in length.
        int currentTime = (c.get(Calendar.HOUR_OF_DAY) * 10000) +
                (c.get(Calendar.MINUTE) * 100) +
                (c.get(Calendar.SECOND));
        Log.w("TIME:", String.valueOf(currentTime));
        return (String.valueOf(currentTime));

    }

}
