/*
 * Shows products as stock rows in a RecyclerView hosted by a StockActivity. The constructor keeps
 * the caller's product list and reads retailer and distributor IDs from StorageManager.
 * onCreateViewHolder inflates a row and the ViewHolder caches its views. onBindViewHolder then
 * fills id, name, unit price and available quantity for the product at that position, and
 * getItemCount reports the list size, so the list must not be null.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.StockActivity;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class StockRecyclerView extends RecyclerView.Adapter<StockRecyclerView.ViewHolder> {


    private ArrayList<Product> productArrayList;
    private StockActivity stockActivity;
    String retailerID;
    String distributorID;
    DecimalFormat df;

    public StockRecyclerView(Activity activity, ArrayList<Product> productArrayList) {
        this.productArrayList = productArrayList;
        // The cast throws ClassCastException unless the activity passed in is a StockActivity, so
        // this adapter can only be built from that screen.
        this.stockActivity = (StockActivity) activity;

        this.retailerID = StorageManager.getRetailerID(stockActivity);
        this.distributorID = StorageManager.getDistributorID(stockActivity);

        this.df = new DecimalFormat();
    }

    /**
     * Looks up each row's views once when the holder is created, so rebinding a recycled row does
     * not repeat findViewById.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvProductId;
        public TextView tvProductName;
        public TextView tvUnitPrice;
        public TextView tvStock;

        public Button btn_add;

        public ViewHolder(View itemView) {
            super(itemView);
            tvProductId = (TextView) itemView.findViewById(R.id.tv_item_number);
            tvStock = (TextView) itemView.findViewById(R.id.tvAvlQty);
            tvProductName = (TextView) itemView.findViewById(R.id.tv_item_decription);
            tvUnitPrice = (TextView) itemView.findViewById(R.id.tv_unitprice);
            btn_add =  (Button) itemView.findViewById(R.id.btn_add);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row's layout params resolve against the RecyclerView;
        // attachToRoot is false because RecyclerView adds the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_stock_list_row,parent,false);

        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Product product = productArrayList.get(position);
        Log.e("Product", "Product -- " + product.toString());

        // Concatenating with "" turns each value into a String, so setText always uses the text
        // overload and never treats a number as a resource id; a null value shows as "null".
        holder.tvProductId.setText(product.getId() + "");
        holder.tvProductName.setText(product.getName() + "");
        holder.tvUnitPrice.setText(product.getUnitPrice() + "");

        // TextUtils.isEmpty is true for both null and a zero-length string, so a missing quantity
        // shows "NA" rather than "null" or a blank cell.
        if(!TextUtils.isEmpty(product.getQuantityAvail())){
            holder.tvStock.setText(product.getQuantityAvail() + "");
        } else {
            holder.tvStock.setText("NA");
        }



    }




    @Override
    public int getItemCount() {
        // This count decides which positions onBindViewHolder is asked to fill, from 0 to size
        // minus one.
        return productArrayList.size();
    }
}
