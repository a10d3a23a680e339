/*
 * Shows the lines of one past order and lets the user copy them into the pending order list.
 * onCreate reads the order id from StorageManager, binds an initially empty list to the
 * RecyclerView adapter, and wires the back and re-order buttons. onResume fills that same list
 * from the order history database and sums its subtotals into the total label. The re-order
 * handler copies whatever onResume last loaded.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.OrderedItemsRecycleView;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class OrderDetailsActivity extends Activity {

    RecyclerView orderListview;
    OrderedItemsRecycleView orderRecyclerAdapter;
    /**
     * One list instance is shared by the adapter, onResume and the re-order handler, so it is
     * refilled in place and never replaced.
     */
    ArrayList<OrderHistoryItemDetails> historyItemsArrayList;
    TextView tvTotalAmount;
    /**
     * Set in onCreate from StorageManager and used both for the title and for the history query.
     */
    String orderId = "";
    String totalPrice = "";
    private PartSearchActivity partSearchActivity;
    int tabPosition = 0;
    Button re_order;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acvity_ordereditems);
        orderId = StorageManager.getOrderId(this);
        TextView tittle_order = this.findViewById(R.id.tv_tittle_bar);
        tittle_order.setText("Order#-" + orderId);
        tvTotalAmount = this.findViewById(R.id.tvTotalAmount);
        orderListview = this.findViewById(R.id.lv_order_items);
        orderListview.setHasFixedSize(true);
        historyItemsArrayList = new ArrayList<OrderHistoryItemDetails>();
        // totalPrice is still empty here, so the label stays blank until onResume writes the
        // computed sum.
        tvTotalAmount.setText(totalPrice);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        orderListview.setLayoutManager(layoutManager);
        // The adapter keeps this same list, which is why getParts can clear and refill it and then
        // just notify.
        orderRecyclerAdapter = new OrderedItemsRecycleView(this, historyItemsArrayList);
        orderListview.setAdapter(orderRecyclerAdapter);
        orderRecyclerAdapter.notifyDataSetChanged();
        ImageView iv_back = this.findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                finish();
            }
        });

        re_order = (Button) findViewById(R.id.re_order);

        re_order.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                UIUtil.startProgressDialog(OrderDetailsActivity.this, "Creating order.....");

                // Copy every item of this order into the pending order list
                for (int i=0; i < historyItemsArrayList.size(); i++)
                {
                    DBHandler_OrderitemList dbHandler_orderitemList = new DBHandler_OrderitemList(OrderDetailsActivity.this);

                    try {
                        Date myDate = new Date();
                        // Each copied row is stamped with today's date as day, month and
                        // four-digit year separated by dashes.
                        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
                        String formattedDate = sdf.format(myDate);
                        String retailID = StorageManager.getRetailerID(OrderDetailsActivity.this);
                        String dist_id = StorageManager.getDistributorID(OrderDetailsActivity.this);

                        // Each line keeps its id, name, quantity, subtotal, unit price, plate id
                        // and type, plus the retailer and distributor ids from StorageManager and
                        // the status "pending". An exception only prints its trace, so a failing
                        // line is skipped and the loop goes on with the rest.
                        dbHandler_orderitemList.Add_REOrder_Item(historyItemsArrayList.get(i).get_order_item_id(), historyItemsArrayList.get(i).get_order_item_Name(), historyItemsArrayList.get(i).get_order_item_qty(), historyItemsArrayList.get(i).get_order_item_subtotal(), historyItemsArrayList.get(i).get_order_item_unitprice(), historyItemsArrayList.get(i).getPlateId(), historyItemsArrayList.get(i).getType(), formattedDate, retailID, dist_id, "pending");

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

               // The progress dialog is closed only after OrderViewActivity is started, and this
               // screen stays on the back stack.
               startActivity(new Intent(OrderDetailsActivity.this, OrderViewActivity.class));

                UIUtil.stopProgressDialog(OrderDetailsActivity.this);
            }
        });
    }

    /**
     * The query uses the field this.orderId. Clearing first keeps repeated onResume calls from
     * duplicating rows.
     */
    private void getParts(String orderId) {
        Log.e("Tag", "ID" + this.orderId);
        DBHandler_OrderHistory dbHandler_orderHistory = new DBHandler_OrderHistory(OrderDetailsActivity.this);
        historyItemsArrayList.clear();
        historyItemsArrayList.addAll(dbHandler_orderHistory.getHistoryItems(this.orderId));
        orderRecyclerAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getParts(this.orderId);
        // Subtotals are strings parsed as floats, so "120.5" and "30" give 150.5, shown as
        // "150.5". A non-numeric subtotal throws here, since nothing catches it.
        float total = 0f;
        for (int i = 0; i < historyItemsArrayList.size(); i++) {
        	total =  total + Float.parseFloat(historyItemsArrayList.get(i).get_order_item_subtotal());
        }
        tvTotalAmount.setText(""+total);
    }
}
