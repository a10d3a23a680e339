/*
 * Lists searched products as editable order rows and turns them into pending order items. Each
 * row's quantity box feeds a text watcher that checks the entry and computes a subtotal with at
 * most two decimals. The watcher then tells the search activity through setListAmut whether the
 * row is selected and with what amount. Pressing a row's add button stores the product in the
 * order item table with the current date and the retailer and distributor IDs, unless an item with
 * that id is already there, and then drops the row. The adapter edits the product list passed in,
 * and each row's listeners learn their position only when the row is bound.
 */
package com.velvetia.sfa.mc.Adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Ui.PartSearchActivity;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PartRecyclerView extends RecyclerView.Adapter<PartRecyclerView.ViewHolder> {


    private PartSearchActivity partSearchActivity;
    private ArrayList<Product> productArrayList;
    /**
     * Read once in the constructor, so every item added while this adapter lives carries the IDs
     * stored at that moment.
     */
    String retailerID;
    String distributorID;
    /**
     * One formatter shared by all rows, with grouping off; the quantity watcher sets its two-digit
     * fraction limit before each use.
     */
    DecimalFormat df;

    /**
     * The activity must be a PartSearchActivity, because the cast below throws ClassCastException
     * for any other activity.
     */
    public PartRecyclerView(Activity activity, ArrayList<Product> productArrayList) {
        this.productArrayList = productArrayList;
        partSearchActivity = (PartSearchActivity) activity;

        retailerID = StorageManager.getRetailerID(partSearchActivity);
        distributorID = StorageManager.getDistributorID(partSearchActivity);

        df = new DecimalFormat();
        df.setGroupingUsed(false);

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_cart_list_item, parent, false);
        // Each holder gets its own watcher and click listener, created once here and pointed at a
        // new row on every bind.
        return new ViewHolder(v, new MyCustomEditTextListener(), new MyClickListener());
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // This must come before the setText calls below, because setting the text fires the
        // watcher; with the position already updated, the watcher writes the bound product's
        // quantity back to its own row and not to the row this holder showed before.
        holder.myCustomEditTextListener.updatePosition(position, holder);

        Product product = productArrayList.get(position);

        // A product with an empty unit price gets no quantity box, so no quantity can be entered
        // for it.
        if (!TextUtils.isEmpty(product.getUnitPrice())) {
            holder.mEditText.setVisibility(View.VISIBLE);
        } else {
            holder.mEditText.setVisibility(View.GONE);
        }

        holder.mEditText.setText(product.getQuantity());
        holder.tvSubTotal.setText(product.getSubTotal());
        holder.tvProductId.setText("Item #: " + product.getId());
        holder.tvProductName.setText("Description: " + product.getName());
        holder.tvUnitPrice.setText("MRP: \u20B9 " + product.getUnitPrice());
        // Stock is shown only for the "dsr" login type, compared without regard to case.
        if (StorageManager.getLoginType(partSearchActivity).equalsIgnoreCase("dsr")) {
            holder.tvStock.setVisibility(View.VISIBLE);
            try {
                // Anything that does not parse as a whole number, null included, goes to the
                // catch; for example "0" or "-3" reads as not in stock, "15" shows 15, and "n/a"
                // shows not applicable.
                int stockAvail = Integer.parseInt(product.getQuantityAvail());
                if (stockAvail <= 0) {//====================== for not in stock
                    holder.tvStock.setText("Avl Stock : Not in stock");
                } else {
                    holder.tvStock.setText("Avl Stock : " + product.getQuantityAvail());
                }
            } catch (Exception e) {
                holder.tvStock.setText("Avl Stock : Stock Not Applicable");
            }

        } else {

            holder.tvStock.setVisibility(View.GONE);

        }


        // Points the add button at this row; after a removal the list is renotified, so visible
        // holders are rebound and their positions shift.
        holder.clickListener.clickPosition(position);
    }

    @Override
    public int getItemCount() {
        return productArrayList.size();
    }


    /**
     * Caches the row's views and its two listeners, which are attached to the quantity box and add
     * button once and kept for the holder's whole life.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public EditText mEditText;
        public TextView tvProductId;
        public TextView tvProductName;
        public TextView tvSubTotal;
        public TextView tvUnitPrice;
        public TextView tvPartPackQty;
        public TextView tvStock;
        public Button btn_add;

        public MyCustomEditTextListener myCustomEditTextListener;
        public MyClickListener clickListener;

        public ViewHolder(View v, MyCustomEditTextListener myCustomEditTextListener, MyClickListener clickListener) {
            super(v);
            mEditText = (EditText) v.findViewById(R.id.editText);
            tvProductId = (TextView) v.findViewById(R.id.tv_item_number);
            tvStock = (TextView) v.findViewById(R.id.tvStock);

            tvProductName = (TextView) v.findViewById(R.id.tv_item_decription);
            tvSubTotal = (TextView) v.findViewById(R.id.tv_subtotal);
            tvUnitPrice = (TextView) v.findViewById(R.id.tv_unitprice);
            tvPartPackQty = (TextView) v.findViewById(R.id.tvPartPackQty);
            btn_add = (Button) v.findViewById(R.id.btn_add);


            this.myCustomEditTextListener = myCustomEditTextListener;
            this.clickListener = clickListener;

            btn_add.setOnClickListener(clickListener);
            mEditText.addTextChangedListener(myCustomEditTextListener);
        }

    }

    /**
     * Keeps the position and holder of the row last bound, so one watcher instance serves
     * whichever product its holder currently shows.
     */
    private class MyCustomEditTextListener implements TextWatcher {
        private int position;
        private ViewHolder holder;

        public void updatePosition(int position, ViewHolder holder) {
            this.position = position;
            this.holder = holder;
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String quantityS = s.toString();
            Product product = productArrayList.get(position);
            Log.e("Ppppppppppp", "Position =======" + position);

            try {


                // An empty box deselects the row and clears both quantity and subtotal; any other
                // text is checked as a number below.
                if (!TextUtils.isEmpty(s)) {
                    // The quantity is parsed as a float for the positive check and the subtotal,
                    // but setListAmut gets Integer.parseInt. A fractional entry such as "2.5"
                    // throws there, and the catch below leaves the row unselected.
                    float quantityNumber = Float.parseFloat(s.toString());
                    // Zero or a negative quantity shows a toast and leaves the row unselected.
                    if (quantityNumber > 0) {

                        // The activity is told first, so if the unit price parse below throws, the
                        // catch replaces this call with an unselected row.
                        partSearchActivity.setListAmut(position, Integer.parseInt(quantityS), true);
                        product.setQuantity(quantityS);
                        String pric = product.getUnitPrice().replaceAll("\\s+", "");
                        float unitPrice = Float.parseFloat(pric);
                        // Example: quantity 3 at unit price "12.5" gives 37.5, stored as "37.5".
                        // Whitespace is stripped from the price first, and the format keeps at
                        // most two fraction digits and no grouping, so 1250 stays "1250" for the
                        // cart total to parse.
                        float subTotal = (quantityNumber * unitPrice);
                        df.setMaximumFractionDigits(2);
                        product.setSubTotal(String.valueOf(df.format(subTotal)));
                    } else {
                        // Only the activity's selection is cleared here; the product keeps its
                        // previous quantity and subtotal, which the view then shows again.
                        partSearchActivity.setListAmut(position, 0, false);
                        Toast.makeText(partSearchActivity, "Invalid Input", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    partSearchActivity.setListAmut(position, 0, false);
                    product.setQuantity("");
                    product.setSubTotal("");
                }

                // Writes the same object back to the slot it came from.
                productArrayList.set(position, product);

                // Updates the bound holder's view in place.
                holder.tvSubTotal.setText(product.getSubTotal());
            } catch (Exception e) {
                // A quantity that is not a whole number, or a unit price that does not parse,
                // leaves the row unselected, so the add buttons store no stale quantity.
                partSearchActivity.setListAmut(position, 0, false);
                holder.tvSubTotal.setText("");
                Toast.makeText(partSearchActivity, "Invalid Input", Toast.LENGTH_SHORT).show();

            }

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    /**
     * Adds the product of the bound row to the order item table; the row needs a non-empty stored
     * quantity, which the watcher sets only for a positive whole-number entry.
     */
    public class MyClickListener implements View.OnClickListener {
        private int position;

        public void clickPosition(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {


            Date dt = new Date();
            // The current date, day first, with two-digit day and month, is stored with the item.
            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");
            String currentDate = dateFormat.format(dt);
            Product product = productArrayList.get(position);
            Log.e("At Recycle ", "PLAte" + product.toString());
            if (!TextUtils.isEmpty(product.getQuantity())) {
                DBHandler_OrderitemList dbHandler_orderitemList = new DBHandler_OrderitemList(partSearchActivity);
                // The duplicate check is by product id, so a part cannot be added again while its
                // earlier item is in the table.
                boolean alreadyAdded = dbHandler_orderitemList.checkForExists(product.getId());
                if (!alreadyAdded) {
                    try {

                        dbHandler_orderitemList.Add_Order_Item(product, currentDate, retailerID, distributorID, "pending");
                        partSearchActivity.changeCartText();


                        // Removal uses the position from the last bind; notifyDataSetChanged then
                        // rebinds the remaining rows so the listeners after this one get shifted
                        // positions.
                        productArrayList.remove(position);
                        notifyDataSetChanged();

                        // When the last row goes, the screen steps back and the activity's search
                        // field loses focus.
                        if (productArrayList.size() == 0) {

                            partSearchActivity.onBackPressed();

                            partSearchActivity.clearSearchFieldFoces();
                        }

                        Log.e("objct ", "part =======" + product.toString());

                        Toast toast = Toast.makeText(partSearchActivity, "Item Added", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();


                    } catch (Exception e) {


                        // Any exception from the add, the cart text update or the removal ends
                        // here and shows the same message as a duplicate.
                        Toast toast = Toast.makeText(partSearchActivity, "Already Added.", Toast.LENGTH_LONG);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                } else {
                    Toast toast = Toast.makeText(partSearchActivity, "Already Added.", Toast.LENGTH_LONG);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }


            } else {
                // Reached when no quantity is stored for the row.
                Toast.makeText(partSearchActivity, "Invalid Input", Toast.LENGTH_SHORT).show();
            }

            Log.e("Click ", "Click Position =======" + position);

        }
    }
}
