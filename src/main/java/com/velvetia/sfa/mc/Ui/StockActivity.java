/*
 * Shows the locally stored product list with stock figures in a scrolling list, loads it page by
 * page from the product database, and narrows it by a typed search. Two background tasks read the
 * database off the UI thread and hand their rows to the shared productArrayList, which the adapter
 * displays. The parts task appends a page, while the search task replaces the whole list. Scroll,
 * text and sync handlers change the shared offset and actualSearchString fields before they start
 * a task. The sync button requests fresh stock from the server, and onTaskCompleted writes each
 * returned part into the database and reloads the first page.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.StockRecyclerView;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Model.Stock;
import com.velvetia.sfa.mc.Parse.AsyncTaskCompleteListener;
import com.velvetia.sfa.mc.Parse.HttpRequester;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.EndlessRecyclerOnScrollListener;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StockActivity extends AppCompatActivity implements  AsyncTaskCompleteListener {
    DBHandler_ProductList productDB;

    public static final String TABLE_PRODUCT_LIST = "ProductList";

    RecyclerView productRecycleView;
    ArrayList<Product> productArrayList;
    boolean checkEmtyQty;
    StockRecyclerView recyclerViewAdapter;
    EditText edt_search_view;
    /**
     * Passed as the second argument of every getProductList call; nothing in this activity changes
     * it from false.
     */
    boolean loadALLData = false;
    boolean loadData = true;
    int totalCount;
    /**
     * Row offset of the next page to read; scrolling adds 50, while a new search, clearing the
     * search or a server sync sets it back to 0.
     */
    int offset = 0;
    /**
     * Either empty, when the plain parts list is shown, or a search of at least three characters;
     * scroll paging is skipped while it is set.
     */
    String actualSearchString = "";
    private String blockCharacterSet = ".@~#^|$%&*!+-(){}[]:;?'=/_";

    private InputFilter filter = new InputFilter() {
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            // The typed or pasted text is dropped only when it, taken whole, appears inside
            // blockCharacterSet: typing "@" returns "" and is rejected, while pasting "a@" is kept
            // because "a@" is not a substring of the set. Returning null keeps the input as
            // entered.
            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            return null;
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock);

        productDB = new DBHandler_ProductList(this);
        productRecycleView = (RecyclerView) findViewById(R.id.rcStock);
        productArrayList = new ArrayList<>();
        productRecycleView.setHasFixedSize(true);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        productRecycleView.setLayoutManager(mLayoutManager);
        // The adapter holds this same productArrayList instance, so the tasks change the displayed
        // rows by editing the list and then notifying the adapter.
        recyclerViewAdapter = new StockRecyclerView(this, productArrayList);
        productRecycleView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();

        edt_search_view = (EditText) findViewById(R.id.edit_search);
        edt_search_view.setFilters(new InputFilter[]{filter});
        edt_search_view.setLongClickable(false);
        edt_search_view.setTextIsSelectable(false);

        totalCount = productDB.getProductCount();

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ImageView ivSync = (ImageView) findViewById(R.id.ivSync);
        ivSync.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateStock();
            }
        });

        // Loads the first page, at offset 0, as soon as the screen is built.
        new AsyncTaskGetParts().execute();


        productRecycleView.setOnScrollListener((new EndlessRecyclerOnScrollListener(mLayoutManager) {
            @Override
            public void onLoadMore(int lastVisibleItemPosition) {
                Log.e("onLoadMore", "--- ");
                // A search shows its matches only, so only the parts list pages on.
                if (!TextUtils.isEmpty(actualSearchString)) return;
                // Each load moves 50 rows on: the first page starts at 0, the next at 50, then
                // 100.
                offset += 50;
                new AsyncTaskGetParts().execute();

            }
        }));

        edt_search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!TextUtils.isEmpty(s)) {
                        // Searching starts from the third character: "ab" changes nothing, while
                        // "abc" sets the search and replaces the list with its matches from offset
                        // 0.
                        if (s.length() > 2) {
                            actualSearchString = s.toString();
                            offset = 0;
                            new AsyncTaskGetPartsSearchData().execute();
                        }
                        Log.e("Log", "Enter" + s.toString());
                    } else {
                        // Clearing the field resets paging to offset 0, and the search task shows
                        // the parts list from its first page.
                        loadData = true;
                        offset = 0;
                        actualSearchString = "";
                        new AsyncTaskGetPartsSearchData().execute();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
        super.onBackPressed();
    }

    /**
     * Sets checkEmtyQty when any product in the list has an empty quantity string. The flag is
     * only ever set to true here, so once set it stays set. A failure inside the loop, such as a
     * null quantity, is caught and printed.
     */
    public void checkList() {
        try {
            for (int j = 0; j < productArrayList.size(); j++) {
                if (productArrayList.get(j).getQuantity().length() > 0) {
                } else
                    checkEmtyQty = true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Shows a progress dialog and creates an HttpRequester for the stock address built from the id
     * that StorageManager.getDsrID returns, with this activity as the completion listener;
     * onTaskCompleted handles the reply and stops the dialog.
     */
    public void updateStock() {

        UIUtil.startProgressDialog(StockActivity.this, "Updating Stock please Waite ... ");
        HttpRequester post = new HttpRequester(StockActivity.this, 10, "https://www.stock-service.example/mc/get_stock/" + StorageManager.getDsrID(StockActivity.this) + "/", true, StockActivity.this);

    }

    /**
     * Each object of the JSON array reply gives part_number, part_available_quantity and mrp,
     * which become the id, stock and unit price of a Stock written with
     * insertOrUpdateProductStock. The serviceCode argument is not read.
     */
    @Override
    public void onTaskCompleted(String response, int serviceCode) {
        // A malformed reply ends in the empty JSONException handler after the dialog has already
        // been stopped, and parts written before the failing object stay in the database.
        try {

            UIUtil.stopProgressDialog(StockActivity.this);

            Log.e("Response -- ", "response - -= -=-= " + response);

            // An empty reply only shows a toast and leaves the database and the list unchanged.
            if (!TextUtils.isEmpty(response)) {
                JSONArray partArray = new JSONArray(response.toString());
                DBHandler_ProductList productDB = new DBHandler_ProductList(StockActivity.this);

                for (int i = 0; i < partArray.length(); i++) {
                    JSONObject object = partArray.getJSONObject(i);
                    Log.e("Part Json ", "Part Json response ---------- " + object.toString());

                    Stock mStock = new Stock();
                    mStock.setId(object.getString("part_number"));
                    mStock.setStock(object.getString("part_available_quantity"));
                    mStock.setUnitPrice(object.getString("mrp"));

                    Log.e("Part Json ", "Part object  ---------- " + mStock.toString());

                    productDB.insertOrUpdateProductStock(mStock);
                }


                // Once all parts are written, the list is rebuilt from the database's first page,
                // so updated stock is visible and paging restarts at offset 0.
                productArrayList.clear();
                offset = 0;
                productArrayList.addAll(productDB.getProductList(0, loadALLData));
                recyclerViewAdapter.notifyDataSetChanged();


            } else {
                Toast.makeText(StockActivity.this, "Something is wrong. Server is not responding", Toast.LENGTH_SHORT).show();
            }
        } catch (JSONException e) {
        }

    }

    /**
     * Reads the page at the current offset into its own parts list in the background, then appends
     * it to the displayed list, so each run extends the list.
     */
    public class AsyncTaskGetParts extends AsyncTask<String, String, String> {
        final String TAG = "AsyncTaskParseJson.java";
        private ProgressDialog dialog;
        /**
         * Fresh for each task instance; an AsyncTask runs only once, and each load creates a new
         * task.
         */
        ArrayList<Product> parts = new ArrayList<>();

        public AsyncTaskGetParts() {

        }

        protected void onPreExecute() {
            UIUtil.startProgressDialog(StockActivity.this, " Loading Data.....  ");
        }

        @Override
        protected String doInBackground(String... arg0) {

            try {

                Log.e("Get Data From DB", " Before Size" + productArrayList.size());
                // Runs off the UI thread, so the page is appended to the adapter's list only in
                // onPostExecute, on the UI thread, where the adapter is notified.
                parts.addAll(productDB.getProductList(offset, loadALLData));
                Log.e("Get Data From DB", "After Size" + productArrayList.size());

                } catch(Exception e){
                    e.printStackTrace();
                }


        return null;
        }

    /**
     * Appending keeps the earlier pages, whereas the search task clears the list first.
     */
    protected void onPostExecute(String strFromDoInBg) {
        UIUtil.stopProgressDialog(StockActivity.this);
        productArrayList.addAll(parts);
        Log.e("onPostExecute", "Count   :: " + productArrayList.size());
        recyclerViewAdapter.notifyDataSetChanged();
    }
    }

    /**
     * Reads the rows for the current search, or the first parts page when the search is empty, and
     * replaces the displayed list with them.
     */
    public class AsyncTaskGetPartsSearchData extends AsyncTask<String, String, String> {
        final String TAG = "AsyncTaskParseJson.java";
        private ProgressDialog dialog;
        ArrayList<Product> parts = new ArrayList<>();

        public AsyncTaskGetPartsSearchData() {

        }

        protected void onPreExecute() {
            UIUtil.startProgressDialog(StockActivity.this, " Loading Data.....  ");

        }

        @Override
        protected String doInBackground(String... arg0) {

            try {
                // The matching rows, or the parts list's first page when the search is empty. The
                // offset is passed as a string.
                parts.addAll(TextUtils.isEmpty(actualSearchString) ? productDB.getProductList(offset, loadALLData)
                        : productDB.Get_Product_ByLike(actualSearchString, true, ""+offset));
            } catch (Exception e) {
                e.printStackTrace();
            }


            return null;
        }

        protected void onPostExecute(String strFromDoInBg) {
            UIUtil.stopProgressDialog(StockActivity.this);
            // Replaces the list with the rows found, on the UI thread.
            productArrayList.clear();
            productArrayList.addAll(parts);
            Log.e("onPostExecute", "Count   :: " + productArrayList.size());
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

}
