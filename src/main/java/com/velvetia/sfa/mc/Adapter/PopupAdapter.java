/*
 * Shows a popup list of retailers, one row for each entry of the list handed in, each with the
 * retailer name and call, phone and email buttons. Rows reuse their views through a holder stored
 * on the view, and on every call the three click listeners are attached again so they act on the
 * retailer now shown. Call and phone both open the dialer with the retailer's number, and email
 * opens a chooser for a send intent addressed to the retailer.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.sfa.mc.Model.Report;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.R;

import java.util.ArrayList;

/**
 * Typed on Report, but the row count and contents come from the RetailerObject list kept here.
 */
public class PopupAdapter extends ArrayAdapter<Report> {


    private ArrayList<RetailerObject> list;

    private Activity context;


    /**
     * Constructor
     *
     * @param context The current context.
     */
    public PopupAdapter(Activity context, ArrayList<RetailerObject> list) {
        super(context, android.R.layout.simple_list_item_1);
        this.list = list;
        this.context = context;
    }


    @Override
    public int getCount() {
        // Rows follow the size of this list, not the items held by the ArrayAdapter base.
        return list.size();
    }


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = context.getLayoutInflater();
        ViewHolder holder = null;


        if (convertView == null) {
            // Inflated with no parent, so the layout_ attributes on the layout's root view are not
            // applied.
            convertView = inflater.inflate(R.layout.layout_list_item_popup, null);

            holder = new ViewHolder();
            holder.tvName = (TextView) convertView.findViewById(R.id.tvName);
            holder.ivCall = (ImageView) convertView.findViewById(R.id.ivCall);
            holder.ivPhone = (ImageView) convertView.findViewById(R.id.ivPhone);
            holder.ivEmail = (ImageView) convertView.findViewById(R.id.ivEmail);

            // The holder is stored on the view so a reused row skips the findViewById lookups.
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Final so that the click listeners below read the retailer of this bind.
        final RetailerObject retailerObject = list.get(position);
        // Appending "" makes a null name show as the text "null".
        holder.tvName.setText(retailerObject.getRetailerName() + "");


        holder.ivCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or null number shows a toast in place of the dialer; ACTION_DIAL only
                // fills in the number and places no call itself.
                if (!TextUtils.isEmpty(retailerObject.getRetailerPhnumber())) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + retailerObject.getRetailerPhnumber()));
                    context.startActivity(callIntent);
                } else {
                    Toast.makeText(context, "Number not available", Toast.LENGTH_SHORT).show();
                }
                // This second toast shows after either branch.
                Toast.makeText(context, "Call", Toast.LENGTH_SHORT).show();
            }
        });

        holder.ivEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The single recipient is the retailer's stored email; the subject names the app
                // and the body is empty.
                String[] recipients = {retailerObject.getRetailerEmail()};
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("plain/text");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, recipients);
                String subject = "DSR Report from " + context.getResources().getString(R.string.app_name);
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                context.startActivity(Intent.createChooser(emailIntent, "Email:"));
                Toast.makeText(context, "Email", Toast.LENGTH_SHORT).show();
            }
        });
        holder.ivPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(retailerObject.getRetailerPhnumber())) {
                    Intent callIntent = new Intent(Intent.ACTION_DIAL);
                    callIntent.setData(Uri.parse("tel:" + retailerObject.getRetailerPhnumber()));
                    context.startActivity(callIntent);
                } else {
                    Toast.makeText(context, "Ph number not available", Toast.LENGTH_SHORT).show();
                }
                Toast.makeText(context, "Phone ", Toast.LENGTH_SHORT).show();
            }
        });


        return convertView;
    }

    public static class ViewHolder {
        TextView tvName;
        ImageView ivCall;
        ImageView ivEmail;
        ImageView ivPhone;
    }
}
