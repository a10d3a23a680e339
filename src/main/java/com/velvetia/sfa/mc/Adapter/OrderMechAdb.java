/*
 * Lists Ordersmodel order items as rows of the mechanicorder_view binding layout, showing order
 * number, shop, date, cart total and phone. A status string fixed at construction shapes every
 * row: for "shipped" in any letter case, the accept controls are hidden and both layouts are
 * re-weighted. Tapping the order number opens MechanicDetail with the cart id. The accept button
 * hands cart id, total and position to the OrdersMech parent, and the phone label asks for
 * CALL_PHONE through Dexter before dialing.
 */
package com.velvetia.sfa.mc.Adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.Ordersmodel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.MechanicDetail;
import com.velvetia.sfa.mc.Ui.OrdersMech;
import com.velvetia.sfa.mc.Utility.AppConstants;
import com.velvetia.sfa.mc.databinding.MechanicorderViewBinding;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import java.util.List;

public class OrderMechAdb extends RecyclerView.Adapter<OrderMechAdb.MyViewHolder> {
    Context context;
    List<Ordersmodel.OrderDataItem> orderList;
    LayoutInflater inflater;
    Activity parentActivity;
    private String status;

    /**
     * status must be non-null, because each new holder calls equalsIgnoreCase on it.
     * parentActivity must be an OrdersMech for the accept tap's cast, and it is also the activity
     * that Dexter and the dialogs use.
     */
    public OrderMechAdb(Context ctx, List<Ordersmodel.OrderDataItem> orderList, String status, Activity parentActivity) {
        this.context = ctx;
        this.orderList = orderList;
        this.parentActivity = parentActivity;
        this.status = status;

        inflater = LayoutInflater.from(context);
    }


    public void updateData(List<Ordersmodel.OrderDataItem> orderList) {
        this.orderList = orderList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        MechanicorderViewBinding binding = DataBindingUtil
                .inflate(layoutInflater, R.layout.mechanicorder_view, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // only the first row shows the top layout
        if (position > 0) {
            // GONE is never reset to VISIBLE. This works only because getItemViewType keeps each
            // holder at its own position, so the holder for position 0 is never bound here.
            holder.binding.topLayout.setVisibility(View.GONE);
        }
        holder.binding.lbOrder.setText(orderList.get(position).getOrderNumber());
        holder.binding.lbShopname.setText(orderList.get(position).getShopName());
        holder.binding.lbDate.setText(orderList.get(position).getOrderDate());
        holder.binding.lbTotal.setText(orderList.get(position).getCartTotal());
        holder.binding.lbPhoneno.setText(orderList.get(position).getPhone());


    }

    @Override
    public int getItemCount() {

        return orderList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        MechanicorderViewBinding binding;

        public MyViewHolder(MechanicorderViewBinding b) {
            super(b.getRoot());
            binding = b;
            // Checked once per holder at creation rather than on each bind, which is enough
            // because status never changes after construction. With "SHIPPED" or "Shipped", the
            // weight sums become 4 and topaction and btAccept disappear, so no accept tap is
            // possible.
            if (status.equalsIgnoreCase("shipped")) {
                b.topLayout.setWeightSum(4);
                b.bottomLayout.setWeightSum(4);
                b.topaction.setVisibility(View.GONE);
                b.btAccept.setVisibility(View.GONE);
            }


            b.lbOrder.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    context.startActivity(new Intent(context, MechanicDetail.class).
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("cartid", orderList.get(getAdapterPosition()).getCartID()));

                }
            });


            // The cart id and total come from the item at the holder's current adapter position,
            // and that position is passed as the third argument.
            b.btAccept.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((OrdersMech) parentActivity).submitorder(orderList.get(getAdapterPosition()).getCartID(), orderList.get(getAdapterPosition()).getCartTotal(), getAdapterPosition());

                }
            });

            b.lbPhoneno.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    requestCallPermission(orderList.get(getAdapterPosition()).getPhone());

                }
            });


        }
    }


    /**
     * Requests CALL_PHONE for the tapped number; the permission result, not this method, decides
     * whether a call is placed.
     */
    private void requestCallPermission(final String number) {

        Dexter.withActivity(parentActivity)
                .withPermissions(Manifest.permission.CALL_PHONE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // The two checks are independent: a grant dials, a permanent denial opens
                        // the settings dialog, and an ordinary denial does neither.
                        if (report.areAllPermissionsGranted()) {

                            AppConstants.callNumber(parentActivity, number);
                        }


                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            AppConstants.showSettingsDialog(parentActivity);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing the request right away shows the system prompt again without
                        // any explanation first.
                        token.continuePermissionRequest();
                    }
                }).
                withErrorListener(new PermissionRequestErrorListener() {
                    @Override
                    public void onError(DexterError error) {
                        // A Dexter error only shows a short toast, and no call is placed.
                        Toast.makeText(parentActivity, "Error occurred! ", Toast.LENGTH_SHORT).show();
                    }
                })
                .onSameThread()
                .check();
    }


    // one view type per position, so a row is never recycled into another position
    @SuppressLint("SetTextI18n")
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
