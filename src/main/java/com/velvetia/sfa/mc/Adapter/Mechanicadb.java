/*
 * Shows a list of Mechanicmodel entries as rows built from the mechanic_view data binding layout,
 * and copies name, shop name, city, pincode and status into labels on each bind. Each holder wires
 * two taps. Tapping the row body opens SubmittedOrder with the tapped mechanic's code, and the
 * profile button hands that code to the parent Mechaniclist activity. The list is kept by
 * reference and swapped through updateData. The row count and every lookup read it directly, so it
 * must not be null.
 */
package com.velvetia.sfa.mc.Adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.Mechanicmodel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.Mechaniclist;
import com.velvetia.sfa.mc.Ui.SubmittedOrder;
import com.velvetia.sfa.mc.databinding.MechanicViewBinding;

import java.util.List;

public class Mechanicadb extends RecyclerView.Adapter<Mechanicadb.MyViewHolder>{
    Context context;
    List<Mechanicmodel> mechanicList;
    LayoutInflater inflater;
    Activity parentActivity;
    /**
     * parentActivity must be a Mechaniclist, because the profile button casts it to that type and
     * any other activity throws ClassCastException on the tap.
     */
    public Mechanicadb(Context ctx, List<Mechanicmodel> mechanicList,Activity parentActivity) {
        this.context=ctx;
        this.mechanicList=mechanicList;
        this.parentActivity=parentActivity;

        inflater = LayoutInflater.from(context);
    }


    /**
     * Replaces the list reference rather than copying it, then redraws every row; later edits to
     * the passed list appear only after another notify call.
     */
    public void updateData(List<Mechanicmodel> mechanicList) {
        this.mechanicList = mechanicList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        MechanicViewBinding binding = DataBindingUtil
                .inflate(layoutInflater, R.layout.mechanic_view, parent, false);
        return new MyViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position)
    {
        Log.e("name is = ",mechanicList.get(position).getName());
        // Each label is set on every bind from the item at this position, so a holder never keeps
        // text from an earlier item.
        holder.binding.lbName.setText(mechanicList.get(position).getName());
        holder.binding.lbShopname.setText(mechanicList.get(position).getShopname());
        holder.binding.lbCity.setText(mechanicList.get(position).getCity());
        holder.binding.lbPincode.setText(mechanicList.get(position).getPincode());
        holder.binding.lbStatus.setText(mechanicList.get(position).getStatus());


    }

    @Override
    public int getItemCount() {

        return mechanicList.size();
    }
    public class MyViewHolder extends RecyclerView.ViewHolder {

        MechanicViewBinding binding;

        public MyViewHolder(MechanicViewBinding b) {
            super(b.getRoot());
            binding=b;
            // The position is read with getAdapterPosition at tap time rather than captured at
            // bind time, so a tap maps to the item currently at this row.
            b.layMain.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // FLAG_ACTIVITY_NEW_TASK lets the launch work even when context is not an
                    // Activity; the mechanic code travels under the "mechcode" extra key.
                    context.startActivity( new Intent(context,  SubmittedOrder.class).
                            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("mechcode",mechanicList.get(getAdapterPosition()).getMechcode()));

                }
            });

            b.btProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ((Mechaniclist) parentActivity).viewmechanic(mechanicList.get(getAdapterPosition()).getMechcode());
                }
            });


        }
    }

    @SuppressLint("SetTextI18n")
    @Override
    public int getItemViewType(int position) {
        return position;
    }
}
