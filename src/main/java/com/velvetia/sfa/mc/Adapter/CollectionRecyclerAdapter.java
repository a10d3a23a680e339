/*
 * Lets the user edit a list of cheques, one row each for amount, cheque number, bank name and a
 * photo. Each row holder gets its own three text watchers and three click listeners when it is
 * created, and onBindViewHolder re-points them at the row's current position. The watchers write
 * every keystroke into the shared cheque list and report it to
 * InvoiceWiseCollectionActivity.updateCheque. The click listeners open a delete confirmation, show
 * the stored photo or start a capture through the activity, and setUrl stores an image path for a
 * row.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Model.Cheque;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.InvoiceWiseCollectionActivity;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class CollectionRecyclerAdapter extends RecyclerView.Adapter<CollectionRecyclerAdapter.ViewHolder> {

    /**
     * The caller's list is kept by reference, so edits, removals and setUrl changes are seen by
     * anyone holding it, including through getChequeArrayList.
     */
    private ArrayList<Cheque> chequeArrayList;
    private InvoiceWiseCollectionActivity activity;

    /**
     * The activity must be an InvoiceWiseCollectionActivity, otherwise the cast throws
     * ClassCastException.
     */
    public CollectionRecyclerAdapter(Activity activity, ArrayList<Cheque> chequeArrayList) {

        this.chequeArrayList = chequeArrayList;
        this.activity = (InvoiceWiseCollectionActivity) activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // create a new view
        View layoutView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_cheque_list_item, parent, false);

        // The listeners are created once per holder and attached in its constructor. A recycled
        // row therefore reuses them instead of stacking extra watchers on the same EditText, and
        // only their stored position changes on bind.
        return new ViewHolder(layoutView,
                new ClickListenerDelete(),
                new ClickListenerPreview(),
                new ClickListenerCamera(),
                new AmountEditTextListener(),
                new NumberEditTextListener(),
                new NameEditTextListener());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // Positions must be updated before the setText calls below, because setText fires the
        // watchers. Done later, the new row's text would be written into the cheque at the
        // holder's previous position.
        holder.amountEditTextListener.updatePosition(position,holder);
        holder.numberEditTextListener.updatePosition(position,holder);
        holder.nameEditTextListener.updatePosition(position,holder);

        Cheque cheque = chequeArrayList.get(position);

        // Each setText also triggers onTextChanged, which writes the same value back to the list
        // and calls activity.updateCheque for this position.
        holder.etAmount.setText(cheque.getChequeAmount() + "");
        holder.etBankName.setText(cheque.getChequeBank() + "");
        holder.etCheckNumber.setText(cheque.getChequeNumber() + "");

        // A non-empty path is loaded with Glide, which shows a half-resolution thumbnail first; an
        // empty path shows the camera icon instead.
        if (!cheque.getChequeImageUri().equals("")) {

            Glide.with(activity)
                    .load(cheque.getChequeImageUri())
                    .thumbnail(0.5f)
                    .placeholder(R.drawable.progress_animation) //During loading use this
                    .into(holder.ivPreview);
        } else {
            holder.ivPreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_camera));
        }

        // The click listeners also get the bound position, so delete, preview and camera act on
        // this row.
        holder.clickListenerDelete.clickPosition(position);
        holder.clickListenerPreview.clickPosition(position);
        holder.clickListenerCamera.clickPosition(position);
    }

    @Override
    public int getItemCount() {
        return chequeArrayList.size();
    }

    /**
     * Removes the row only after the user confirms; Cancel just closes the dialog and leaves the
     * list untouched.
     */
    private void deleteConfirm(final int position) {

        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Do You Want Delete");

        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                chequeArrayList.remove(position);
                // notifyDataSetChanged rebinds every visible row, which refreshes each holder's
                // stored position after the indices shift. With rows 0 to 2, deleting row 1 makes
                // the old row 2 rebind as position 1.
                notifyDataSetChanged();
            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        builder.show();

    }

    /**
     * Holds one cheque row's views and the listener instances attached to them; the listeners are
     * kept as fields so onBindViewHolder can update their positions.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText etAmount;
        public EditText etCheckNumber;
        public EditText etBankName;

        public ImageView ivCapture;
        public ImageView ivPreview;
        public ImageView ivDelete;

        public AmountEditTextListener amountEditTextListener;
        public NumberEditTextListener numberEditTextListener;
        public NameEditTextListener nameEditTextListener;

        public ClickListenerDelete clickListenerDelete;
        public ClickListenerCamera clickListenerCamera;
        public ClickListenerPreview clickListenerPreview;

        public ViewHolder(View view,
                          ClickListenerDelete clickListenerDelete,
                          ClickListenerPreview clickListenerPreview,
                          ClickListenerCamera clickListenerCamera,
                          AmountEditTextListener amountEditTextListener,
                          NumberEditTextListener numberEditTextListener,
                          NameEditTextListener nameEditTextListener) {

            super(view);
            etAmount = view.findViewById(R.id.chequeAmount);
            etCheckNumber = view.findViewById(R.id.chequeNo);
            etBankName = view.findViewById(R.id.chequeBankName);

            ivCapture = view.findViewById(R.id.ivCapture);
            ivPreview = view.findViewById(R.id.ivPreview);
            ivDelete = view.findViewById(R.id.ivDelete);

            this.amountEditTextListener = amountEditTextListener;
            this.numberEditTextListener = numberEditTextListener;
            this.nameEditTextListener = nameEditTextListener;

            this.clickListenerDelete = clickListenerDelete;
            this.clickListenerCamera = clickListenerCamera;
            this.clickListenerPreview = clickListenerPreview;

            this.etAmount.addTextChangedListener(amountEditTextListener);
            this.etCheckNumber.addTextChangedListener(numberEditTextListener);
            this.etBankName.addTextChangedListener(nameEditTextListener);

            this.ivDelete.setOnClickListener(clickListenerDelete);
            this.ivCapture.setOnClickListener(clickListenerCamera);
            this.ivPreview.setOnClickListener(clickListenerPreview);
        }
    }

    /**
     * Writes the amount field into the cheque at the last bound position.
     */
    private class AmountEditTextListener implements TextWatcher {

        private ViewHolder holder;
        private int position;

        public AmountEditTextListener() {
        }

        public void updatePosition(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Cheque cheque = chequeArrayList.get(position);

            Log.e("Ppppppppppp", "Position =======" + position);
            // A cleared field is stored as an empty string rather than left at its old value, so
            // deleting 500 from the field also clears chequeAmount.
            if (!TextUtils.isEmpty(s)) {
                cheque.setChequeAmount(s.toString());
            } else {
                cheque.setChequeAmount("");
            }

            // The activity hears about the change first. The set call then stores back the same
            // object that get returned, so the list entry already carries the new value.
            activity.updateCheque(position, cheque);

            chequeArrayList.set(position, cheque);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Follows the same pattern as the amount watcher, for the cheque number field.
     */
    private class NumberEditTextListener implements TextWatcher {

        private ViewHolder holder;
        private int position;

        public NumberEditTextListener() {
        }

        public void updatePosition(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Cheque cheque = chequeArrayList.get(position);

            Log.e("Ppppppppppp", "Position =======" + position);
            if (!TextUtils.isEmpty(s)) {
                cheque.setChequeNumber(s.toString());
            } else {
                cheque.setChequeNumber("");
            }

            activity.updateCheque(position, cheque);
            chequeArrayList.set(position, cheque);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Follows the same pattern again, for the bank name field.
     */
    private class NameEditTextListener implements TextWatcher {

        private ViewHolder holder;
        private int position;

        public NameEditTextListener() {
        }

        public void updatePosition(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            Cheque cheque = chequeArrayList.get(position);
            Log.e("Ppppppppppp", "Position =======" + position);
            if (!TextUtils.isEmpty(s)) {
                cheque.setChequeBank(s.toString());
            } else {
                cheque.setChequeBank("");
            }

            activity.updateCheque(position, cheque);
            chequeArrayList.set(position, cheque);

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

    /**
     * Returns the live list rather than a copy, so it reflects every edit made in the rows.
     */
    public ArrayList<Cheque> getChequeArrayList() {
        return chequeArrayList;
    }

    /**
     * Stores an image path for a row without notifying the adapter, so the thumbnail changes only
     * when that row is bound again. The position must be a valid index, or get throws.
     */
    public void setUrl(int position,String path){

        Cheque cheque = chequeArrayList.get(position);
        cheque.setChequeImageUri(path);
        chequeArrayList.set(position,cheque);
    }

    /**
     * Listener for the delete icon; the position it holds is the one set at the last bind.
     */
    public class ClickListenerDelete implements View.OnClickListener {

        private int position;

        public void clickPosition(int position) {

            this.position = position;
        }

        @Override
        public void onClick(View view) {
            CollectionRecyclerAdapter.this.deleteConfirm(position);
            Log.e("Click ", "Click Position =======" + position);
        }
    }

    public class ClickListenerPreview implements View.OnClickListener {

        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {

            // A stored path opens the photo through activity.loadPhoto; an empty one shows a "No
            // Image" toast.
            if(!TextUtils.isEmpty(chequeArrayList.get(position).getChequeImageUri())){
                activity.loadPhoto(chequeArrayList.get(position).getChequeImageUri());
            }else{
                Toast.makeText(activity,"No Image",Toast.LENGTH_SHORT).show();

            }
            Log.e("Click ", "Click Position =======" + position);
        }
    }

    public class ClickListenerCamera implements View.OnClickListener {

        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View view) {
            // The row is recorded in activity.listP and the static flagCapture is raised before
            // captureImage runs, so both are already set when the capture starts.
            activity.listP = position;
            InvoiceWiseCollectionActivity.flagCapture = true;
            activity.captureImage();
            Log.e("Click ", "Click Position =======" + position);
        }
    }
}
