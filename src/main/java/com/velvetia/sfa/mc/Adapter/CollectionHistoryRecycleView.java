/*
 * Shows a table of collection records under a fixed header row. Position 0 gets the column titles
 * and position n binds collectionList.get(n - 1), which is why the count is one more than the list
 * size.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.Collection;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.DateWiseDSRCollectionActivity;

import java.util.ArrayList;

public class CollectionHistoryRecycleView extends RecyclerView.Adapter<CollectionHistoryRecycleView.ViewHolder> {

    ArrayList<Collection> collectionList;
    private DateWiseDSRCollectionActivity activity;

    /**
     * The activity must be a DateWiseDSRCollectionActivity or the cast throws ClassCastException;
     * here it only supplies the red colour resource. The list is kept by reference, so changes to
     * it appear once the caller notifies the adapter.
     */
    public CollectionHistoryRecycleView(Activity activity, ArrayList<Collection> collectionList) {
        this.collectionList = collectionList;
        this.activity = (DateWiseDSRCollectionActivity) activity;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemLayoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.collectionhistory_rows, parent, false);
        return new ViewHolder(itemLayoutView);
    }

    /**
     * Holds the five column views of one collectionhistory_rows item, looked up once when the row
     * is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_invoiceNumber;
        public TextView tv_InvoiceDate;
        public TextView tv_InvoieceAmt;
        public TextView tv_paidamount;
        public TextView tv_balance;

        public ViewHolder(View itemLayoutView) {
            super(itemLayoutView);
            tv_invoiceNumber = itemLayoutView.findViewById(R.id.tv_invoiceNumber);
            tv_InvoiceDate = itemLayoutView.findViewById(R.id.tv_date);
            tv_InvoieceAmt = itemLayoutView.findViewById(R.id.tv_amt);
            tv_paidamount = itemLayoutView.findViewById(R.id.tv_paidamt);
            tv_balance = itemLayoutView.findViewById(R.id.tv_balance);

        }
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int i) {
        // Position 0 is the header row
        if (i == 0) {

            viewHolder.tv_invoiceNumber.setText("Invoice #");
            viewHolder.tv_InvoiceDate.setText("Date/Time");
            viewHolder.tv_InvoieceAmt.setText("Amount");
            viewHolder.tv_paidamount.setText("Paid Amount");
            viewHolder.tv_balance.setText("Balance");

        } else {

            // Shift by one to skip the header: with three records, positions 1 to 3 map to indices
            // 0 to 2.
            Collection collection = collectionList.get(i - 1);

            Log.e("Invoice Details", "------" + collection.toString());

            viewHolder.tv_invoiceNumber.setText(collection.getInvoiceId());
            viewHolder.tv_InvoieceAmt.setText(collection.getInvoiceAmount());
            // The amount of each data row is drawn in holo_red_dark.
            viewHolder.tv_InvoieceAmt.setTextColor(activity.getResources().getColor(R.color.holo_red_dark));
            viewHolder.tv_InvoiceDate.setText(collection.getDate());
            viewHolder.tv_paidamount.setText(collection.getAmount());
            viewHolder.tv_balance.setText(collection.getInvoiceOutstanding());

        }
    }

    @Override
    public int getItemCount() {
        // Adds one for the header row, so an empty list still yields a count of 1 and shows just
        // the titles.
        return collectionList.size() + 1;
    }
}
