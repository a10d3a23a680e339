/*
 * Shows the editable cart lines of an order. Each row displays a product's id, name, unit price,
 * quantity and subtotal, lets the quantity be typed in, and has a delete icon. A per-holder
 * TextWatcher writes each quantity change back into the shared list item and recomputes its
 * subtotal. It then stores the item through the order-item database helper for the current
 * retailer and asks the host OrderViewActivity to recompute the total. A per-holder click listener
 * removes the row from both the database and the list. Both listeners learn their row index only
 * from onBindViewHolder, so they act on whatever position was bound last.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Order_ItemObject;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.OrderViewActivity;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class OrderRecyclerAdapter extends RecyclerView.Adapter<OrderRecyclerAdapter.ViewHolder> {
    /**
     * Shared with callers through getOrderArrayList; the listeners edit and remove its items in
     * place.
     */
    private ArrayList<Order_ItemObject> productArrayList;
    private OrderViewActivity orderViewActivity;
    private DBHandler_OrderitemList cartDB;
    private String retailerId;

    DecimalFormat df;

    /**
     * The activity must be an OrderViewActivity or the cast throws. The retailer id is read once
     * here, so every quantity update goes to that retailer's rows.
     */
    public OrderRecyclerAdapter(Activity activity,ArrayList<Order_ItemObject> productlist) {

        this.productArrayList = productlist;
        orderViewActivity = (OrderViewActivity) activity;
        cartDB = new DBHandler_OrderitemList(activity);
        retailerId = StorageManager.getRetailerID(activity);
    }

    @Override
    public OrderRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.layout_order_view_list_item, viewGroup, false);
        // Each holder gets its own pair of listeners, attached once in the ViewHolder constructor
        // and pointed at a new row on every bind.
        return new OrderRecyclerAdapter.ViewHolder(layoutView, new MyCustomEditTextListener(),new MyClickListener());
    }


    @Override
    public void onBindViewHolder(OrderRecyclerAdapter.ViewHolder viewHolder, int i) {

        df = new DecimalFormat();
        df.setMaximumFractionDigits(2);
        // The watcher is pointed at the new row before the quantity text is set below, because
        // setText fires onTextChanged. In the reverse order the bound text would be written into
        // the previously bound item. As a result every bind also stores the quantity and
        // recalculates the total.
        viewHolder.myCustomEditTextListener.updatePosition(i,viewHolder);

        Order_ItemObject orderObject = productArrayList.get(i);
        viewHolder.mEditText.setText(orderObject.getQTY()+"");
        viewHolder.tvSubTotal.setText(UIUtil.amountFormat(orderObject.getSubTotal())+"");
        viewHolder.tvProductId.setText(orderObject.getProductId()+"");
        viewHolder.tvProductName.setText(orderObject.getName()+"");
        viewHolder.tvUnitPrice.setText(orderObject.getUnitPrice()+"");
        viewHolder.clickListener.clickPosition(i);
    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }

    /**
     * Returns the field itself, so the caller sees quantity edits and deletions made by the
     * listeners.
     */
    public ArrayList<Order_ItemObject> getOrderArrayList() {
        return productArrayList;
    }
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public EditText mEditText;
        public TextView tvProductId, tvSubTotal, tvUnitPrice;
        public TextView tvProductName;
        public ImageView ivDelete;

        public MyCustomEditTextListener myCustomEditTextListener;
        public  OrderRecyclerAdapter.MyClickListener clickListener;
        public ViewHolder(View v, MyCustomEditTextListener myCustomEditTextListener,OrderRecyclerAdapter.MyClickListener clickListener) {
            super(v);
            mEditText = v.findViewById(R.id.editText);
            tvProductId = v.findViewById(R.id.tv_item_number);
            tvProductName = v.findViewById(R.id.tv_item_decription);
            tvSubTotal = v.findViewById(R.id.tv_subtotal);
            tvUnitPrice = v.findViewById(R.id.tv_unitprice);
            ivDelete = v.findViewById(R.id.ivDelete);
            this.myCustomEditTextListener = myCustomEditTextListener;
            this.clickListener = clickListener;
            mEditText.addTextChangedListener(this.myCustomEditTextListener);
            ivDelete.setOnClickListener(this.clickListener);

        }
    }

    private class MyCustomEditTextListener implements TextWatcher {
        private int position;
        private ViewHolder holder;

        public void updatePosition(int position,OrderRecyclerAdapter.ViewHolder holdercls) {
            this.position = position;
            holder =holdercls;
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            try {
                String QTY = charSequence.toString();
                Order_ItemObject orderObject = productArrayList.get(position);
                Log.e("Ppppppppppp", "Position =======" + orderObject.toString());

                if (!TextUtils.isEmpty(charSequence)) {
                    orderObject.setQTY(QTY);
                    // Text that does not parse as a float throws here after the quantity has been
                    // stored. The catch then leaves the subtotal, database row and total as they
                    // were.
                    orderObject.setSubTotal(String.valueOf(Float.parseFloat(QTY)*Float.parseFloat(orderObject.getUnitPrice()))+"");
                    cartDB.updateQty(orderObject, retailerId);
                }else {

                    orderObject.setQTY("");
                    orderObject.setSubTotal("");
                    if (QTY.isEmpty()){
                        holder.mEditText.setError("Please Enter the Quantity.");
                    }else {
                        holder.mEditText.setError("Quantity should not zero.");
                    }
                    cartDB.updateQty(orderObject, retailerId);
                }
                orderViewActivity.setTotal();
                productArrayList.set(position, orderObject);
                holder.tvSubTotal.setText(orderObject.getSubTotal());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    public class MyClickListener implements View.OnClickListener {

        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        /**
         * Deletes by product id through a fresh database helper, then drops the row from the list.
         * notifyDataSetChanged rebinds all rows, so each listener is given its shifted index
         * before the next tap.
         */
        @Override
        public void onClick(View view) {


            DBHandler_OrderitemList orderItemDB = new DBHandler_OrderitemList(orderViewActivity);
            Order_ItemObject orderObject = productArrayList.get(position);
            orderItemDB.deleteOrderItem(String.valueOf(orderObject.getProductId()));

                productArrayList.remove(position);
                notifyDataSetChanged();
                orderViewActivity.setTotal();
            Log.e("Click ", "Click Position =======" + position);

        }
    }
}
