/*
 * Shows the outstanding invoices of one retailer or distributor, with their balances summed into
 * an underlined total. onCreate builds a RecyclerView around a single list that the activity owns.
 * Each onResume clears that list and starts an AsyncTask. The task reads invoices from the local
 * database off the main thread; its onPostExecute then swaps them into the shared list, recomputes
 * the total and refreshes the adapter. Tapping the total area opens the collection screen and
 * passes the current total to it.
 */
package com.velvetia.sfa.mc.Ui;

import android.content.Intent;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.OutstandingRecyclerAdapter;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Distributor;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;

public class RetailerInvoicesActivity extends FragmentActivity implements View.OnClickListener {
    TextView tv_outStandingAmount;
    /**
     * Sum of the shown invoice balances, recomputed in onPostExecute; it stays 0 until the first
     * load finishes, so a tap before then passes 0 to the collection screen.
     */
    private float total;
    ArrayList<Invoice> invoiceList;
    ListView dynamicListView;
    String invoiceID;
    String invoiceAMOUNT;
    OutstandingRecyclerAdapter invoiceRecyclerAdapter;
    RecyclerView invoiceListview;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outstanding_report_view);

        invoiceListview = findViewById(R.id.rcl_invoice);

        tv_outStandingAmount = findViewById(R.id.tv_total_pending_amount);

        TextView amount = findViewById(R.id.tv_amount);


        amount.setText("Amount");

        TextView first_Qtr = findViewById(R.id.tv_first_qtr);
        TextView first_second = findViewById(R.id.tv_first_second);
        TextView first_third = findViewById(R.id.tv_first_third);
        TextView first_fourth = findViewById(R.id.tv_first_fourth);
        // Fixed headings for the four age ranges, in days, that label the report's columns.
        first_Qtr.setText("<=30(Days)");
        first_second.setText("31-60(Days)");
        first_third.setText("61-90(Days)");
        first_fourth.setText(">=90(Days)");



        // The adapter keeps this same list instance, and the task's onPostExecute fills it in
        // place; assigning a new list here or later would leave the adapter showing the old one.
        this.invoiceList = new ArrayList<>();
        invoiceListview.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        invoiceListview.setLayoutManager(layoutManager);

        invoiceRecyclerAdapter = new OutstandingRecyclerAdapter(this, invoiceList);
        invoiceListview.setAdapter(invoiceRecyclerAdapter);
        invoiceRecyclerAdapter.notifyDataSetChanged();
        // underline the total amount
        this.tv_outStandingAmount.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG | tv_outStandingAmount.getPaintFlags());


        // The container, its label and the amount all route to the same onClick, which does not
        // check which view was tapped.
        findViewById(R.id.ll_total_pending).setOnClickListener(this);
        findViewById(R.id.tv_total_pending_text).setOnClickListener(this);
        findViewById(R.id.tv_total_pending_amount).setOnClickListener(this);

    }


    protected void onResume() {
        // Cleared on every resume; the task started here reloads the rows from the database and
        // replaces them.
        this.invoiceList.clear();
        Log.e("Get","Outstanding");
        getAllOutstanding_retailerWise();
        super.onResume();
    }

    public void getAllOutstanding_retailerWise() {
        // A new task instance is needed on every call because an AsyncTask can be executed only
        // once; tasks started on quick successive resumes may overlap, and whichever finishes last
        // sets the rows.
        new HttpAsyncTask().execute(new String[0]);
    }

    public void onClick(View view) {
        Intent intent = new Intent(this, UpdateReatilerCollectionActivity.class);
        // Sent as a float extra under the key "outstanding".
        intent.putExtra("outstanding", total);
        startActivity(intent);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 reacts only to the first press, not to auto-repeat while the key
        // is held.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private class HttpAsyncTask extends AsyncTask<String, Void, String> {
        float totalOutstanding = 0.0F;
        // read off the main thread into this list; the adapter's list changes only in onPostExecute
        ArrayList<Invoice> loaded = new ArrayList<>();

        private HttpAsyncTask() {}

        protected String doInBackground(String... params) {
            try {
                String distributorID;
                DBHandler_Outstanding dbHandler_outstanding;
                // Login type "dsr" loads invoices for the stored retailer ID; any other type loads
                // them for the stored distributor ID, or for the first distributor in the database
                // when none is stored.
                if (StorageManager.getLoginType(getApplicationContext()).equals("dsr")) {

                    String retailerID = StorageManager.getRetailerID(getApplicationContext());
                    dbHandler_outstanding = new DBHandler_Outstanding(getApplicationContext());
                    Log.e("Retailer", "ID------" + retailerID);
                    loaded.addAll(dbHandler_outstanding.getInvoiceForRetailerID(retailerID));
                    Log.e("List", "Size" + loaded.toString());
                } else {
                    distributorID = StorageManager.getDistributorID(getApplicationContext());
                    if (TextUtils.isEmpty(distributorID)) {
                        DBHandler_Distributor dbHandler_distributor = new DBHandler_Distributor(getApplicationContext());
                        distributorID = dbHandler_distributor.getFirstDistributorID();
                    }
                    dbHandler_outstanding = new DBHandler_Outstanding(getApplicationContext());
                    Log.e("distributor", "ID------" + distributorID);
                    loaded.addAll(dbHandler_outstanding.getInvoiceForDistributorID(distributorID));
                    Log.e("List", "Size" + loaded.toString());
                }
            } catch (Exception e) {
                Log.d("Post Method", "Error" + e);
            }
            // The returned string is not used; onPostExecute reads the loaded field instead.
            return "";
        }

        protected void onPostExecute(String result) {
            // The loaded rows replace the shown ones, so overlapping runs do not add up.
            invoiceList.clear();
            invoiceList.addAll(loaded);
            total = 0.0F;
            // Rows with an empty or null balance add nothing; for example, balances "1200.50", ""
            // and "300" give a total of 1500.5.
            for (int i = 0; i < invoiceList.size(); i++) {
                String balance = invoiceList.get(i).getInvoiceBalance();
                if (!TextUtils.isEmpty(balance))
                    total +=  Float.parseFloat(balance);
            }
            // The float's string form, such as "1500.5", is handed to UIUtil.amountFormat for
            // display.
            tv_outStandingAmount.setText(""+UIUtil.amountFormat(String.valueOf(total)));
            invoiceRecyclerAdapter.notifyDataSetChanged();
        }

        protected void onPreExecute() {}
    }
}
