/*
 * Lets the user find parts and add them to an order, either by browsing two lists or by typing in
 * a search box. The first list shows categories or catalog models, depending on which of the two
 * header tabs is active. Picking an entry fills the second list, and picking from that loads
 * products into the recycler. Typing three or more characters runs a delayed like-search instead.
 * Most handlers share productArrayList, the list the recycler adapter was built on, so they clear
 * or refill it in place and then notify the adapter. The isCategorySearch flag picks which
 * database queries each step uses.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.speech.RecognizerIntent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.PartRecyclerView;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class PartSearchActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Read from StorageManager in onCreate and stored with every order line that addItem_ForOrder
     * writes.
     */
    String distributorID, retailerID;
    TextView tvCategory;
    TextView tvCatalog,tvModel;
    String category;
    String catalogModel;
    String catalogPlates;
    /**
     * True while the category tab is active, false after the catalog tab is tapped. It selects the
     * query in bindFirstList, bindSecondList, the second-list click handler and startSearch.
     */
    boolean isCategorySearch = true;
    Button addItem;
    TextView cartTxt;
    String model;
    ListView lvCategory , lvModel;
    /**
     * Shared by reference with recyclerViewAdapter, so it is only cleared and refilled, never
     * reassigned, and each change is followed by notifyDataSetChanged.
     */
    ArrayList<Product> productArrayList;
    DBHandler_ProductList productDB;
    RecyclerView productListView; // list item
    PartRecyclerView recyclerViewAdapter;
    ArrayList<String> arrayListCategory;
    ArrayAdapter<String> adapterCategory;
    ArrayAdapter<String> adapterModel;
    ArrayList<String> arrayListModel;
    LinearLayout llCategory, llSearch;
    boolean loadALLData = false , checkEmtyQty;
    boolean loadData = true;
    int totalCount;
    private final int REQ_CODE_SPEECH_INPUT = 100;
    /**
     * Any typed text that is a substring of this string is rejected by the filter below.
     */
    private String blockCharacterSet = ".@~#^|$%&*!+-(){}[]:;?'=/_";
    private InputFilter filter = new InputFilter() {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Single typed characters such as "#" are substrings of the set and get replaced by
            // "", so they never appear. A multi-character insert such as a paste of "a#" is not a
            // substring, so it passes unchanged. An empty source, as on deletion, is contained
            // too, and returning "" for it changes nothing.
            if ( source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            // Returning null keeps the inserted text as it is.
            return null;
        }
    };
    /**
     * Sent as a string to the like-search queries. Within this file it is only ever set to 0.
     */
    int offset = 0;
    /**
     * Holds the latest search text. The delayed search runnable reads this field when it runs, not
     * the value it was posted with.
     */
    private String actualSearchData = "";
    EditText edt_search_view;
    public static final String TABLE_PRODUCT_LIST = "ProductList";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         setContentView(R.layout.demo_activity_layout);
        productDB = new DBHandler_ProductList(this);
        // Called before any list is loaded from productDB.
        productDB.updatePartsName();
        productArrayList = new ArrayList<>();


        retailerID = StorageManager.getRetailerID(this);
        distributorID = StorageManager.getDistributorID(this);
        getIntent().getExtras();
        addItem = (Button) findViewById(R.id.btn_add_item);
        addItem.setOnClickListener(this);
        cartTxt = (TextView) findViewById(R.id.cartText);
        tvModel = (TextView) findViewById(R.id.tv_model);

        tvCatalog = (TextView) findViewById(R.id.tvCatalog);
        tvCategory = (TextView) findViewById(R.id.tvCategory);
        tvCategory.setOnClickListener(this);
        tvCatalog.setOnClickListener(this);
        productListView = (RecyclerView) findViewById(R.id.lv_product);
        edt_search_view = (EditText) findViewById(R.id.edit_search);
        edt_search_view.setFilters(new InputFilter[]{filter});
        edt_search_view.setLongClickable(false);
        edt_search_view.setTextIsSelectable(false);

        ImageView back = (ImageView) findViewById(R.id.iv_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.llCart);
        linearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PartSearchActivity.this, OrderViewActivity.class);
                startActivity(intent);
            }
        });

        productListView.setHasFixedSize(true);
        LinearLayoutManager llm = new LinearLayoutManager(this);
        productListView.setLayoutManager(llm);

        // The adapter gets the same productArrayList instance, which is why later code mutates
        // that list rather than replacing it.
        recyclerViewAdapter = new PartRecyclerView(this,productArrayList);
        productListView.setAdapter(recyclerViewAdapter);
        recyclerViewAdapter.notifyDataSetChanged();


        lvCategory = (ListView) findViewById(R.id.listViewCategory);
        lvModel = (ListView) findViewById(R.id.listViewModel);
        arrayListCategory = new ArrayList<>();
        arrayListModel = new ArrayList<>();
        llCategory = (LinearLayout) findViewById(R.id.llCategory);
        llSearch = (LinearLayout) findViewById(R.id.llSearch);
        // The screen starts on the two browse lists, with the product results panel hidden.
        llSearch.setVisibility(View.GONE);
        // If the category query throws, the list just stays empty. bindFirstList below clears and
        // reloads it either way.
        try {
            arrayListCategory.addAll(productDB.getAllCategory());
        } catch (Throwable e) {
        }
        adapterCategory = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayListCategory);
        adapterModel = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayListModel);
        lvCategory.setAdapter(adapterCategory);
        lvModel.setAdapter(adapterModel);
        adapterCategory.notifyDataSetChanged();
        adapterModel.notifyDataSetChanged();
        bindFirstList();
        lvCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                arrayListModel.clear();
                category = arrayListCategory.get(position);
                // "Others" (any letter case) skips the second list entirely. Its products are
                // loaded straight from the category, and the results panel replaces the browse
                // panel.
                if(category.equalsIgnoreCase("Others")){
                    productArrayList.clear();
                    offset =0;
                    productArrayList.addAll( productDB.getProductForOthersCategory(category));
                    recyclerViewAdapter.notifyDataSetChanged();
                    llSearch.setVisibility(View.VISIBLE);
                    llCategory.setVisibility(View.GONE);

                }else {
                    // Any other category fills the second list from the chosen entry. The panels
                    // stay on browse until a second-list item is picked.
                    bindSecondList();
                    adapterModel.notifyDataSetChanged();

                }
            }
        });
        lvModel.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                model = arrayListModel.get(position);
                productArrayList.clear();
                offset =0;
                recyclerViewAdapter.notifyDataSetChanged();
                Log.e("Model","Model -- "+ model);
                Log.e("category","category -- "+ category);
                // The category tab queries by model then category. The catalog tab passes the
                // first-list entry first and the picked plate second.
                if (isCategorySearch) {
                    Log.e("category","if -- category "+ category);
                    productArrayList.addAll(productDB.getProductByModelAndCategory(model, category));//Category
                    recyclerViewAdapter.notifyDataSetChanged();
                    Log.e("Model","if -- model " + model);
                }else {
                    Log.e("category","else" + category);
                    productArrayList.
                            addAll(productDB.getProductCatalogByModelAndPlats(category,model));
                    recyclerViewAdapter.notifyDataSetChanged();
                    Log.e("Model","else" + productArrayList.size());
                }
                // The panels are swapped after the list is filled, so the results panel shows
                // whatever the query returned, even if that is nothing.
                llSearch.setVisibility(View.VISIBLE);
                llCategory.setVisibility(View.GONE);
            }
        });
        edt_search_view.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(final CharSequence s, int start, int before, int count) {
                try {
                    // Empty text restores the browse state: first list reloaded, results hidden,
                    // product list emptied. Text of one or two characters does nothing, so "ab"
                    // keeps the old results and "abc" starts a search.
                    if(!TextUtils.isEmpty(s)){
                    if (s.length() > 2) {
                            actualSearchData = "" + s.toString();

                            llSearch.setVisibility(View.VISIBLE);
                            llCategory.setVisibility(View.GONE);

                            Log.e("Log", "Enter String -- " + s.toString());
                            productArrayList.clear();
                            offset =0;
                            recyclerViewAdapter.notifyDataSetChanged();
                            boolean isPartNumber = false;
                            // Any digit anywhere marks the text as a part number. For example,
                            // "brk" searches with isPartNumber false, while "a1b" and "123" search
                            // with it true.
                            if (actualSearchData.matches(".*\\d+.*")) {
                                isPartNumber = true;
                                startSearch(actualSearchData, isPartNumber);
                            } else {
                                isPartNumber = false;
                                startSearch(actualSearchData, isPartNumber);
                            }
                        }
                    }else {
                        bindFirstList();
                        loadData = true;
                        llSearch.setVisibility(View.GONE);
                        llCategory.setVisibility(View.VISIBLE);
                        productArrayList.clear();
                        offset =0;
                        recyclerViewAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });
    }

    /**
     * The data parameter is not read. The query uses the actualSearchData field at run time, so
     * when several keystrokes are posted within a second, each runnable searches with the newest
     * text. Each runnable clears the list before adding, so later runs replace earlier results
     * rather than appending.
     */
    public void startSearch(final String data, final boolean isPartNumber) {
        try {
            // A Handler created with no arguments on the main thread posts to the main looper. The
            // query therefore runs on the main thread one second after the keystroke, and
            // runOnUiThread then runs the notify immediately.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    productArrayList.clear();
                    if (isCategorySearch) {
                        productArrayList.addAll(productDB.Get_Product_ByLike(actualSearchData, isPartNumber, String.valueOf(offset))); //Category Wise
                    } else {
                        productArrayList.addAll(productDB.getProductLikeWiseFromCatalogList(actualSearchData, isPartNumber, String.valueOf(offset)));//Catalog Wise
                    }
                    runOnUiThread(new Runnable() {
                        public void run() {
                            Log.e("productArrayList", "Count -- " + productArrayList.size());
                            recyclerViewAdapter.notifyDataSetChanged();
                        }
                    });

                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(PartSearchActivity.this, "" + e.toString(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Clears focus from the search box and forces the soft keyboard hidden, both for this window's
     * input mode and for whatever view currently holds focus.
     */
    public void clearSearchFieldFoces() {
        edt_search_view.clearFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        View v = getCurrentFocus();
        if (v != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
    }

    private void promptSpeechInput() {
        Intent intent = new Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL,
                RecognizerIntent.LANGUAGE_MODEL_FREE_FORM);
        intent.putExtra(RecognizerIntent.EXTRA_LANGUAGE, Locale.getDefault());
        intent.putExtra(RecognizerIntent.EXTRA_PROMPT, getString(R.string.speech_prompt));
        try {
            // Without a speech recognition activity on the device, startActivityForResult throws
            // ActivityNotFoundException. A toast then reports that speech is not supported.
            startActivityForResult(intent, REQ_CODE_SPEECH_INPUT);
        } catch (ActivityNotFoundException a) {
            Toast.makeText(getApplicationContext(), getString(R.string.speech_not_supported), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refills the first list from categories or catalog models, based on the active tab. It also
     * empties the second list, so a stale model list never stays under a newly switched tab.
     */
    public void bindFirstList() {
        arrayListCategory.clear();
        if (isCategorySearch) {
            try {
                arrayListCategory.addAll(productDB.getAllCategory());
            } catch (Throwable e) {
            }
            Log.e("bindFirstList" , "bind first list isCategorySearch --- " + arrayListCategory.size());
        } else {
            arrayListCategory.addAll(productDB.getAllCatalogModel());
            Log.e("bindFirstList" , "bind first list " + arrayListCategory.size());
        }
        arrayListModel.clear();
        adapterModel.notifyDataSetChanged();
        adapterCategory.notifyDataSetChanged();
    }

    public void bindSecondList() {
        // The ArrayAdapter was built on arrayListModel, so clearing the adapter empties that
        // backing list before new entries are added.
        adapterModel.clear();
        if (isCategorySearch) {
            arrayListModel.addAll(productDB.getModelFromCategory(category));
            Log.e("bindSecondList" , "bind second list" + arrayListModel.size());
        } else {
            arrayListModel.addAll(productDB.getCatalogPlatesFromModel(category));
            Log.e("bindSecondList" , "bind second list" + arrayListModel.size());
        }
        adapterModel.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
            if (requestCode == REQ_CODE_SPEECH_INPUT) {
                // Only the first recognition result is used, with all whitespace removed. For
                // example, "AB 12 34" becomes "AB1234". Setting it into the search box triggers
                // the same text watcher as typing, so seven characters with digits start a
                // part-number search.
                if (resultCode == RESULT_OK && null != data) {
                    ArrayList<String> result = data.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS);
                    String spokenText = result.get(0);
                    String searchText=spokenText.replaceAll("\\s+","");
                    edt_search_view.setText(searchText);
                }
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the cart badge each time the screen returns to the foreground, for example
        // after coming back from OrderViewActivity.
        changeCartText();
    }

    // Handle Click
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_item:
                Toast.makeText(getApplicationContext(), "Add buttomn", Toast.LENGTH_SHORT).show();
                // The search box is cleared after saving. An empty text fires the watcher's reset
                // branch, emptying the product list and showing the browse panel again.
                addItem_ForOrder();
                edt_search_view.setText("");
                break;
            case R.id.tvCatalog:
                // Switching tabs flips the query mode, swaps the two tab colours, reloads the
                // first list for the new mode and returns to the browse panel.
                isCategorySearch = false;
                tvCategory.setBackgroundColor(getResources().getColor(R.color.LightGrey));
                tvCatalog.setBackgroundColor(getResources().getColor(R.color.app_themes));
                bindFirstList();
                llSearch.setVisibility(View.GONE);
                llCategory.setVisibility(View.VISIBLE);
                break;
            case R.id.tvCategory:
                isCategorySearch = true;
                tvCatalog.setBackgroundColor(getResources().getColor(R.color.LightGrey));
                tvCategory.setBackgroundColor(getResources().getColor(R.color.app_themes));
                bindFirstList();
                llSearch.setVisibility(View.GONE);
                llCategory.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Writes one pending order line, dated dd-MM-yyyy, for each product in the current list whose
     * quantity is non-empty. It then opens the order screen, passing the model label's text as
     * "name". It returns 0 in every path. An exception stops the loop at that product and skips
     * opening the order screen.
     */
    private int addItem_ForOrder() {
        try {
            DBHandler_OrderitemList dbHandlerOrderitemList = new DBHandler_OrderitemList(PartSearchActivity.this);
            Date date = new Date();
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String dateString = dateFormat.format(date);

            for (int i = 0; i < productArrayList.size(); i++) {
                Product product = productArrayList.get(i);
                if (!TextUtils.isEmpty(product.getQuantity())) {
                    dbHandlerOrderitemList.Add_Order_Item(product, dateString, retailerID, distributorID, "pending");
                }
            }
            Intent intent = new Intent(getApplicationContext(), OrderViewActivity.class);
            intent.putExtra("name", tvModel.getText().toString());
            startActivity(intent);
        } catch (Exception e) {
            UIUtil.stopProgressDialog(PartSearchActivity.this);
            Log.e("Exception", " Exception -- " + e);
            Log.e("EX", "Count   :: " + productArrayList.size());
        }
        return 0;
    }

    /**
     * Updates the product at a position in productArrayList. With isSetAmount true, quantity
     * becomes the amount and subtotal becomes quantity times unit price. For example, 3 at unit
     * price "12.5" gives subtotal "37.5". Otherwise both fields become empty strings, which
     * addItem_ForOrder treats as not ordered. Bad positions or unparsable prices are caught and
     * logged.
     */
    public void setListAmut(int position, int amount, boolean isSetAmount) {
        try {
            Log.e("Test1", "Position" + position + "Amount" + amount);
            Product product = productArrayList.get(position);
            if (isSetAmount) {
                product.setQuantity(String.valueOf(amount));
                product.setSubTotal(String.valueOf(Float.parseFloat(product.getQuantity()) * Float.parseFloat(product.getUnitPrice())));
            } else {
                product.setQuantity("");
                product.setSubTotal("");
            }
            productArrayList.set(position, product);
            Log.e("Test1", "Position" + position + "Amount pppppppppppp ---" + productArrayList.get(position).toString());
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Setamountmethod" + e);
        }

    }

    /**
     * Parses result as an integer and multiplies it by the unit price at pos. For example, "4" at
     * price "2.5" gives 10.0. If either parse fails, the exception is caught and 0 is returned.
     */
    private float fieldCalculate(String result, int pos) {
        float qty = 0;
        float price = 0;
        float mul = 0;
        try {
            qty = Integer.parseInt(result);
            price = Float.parseFloat(productArrayList.get(pos).getUnitPrice());
            mul = qty * price;

        } catch (Exception e) {
            e.printStackTrace();
        }
        return mul;
    }

    @Override
    protected void onStop() {
        // Called before the superclass onStop, every time the activity leaves the foreground.
        productDB.resetDatabase();
        super.onStop();
    }

    @Override
    public void onBackPressed() {
        productDB.resetDatabase();
        // Back first closes the results panel and returns to the browse lists. Only a press while
        // browsing finishes the activity. productDB.resetDatabase runs on both paths.
        if (llSearch.getVisibility() == View.VISIBLE) {
            llSearch.setVisibility(View.GONE);
            llCategory.setVisibility(View.VISIBLE);
        } else {
            finish();
            super.onBackPressed();
        }
    }

    /**
     * Sets checkEmtyQty to true if any product has an empty quantity. It never sets it back to
     * false. A null quantity throws, and the catch ends the scan at that item.
     */
    public void checkList() {
        try {
            for (int j = 0; j < productArrayList.size(); j++) {
                if (productArrayList.get(j).getQuantity().length() > 0) {
                } else {

                    checkEmtyQty = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    /**
     * Reloads products for the current model and category behind a progress dialog. The clear and
     * notify happen on the main thread in onPreExecute, the query fills productArrayList on the
     * worker thread, and onPostExecute closes the dialog and notifies the adapter.
     */
    public class AsyncTaskCategoryWise_Data extends AsyncTask<String, String, String> {
        private ProgressDialog dialog;
        final String TAG = "AsyncTaskParseJson.java";

        @Override
        protected void onPreExecute() {
            productArrayList.clear();
            recyclerViewAdapter.notifyDataSetChanged();
            offset = 0;
            UIUtil.startProgressDialog(PartSearchActivity.this, " Loading Data.....  ");
        }

        @Override
        protected String doInBackground(String... arg0) {
            try {
                Log.e("Get Data From DB", " Before Size" + productArrayList.size());
                // Reads the model and category fields as they are when the background step runs.
                productArrayList.addAll(productDB.getProductByModelAndCategory(model, category));
                Log.e("Get Data From DB", "After Size" + productArrayList.size());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(String strFromDoInBg) {
            UIUtil.stopProgressDialog(PartSearchActivity.this);
            Log.e("onPostExecute", "Count   :: " + productArrayList.size());
            recyclerViewAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Opens a fresh order-item handler on each call and shows the stored line count as a badge. A
     * count of 0 or less hides the badge instead of showing "0".
     */
    public void changeCartText() {
        DBHandler_OrderitemList dbHandlerOrderitemList = new DBHandler_OrderitemList(this);
        int count = dbHandlerOrderitemList.getCount();
        if (count > 0) {
            cartTxt.setVisibility(View.VISIBLE);
            cartTxt.setText("" + count);
        } else {
            cartTxt.setVisibility(View.GONE);
        }
        Log.e("Count", "---" + count);
    }


}
