/*
 * Lists a retailer collection's cheques as editable rows, each with amount, cheque number and bank
 * name boxes plus capture, preview and delete buttons. Three text watchers per row copy each edit
 * into the Cheque at their bound position and pass it to the activity's updateCheque, so the
 * activity follows the typing. The capture button tells the activity which row to photograph,
 * setUrl stores a file path into a row, and bind decodes that file as a reduced preview. Delete
 * asks for confirmation, then removes the row from the list shared with the caller.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import com.velvetia.sfa.mc.Ui.UpdateReatilerCollectionActivity;

import java.util.ArrayList;

public class RetailerCollectionRecyclerAdapter extends RecyclerView.Adapter<RetailerCollectionRecyclerAdapter.ViewHolder> {


    /**
     * The constructor's cast means the adapter works only with UpdateReatilerCollectionActivity;
     * any other activity throws ClassCastException.
     */
    private UpdateReatilerCollectionActivity activity;
    /**
     * The caller's own list; removals, edits and setUrl change it for anyone who holds it.
     */
    private ArrayList<Cheque> chequeArrayList;

    public RetailerCollectionRecyclerAdapter(Activity activity, ArrayList<Cheque> chequeArrayList) {
        this.chequeArrayList = chequeArrayList;
        this.activity = (UpdateReatilerCollectionActivity) activity;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cheque_list_item, parent, false);
        // Six listeners per holder, created once here and pointed at a row on every bind.
        return new ViewHolder(v,new ClickListenerDelete(),new ClickListenerPreview(),new ClickListenerCamera(),
                new AmountEditTextListener(),new NumberEditTextListener(),new NameEditTextListener());

    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The positions are updated before the setText calls below, because setting the text fires
        // these watchers; done in this order, they write the bound cheque's values back to its own
        // row and activity entry.
        holder.amountEditTextListener.updatePosition(position, holder);
        holder.numberEditTextListener.updatePosition(position,holder);
        holder.nameEditTextListener.updatePosition(position,holder);

        Cheque cheque = chequeArrayList.get(position);


        holder.etAmount.setText(cheque.getChequeAmount()+"");
        holder.etBankName.setText(cheque.getChequeBank()+"");
        holder.etCheckNumber.setText(cheque.getChequeNumber()+"");
        // A non-empty path is decoded from disk on every bind; an empty one shows the camera icon.
        if(!cheque.getChequeImageUri().equals("")){
            holder.ivPreview.setVisibility(View.VISIBLE);

            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at one eighth of each side, so a 4000 by 3000 photo becomes a 500 by 375
            // bitmap, a sixty-fourth of the pixels.
            options.inSampleSize = 8;

            Bitmap bitmap = BitmapFactory.decodeFile(cheque.getChequeImageUri(),
                    options);

            // decodeFile returns null for a file it cannot decode, and the image view is then left
            // empty.
            holder.ivPreview.setImageBitmap(bitmap);
        } else {
            holder.ivPreview.setImageDrawable(activity.getResources().getDrawable(R.drawable.icon_camera));
        }



        // Points the three buttons at this row.
        holder.clickListenerDelete.clickPosition(position);
        holder.clickListenerPreview.clickPosition(position);
        holder.clickListenerCamera.clickPosition(position);
    }


    @Override
    public int getItemCount() {
        return chequeArrayList.size();
    }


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

        public ViewHolder(View v,
                          ClickListenerDelete clickListenerDelete,
                          ClickListenerPreview clickListenerPreview,
                          ClickListenerCamera clickListenerCamera,
                          AmountEditTextListener amountEditTextListener,
                          NumberEditTextListener numberEditTextListener,
                          NameEditTextListener nameEditTextListener) {
            super(v);
            etAmount = (EditText) v.findViewById(R.id.chequeAmount);
            etCheckNumber = (EditText) v.findViewById(R.id.chequeNo);
            etBankName = (EditText) v.findViewById(R.id.chequeBankName);
            ivCapture = (ImageView) v.findViewById(R.id.ivCapture);
            ivPreview = (ImageView) v.findViewById(R.id.ivPreview);
            ivDelete = (ImageView) v.findViewById(R.id.ivDelete);



            this.amountEditTextListener = amountEditTextListener;
            this.numberEditTextListener = numberEditTextListener;
            this.nameEditTextListener = nameEditTextListener;
            this.clickListenerDelete = clickListenerDelete;
            this.clickListenerCamera = clickListenerCamera;
            this.clickListenerPreview = clickListenerPreview;


            etAmount.addTextChangedListener(amountEditTextListener);
            etCheckNumber.addTextChangedListener(numberEditTextListener);
            etBankName.addTextChangedListener(nameEditTextListener);
            ivDelete.setOnClickListener(clickListenerDelete);
            ivCapture.setOnClickListener(clickListenerCamera);
            ivPreview.setOnClickListener(clickListenerPreview);

        }

    }

    /**
     * Stores the text exactly as typed, with no number check; empty text stores an empty amount.
     */
    private class AmountEditTextListener implements TextWatcher {
        private int position;
        private ViewHolder holder;

        public void updatePosition(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            Cheque cheque = chequeArrayList.get(position);
            Log.e("Ppppppppppp", "Position =======" + position);

            if (!TextUtils.isEmpty(s)) {
                cheque.setChequeAmount(s.toString());
            } else {
               cheque.setChequeAmount("");
            }


            // The activity is updated before the list write, and both get the same Cheque object.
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
     * Same pattern as the amount watcher, for the cheque number field.
     */
    private class NumberEditTextListener implements TextWatcher {
        private int position;
        private ViewHolder holder;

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
     * Same pattern as the amount watcher, for the bank name field.
     */
    private class NameEditTextListener implements TextWatcher {
        private int position;
        private ViewHolder holder;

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
     * Opens the confirmation dialog for the row bound when the click happens.
     */
    public class ClickListenerDelete implements View.OnClickListener {
        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            deleteConfirm(position);
            Log.e("Click ", "Click Position =======" + position);

        }
    }

    public class ClickListenerPreview implements View.OnClickListener {
        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Only a non-empty path is handed to the activity for display; otherwise a toast says
            // there is no image.
            if(!TextUtils.isEmpty(chequeArrayList.get(position).getChequeImageUri())){
                activity.loadPhoto(chequeArrayList.get(position).getChequeImageUri());
            } else {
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
        public void onClick(View v) {

            // The row index and the static capture flag are set before captureImage is called, so
            // the activity can read which row the capture is for.
            activity.listP=position;
            UpdateReatilerCollectionActivity.flagCapture = true;
            activity.captureImage();


            Log.e("Click ", "Click Position =======" + position);

        }
    }

    /**
     * The position is fixed when the dialog opens; Confirm removes that index, and Cancel only
     * closes the dialog.
     */
    private void deleteConfirm(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("Do You Want Delete");

        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
               chequeArrayList.remove(position);
                // Rebinds the visible rows so their listeners pick up the shifted positions.
                notifyDataSetChanged();

            }
        });

        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });

        builder.show();

    }


    /**
     * Returns the list the adapter edits, not a copy.
     */
    public ArrayList<Cheque> getChequeArrayList() {
        return chequeArrayList;
    }

    /**
     * Writes a file path into the row's cheque; nothing is renotified here, so the preview changes
     * on that row's next bind.
     */
    public void setUrl(int position,String uri){
        Cheque cheque = chequeArrayList.get(position);
        cheque.setChequeImageUri(uri);
        chequeArrayList.set(position, cheque);

    }
}
