/*
 * Lists OrderHistory records as rows from order_recycleview_row, showing order number, formatted
 * total, date, status and quantity, and opens OrderDetailsActivity when a row is tapped. Each
 * ViewHolder owns one MyClickListener, created with it in onCreateViewHolder. onBindViewHolder
 * stores the bound position in that listener, and onClick later reads the order at that position
 * from the shared list. Before starting the details screen, a tap writes a "done" history flag and
 * the order id through StorageManager, and also puts the id and total into the intent.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.OrderDetailsActivity;
import com.velvetia.sfa.mc.Ui.RetailerOrdersActivity;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;

public class OrderHistoryRecyclerView extends RecyclerView.Adapter<OrderHistoryRecyclerView.ViewHolder> {


    private ArrayList<OrderHistory> orderHistoryList;
    private RetailerOrdersActivity orderActivity;


    /**
     * activity must be a RetailerOrdersActivity, or the cast here throws ClassCastException. That
     * activity is the context for the storage writes and for starting the details screen.
     */
    public OrderHistoryRecyclerView(Activity activity, ArrayList<OrderHistory> order_history) {

        this.orderHistoryList = order_history;
        orderActivity = (RetailerOrdersActivity) activity;

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_recycleview_row,
                parent, false);
        return new ViewHolder(view, new MyClickListener());
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // Any exception while binding is logged and swallowed, so one bad record leaves its row
        // partly filled instead of crashing the list.
        try {

            OrderHistory orderHistory = orderHistoryList.get(position);
            Log.e("Order History", "Adapter----" + orderHistory);
            // Every text is set on each bind, so a recycled row shows only this order. A null price
            // or quantity shows empty.
            holder.tvOrderNumber.setText("" + orderHistory.get_Order_ID());
            // Only the price goes through UIUtil.amountFormat. Number, date and status are
            // concatenated, so a null one shows as "null".
            holder.tvTotalAmount.setText(UIUtil.amountFormat(orderHistory.get_total_price()));
            holder.tvOrderDate.setText("" +    orderHistory.get_date());
            holder.tvStatus.setText("" + orderHistory.get_status());
            holder.tvQty.setText(orderHistory.get_total_qty());
            // The position is stored on every bind, so a tap always opens the last order bound
            // here.
            holder.clickListener.clickPosition(position);

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Error", "Recycle adapter" + e);
        }
    }

    /**
     * The listener's only state is a single int position. It holds whatever position the last bind
     * stored, and each later bind of the same holder overwrites it.
     */
    public class MyClickListener implements View.OnClickListener {
        private int position;

        public void clickPosition(int getCurrentPosition) {
            position = getCurrentPosition;
        }

        @Override
        public void onClick(View v) {

            // Both StorageManager writes happen before startActivity. The order id is saved as a
            // String (concatenated with "") while the intent carries the raw get_Order_ID value.
            StorageManager.saveOrderHistry(orderActivity,"done");
            Intent intent = new Intent(orderActivity, OrderDetailsActivity.class);

            StorageManager.setOrderId(orderActivity, "" + orderHistoryList.get(position).get_Order_ID());
            intent.putExtra("OrderNumber",orderHistoryList.get(position).get_Order_ID());
            intent.putExtra("TotalAmount",orderHistoryList.get(position).get_total_price());
            orderActivity.startActivity(intent);
            Log.e("Click ", "Click Position =======" + position);
            Log.e("From ", "History Page =======" + StorageManager.getOrderHistory(orderActivity));

        }
    }


    @Override
    public int getItemCount() {
        return orderHistoryList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderNumber;
        public TextView tvTotalAmount;
        public TextView tvOrderDate;
        public TextView tvStatus;
        public TextView tvQty;
        public LinearLayout ll_items;
        /**
         * onBindViewHolder updates this listener's position, and the same object serves as the row
         * layout's click listener.
         */
        public MyClickListener clickListener;

        public ViewHolder(View itemView, MyClickListener listener) {
            super(itemView);

            tvOrderNumber = (TextView) itemView.findViewById(R.id.tv_order_number);
            tvTotalAmount = itemView.findViewById(R.id.tv_total_amount);
            tvOrderDate = itemView.findViewById(R.id.tv_order_date);
            tvStatus = itemView.findViewById(R.id.tv_status);
            tvQty = itemView.findViewById(R.id.tv_order_qty);
            ll_items = itemView.findViewById(R.id.ll_items_row);
            this.clickListener = listener;
            // Only the ll_items_row layout reacts to taps; the listener is attached once here and
            // kept across rebinds.
            ll_items.setOnClickListener(listener);

        }
    }
}
