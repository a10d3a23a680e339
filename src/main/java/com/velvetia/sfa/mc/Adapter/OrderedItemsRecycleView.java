/*
 * Displays the items of a past order, one row per item, showing its id and name on two lines, its
 * subtotal and its quantity. The host activity must be an OrderDetailsActivity, since the
 * constructor casts to it. Each holder has its own click listener, attached to the row layout in
 * the ViewHolder constructor and given the row index on each bind.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.OrderDetailsActivity;

import java.util.ArrayList;

public class OrderedItemsRecycleView extends RecyclerView.Adapter<OrderedItemsRecycleView.ViewHolder> {

    private ArrayList<OrderHistoryItemDetails> orderHistoryList;
    private OrderDetailsActivity orderItemsActivity;


    /**
     * The list is kept by reference, so later changes to it show up only after the adapter is
     * notified.
     */
    public OrderedItemsRecycleView(Activity activity, ArrayList<OrderHistoryItemDetails> orderHistory) {
        orderHistoryList = orderHistory;
        orderItemsActivity = (OrderDetailsActivity)activity;
    }

    @Override
    public OrderedItemsRecycleView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.activity_ordereditems_row, viewGroup, false);
        return new ViewHolder(layoutView, new MyClickListener());
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Any exception while binding is logged and swallowed, so the row keeps whatever text its
        // recycled holder showed last.
        try {
            OrderHistoryItemDetails itemDetails = orderHistoryList.get(i);
            Log.e("Order History","Adapter----"+itemDetails);
            // The id and name share one label, separated by a line break.
            viewHolder.tvItemNumber.setText(itemDetails.get_order_item_id()+"\n"+itemDetails.get_order_item_Name());
            viewHolder.tvSubTotal.setText(itemDetails.get_order_item_subtotal()+"");
            viewHolder.tvQty.setText(itemDetails.get_order_item_qty()+"");
            // Recorded on every bind because holders are reused across positions.
            viewHolder.clickListener.clickPosition(i);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error","Recycle adapter"+e);
        }
    }


    @Override
    public int getItemCount() {
        return orderHistoryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder  {
        public TextView tvItemNumber;
        public TextView tvSubTotal,tvQty;
        public LinearLayout ll_items;
        public MyClickListener clickListener;


        public ViewHolder(View v,OrderedItemsRecycleView.MyClickListener clickListener) {
            super(v);
            tvItemNumber =  v.findViewById(R.id.tv_item_number);
            tvSubTotal =  v.findViewById(R.id.tv_sub_total);
            tvQty =  v.findViewById(R.id.tv_qty);
            ll_items = v.findViewById(R.id.ll_items_row);
            this.clickListener = clickListener;
            // The listener is attached to the whole row layout, so a tap anywhere on the row
            // reaches it.
            ll_items.setOnClickListener(this.clickListener);

        }


    }
    public class MyClickListener implements View.OnClickListener {

        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
        }
    }

    }
