/*
 * Lists submitted orders in a data-bound row layout, showing order number, shop name, date and
 * cart total for each item. updateData swaps in a new list and asks the RecyclerView to rebind.
 * Each holder hides the action controls when it is created. onBindViewHolder hides the top layout
 * for every row after the first, and getItemViewType gives each position its own view type, so the
 * header shown on row 0 never leaks into another row through recycling.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.SubmittedOrderModel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.databinding.MechanicorderViewBinding;

import java.util.List;

public class SubmitOrderAdb extends RecyclerView.Adapter<SubmitOrderAdb.MyViewHolder>    {
    Context context;
    List<SubmittedOrderModel.OrderDataItem> orderList;
    private String  status;
    LayoutInflater inflater;

    Activity parentActivity;


    public SubmitOrderAdb(Context context, List<SubmittedOrderModel.OrderDataItem> orderList, Activity parentActivity) {
        this.context = context;
        this.orderList = orderList;
        this.parentActivity = parentActivity;
        this.status = status;
        inflater = LayoutInflater.from(context);


    }

    /**
     * Keeps the list passed in, then notifyDataSetChanged makes the RecyclerView re-query
     * getItemCount and rebind every visible row from it.
     */
    public void updateData(List<SubmittedOrderModel.OrderDataItem>orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        MechanicorderViewBinding binding =
                DataBindingUtil.inflate(LayoutInflater.from(parent.getContext())
                        , R.layout.mechanicorder_view
                        , parent
                        , false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // The top layout is only ever hidden here, never shown again. For example, row 0 keeps it
        // visible and row 3 hides it. This stays correct because each position has its own view
        // type, so row 3's holder is never reused for row 0.
        if (position>0)holder.binding.topLayout.setVisibility(View.GONE);
        holder.binding.lbOrder.setText(orderList.get(position).getOrderNumber());
        holder.binding.lbShopname.setText(orderList.get(position).getShopName());
        holder.binding.lbDate.setText(orderList.get(position).getOrderDate());
        holder.binding.lbTotal.setText(orderList.get(position).getCartTotal());


    }


    @Override
    public int getItemCount() {
        // orderList must be non-null, since size() is called on it directly.
        return orderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        MechanicorderViewBinding binding;

        public MyViewHolder(MechanicorderViewBinding binding) {
            super(binding.getRoot());
            this.binding = binding;

            // Setting weightSum to 4 fixes the total weight that the children of both layouts
            // divide between them.
            binding.topLayout.setWeightSum(4);
            binding.bottomLayout.setWeightSum(4);
            binding.topaction.setVisibility(View.GONE);
            binding.btAccept.setVisibility(View.GONE);

        }


    }


    @Override
    public int getItemViewType(int position) {
        // Returning the position makes every row a distinct view type, so a holder is only reused
        // for the same position. This keeps row 0's visible header separate from the hidden ones,
        // at the cost of no recycling between rows.
        return position;
    }

}
