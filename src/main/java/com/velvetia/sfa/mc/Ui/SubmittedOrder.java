/*
 * Lists the orders submitted for the mechanic code passed in the starting intent, fetched page by
 * page through a Retrofit API. getorders sends startpage and the string "100" along with the
 * retailer id, the status "Submit" and the mechanic code. On reply it adds the page to submitlist
 * and sets a new adapter over the whole list. The scroll listener asks for the next page only
 * after the previous reply has set hasMorePages, so paging follows the server's total item count.
 */
package com.velvetia.sfa.mc.Ui;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.API.RetrofitAPI1;
import com.velvetia.sfa.mc.Adapter.SubmitOrderAdb;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.SubmittedOrderModel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.SimpleDividerItemDecoration;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.velvetia.sfa.mc.databinding.ActivitySubmittedorderBinding;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubmittedOrder extends AppCompatActivity {
    private List<SubmittedOrderModel.OrderDataItem> submitlist;
    private ActivitySubmittedorderBinding binding;
    /**
     * startpage is the page index sent with each request, starting at 0; recordsTotal holds the
     * total item count from the latest reply.
     */
    private int startpage=0,recordsTotal;
    private LinearLayoutManager mLayoutManager;
    /**
     * Starts false, so no scroll fetch can happen before the first reply arrives.
     */
    private boolean hasMorePages = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding= DataBindingUtil.setContentView(this,R.layout.activity_submittedorder);
        submitlist=new ArrayList<>();
        submitlist.clear();
        binding.tvTittleBar.setText("Order#"+getIntent().getStringExtra("mechcode"));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Requests page 0 before the scroll listener is attached.
        getorders();
        // Takes the layout manager already set on the list; Class.cast throws if it is not a
        // LinearLayoutManager.
        mLayoutManager = LinearLayoutManager.class.cast(binding.submitorderlistview.getLayoutManager());
        binding.submitorderlistview.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                /*At the bottom of the list, while idle or settling, fetch the next page if more records are available*/
                if (!recyclerView.canScrollVertically(1)) {
                    if(newState == RecyclerView.SCROLL_STATE_IDLE || newState == RecyclerView.SCROLL_STATE_SETTLING) {
                        // hasMorePages means another page may exist. It is cleared right after the
                        // request so repeated idle or settling events at the bottom don't fetch
                        // the same page twice. The response sets it again.
                        if (hasMorePages) {
                            startpage++;
                            getorders();
                            hasMorePages=false;
                        }
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                /*Logs when the last visible item is within five items of the end of the list*/
                int totalItemCount = mLayoutManager.getItemCount();
                // With 30 items and position 25 the last visible, 25 + 5 >= 30 holds and the line
                // is logged.
                boolean loadMore=(mLayoutManager.findLastVisibleItemPosition() + 5) >= totalItemCount;
                if (totalItemCount > 0 && loadMore) {
                    Log.e("this item = ","last itme");
                }
            }
        });

    }

    /**
     * Builds the Authorization header and enqueues the request for page startpage. The dialog
     * started here is stopped on success, on failure, and when any step throws.
     */
    public void getorders()
    {

        try {
         UIUtil.startProgressDialog(SubmittedOrder.this,"Loading... ");
            byte[] data = null;
            try {
                // The fixed credential string is turned into UTF-8 bytes, then into Base64 without
                // line wrapping, to form an HTTP Basic Authorization header.
                data = ("API_USER:API_PASSWORD").getBytes("UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            String base64 = Base64.encodeToString(data, Base64.NO_WRAP);
            String auth = "Basic " + base64;
            RetrofitAPI1.getInstance();
            RetrofitAPI1.getApi().getsubmittedorder(auth,startpage+""
            ,"100",StorageManager.getRetailerID(SubmittedOrder.this),"Submit",getIntent().getStringExtra("mechcode")).enqueue(new Callback<SubmittedOrderModel>() {
                @Override
                public void onResponse(Call<SubmittedOrderModel> call, Response<SubmittedOrderModel> response) {

                    try {
                        Log.e("response code = ",response.code()+"");
                        // A null body, as Retrofit gives for an error reply, throws here and lands
                        // in the catch, which stops the dialog.
                        recordsTotal=response.body().getTotalItems();

                        // Compares the orders shown with this page added to the server total to
                        // decide whether scrolling may fetch more.
                        if (submitlist.size() + response.body().getOrderData().size()<recordsTotal){
                            hasMorePages = true;
                        } else {
                            hasMorePages = false;
                        }

                        // Only a 200 or 201 reply adds its orders, although hasMorePages has
                        // already been set from the same body.
                        if (response.code()==200||response.code()==201)
                        {
                            // Each page is added to the list, and a new adapter is set below.
                            submitlist.addAll(response.body().getOrderData());

                        }
                        // Each reply adds another divider decoration and replaces the adapter with
                        // a new one over the whole accumulated list.
                        binding.submitorderlistview.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(),getResources().getColor(R.color.Gainsboro), 1f));
                        SubmitOrderAdb adb=new SubmitOrderAdb(getApplicationContext(),submitlist,SubmittedOrder.this);
                        binding.submitorderlistview.setAdapter(adb);
                        UIUtil.stopProgressDialog(getApplicationContext());


                    } catch (Exception e) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        e.printStackTrace();
                    }


                }

                @Override
                public void onFailure(Call<SubmittedOrderModel> call, Throwable t) {
                    UIUtil.stopProgressDialog(getApplicationContext());
                    Log.e("re",t.toString());
                }
            });
        }

        catch (Exception e)
        {  UIUtil.stopProgressDialog(getApplicationContext());
            e.printStackTrace();
        }

    }
}
