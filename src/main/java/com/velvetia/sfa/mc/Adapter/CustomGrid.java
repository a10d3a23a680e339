/*
 * Supplies grid cells from two parallel arrays, each cell showing a text label and an image
 * resource inflated from grid_row. A position indexes both arrays directly, and a convertView
 * handed back by the parent is reused instead of inflating a new cell.
 */
package com.velvetia.sfa.mc.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.velvetia.sfa.mc.R;

/**
 * Pairs labels[i] with Imageid[i]. getCount uses labels.length, so Imageid must be at least as long
 * as labels.
 */
public class CustomGrid extends BaseAdapter {
    private Context mContext;
    private final String[] labels;
    private final int[] Imageid ;

    public CustomGrid(Context c,String[] labels,int[] Imageid ) {
        mContext = c;
        this.Imageid = Imageid;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return labels.length;
    }

    @Override
    public Object getItem(int position) {
        // No backing object or stable id is exposed, so a position is the only handle on a cell.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View grid;
        LayoutInflater inflater = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        if (convertView == null) {

            grid = new View(mContext);
            // Inflating with a null parent means the layout parameters on grid_row's root view are
            // not applied.
            grid = inflater.inflate(R.layout.grid_row, null);

        } else {
            grid = convertView;
        }

        // Bind every time so recycled views show the right item
        TextView textView = (TextView) grid.findViewById(R.id.textView1);
        ImageView imageView = (ImageView)grid.findViewById(R.id.imageView1);
        textView.setText(labels[position]);
        imageView.setImageResource(Imageid[position]);

        return grid;
    }

}
