/*
 * Displays notification items as rows from the noti_view data binding layout, handing each item
 * whole to the binding so the layout itself fills the row's views. Rows have no click handling;
 * the adapter only inflates, binds and counts. The list is held by reference and replaced through
 * updateData. It must be non-null because getItemCount reads its size directly.
 */
package com.velvetia.sfa.mc.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.databinding.NotiViewBinding;
import com.velvetia.sfa.mc.pojo.NotificationModel;

import java.util.List;

public class NotificationAdb extends RecyclerView.Adapter<NotificationAdb.MyViewHolder>{
    Context context;
    List<NotificationModel.NotificationDataItem> notificationList;
    Activity parentActivity;
    public NotificationAdb(Context ctx, List<NotificationModel.NotificationDataItem> notificationList, Activity parentActivity) {
        this.context=ctx;
        this.notificationList=notificationList;
        this.parentActivity=parentActivity;


    }


    /**
     * Swaps in the new list reference and redraws all rows; nothing is copied.
     */
    public void updateData(List<NotificationModel.NotificationDataItem> notificationList) {
        this.notificationList = notificationList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        NotiViewBinding binding = DataBindingUtil
                .inflate(layoutInflater, R.layout.noti_view, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        // setNoti assigns the layout's binding variable, so the expressions in noti_view decide
        // which fields appear, not this method.
        holder.binding.setNoti(notificationList.get(position));



    }

    @Override
    public int getItemCount() {

        return notificationList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        NotiViewBinding binding;

        public MyViewHolder(NotiViewBinding b) {
            super(b.getRoot());
            binding=b;


        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position.
        return position;
    }
}
