/*
 * Pages through the retailer's notifications ten at a time, then marks all of them read once the
 * last page has arrived. onCreate loads page 0 and adds a scroll listener; when the list comes to
 * rest at its bottom and hasMorePages is set, the next page index is requested. Each page reply is
 * appended to notiList, the adapter is rebuilt at the same scroll position, and the item count is
 * compared with the server's total. When no pages remain, readNotification sends a read-all
 * request and, on success, sets the dashboard's counter to 0.
 */
package com.velvetia.sfa.mc.Ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.API.RetrofitAPI1;
import com.velvetia.sfa.mc.Adapter.NotificationAdb;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.SimpleDividerItemDecoration;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.velvetia.sfa.mc.databinding.ActivityNotificationBinding;
import com.velvetia.sfa.mc.pojo.NotificationModel;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Notification extends AppCompatActivity implements View.OnClickListener {
    private ActivityNotificationBinding binding;
    private List<NotificationModel.NotificationDataItem> notiList;
    private LinearLayoutManager mLayoutManager;
    /**
     * The server's total item count, overwritten by every page reply.
     */
    private int recordsTotal;
    /**
     * Zero-based page index, sent to the server as text.
     */
    private int startpage=0;
    /**
     * True means more pages remain, not that a request is running. It is set after each response
     * from the size check, and again when a page request fails.
     */
    private boolean hasMorePages=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_notification);
        notiList = new ArrayList<>();
        notiList.clear();
        getNotifications();
        // The layout manager is taken from the RecyclerView as bound, so the layout must give it a
        // LinearLayoutManager; a missing one leaves this null and onScrolled throws.
        mLayoutManager = ((LinearLayoutManager)binding.notificatoinlistView.getLayoutManager());
        binding.notificatoinlistView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView view, int newState) {
                super.onScrollStateChanged(view, newState);
                // canScrollVertically(1) is false once no more content lies below, and requiring
                // SCROLL_STATE_IDLE makes each stop at the bottom count only once.
                if (!view.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (hasMorePages) {
                        startpage=startpage+1;
                        getNotifications();
                        // Cleared right after the request is sent, so further stops at the bottom
                        // send no duplicate request until a reply sets it again.
                        hasMorePages = false;
                    }
                }
            }
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                int totalItemCount = mLayoutManager.getItemCount();
                int lastVisibleItem = mLayoutManager.findLastVisibleItemPosition();
                // True when the last visible row is within 5 of the end; for example, with 20
                // items and row 15 visible, 15 + 5 >= 20. This branch only logs.
                boolean endHasBeenReached = (lastVisibleItem + 5) >= totalItemCount;
                if (totalItemCount > 0 && endHasBeenReached) {
                    Log.e("this item = ", "last itme");
                }
            }
        });
        binding.ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }
    public void getNotifications() {
        try {
            UIUtil.startProgressDialog(this, "Loading... ");
            RetrofitAPI1.getInstance();
            // Arguments: the page index, a page size of "10", an empty string, "MC", and the
            // retailer id.
            RetrofitAPI1.getApi().getNotification(startpage+"","10","","MC", StorageManager.getRetailerID(this)).enqueue(new Callback<NotificationModel>() {
                @Override
                public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
                    try {
                        Log.e("response code = ", response.code() + "");
                        // Read before the status check, so a null body throws here and the catch
                        // closes the dialog.
                        recordsTotal = response.body().getTotalItems();
                        if (response.code() == 200 || response.code() == 201) {
                            Log.e("Notification = ",response.body().toString());
                            notiList.addAll(response.body().getNotificationData());
                            // The layout state is saved before the adapter is replaced and
                            // restored afterwards, so the list stays where the user was instead of
                            // jumping back to the top.
                            Parcelable recyclerViewState = binding.notificatoinlistView.getLayoutManager().onSaveInstanceState();
                            if (binding.notificatoinlistView.getItemDecorationCount() == 0)
                                binding.notificatoinlistView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(), getResources().getColor(R.color.Gainsboro), 1));
                            NotificationAdb notificationAdb = new NotificationAdb(getApplicationContext(), notiList,Notification.this);
                            binding.notificatoinlistView.setAdapter(notificationAdb);
                            binding.notificatoinlistView.getLayoutManager().onRestoreInstanceState(recyclerViewState);
                            // For example, with a total of 25, pages 0 and 1 give 20 items, which
                            // is below 25, so more remain; page 2 brings the count to 25, which
                            // ends paging and marks everything read.
                            if(notiList.size() < recordsTotal) {
                                hasMorePages=true;
                            }
                            else {
                                hasMorePages=false;
                                readNotification();
                            }
                        }
                        UIUtil.stopProgressDialog(getApplicationContext());
                    } catch (Exception e) {
                        e.printStackTrace();
                        UIUtil.stopProgressDialog(getApplicationContext());
                    }
                }
                @Override
                public void onFailure(Call<NotificationModel> call, Throwable t) {
                    Log.e("re", "" + t.toString());
                    UIUtil.stopProgressDialog(getApplicationContext());
                    // the page that failed is asked for again at the next scroll to the bottom
                    startpage = startpage - 1;
                    hasMorePages = true;

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Marks all of this retailer's notifications read in one request; only a 200 or 201 reply
     * resets the counter.
     */
    public void readNotification(){
        try {
            JsonObject jsonObject=new JsonObject();
            jsonObject.addProperty("sfa_type","MC");
            jsonObject.addProperty("SFAUserCode",StorageManager.getRetailerID(this));
            jsonObject.addProperty("read_all","yes");
            Log.e("jsonstring is = ",jsonObject.toString());
            RetrofitAPI1.getInstance();
            RetrofitAPI1.getApi().Readnotification(jsonObject).enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    try {
                        Log.e("response code = ", response.code() + "");
                        if (response.code() == 200 || response.code() == 201) {
                            // Writes to a static view held by RetailerDashBoardActivity, so that
                            // field must already be set when this reply arrives.
                            RetailerDashBoardActivity.noti_countView.setText("0");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    Log.e("re", "" + t.toString());
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        goback();
    }
    private void goback() {
        finish();
    }
}
