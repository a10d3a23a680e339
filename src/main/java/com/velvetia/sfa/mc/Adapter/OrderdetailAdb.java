/*
 * Lists the parts of an order detail in data-bound rows. Each row shows the part number with its
 * description, the quantity, and a line total of quantity times per-unit MRP. The grand total is
 * written into the host MechanicDetail's label. updateData swaps in a new list and rebinds every
 * row. Quantities are strings parsed as integers, so a non-numeric quantity throws during binding.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.OrderdetailModel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.MechanicDetail;
import com.velvetia.sfa.mc.databinding.OrderdetailViewBinding;

import java.util.List;

public class OrderdetailAdb extends RecyclerView.Adapter<OrderdetailAdb.MyViewHolder> {
    Context context;
    LayoutInflater inflater;
    private int total = 0;
    List<OrderdetailModel.PartDataItem> productlist;
    Activity parentActivity;

    public OrderdetailAdb(Context ctx, List<OrderdetailModel.PartDataItem> productlist, Activity parentActivity){
        context = ctx;
        this.productlist = productlist;
        this.parentActivity = parentActivity;
        inflater = LayoutInflater.from(ctx);
    }

    /**
     * The new list replaces the old reference; the total is recomputed when the last row of the
     * new list is bound.
     */
    public void updateData(List<OrderdetailModel.PartDataItem> productlist){
        this.productlist = productlist;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        OrderdetailViewBinding  orderdetailViewBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.orderdetail_view, parent, false);
        return new MyViewHolder(orderdetailViewBinding);
    }

    /**
     * Giving every position its own view type means a holder is only ever reused at the position
     * it was created for. So the top layout hidden for later rows is never carried into row 0 by a
     * recycled holder.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return productlist.size();
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Only row 0 keeps the top layout visible.
        if(position>0){
            holder.binding.topLayout.setVisibility(View.GONE);
        }

        // Integer arithmetic: quantity "4" at 25 per unit shows 100, the same product the total
        // loop adds up.
        int lineTotal = (Integer.parseInt(productlist.get(position).getQuantity()) * (productlist.get(position).getPartMrpPerUnit()));
        holder.binding.lbPartname.setText(productlist.get(position).getPartNumber()+"\n"+productlist.get(position).getDescription());
        holder.binding.lbQuan.setText(productlist.get(position).getQuantity());
        holder.binding.lbTotal.setText(lineTotal+"");
        // The total label is set only when the last row is bound, from every row of the list, so
        // rows bound again do not count twice. It requires the host activity to be a
        // MechanicDetail.
        if(position == (productlist.size()-1)) {
            total = 0;
            for (OrderdetailModel.PartDataItem item : productlist) {
                total = total + Integer.parseInt(item.getQuantity()) * item.getPartMrpPerUnit();
            }
            ((MechanicDetail)parentActivity).binding.lbDetailtotal.setText("Total : " + total);
        }
    }

    public class MyViewHolder  extends RecyclerView.ViewHolder {
        OrderdetailViewBinding binding;
        public MyViewHolder (OrderdetailViewBinding orderdetailViewBinding) {
            super(orderdetailViewBinding.getRoot());
            this.binding = orderdetailViewBinding;
        }
    }
}
