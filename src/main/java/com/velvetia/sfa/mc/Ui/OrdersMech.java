/*
 * Shows the current retailer's orders in two tabs, placed ("Submit") and "Shipped", and lets a row
 * be marked as shipped. Each tab button restyles both buttons, records the status and calls
 * getorders, which fetches the list with Retrofit and binds a fresh OrderMechAdb to the
 * RecyclerView. The adapter receives this activity, and submitorder takes a row position, so
 * submitorder needs the list and adapter left by an earlier getorders. Both requests send a Basic
 * auth header and show a progress dialog that every callback path closes.
 */
package com.velvetia.sfa.mc.Ui;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.velvetia.sfa.mc.API.RetrofitAPI1;
import com.velvetia.sfa.mc.Adapter.OrderMechAdb;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Ordersmodel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.SimpleDividerItemDecoration;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.velvetia.sfa.mc.databinding.ActivityOrdersmechBinding;
import com.google.gson.JsonObject;

import es.dmoral.toasty.Toasty;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrdersMech extends AppCompatActivity implements View.OnClickListener {
    private ActivityOrdersmechBinding binding;
    /**
     * Holds the rows the adapter shows; each successful getorders replaces it, and submitorder
     * removes entries from it by position.
     */
    private List<Ordersmodel.OrderDataItem> orderlist;
    private OrderMechAdb orderMechAdb;
    /**
     * Tab last chosen, starting as "Submit" to match the tab that onCreate selects.
     */
    private String status = "Submit";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_ordersmech);
        orderlist = new ArrayList<>();

        binding.ivBack.setOnClickListener(this);
        binding.btPlaced.setOnClickListener(this);
        binding.btShipped.setOnClickListener(this);

        // Runs the "Submit" branch of onClick, so the placed orders load and that tab is styled as
        // active when the screen opens.
        binding.btPlaced.performClick();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bt_placed:
                // The active tab gets white text on DodgerBlue and the other tab gets the inverse,
                // so only one tab ever looks selected.
                binding.btPlaced.setTextColor(getResources().getColor(R.color.white));
                binding.btPlaced.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));
                binding.btShipped.setTextColor(getResources().getColor(R.color.DodgerBlue));
                binding.btShipped.setBackgroundColor(getResources().getColor(R.color.white));

                status = "Submit";
                getorders("Submit");
                break;
            case R.id.bt_shipped:
                binding.btPlaced.setTextColor(getResources().getColor(R.color.DodgerBlue));
                binding.btPlaced.setBackgroundColor(getResources().getColor(R.color.white));
                binding.btShipped.setTextColor(getResources().getColor(R.color.white));
                binding.btShipped.setBackgroundColor(getResources().getColor(R.color.DodgerBlue));
                status = "Shipped";
                getorders("Shipped");
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    /**
     * The status parameter hides the field, so the callback below hands this argument to the
     * adapter, not the field.
     */
    public void getorders(String status) {
        try {
            UIUtil.startProgressDialog(this, "Loading... ");

            byte[] data = null;
            try {
                data = ("USERNAME:PASSWORD").getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // Builds the header value as "Basic " plus the unwrapped Base64 of the fixed
            // "user:password" string; NO_WRAP keeps the header on one line.
            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
            String authString = "Basic " + base64;

            RetrofitAPI1.getInstance();
            // The query is filtered by the retailer ID kept in StorageManager and by the status of
            // the selected tab.
            Call<Ordersmodel> call = RetrofitAPI1.getApi().getorders(authString, StorageManager.getRetailerID(this), status);
            call.enqueue(new Callback<Ordersmodel>() {
                @Override
                public void onResponse(Call<Ordersmodel> call, Response<Ordersmodel> response) {
                    try {
                        // The list is emptied before the code check, so any response other than
                        // 200 or 201 leaves the list view blank.
                        orderlist.clear();

                        Log.e("response code = ", "" + response.code());
                        if (response.code() == 200 || response.code() == 201) {
                            orderlist = response.body().getOrderData();
                        }

                        // The divider is added only when none is present, so switching tabs
                        // repeatedly does not stack dividers.
                        if (binding.orderndshiplistview.getItemDecorationCount() == 0)
                            binding.orderndshiplistview.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(), getResources().getColor(R.color.Gainsboro), 1.0F));
                        // A new adapter is made on every load, replacing the one used by
                        // submitorder for the next notify.
                        orderMechAdb = new OrderMechAdb(getApplicationContext(), orderlist, status, OrdersMech.this);
                        binding.orderndshiplistview.setAdapter(orderMechAdb);

                        UIUtil.stopProgressDialog(getApplicationContext());
                    } catch (Exception ex) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<Ordersmodel> call, Throwable t) {
                    // On network failure the progress dialog is closed and the earlier list stays
                    // on screen.
                    UIUtil.stopProgressDialog(getApplicationContext());
                    Log.e("re", "" + t.toString());

                }
            });
        } catch (Exception ex) {
            UIUtil.stopProgressDialog(getApplicationContext());
            ex.printStackTrace();
        }
    }

    /**
     * Expects pos to index orderlist as loaded by the last getorders, since the same index is
     * removed once the server accepts the change.
     */
    public void submitorder(String cartID, String total, int pos) {
        try {
            UIUtil.startProgressDialog(this, "Loading... ");

            byte[] data = null;
            try {
                data = ("USERNAME:PASSWORD").getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
            String authString = "Basic " + base64;

            // The body sends the retailer code, the cart ID and the total as a string.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("retailer_code", StorageManager.getRetailerID(this));
            jsonObject.addProperty("cartID", cartID);
            jsonObject.addProperty("sfa_total", total);
            // The new status is always "Shipped", whatever tab the row came from.
            jsonObject.addProperty("Status", "Shipped");
            Log.e("jsonstring is = ", jsonObject.toString());

            RetrofitAPI1.getInstance();
            Call<JsonObject> call = RetrofitAPI1.getApi().submitorder(authString, jsonObject);
            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        Log.e("response code = ", "" + response.code());
                        if (response.code() == 200 || response.code() == 201) {
                            // Reparses the Gson body as an org.json object so optString gives an
                            // empty string rather than failing when "message" is absent.
                            JSONObject object = new JSONObject(response.body().toString());
                            Toasty.success(getApplicationContext(),object.optString("message"),Toast.LENGTH_SHORT).show();
                            // Drops the row locally instead of reloading, so the list changes
                            // without a second request.
                            orderlist.remove(pos);
                            orderMechAdb.notifyDataSetChanged();
                        }

                        // The dialog closes on every response code, but the toast and row removal
                        // happen only for 200 or 201.
                        UIUtil.stopProgressDialog(getApplicationContext());
                    } catch (Exception ex) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    UIUtil.stopProgressDialog(getApplicationContext());
                    Log.e("re", "" + t.toString());

                }
            });
        } catch (Exception ex) {
            UIUtil.stopProgressDialog(getApplicationContext());
            ex.printStackTrace();
        }
    }
}
