/*
 * Shows the parts of one order. onCreate binds the layout, puts the "cartid" extra from the
 * launching intent into the title, then calls getdetail. getdetail asks the server for that cart's
 * detail, sending a Basic auth header and the stored retailer id. When the reply arrives, its part
 * list feeds a new OrderdetailAdb on the list view, and the progress dialog opened before the
 * request is closed on each callback path.
 */
package com.velvetia.sfa.mc.Ui;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.velvetia.sfa.mc.API.RetrofitAPI1;
import com.velvetia.sfa.mc.Adapter.OrderdetailAdb;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderdetailModel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.SimpleDividerItemDecoration;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.velvetia.sfa.mc.databinding.ActivityMechanicDetailBinding;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MechanicDetail extends AppCompatActivity {
    public ActivityMechanicDetailBinding binding;
    /**
     * Starts empty and is replaced by the response's part list; for any other status the adapter
     * gets the cleared list, so no rows are shown.
     */
    private List<OrderdetailModel.PartDataItem> detaiList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mechanic_detail);
        detaiList = new ArrayList<>();
        // getdetail reads the same "cartid" extra as the request key, so the intent must carry it;
        // without it getStringExtra returns null and the title reads "Order#null".
        binding.lbTitle.setText("Order#"+getIntent().getStringExtra("cartid"));
        getdetail();
    }
    public void getdetail() {
        try {
            // Closed again in onResponse, onFailure or the outer catch, so every path that follows
            // calls stopProgressDialog.
            UIUtil.startProgressDialog(this, "Loading... ");
            byte[] encodedBytes = null;
            try {
                // Java guarantees UTF-8 support, so the catch below is not reached for this
                // charset.
                encodedBytes = "USERNAME:PASSWORD".getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            // NO_WRAP keeps the Base64 text on one line, because a line break inside a header
            // value would break the header.
            String authString = "Basic " + Base64.encodeToString(encodedBytes, Base64.NO_WRAP);
            RetrofitAPI1.getInstance();
            RetrofitAPI1.getApi().getdetail(authString,StorageManager.getRetailerID(this),getIntent().getStringExtra("cartid")).enqueue(new Callback<OrderdetailModel>() {
                @Override
                public void onResponse(Call<OrderdetailModel> call, Response<OrderdetailModel> response) {
                    try {
                        detaiList.clear();
                        Log.e("response code = ", response.code() + "");
                        if (response.code() == 200 || response.code() == 201) {
                            // Only 200 and 201 count as success; a null body or null data here
                            // throws, and the catch closes the dialog without setting an adapter.
                            detaiList=response.body().getData().getPartData();
                        }
                        binding.orderdetailistView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(), getResources().getColor(R.color.Gainsboro), 1));
                        // The adapter gets the application context for views and this activity as
                        // a separate argument.
                        OrderdetailAdb orderdetailAdb = new OrderdetailAdb(getApplicationContext(), detaiList,MechanicDetail.this);
                        binding.orderdetailistView.setAdapter(orderdetailAdb);
                        UIUtil.stopProgressDialog(getApplicationContext());
                    } catch (Exception e) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<OrderdetailModel> call, Throwable t) {
                    UIUtil.stopProgressDialog(getApplicationContext());
                    Log.e("re", "" + t.toString());

                }
            });
        } catch (Exception e) {
            UIUtil.stopProgressDialog(getApplicationContext());
            e.printStackTrace();
        }
    }

}
