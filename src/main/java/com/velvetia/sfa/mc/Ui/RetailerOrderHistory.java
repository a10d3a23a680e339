/*
 * Lists stored orders, filtered by order status and by distributor. A spinner offers "All
 * Distributor" followed by each distributor from the local database, and a row of status tabs sets
 * orderStatus. Both of these call bindOrderData, which re-reads the orders for the current status,
 * keeps those of the chosen distributor and wraps them in a new LvAdapter. Tapping a row stores
 * its order ID through StorageManager and opens OrderDetailsActivity with the order and its date.
 * orderStatus starts as "pending", so the screen first shows the orders the adapter labels "Not
 * Submitted".
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_Distributor;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Distributor;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

public class RetailerOrderHistory extends Activity implements View.OnClickListener {
    CalendarView cal;
    Button btn_close;
    private int daycloseOrderNumber = 0;
    private int daycloseCollection = 0;
    private int daycloseNewretailer = 0;
    JSONArray Parent_array;
    JSONArray MainJsonArray;
    LinearLayout ll_recycleView,llSave,ll_open, ll_complete, ll_pending, ll_cancel;
    private ProgressBar spinner;
    private String[] outstnd = new String[]{"12000", "15000", "7000"};
    ArrayList<String> OrderNumber;
    String[] IDs;
    String[] OrderPlacedName;
    String[] OrderDate;
    String[] OrderTime;
    String[] NumberOf_Orders;
    int tabPosition = 0;
    LvAdapter adapter;
    boolean click = true;
    boolean NewRetailerApiStatus;
    boolean orderApiStatus;
    boolean colletionApiStatus;
    boolean dayclose_orderstatus;
    /**
     * Status value passed to getOrderHistoryFromAll; the tabs set it to "DLCREATE", "OPEN",
     * "SHIPPED" or "pending", and the initial "pending" matches the Save tab.
     */
    String orderStatus = "pending";
    String date;
    TextView tv_open, tv_pending, tv_complete,tvSave, tv_cancel;
    JSONArray orderParentArray;
    JSONArray collectionParentArray;
    JSONArray newRetailerParentArray;
    ImageView imv_sync;
    public static String calenderDate;
    DBHandler_OrderHistory dbOrderHistory;
    /**
     * The list the current LvAdapter wraps; bindOrderData clears and refills it, and the row click
     * handler indexes into it, so click positions match the shown rows.
     */
    ArrayList<OrderHistory> historyArrayList;
    ListView lvOrderHistory;
    public static String _insertDate;
    public static String CalenderText;
    /**
     * Distributors in spinner order, shifted by one because spinner position 0 is the "All
     * Distributor" entry; spinner position p maps to arrayList.get(p - 1).
     */
    ArrayList<Distributor> arrayList;
    /**
     * When true, no distributor filter applies; distributorID is read only when this is false, and
     * both are set together in the spinner callback.
     */
    boolean allDistributor=true;
    String distributorID;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dayclosehistory);
        dbOrderHistory = new DBHandler_OrderHistory(this);
        lvOrderHistory = findViewById(R.id.lvOrder);
        lvOrderHistory.setItemsCanFocus(true);

        ll_recycleView = findViewById(R.id.ll_recycleView);
        historyArrayList = new ArrayList<>();
        Spinner spinner = findViewById(R.id.spinner);

        DBHandler_Distributor distributorDB = new DBHandler_Distributor(getApplicationContext());
        arrayList = new ArrayList<>();
        // Read once in onCreate, so distributors added later appear only after the activity is
        // created again.
        arrayList.addAll(distributorDB.Get_All_DISTRIBUTORList());

        // With distributors A and B the spinner reads All Distributor, A, B; picking B (position
        // 2) uses arrayList.get(1).
        List<String> list = new ArrayList<String>();
        list.add("All Distributor");
        for (int i = 0; i < arrayList.size(); i++) {
            list.add(arrayList.get(i).get_distributorName());

        }

            // Creating adapter for spinner
            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(this, R.layout.layout, list);

         // attaching data adapter to spinner
        spinner.setAdapter(dataAdapter);
        spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {


                Log.e("item", "Position -=-=-=--=- " + pos);

                // Position 0 lists every distributor's orders; any other position lists only that
                // distributor's and also stores its ID through StorageManager. Android calls this
                // once for the initial selection after layout, so the list is reloaded again after
                // onCreate.
                if(pos ==0){
                    allDistributor=true;
                }else {
                    allDistributor=false;
                    distributorID=arrayList.get(pos-1).get_disID();
                    StorageManager.setDistributorID(getApplicationContext(),arrayList.get(pos-1).get_disID());
                    Log.e("setOnItemSeletener","DDDDDDff--Distributor--"+distributorID);
                }
               bindOrderData();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
         // This adapter lasts only until the first bindOrderData call, which attaches its own
         // adapter.
         adapter = new LvAdapter(this, historyArrayList);
        lvOrderHistory.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        this.lvOrderHistory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The position indexes historyArrayList directly, because LvAdapter.getItem
                // returns null.
                StorageManager.setOrderId(getApplicationContext(), historyArrayList.get(position).get_Order_ID());
                Intent intent = new Intent(getApplicationContext(), OrderDetailsActivity.class);
                Log.e("OrderID", "Error" + historyArrayList.get(position).get_Order_ID());

                // This putExtra overload only accepts a Serializable or Parcelable value, so
                // OrderHistory must be one of them.
                intent.putExtra("orderDetails", historyArrayList.get(position));
                intent.putExtra("Date", historyArrayList.get(position).get_date());

                startActivity(intent);
            }
        });

        lvOrderHistory.setVisibility(View.VISIBLE);
        tv_open = findViewById(R.id.tv_open);
        tv_pending = findViewById(R.id.tv_pending);
        tv_complete = findViewById(R.id.tv_complete);
        tvSave = findViewById(R.id.tvSave);
        tv_cancel = findViewById(R.id.tv_cancel);
        ll_open = findViewById(R.id.ll_open);
        ll_complete = findViewById(R.id.ll_complete);
        ll_pending = findViewById(R.id.ll_pending);
        ll_cancel = findViewById(R.id.ll_cancel);
        llSave = findViewById(R.id.llSave);

        this.tv_open.setOnClickListener(this);
        this.tv_pending.setOnClickListener(this);
        this.tv_complete.setOnClickListener(this);
        this.tvSave.setOnClickListener(this);
        this.tv_cancel.setOnClickListener(this);
        this.ll_open.setOnClickListener(this);
        this.ll_complete.setOnClickListener(this);
        this.ll_pending.setOnClickListener(this);
        this.ll_cancel.setOnClickListener(this);
        this.llSave.setOnClickListener(this);

        // Replaces the list the first adapter wraps; the bindOrderData call below attaches a new
        // adapter over this list, so the shown rows and the click handler again use the same list.
        historyArrayList = new ArrayList();

        ImageView imageView = findViewById(R.id.iv_back);
        imageView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                finish();
            }
        });
        imv_sync = findViewById(R.id.iv_syn);
        imv_sync.setOnClickListener(this);

        // Loads the initial "pending" orders for all distributors; the spinner's first selection
        // callback then reloads them after layout.
        bindOrderData();
    }


    /**
     * Each status tab shares a case with its container, and changeTabColor receives the chosen tab
     * first and the other four after it; tv_cancel and ll_cancel have listeners but no case here,
     * so tapping them changes nothing, and the sync icon only logs.
     */
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_syn:
                Log.e("Sync method1", "-----");
                Log.e("Sync method2", "-----");
                break;
            case R.id.tv_complete:
            case R.id.ll_complete:
                orderStatus = "DLCREATE";
                changeTabColor(this.tv_complete, this.tv_open, this.tv_pending,this.tv_cancel,this.tvSave);
                bindOrderData();
                break;
            case R.id.tv_open:
            case R.id.ll_open:
                tabPosition = 1;
                orderStatus = "OPEN";
                bindOrderData();
                changeTabColor(this.tv_open, this.tv_pending, this.tv_complete,this.tv_cancel,this.tvSave);
                break;
            case R.id.tv_pending:
            case R.id.ll_pending:
                orderStatus = "SHIPPED";
                bindOrderData();
                changeTabColor(this.tv_pending, this.tv_open, this.tv_complete,this.tv_cancel,this.tvSave);
                break;
            case R.id.tvSave:
            case R.id.llSave:
                orderStatus = "pending";
                bindOrderData();
                changeTabColor(this.tvSave, this.tv_open, this.tv_pending,this.tv_complete,this.tv_cancel);
                break;
        }


    }

    /**
     * Rebuilds the list from the database for the current orderStatus and distributor choice and
     * attaches a fresh adapter, so the adapter always wraps historyArrayList as it now stands.
     */
    public void bindOrderData() {
        lvOrderHistory.setVisibility(View.VISIBLE);
        historyArrayList.clear();
        for (OrderHistory order : dbOrderHistory.getOrderHistoryFromAll(orderStatus)) {
            // Filtering happens in memory by comparing each order's distributor ID with the
            // selected one; all rows pass when allDistributor is true.
            if (allDistributor || distributorID.equals(order.get_distributorId())) {
                historyArrayList.add(order);
            }
        }
        adapter = new RetailerOrderHistory.LvAdapter(this, historyArrayList);
        lvOrderHistory.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        Log.e("bindOrderData",""+historyArrayList.toString());
    }

    /**
     * The first view is styled as selected, with a white background and theme-colored text; the
     * other four get a theme background and white text.
     */
    public void changeTabColor(TextView mTextView, TextView mTextView1, TextView mTextView2,TextView mTextView3,TextView mTextView4) {
        mTextView.setBackgroundColor(getResources().getColor(R.color.white));
        mTextView.setTextColor(getResources().getColor(R.color.app_themes));
        mTextView1.setBackgroundColor(getResources().getColor(R.color.app_themes));
        mTextView1.setTextColor(getResources().getColor(R.color.white));
        mTextView2.setBackgroundColor(getResources().getColor(R.color.app_themes));
        mTextView2.setTextColor(getResources().getColor(R.color.white));
        mTextView3.setBackgroundColor(getResources().getColor(R.color.app_themes));
        mTextView3.setTextColor(getResources().getColor(R.color.white));
        mTextView4.setBackgroundColor(getResources().getColor(R.color.app_themes));
        mTextView4.setTextColor(getResources().getColor(R.color.white));
    }

    /**
     * Serves rows straight from the list it is given, which it holds by reference rather than
     * copying; getItem returns null and getItemId returns 0, so callers must index the list
     * themselves.
     */
    public class LvAdapter extends BaseAdapter {
        ArrayList<OrderHistory> orderHistoryArrayList;
        Activity context;

        public LvAdapter(Activity context, ArrayList<OrderHistory> arrayList) {
            this.context = context;
            this.orderHistoryArrayList = arrayList;
        }

        @Override
        public int getCount() {
            return orderHistoryArrayList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            RetailerOrderHistory.LvAdapter.ViewHolder holder;
            OrderHistory model = orderHistoryArrayList.get(position);
            LayoutInflater inflater = context.getLayoutInflater();
            // A row is inflated only when no recycled view is passed in; the ViewHolder stored in
            // the tag saves repeated findViewById lookups on reuse.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.layout_list_item_retailer_order, null);
                holder = new RetailerOrderHistory.LvAdapter.ViewHolder();

                holder.tvOrderId = convertView.findViewById(R.id.tvOrderId);
                holder.tvDistributorName = convertView.findViewById(R.id.tvDistributorName);
                holder.tvDate = convertView.findViewById(R.id.tvDate);
                holder.tvAmount = convertView.findViewById(R.id.tvAmount);
                holder.tvStatus = convertView.findViewById(R.id.tvStatus);
                holder.tvQty = convertView.findViewById(R.id.tvQty);

                convertView.setTag(holder);
            } else {
                holder = (RetailerOrderHistory.LvAdapter.ViewHolder) convertView.getTag();
            }
            holder.tvOrderId.setText("" + model.get_Order_ID());
            holder.tvDistributorName.setText("" + model.get_distributorName());
            holder.tvAmount.setText("" + UIUtil.amountFormat(model.get_total_price()));

            holder.tvDate.setText(""+ model.get_date());
            // A "pending" status, in any letter case, is shown as " Not Submitted" in red; every
            // other status is shown as stored.
            if (model.get_status().equalsIgnoreCase("pending")) {
                holder.tvStatus.setText(" Not Submitted");
                holder.tvStatus.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.tvStatus.setText("" + model.get_status());
            }
            holder.tvQty.setText(model.get_total_qty());
            return convertView;
        }

        private class ViewHolder {
            TextView tvOrderId, tvDistributorName, tvDate, tvAmount, tvStatus, tvQty;
        }

    }




    /**
     * True only when there is an active network that reports itself connected; false when there is
     * no active network.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    private void noInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Could Not Connect server,Do You want continue");
        // The Confirm handler is empty; the dialog still closes, because AlertDialog buttons
        // dismiss it by default.
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();
    }
}
