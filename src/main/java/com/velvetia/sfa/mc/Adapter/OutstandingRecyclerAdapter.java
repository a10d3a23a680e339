/*
 * Shows a retailer's outstanding invoices, one row per invoice. Each row places the invoice id in
 * one of four aging columns and shows the amount formatted by UIUtil. The aging column is chosen
 * from the invoice's time period read as an integer. Tapping a row opens the invoice-wise
 * collection screen for that invoice, but only when the stored login type is "dsr", ignoring case.
 * The host activity must be a RetailerInvoicesActivity, which is also the context for the login
 * lookup and for starting the next screen.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.InvoiceWiseCollectionActivity;
import com.velvetia.sfa.mc.Ui.RetailerInvoicesActivity;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;

public class OutstandingRecyclerAdapter extends RecyclerView.Adapter<OutstandingRecyclerAdapter.ViewHolder> {
    ArrayList<Invoice> invoiceDetails;
    private RetailerInvoicesActivity invoicesActivity;

    public OutstandingRecyclerAdapter(Activity activity, ArrayList<Invoice> invoiceList) {
        invoiceDetails = invoiceList;
        invoicesActivity = (RetailerInvoicesActivity) activity;
    }

    @Override
    public OutstandingRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View layoutView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.outstanding_report_list_row, viewGroup, false);
        return new OutstandingRecyclerAdapter.ViewHolder(layoutView, new MyClickListener());
    }


    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        Invoice invoiceDetail = invoiceDetails.get(i);
        Log.e("Invoice", "view-----" + invoiceDetail.toString());

        int outAging = 0;
        try {
            // All four columns are reset to dots first because holders are reused. Without this,
            // an id from an earlier row could remain in a column this invoice does not use.
            viewHolder.tv_firstqtr.setText("......");
            viewHolder.tv_secondqtr.setText("......");
            viewHolder.tv_thirdqtr.setText("......");
            viewHolder.tv_fourthqtr.setText("......");
            // An empty or null period leaves the age at 0, which lands in the first column.
            if (!TextUtils.isEmpty(invoiceDetail.getTimePeriod())) {
                outAging = Integer.parseInt(invoiceDetail.getTimePeriod());
            }
            // The columns cover up to 30, 31 to 60, 61 to 90 and over 90. For example, 45 goes to
            // the second column. 90 reaches the third because that test runs before the last.
            // Negative values fall in the first.
            if (outAging <= 30) {
                viewHolder.tv_firstqtr.setText(invoiceDetail.getInvoiceId());
            } else if (outAging > 30 && outAging <= 60) {
                viewHolder.tv_secondqtr.setText(invoiceDetail.getInvoiceId());
            } else if (outAging > 60 && outAging <= 90) {
                viewHolder.tv_thirdqtr.setText(invoiceDetail.getInvoiceId());
            } else if (outAging >= 90) {
                viewHolder.tv_fourthqtr.setText(invoiceDetail.getInvoiceId());
            }
        } catch (Exception e) {
            // A period that is not an integer throws in parseInt, so all four columns keep their
            // dots. The amount and click position below are still set because they run after the
            // try.
            e.printStackTrace();
        }
        viewHolder.tv_outstanding_amount.setText(UIUtil.amountFormat(invoiceDetail.getInvoiceAmount()) + "");
        // The listener keeps only the latest bound index, which onClick uses to pick the invoice.
        viewHolder.clickListener.clickPosition(i);
    }


    @Override
    public int getItemCount() {
        return invoiceDetails.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_outstanding_amount;
        public TextView tv_firstqtr, tv_secondqtr, tv_thirdqtr, tv_fourthqtr;
        public LinearLayout ll_items;
        public MyClickListener clickListener;

        public ViewHolder(View v, OutstandingRecyclerAdapter.MyClickListener clickListener) {
            super(v);
            tv_outstanding_amount = v.findViewById(R.id.tv_amount);
            tv_firstqtr = v.findViewById(R.id.tv_firstqtr);
            tv_secondqtr = v.findViewById(R.id.tv_secondqtr);
            tv_thirdqtr = v.findViewById(R.id.tv_thirdqtr);
            tv_fourthqtr = v.findViewById(R.id.tv_fourthqtr);
            ll_items = v.findViewById(R.id.ll_all);
            this.clickListener = clickListener;
            ll_items.setOnClickListener(this.clickListener);

        }


    }

    public class MyClickListener implements View.OnClickListener {

        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            try {
                // getLoginType must return non-null here, since a null would throw and be
                // swallowed by the catch. For any other login type the tap only logs.
                if (StorageManager.getLoginType(invoicesActivity).equalsIgnoreCase("dsr")) {
                    Intent invoiceIntent = new Intent(invoicesActivity, InvoiceWiseCollectionActivity.class);
                    // The invoice at the last bound position is passed under the "Invoice" key for
                    // the next screen to read.
                    invoiceIntent.putExtra("Invoice", invoiceDetails.get(position));
                    invoicesActivity.startActivity(invoiceIntent);
                }

                Log.e("Click ", "Click Position =======" + position);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
