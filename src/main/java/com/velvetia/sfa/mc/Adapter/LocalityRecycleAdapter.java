package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.R;

import java.util.ArrayList;

/**
 * One row per locality with a check box. The box shows isLocalityStatus() and a toggle writes
 * setLocalityStatus() back into the same object, which submitPJP later reads.
 */
public class LocalityRecycleAdapter extends RecyclerView.Adapter<LocalityRecycleAdapter.ViewHolder> {

    private ArrayList<RetailerObject> localityList;

    public LocalityRecycleAdapter(Activity activity, ArrayList<RetailerObject> localityList) {
        this.localityList = localityList;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tvLocality;
        public CheckBox cbLocality;

        public ViewHolder(View itemView) {
            super(itemView);
            tvLocality = (TextView) itemView.findViewById(R.id.tv_locality);
            cbLocality = (CheckBox) itemView.findViewById(R.id.cb_locality);
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.locality_row, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, int position) {
        final RetailerObject retailerObject = localityList.get(position);
        viewHolder.tvLocality.setText(retailerObject.getRetailerLocality());

        // The listener is removed first so that binding a recycled row does not write its old
        // state into the new object.
        viewHolder.cbLocality.setOnCheckedChangeListener(null);
        viewHolder.cbLocality.setChecked(retailerObject.isLocalityStatus());
        viewHolder.cbLocality.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                retailerObject.setLocalityStatus(isChecked);
            }
        });

        // Tapping anywhere on the row toggles the box too.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewHolder.cbLocality.toggle();
            }
        });
    }

    @Override
    public int getItemCount() {
        return localityList.size();
    }
}
