/*
 * Records a payment collected against one invoice, which arrives as the "Invoice" intent extra.
 * The user enters cash, a first cheque with its number, bank and photo, and extra cheque rows held
 * in chequeArrayList and shown by CollectionRecyclerAdapter. On submit, fieldCalculate validates
 * the fields, adds every amount and compares the sum with the invoice balance. It then posts the
 * collection with AsyncHttpRequest or, when offline, offers to keep it locally as pending through
 * saveInDB; a server reply with status 1 saves it locally as done and closes the screen.
 * HttpAMAZON_TOKEN, started from onCreate, fills secret and key, which the post uses to upload
 * local cheque photos before sending their URLs. Camera results go to the first cheque or to row
 * listP depending on flagCapture, and fileUri carries the capture path across the camera round
 * trip.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.CollectionRecyclerAdapter;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Cheque;
import com.velvetia.sfa.mc.Model.Collection;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.ImageUploadToS3;
import com.velvetia.sfa.mc.Utility.ImageUtil;
import com.velvetia.sfa.mc.Utility.JsonParser;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.bumptech.glide.Glide;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solovyev.android.views.llm.DividerItemDecoration;
import org.solovyev.android.views.llm.LinearLayoutManager;

public class InvoiceWiseCollectionActivity extends FragmentActivity implements OnClickListener {

    /**
     * Shown while fieldCalculate runs and hidden again one second later by a posted Runnable,
     * whatever the outcome of the submit.
     */
    ProgressBar progressBar;
    // Camera activity request codes
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;

    public static final int MEDIA_TYPE_IMAGE = 1;


    private static final String IMAGE_DIRECTORY_NAME = "SFA";
    /**
     * Static, so every instance of this screen shares it. True sends the next camera result to row
     * listP through setImage, false sends it to the first cheque through previewCapturedImage, and
     * only setImage resets it.
     */
    public static boolean flagCapture = false;
    /**
     * Invoice number, remaining balance after this collection, and the invoice balance as loaded.
     */
    TextView tv_invoicenumber, tv_totalAmtafterpaid, tv_outStandingAmount;
    CollectionRecyclerAdapter chequeAdapter;
    /**
     * Cash amount and the first cheque's amount, bank name and number; extra cheques live in
     * chequeArrayList instead.
     */
    EditText _cashPayment, _chequePayment, _chequePayment_BankNumber, _chequePaymentChequeNumber;
    /**
     * Path of the first cheque's photo, set by previewCapturedImage; the post replaces a local
     * path with the uploaded URL. A non-empty value marks a first cheque as present for
     * validation, payment_mode and saveInDB.
     */
    String chequeImageUrl = "";
    /**
     * Invoice balance minus totalcollectionAmount, worked out by fieldCalculate and shown in
     * tv_totalAmtafterpaid.
     */
    double totalCalculateAmount = 0;
    /**
     * Cash plus first cheque plus every row amount from the last fieldCalculate; posted as
     * collected_amount and stored by saveInDB.
     */
    double totalcollectionAmount = 0D;
    ImageView _camera, btnAdd, _checkCashMode;
    private Uri fileUri; // file url to store image/video
    private ImageView _captureimgPreview;
    Button _btn_submit;
    /**
     * Extra cheque rows, each a Cheque that starts with empty strings; the recycler adapter, the
     * row setters and setImage all index into it by position.
     */
    ArrayList<Cheque> chequeArrayList;
    RecyclerView chequeRecycleView;
    LinearLayout _ll_dynamic, _ll_dynamic_cheque;
    /**
     * Required: onCreate reads its id and balance at once, and saveInDB writes the updated object
     * back to the local database.
     */
    Invoice invoice;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.outstanding_child_view);

        progressBar = findViewById(R.id.progress);
        // The screen depends on this extra; without it invoice is null and the calls below fail.
        invoice = (Invoice) getIntent().getSerializableExtra("Invoice");

        spinner = findViewById(R.id.progressBar);
        // Tints the indeterminate spinner drawable by multiplying it with the fixed colour.
        spinner.getIndeterminateDrawable().setColorFilter(Color.rgb(0x33, 0x00, 0xCC), PorterDuff.Mode.MULTIPLY);
        TextView tv_tittle = findViewById(R.id.tv_tittle_bar);
        tv_tittle.setText(StorageManager.getRetailerName(this));

        chequeRecycleView = findViewById(R.id.dynamicList);
        _ll_dynamic = findViewById(R.id.dynamic);
        _ll_dynamic_cheque = findViewById(R.id.linearLayoutForm);

        tv_invoicenumber = findViewById(R.id.tv_invoice_number);
        tv_totalAmtafterpaid = findViewById(R.id.tv_payment_total);
        tv_outStandingAmount = findViewById(R.id.tv_amount);

        tv_invoicenumber.setText(invoice.getInvoiceId());
        tv_outStandingAmount.setText("" + UIUtil.amountFormat(invoice.getInvoiceBalance()));

        _chequePayment = findViewById(R.id.et_cheque_payment_mode);
        // The same filter instance goes on all four fields. The bank name and cheque number are
        // therefore also held to the blocked characters and to two digits after a first '.' or
        // ','.
        _chequePayment.setFilters(new InputFilter[]{filter});
        // Turning off long click and selection keeps the copy and paste action menu from opening
        // on these fields.
        _chequePayment.setLongClickable(false);
        _chequePayment.setTextIsSelectable(false);

        _cashPayment = findViewById(R.id.et_cash_payment_mode);
        _cashPayment.setFilters(new InputFilter[]{filter});
        _cashPayment.setLongClickable(false);
        _cashPayment.setTextIsSelectable(false);

        _chequePaymentChequeNumber = findViewById(R.id.et_cheque_payment_mode_no);
        _chequePaymentChequeNumber.setFilters(new InputFilter[]{filter});
        _chequePaymentChequeNumber.setLongClickable(false);
        _chequePaymentChequeNumber.setTextIsSelectable(false);

        _chequePayment_BankNumber = findViewById(R.id.et_cheque_payment_mode_bankName);
        _chequePayment_BankNumber.setFilters(new InputFilter[]{filter});
        _chequePayment_BankNumber.setLongClickable(false);
        _chequePayment_BankNumber.setTextIsSelectable(false);

        _btn_submit = findViewById(R.id.btn_submit);
        _captureimgPreview = findViewById(R.id.imgPreview);
        _camera = findViewById(R.id.iv_camera);
        _checkCashMode = findViewById(R.id.iv_cash_check_mode);

        // The switch in onClick acts on submit, add row, preview and camera; clicks on the two
        // payment fields reach it but match no case.
        _btn_submit.setOnClickListener(this);
        _chequePayment.setOnClickListener(this);
        _cashPayment.setOnClickListener(this);
        _camera.setOnClickListener(this);
        _captureimgPreview.setOnClickListener(this);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(this);


        // Created before the adapter so that the adapter and this screen start from the same list.
        chequeArrayList = new ArrayList<>();

        chequeRecycleView.setHasFixedSize(true);

        LinearLayoutManager customLinearLayoutManager =
                new LinearLayoutManager(this,
                        LinearLayoutManager.VERTICAL, false);

        chequeRecycleView.setLayoutManager(customLinearLayoutManager);
        chequeRecycleView.addItemDecoration(new DividerItemDecoration(this, null));

        // create an Object for Adapter
        chequeAdapter = new CollectionRecyclerAdapter(this, chequeArrayList);
        chequeRecycleView.setAdapter(chequeAdapter);
        chequeAdapter.notifyDataSetChanged();


        // The back arrow closes the screen without saving anything.
        findViewById(R.id.iv_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Checking camera availability
        if (!isDeviceSupportCamera()) {
            Toast.makeText(getApplicationContext(),
                    "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
            // close this screen if the device doesn't have a camera
            finish();
        }


        // Clearing the cheque amount blanks the remaining-balance text; typing a value changes
        // nothing until submit.
        _chequePayment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (s.toString().equalsIgnoreCase("")) {
                        tv_totalAmtafterpaid.setText("");

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });
        // Swaps the tick beside the cash field between green for any text and grey for empty, and
        // blanks the remaining-balance text when the field is cleared.
        _cashPayment.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    if (!s.toString().equalsIgnoreCase("")) {
                        _checkCashMode.setBackgroundDrawable(InvoiceWiseCollectionActivity.this.getResources().getDrawable(R.drawable.ic_check_green));
                    } else {
                        tv_totalAmtafterpaid.setText("");
                        _checkCashMode.setBackgroundDrawable(InvoiceWiseCollectionActivity.this.getResources().getDrawable(R.drawable.ic_check_grey600_36dp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Fetches secret and key for photo uploads; the task's doInBackground builds its own
        // request address with the stored access token. Until it finishes, secret and key keep
        // their earlier values.
        String url = "https://www.sfa-portal.example/mc/get-aws-info/";
        new HttpAMAZON_TOKEN().execute(url);

    }

    /**
     * Checks only the FEATURE_CAMERA system feature, which stands for a rear-facing camera.
     */
    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().hasSystemFeature(
                PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }


    // Camera code


    public void captureImage() {
        // EXTRA_OUTPUT makes the camera app write the full image to fileUri. onActivityResult
        // therefore takes the path from fileUri and never from the returned Intent.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // ImageUtil gives a new file location tagged "Collection" on each capture; chequeImageUrl
        // and the rows keep their own copies of earlier paths.
        fileUri = ImageUtil.getImagePathURI(this, "Collection");
        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // start the image capture Intent
        startActivityForResult(intent, CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }

    /**
     * Replaces the row at pos without notifying any adapter, so a caller that needs the list
     * redrawn must do that itself.
     */
    public void updateCheque(int pos, Cheque cheque) {
        chequeArrayList.set(pos, cheque);
    }

    /**
     * Removes the row at pos; later rows shift down one index, and no adapter is notified here.
     */
    public void removeCheque(int pos) {
        chequeArrayList.remove(pos);
    }


    /**
     * Runs after a first-cheque capture. Setting chequeImageUrl from fileUri is what validateField
     * and the post later treat as an attached image. A null fileUri ends in the caught
     * NullPointerException with chequeImageUrl unchanged.
     */
    public void previewCapturedImage() {
        try {
            _captureimgPreview.setVisibility(View.VISIBLE);
            chequeImageUrl = fileUri.getPath();
            // Glide loads a half-size thumbnail first and shows the placeholder animation until
            // the image arrives.
            Glide.with(this).load(fileUri).thumbnail(0.5f).placeholder(R.drawable.progress_animation).into(_captureimgPreview);

        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.btnAdd:
                // A row can only be added once the first cheque has an amount. The new row's
                // fields are empty strings, so later isEmpty and equals("") checks treat it as
                // blank rather than null.
                if (!TextUtils.isEmpty(_chequePayment.getText().toString())) {


                    Cheque chequeDetails = new Cheque();
                    chequeDetails.setChequeAmount("");
                    chequeDetails.setChequeImageUri("");
                    chequeDetails.setChequeNumber("");
                    chequeDetails.setChequeBank("");
                    chequeDetails.setInvoiceId("");

                    chequeArrayList.add(chequeDetails);
                    chequeAdapter.notifyDataSetChanged();

                } else {
                    Toast.makeText(this, "Pleese enter cheque details", Toast.LENGTH_SHORT).show();
                }

                break;


            case R.id.btn_submit:
                fieldCalculate();
                break;

            case R.id.imgPreview:
                // Opens the first cheque's photo in a dialog, read from chequeImageUrl.
                loadPhoto(chequeImageUrl);
                break;


            case R.id.iv_camera:
                captureImage();
                break;

        }

    }

    /**
     * Sizes a ListView to the summed height of its rows so it needs no scrolling of its own.
     * measure(0, 0) passes MeasureSpec UNSPECIFIED on both axes, so each row reports its natural
     * height: three rows of 120 px give 360 px. Divider heights and padding are not added, and the
     * method always returns true.
     */
    public static boolean setListViewHeightBasedOnItems(ListView listView, int lstSize, LvAdapter adapter) {
        int totalItemsHeight = 0;

        for (int itemPos = 0; itemPos < lstSize; itemPos++) {
            View item = adapter.getView(itemPos, null, listView);

            item.measure(0, 0);

            totalItemsHeight += item.getMeasuredHeight();
        }

        ViewGroup.LayoutParams lstPar = listView.getLayoutParams();
        lstPar.height = totalItemsHeight;
        listView.setLayoutParams(lstPar);
        listView.requestLayout();

        return true;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // save file url in bundle as it will be null on screen orientation
        // changes
        outState.putParcelable("file_uri", fileUri);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restores the capture path saved above, so a rotation during the camera round trip still
        // finds the image file.
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active; a network that is still
        // connecting counts as online.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {
            return true;
        }
        return false;
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                if (flagCapture) {
                    setImage();
                } else {
                    previewCapturedImage();
                }

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                // failed to capture image
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Shows the image file at url in a dialog, decoded to fit about 200 by 200 dp through
     * decodeSampledBitmapFromResource. Any exception, for example from a null fileUri, is caught,
     * and no dialog appears.
     */
    public void loadPhoto(String url) {
        try {
            Dialog photoDialog;
            LayoutInflater inflater;
            ImageView fullimage;
            photoDialog = new Dialog(this);
            // requestFeature must come before setContentView, which is why the title is removed
            // first.
            photoDialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.custom_fullimage_dialog, null);
            fullimage = view.findViewById(R.id.fullimage);
            BitmapFactory.decodeFile(fileUri.getPath());
            fullimage.setImageBitmap(decodeSampledBitmapFromResource(url, dpToPx(this, 200), dpToPx(this, 200)));
            photoDialog.setContentView(view);
            photoDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Picks how far BitmapFactory shrinks an image. options must already hold outWidth and
     * outHeight from a bounds-only decode, and 1 (full size) is returned whenever the image fits
     * both limits.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // For a 4000x3000 image and a 400x400 target,
            // round(3000/400) = 8 and round(4000/400) = 10, so 8 is used. BitmapFactory rounds the
            // sample size down to a power of two.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            // Use the smaller of the two rounded ratios
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Decodes the file at url in two passes: first only its bounds, to choose inSampleSize, then
     * the pixels at that reduced size. It returns null when the file cannot be decoded.
     */
    public static Bitmap decodeSampledBitmapFromResource(String url,
                                                         int reqWidth, int reqHeight) {

        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(url, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(url, options);
    }

    /**
     * Converts using xdpi, the screen's physical horizontal pixels per inch, rather than the
     * density bucket: at xdpi 320, 200 dp becomes round(200 × 2) = 400 px.
     */
    public static int dpToPx(Context context, float dp) {
        final float scale = context.getResources().getDisplayMetrics().xdpi;
        return Math.round(dp * (scale / 160f));
    }

    /**
     * Inverse of dpToPx on the same xdpi basis: at xdpi 320, 400 px gives 200 dp.
     */
    public int pxToDp(Context context, int px) {
        final float scale = context.getResources().getDisplayMetrics().xdpi;
        return Math.round(px / (scale / 160f));
    }

    /**
     * Shows a progress dialog, does nothing in the background and returns null, then dismisses the
     * dialog.
     */
    public class AsyncTaskRetailer_Outstanding_Data extends AsyncTask<String, String, String> {
        @Override
        protected void onPreExecute() {

            UIUtil.startProgressDialog(InvoiceWiseCollectionActivity.this, " Connecting to server.....  ");


        }

        @Override
        protected void onPostExecute(String s) {
            UIUtil.stopProgressDialog(getApplicationContext());
        }

        @Override
        protected String doInBackground(String... params) {
            return null;
        }

    }

    /// Collection Calculations

    public void fieldCalculate() {
        try {
            if (validateField()) {
                // A balance that is not a number throws here and lands in the outer catch, so
                // nothing is shown or posted.
                double order_amount = Double.parseDouble(invoice.getInvoiceBalance());
                double cashPayment = 0;
                double tot_collection = 0;
                double chequesAmt = 0;
                if (!_cashPayment.getText().toString().equals("")) {
                    cashPayment = Double.parseDouble(_cashPayment.getText().toString());
                }

                if (!_chequePayment.getText().toString().equals("")) {
                    tot_collection = Double.parseDouble(_chequePayment.getText().toString());
                }


                // A zero balance skips the post entirely; only the remaining-balance text is
                // reset.
                if (order_amount != 0.0) {
                    try {
                        progressBar.setVisibility(View.VISIBLE);
                        for (int i = 0; i < chequeArrayList.size(); i++) {
                            if (!TextUtils.isEmpty(chequeArrayList.get(i).getChequeAmount())) {
                                // Row amounts are parsed as float and widened to double, so they
                                // carry float precision, while cash and the first cheque are
                                // parsed as double.
                                double amount = Float.parseFloat(chequeArrayList.get(i).getChequeAmount());
                                chequesAmt = chequesAmt + amount;
                            }
                            Log.e("List", "Amount :: " + chequeArrayList.get(i).getChequeAmount());
                        }
                        // Kept in a field so AsyncHttpRequest and saveInDB, which run later, see
                        // the same total.
                        totalcollectionAmount = cashPayment + tot_collection + chequesAmt;
                        if (totalcollectionAmount > order_amount) {
                            Toast.makeText(getApplicationContext(), "Insert amount grater than Invoice amount ", Toast.LENGTH_SHORT).show();

                        } else {
                            totalCalculateAmount = order_amount - totalcollectionAmount;
                            tv_totalAmtafterpaid.setText("" + String.valueOf(totalCalculateAmount));
                            // The post runs only when the total does not exceed the balance;
                            // offline, the user is asked whether to keep the collection as
                            // pending.
                            if (isOnline()) {
                                String url = "https://www.sfa-portal.example/mc/post_collection/";
                                Log.e("Url", "URL ---- " + url);
                                new AsyncHttpRequest().execute(url);
                            } else {
                                noInternet();
                                Toast.makeText(this, "No Internet", Toast.LENGTH_SHORT).show();
                            }
                        }

                        // Hides the progress bar one second later on every path through this try
                        // block, whenever the post itself finishes.
                        new Handler().postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                progressBar.setVisibility(View.GONE);
                            }

                        }, 1000);

                    } catch (Exception e) {
                        Log.e("Exception", "Exception " + e.toString());
                        e.printStackTrace();
                    }

                } else {
                    tv_totalAmtafterpaid.setText("");
                }
                // Runs on every valid submit and replaces the text set above, with at most two
                // decimals: 250.456 shows as 250.46 and 250 as 250. When the total was too high or
                // the balance was zero, it shows the value totalCalculateAmount kept from an
                // earlier submit, 0 at first.
                tv_totalAmtafterpaid.setText(new DecimalFormat("##.##").format(totalCalculateAmount));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Test1", "Error" + e);
        }

    }


    /**
     * Posts one collection as a JSON array in a multipart form field and returns the raw reply
     * body, or null when building or sending fails.
     */
    class AsyncHttpRequest extends AsyncTask<String, Void, String> {

        private HttpClient httpclient;
        /**
         * Posted as the latitude and longitude values; they start at 0.
         */
        double My_loc_latitude = 0, My_loc_longitude = 0;
        /**
         * The request body: one collection object wrapped in an array.
         */
        JSONArray collectionParentArray;
        /**
         * Field texts copied in onPreExecute, which runs on the UI thread, so doInBackground reads
         * plain strings rather than the views.
         */
        private String chequeAmount, byCashCollection, chequeNumber, chequeBankName;


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                UIUtil.startProgressDialog(InvoiceWiseCollectionActivity.this, "Please wait updating.....");
                Log.e("FF", "onPreExecute");

                Log.e("FF", "canGetLocation");
                chequeAmount = _chequePayment.getText().toString();
                chequeNumber = _chequePaymentChequeNumber.getText().toString();
                chequeBankName = _chequePayment_BankNumber.getText().toString();
                byCashCollection = _cashPayment.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                UIUtil.stopProgressDialog(getApplicationContext());
                Toast.makeText(InvoiceWiseCollectionActivity.this, "GPS Location could not found", Toast.LENGTH_SHORT).show();
                finish();
                Log.e("GPS", ";;;;;" + e);

            }

        }


        @Override
        @Deprecated
        protected String doInBackground(String... params) {
            OkHttpClient client = new OkHttpClient();

            try {
                Log.e("FF", "kjddddddddddddd");
                MultipartBuilder multipartBuilder = new MultipartBuilder();


                collectionParentArray = new JSONArray();
                JSONObject collectionMapItem = new JSONObject();
                Date date = new Date();
                // Date and minutes come from one Date, and the seconds are always written as 01,
                // so a payment at 2:05 pm is sent as the day's date followed by 14:05:01.
                String dateS = new SimpleDateFormat("yyyy-MM-dd").format(date);
                String time = new SimpleDateFormat("HH:mm").format(date);
                collectionMapItem.put("invoice_id", invoice.getInvoiceId());
                collectionMapItem.put("retailer_id", StorageManager.getRetailerID(InvoiceWiseCollectionActivity.this));
                collectionMapItem.put("collected_amount", totalcollectionAmount);
                collectionMapItem.put("collected_cash", byCashCollection);
                collectionMapItem.put("payment_date", dateS + " " + time + ":01");
                collectionMapItem.put("latitude", My_loc_latitude);
                collectionMapItem.put("longitude", My_loc_longitude);
                // The DSR id must be numeric; a NumberFormatException is caught below as a general
                // Exception and the task returns null.
                collectionMapItem.put("dsr_id", Integer.parseInt(StorageManager.getDsrID(InvoiceWiseCollectionActivity.this)));
                // Uploads go under the DSR id and the invoice's retailer id joined with a slash,
                // for example 12/345.
                String folderName = StorageManager.getDsrID(getApplicationContext()) + "/" + invoice.getRetailerId();
                JSONArray chequeDetailArray = new JSONArray();

                ImageUploadToS3 imageUploadToS3 = null;

                if (!TextUtils.isEmpty(chequeImageUrl)) {
                    JSONObject chequeDetailMapItem = new JSONObject();
                    // A value containing "http" is taken as already uploaded, so a retry after a
                    // failed post does not upload the same photo again. The field keeps the
                    // returned URL for saveInDB.
                    if (!chequeImageUrl.contains("http")) {
                        imageUploadToS3 = new ImageUploadToS3(secret, key);
                        chequeImageUrl = imageUploadToS3.UploadImage(folderName, chequeImageUrl, false);
                    }
                    chequeDetailMapItem.put("cheque_amount", chequeAmount);
                    chequeDetailMapItem.put("cheque_number", chequeNumber);
                    chequeDetailMapItem.put("cheque_bank", chequeBankName);
                    chequeDetailMapItem.put("cheque_image_url", chequeImageUrl);
                    chequeDetailArray.put(chequeDetailMapItem);

                }
                for (int i = 0; i < chequeArrayList.size(); i++) {
                    JSONObject chequeDetailMapItem = new JSONObject();
                    Cheque cheque = chequeArrayList.get(i);
                    // Rows without an image are left out of cheque_details entirely; validateField
                    // lets such a row through only when it has no amount.
                    if (!TextUtils.isEmpty(cheque.getChequeImageUri())) {
                        if (!cheque.getChequeImageUri().contains("http")) {
                            // A row's local image is uploaded too, with the uploader made above or
                            // made here when the first cheque had no local image.
                            if (imageUploadToS3 == null) {
                                imageUploadToS3 = new ImageUploadToS3(secret, key);
                            }
                            String imgUrl = imageUploadToS3.UploadImage(folderName, cheque.getChequeImageUri(), false);
                            cheque.setChequeImageUri(imgUrl);
                        }
                        chequeDetailMapItem.put("cheque_amount", cheque.getChequeAmount());
                        chequeDetailMapItem.put("cheque_number", cheque.getChequeNumber());
                        chequeDetailMapItem.put("cheque_bank", cheque.getChequeBank());
                        chequeDetailMapItem.put("cheque_image_url", cheque.getChequeImageUri());
                        chequeAdapter.setUrl(i, cheque.getChequeImageUri());
                        chequeDetailArray.put(chequeDetailMapItem);
                    }
                }


                // Each later put overwrites payment_mode: cash alone gives 1, a first-cheque photo
                // alone gives 2, and both give 3. Extra rows do not affect it, and with neither
                // cash nor a first-cheque photo the key is left out.
                if (!TextUtils.isEmpty(byCashCollection)) {
                    collectionMapItem.put("payment_mode",1);
                }
                if (!TextUtils.isEmpty(chequeImageUrl)) {
                    collectionMapItem.put("payment_mode",2); }

                if (!TextUtils.isEmpty(byCashCollection)&&!TextUtils.isEmpty(chequeImageUrl)) {
                    collectionMapItem.put("payment_mode",3); }

                // Holds the first cheque if it has a photo, followed by every row that has a
                // photo, each with amount, number, bank and image URL.
                collectionMapItem.put("cheque_details", chequeDetailArray);

                collectionParentArray.put(collectionMapItem);

                Log.e("Multipart", "Multipart --------" + collectionMapItem.toString());
                Log.e("Multipart", "Arrar --------" + collectionParentArray.toString());
                multipartBuilder.type(MultipartBuilder.FORM);
                // The server receives the whole array as the text of one form field named
                // uploadcollection.
                multipartBuilder.addFormDataPart("uploadcollection", collectionParentArray.toString());

                RequestBody requestBody = multipartBuilder.build();

                final ActivityManager activityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                final int memoryClass = activityManager.getMemoryClass();
                // getMemoryClass is the app's heap limit in megabytes; below 25, a garbage
                // collection is requested before sending.
                if (memoryClass < 25) {
                    System.gc();
                }
                Request request = new Request.Builder().url(params[0]).post(requestBody).build();
                // execute() blocks this background thread until the server replies or the
                // connection fails.
                Response _res = client.newCall(request).execute();
                // A non-2xx reply yields "". onPostExecute then fails to parse it and tells the
                // user the server could not be reached.
                if (_res.isSuccessful()) {
                    return _res.body().string();
                } else {
                    return "";
                }

            } catch (JSONException e) {
                // Each failure path dismisses the progress dialog and falls through to the final
                // return of null.
                e.printStackTrace();
                Log.e("JSON", "---" + e);
                UIUtil.stopProgressDialog(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception", "---" + e);
                UIUtil.stopProgressDialog(getApplicationContext());
            } catch (OutOfMemoryError oe) {

                // OutOfMemoryError is an Error, not an Exception, so the catch above does not take
                // it and it needs its own.
                Log.e("OutOfMemoryError", "---" + oe);
                UIUtil.stopProgressDialog(getApplicationContext());
                System.gc();
            } finally {
                // Shuts down the connection manager only when httpclient has been assigned.
                if (httpclient != null) {
                    httpclient.getConnectionManager().shutdown();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String response) {

            // null means an exception in doInBackground; an empty string from a non-2xx reply
            // takes the else branch.
            if (response == null) {
                UIUtil.stopProgressDialog(getApplicationContext());
                Toast.makeText(InvoiceWiseCollectionActivity.this, "Not able to connect server ", Toast.LENGTH_SHORT).show();
            } else {
                try {
                    UIUtil.stopProgressDialog(getApplicationContext());

                    JSONObject resJson = new JSONObject(response);
                    int statusCode = resJson.getInt("status");
                    // Status 1 records the collection locally as done, using the uploaded photo
                    // URLs now held in chequeImageUrl and the rows, then leaves the screen. Any
                    // other status shows the server's message and keeps the form so the user can
                    // submit again.
                    if (statusCode == 1) {
                        saveInDB("done");
                        String message = resJson.getString("message");
                        Toast.makeText(InvoiceWiseCollectionActivity.this, "" + message, Toast.LENGTH_SHORT).show();
                        onBackPressed();

                    } else {
                        Toast.makeText(InvoiceWiseCollectionActivity.this, "" + resJson.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    Toast.makeText(InvoiceWiseCollectionActivity.this, "Not able to connect server ", Toast.LENGTH_SHORT).show();
                }
            }
            Log.e("onPostExecute", "Response :: ------" + response);
        }

    }


    /**
     * ListView adapter for cheque rows. Each row's fields write back by position into both its own
     * list and the activity's chequeArrayList.
     */
    public class LvAdapter extends BaseAdapter {
        Activity context;
        ArrayList<Cheque> chequeDetailsList;
        /**
         * Reassigned on every getView call, so it refers to the row bound most recently; the
         * watchers and clearFocus read it when they run.
         */
        ViewHolder holder = null;

        public LvAdapter(Activity a, ArrayList<Cheque> chequeDetailsList) {
            this.context = a;
            this.chequeDetailsList = chequeDetailsList;
        }

        @Override
        public View getView(final int position, View v, ViewGroup parent) {


            LayoutInflater inflater = context.getLayoutInflater();
            Cheque chequeDetails = chequeDetailsList.get(position);
            if (v == null) {
                // New rows inflate R.layout.test and cache their views in a ViewHolder stored as
                // the row's tag; recycled rows reuse that holder.
                v = inflater.inflate(R.layout.test, null);
                holder = new ViewHolder();
                holder.ed_amount = v.findViewById(R.id.chequeAmount);
                holder.ed_amount.setFilters(new InputFilter[]{filter});
                holder.ed_amount.setTag(position);
                holder.ed_chequenumber = v.findViewById(R.id.chequeNo);
                holder.ed_chequenumber.setTag(position);
                holder.ed_bankname = v.findViewById(R.id.chequeBankNumber);
                holder.ed_bankname.setTag(position);
                holder.img_capture = v.findViewById(R.id.iv_camera);
                holder.img_preview = v.findViewById(R.id.imgView);
                holder.img_delete = v.findViewById(R.id.btnRemove);
                v.setTag(holder);
            } else {
                holder = (ViewHolder) v.getTag();
            }

            holder.ed_chequenumber.setText("" + chequeDetails.getChequeNumber());
            holder.ed_bankname.setText("" + chequeDetails.getChequeBank());
            holder.ed_amount.setText("" + chequeDetails.getChequeAmount());


            // Rows with a photo show it decoded at 1/8 of each side, so a 4000x3000 image becomes
            // 500x375 and the list holds small bitmaps.
            if (!chequeDetails.getChequeImageUri().equals("")) {
                holder.img_preview.setVisibility(View.VISIBLE);
                BitmapFactory.Options options = new BitmapFactory.Options();
                options.inSampleSize = 8;

                Bitmap preview = BitmapFactory.decodeFile(chequeDetails.getChequeImageUri(), options);
                holder.img_preview.setImageBitmap(preview);
            }

            holder.img_capture.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Records which row asked for a photo and sets flagCapture, so
                    // onActivityResult hands the result to setImage for this row.
                    listP = position;
                    flagCapture = true;

                    captureImage();
                }
            });

            holder.img_preview.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {

                    loadPhoto(chequeDetails.getChequeImageUri());
                }
            });
            holder.img_delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        deleteConfirm(position);

                    } catch (Exception e) {

                    }

                }
            });


            // Each EditText's id is set to the row position; the text watchers read getId() to
            // know which Cheque to update.
            holder.ed_amount.setTag(position);
            int pos = (int) holder.ed_amount.getTag();
            holder.ed_amount.setId(pos);

            holder.ed_bankname.setTag(position);
            int pos_1 = (int) holder.ed_bankname.getTag();
            holder.ed_bankname.setId(pos_1);


            holder.ed_chequenumber.setTag(position);
            int pos_2 = (int) holder.ed_chequenumber.getTag();
            holder.ed_chequenumber.setId(pos_2);


            // Copies the amount into the adapter's list and, through setChequeAmut, into the
            // activity's list at the same position. Empty text stores an empty amount, which the
            // totals skip.
            holder.ed_amount.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    int position = Integer.valueOf(holder.ed_amount.getId());
                    EditText editText = holder.ed_amount;

                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        setChequeAmut(position, editText.getText().toString());
                        Cheque chequeDetails = chequeDetailsList.get(position);
                        chequeDetails.setChequeAmount(editText.getText().toString());
                        chequeDetailsList.set(position, chequeDetails);
                    } else {

                        setChequeAmut(position, "");
                        chequeDetailsList.get(position).setChequeAmount(editText.getText().toString());
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }


            });
            // The same two-way copy for the cheque number.
            holder.ed_chequenumber.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    int position = Integer.valueOf(holder.ed_chequenumber.getId());
                    EditText editText = holder.ed_chequenumber;
                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        setChequeNumber(position, editText.getText().toString());
                        Cheque chequeDetails = chequeDetailsList.get(position);
                        chequeDetails.setChequeNumber(editText.getText().toString());
                        chequeDetailsList.set(position, chequeDetails);


                    } else {
                        setChequeNumber(position, "");
                        Cheque chequeDetails = chequeDetailsList.get(position);
                        chequeDetails.setChequeNumber(editText.getText().toString());
                        chequeDetailsList.set(position, chequeDetails);

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }


            });
            // The same two-way copy for the bank name.
            holder.ed_bankname.addTextChangedListener(new TextWatcher() {

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                    int position = Integer.valueOf(holder.ed_bankname.getId());
                    EditText editText = holder.ed_bankname;

                    if (!TextUtils.isEmpty(editText.getText().toString())) {
                        setChequeBankName(position, editText.getText().toString());


                        Cheque chequeDetails = chequeDetailsList.get(position);
                        chequeDetails.setChequeBank(editText.getText().toString());
                        chequeDetailsList.set(position, chequeDetails);

                    } else {
                        setChequeBankName(position, "");

                        Cheque chequeDetails = chequeDetailsList.get(position);
                        chequeDetails.setChequeBank(editText.getText().toString());
                        chequeDetailsList.set(position, chequeDetails);

                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start,
                                              int count, int after) {
                }

                @Override
                public void afterTextChanged(Editable s) {

                }


            });


            return v;
        }

        /**
         * Clears focus only from the amount field of the holder bound last.
         */
        public void clearFocus() {
            if (holder != null) {
                holder.ed_amount.clearFocus();
            }
        }

        private class ViewHolder {
            ImageView img_capture, img_preview, img_delete;
            EditText ed_amount, ed_chequenumber, ed_bankname;
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return chequeDetailsList != null ? chequeDetailsList.size() : 0;

        }

        @Override
        public Object getItem(int arg0) {
            // Rows are read from chequeDetailsList directly, so getItem returns null and getItemId
            // returns 0 for every position.
            return null;
        }

        @Override
        public long getItemId(int arg0) {
            return 0;
        }
    }


    /*InputFilter for decimal restriction */
    private InputFilter filter = new InputFilter() {


        // The whole inserted text is searched for inside this string. A single typed '@' is
        // therefore dropped, as is a run such as "()" that appears in it as written.
        String blockCharacterSet = "@~#^|$%&*!+-(){}[]:;?'=/_";

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }

            // Finds the first '.' or ',' already in the field; -1 means none yet.
            int index = -1;
            for (int i = 0; i < dest.length(); i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    index = i;
                    break;
                }
            }
            // if dot is found apply DECIMAL_DIGITS logic
            if (index >= 0) {
                // A second separator is never accepted.
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // input placed before the separator is allowed
                else if (dend <= index) {
                    return null;
                } else {
                    // decDigits counts the separator plus the digits after it. For "12.5" the
                    // separator is at 2 and the length is 4, so decDigits is 2 and one more digit
                    // is allowed, giving "12.55". For "12.55" it is 3, and further decimal digits
                    // are refused.
                    int DECIMAL_DIGITS = 2;
                    int decDigits = dest.length() - index;
                    if (decDigits <= DECIMAL_DIGITS) {
                        return null;
                    } else {
                        return "";
                    }
                }
            }

            // Returning null keeps the inserted text unchanged.
            return null;

        }
    };

    /**
     * Fetches the upload secret and key and stores them in the activity's fields for
     * AsyncHttpRequest, with a progress dialog covering the wait.
     */
    private class HttpAMAZON_TOKEN extends AsyncTask<String, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            UIUtil.startProgressDialog(InvoiceWiseCollectionActivity.this, "Please wait..");

        }

        @Override

        protected String doInBackground(String... urls) {

            try {
                String response_amazon = "";
                // The stored access token is sent as a query parameter.
                String url = "https://www.sfa-portal.example/mc/get-aws-info/" + "?access_token="
                        + StorageManager.getaccess_token(InvoiceWiseCollectionActivity.this);

                JsonParser jParser = new JsonParser();
                response_amazon = jParser.getDataFromAPI(url);
                JSONObject jsonObject = new JSONObject(response_amazon);
                // Written from the background thread. Any failure, including a reply without these
                // names, is only logged and leaves the previous values.
                secret = jsonObject.getString("secret");
                key = jsonObject.getString("key");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Always null; the results travel through the secret and key fields rather than the
            // return value.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            UIUtil.stopProgressDialog(InvoiceWiseCollectionActivity.this);

        }
    }

    /**
     * Sums every row amount and the first cheque amount as float and returns the text form: rows
     * 150 and 100 plus a first cheque of 200 give "450.0". saveInDB stores it as the by-cheque
     * amount.
     */
    private String getTotalChequeAmount() {
        float _total = 0f;
        for (int i = 0; i < chequeArrayList.size(); i++) {
            // rows left without an amount are skipped
            if (!TextUtils.isEmpty(chequeArrayList.get(i).getChequeAmount())) {
                _total = _total + Float.parseFloat(chequeArrayList.get(i).getChequeAmount());
            }
        }


        if (!TextUtils.isEmpty(_chequePayment.getText().toString())) {
            _total = _total + Float.parseFloat(_chequePayment.getText().toString());
        }
        return String.valueOf(_total);
    }

    private boolean validateField() {
        // A submit needs cash or a cheque amount. A first cheque amount, with or without cash,
        // needs an attached image and at least one of cheque number or bank name, and a row with
        // an amount needs its image, since cheques without an image are not posted.
        if (TextUtils.isEmpty(_cashPayment.getText().toString()) || !TextUtils.isEmpty(_chequePayment.getText().toString())) {
            if (TextUtils.isEmpty(_chequePayment.getText().toString())) {
                Toast.makeText(this, "Please enter cash or check details", Toast.LENGTH_SHORT).show();
                return false;

            } else if (TextUtils.isEmpty(chequeImageUrl)) {
                Toast.makeText(this, "Please attach image and other details", Toast.LENGTH_SHORT).show();
                return false;

            } else if (TextUtils.isEmpty(_chequePaymentChequeNumber.getText().toString()) && TextUtils.isEmpty(_chequePayment_BankNumber.getText().toString())) {
                Toast.makeText(this, "Please enter cheque number or bank name ", Toast.LENGTH_SHORT).show();
                return false;

            }
        }
        // Any row with an amount but no photo blocks the submit; rows with neither pass and are
        // left out of the post.
        for (int i = 0; i < chequeArrayList.size(); i++) {
            if (!TextUtils.isEmpty(chequeArrayList.get(i).getChequeAmount()) && TextUtils.isEmpty(chequeArrayList.get(i).getChequeImageUri())) {
                Toast.makeText(this, "Please attach image and other details", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    /**
     * Offered when fieldCalculate finds no connection. Confirm keeps the collection locally with
     * status pending, Cancel only closes the dialog, and the form stays open either way.
     */
    private void noInternet() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("No Internet,Do You want to continue");
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                saveInDB("pending");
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
     * Writes one collection locally with the given status: a Collection row, the invoice updated
     * with this payment, and one Cheque row for the first cheque and for each row that has a
     * photo. Called with done after a successful post and with pending from the offline dialog.
     */
    private void saveInDB(String status) {
        DBHandler_Outstanding outstandingDb = new DBHandler_Outstanding(this);
        Date date = new Date();
        // Local records use day-month-year, while the post sends year-month-day.
        String dateS = new SimpleDateFormat("dd-MM-yyyy").format(date);
        Collection c = new Collection();
        c.setAmount("" + totalcollectionAmount);
        c.setInvoiceAmount(invoice.getInvoiceAmount());
        c.setInvoiceId(invoice.getInvoiceId());
        // The collection id is the DSR id followed directly by the millisecond clock, with no
        // separator.
        c.setCollectionId(StorageManager.getDsrID(this) + System.currentTimeMillis());
        c.setByAmountCash(_cashPayment.getText().toString());
        c.setDsrId(StorageManager.getDsrID(this));
        c.setStatus(status);
        c.setRetailerId(StorageManager.getRetailerID(this));
        // The by-cheque amount is the float text from getTotalChequeAmount, for example "450.0".
        c.setByAmountByCheque(getTotalChequeAmount());
        c.setDate(dateS);
        try {
            // Worked out before the invoice's collected amount is overwritten below, so it uses
            // the amount collected earlier: an invoice amount of 1000 with 400 collected before
            // gives 600.0. A value that does not parse leaves it unset, and the save goes on.
            c.setInvoiceOutstanding(String.valueOf(Float.parseFloat(invoice.getInvoiceAmount()) - Float.parseFloat(invoice.getCollectedAmount())));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.e("Invoice Before Update", "IN -------------" + c.toString());
        outstandingDb.insertCollection(c);
        Log.e("Invoice After Update", "IN -------------" + c.toString());
        // The day close reads the invoice by invoice_status and collection_date and posts its
        // collected amount, cash and cheque fields.
        invoice.setInvoiceStatus(status);
        invoice.setCollectionDate(dateS);
        // Overwrites the invoice's collected amount with this submit's total rather than adding to
        // it.
        invoice.setCollectedAmount("" + totalcollectionAmount);
        invoice.setCash(_cashPayment.getText().toString());
        // The invoice keeps only the first cheque's amount as its cheque figure; row cheques
        // appear in the Collection and Cheque rows.
        invoice.setCheque(_chequePayment.getText().toString());
        outstandingDb.updateInvoice(invoice);


        if (!TextUtils.isEmpty(chequeImageUrl)) {
            Cheque cheque = new Cheque();
            cheque.setChequeImageUri(chequeImageUrl);
            // Cheques are kept under the invoice id, which the day close looks them up by.
            cheque.setInvoiceId(invoice.getInvoiceId());
            cheque.setChequeBank(_chequePayment_BankNumber.getText().toString());
            cheque.setChequeNumber(_chequePaymentChequeNumber.getText().toString());
            cheque.setChequeAmount(_chequePayment.getText().toString());
            cheque.setStatus(status);
            cheque.setChequeDate(dateS);
            outstandingDb.insertCheque(cheque);
            Log.e("First Cheque", "-------" + cheque.toString());

        }

        // Re-reads the rows from the recycler adapter, so the saved cheques are the adapter's
        // current list.
        chequeArrayList = chequeAdapter.getChequeArrayList();
        Log.e("DDDDDDDDDDDDDDDDDD", "chequeArrayList---" + chequeArrayList.toString());
        for (int i = 0; i < chequeArrayList.size(); i++) {
            Cheque cheque = chequeArrayList.get(i);
            // Only rows with a photo are stored, the same rows the post sends.
            if (!TextUtils.isEmpty(cheque.getChequeImageUri())) {
                cheque.setInvoiceId(invoice.getInvoiceId());
                cheque.setStatus(status);
                cheque.setChequeDate(dateS);
                outstandingDb.insertCheque(cheque);
                Log.e("InsertIn DB", "Cheque-----" + cheque.toString());

            }
        }
    }

    /**
     * Writes the amount into the activity's row at Position; a position past the end of
     * chequeArrayList throws IndexOutOfBoundsException.
     */
    private void setChequeAmut(int Position, String amount) {
        Log.e("Test1", "Position" + Position + "Amount" + amount);
        Cheque chequeDetails = chequeArrayList.get(Position);
        chequeDetails.setChequeAmount(String.valueOf(amount));
        chequeArrayList.set(Position, chequeDetails);

    }

    /**
     * The same, for the cheque number.
     */
    private void setChequeNumber(int Position, String number) {
        Log.d("Test1", "Position" + Position + "Amount" + number);
        Cheque chequeDetails = chequeArrayList.get(Position);
        chequeDetails.setChequeNumber(number);
        chequeArrayList.set(Position, chequeDetails);
    }

    /**
     * The same, for the bank name.
     */
    private void setChequeBankName(int Position, String bankName) {
        Log.d("Test1", "Position" + Position + "Amount" + bankName);
        Cheque chequeDetails = chequeArrayList.get(Position);
        chequeDetails.setChequeBank(bankName);
        chequeArrayList.set(Position, chequeDetails);
    }

    /**
     * Removes the row and redraws the list; rows after it move down one position, while listP
     * keeps its old value.
     */
    private void deleteListItem(int Position) {
        chequeArrayList.remove(Position);
        chequeAdapter.notifyDataSetChanged();
    }

    /**
     * Index of the row whose photo is being captured, set before captureImage and read by
     * setImage.
     */
    public int listP;


    /**
     * Attaches the captured file path to row listP, redraws the list and clears flagCapture so the
     * next capture goes to the first cheque. listP must still be a valid index.
     */
    private void setImage() {
        Cheque cheque = chequeArrayList.get(listP);
        cheque.setChequeImageUri(fileUri.getPath());
        chequeArrayList.set(listP, cheque);
        chequeAdapter.notifyDataSetChanged();
        flagCapture = false;

    }

    /**
     * Returns to RetailerInvoicesActivity with CLEAR_TOP, which removes the screens above an
     * existing instance. It passes EXIT as true and turns off the transition animation.
     */
    private void goBack() {

        Intent outstan = new Intent(InvoiceWiseCollectionActivity.this,
                RetailerInvoicesActivity.class);
        outstan.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        outstan.putExtra("EXIT", true);

        startActivity(outstan);
        InvoiceWiseCollectionActivity.this.overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Only the first press closes the screen; key repeats from holding the button go to the
        // default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK)
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Progress spinner tinted in onCreate.
     */
    private ProgressBar spinner;


    /**
     * Reads the stream line by line into one string with a newline after every line, then closes
     * the stream. An IOException returns whatever was read so far, and 8192 is the reader's buffer
     * size in characters.
     */
    private static String convertStreamToString(InputStream is) {

        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line).append("\n");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

    /**
     * Plain holder for one cheque's number, bank name, whole-number amount and image URL.
     */
    class ChequeDetails {
        private String chequeNumber;
        private String bankName;
        private int amount;
        private String imgUrl;

        public String getBankName() {
            return bankName;
        }

        public void setBankName(String bankName) {
            this.bankName = bankName;
        }

        public String getChequeNumber() {
            return chequeNumber;
        }

        public void setChequeNumber(String chequeNumber) {
            this.chequeNumber = chequeNumber;
        }

        public int getAmount() {
            return amount;
        }

        public void setAmount(int amount) {
            this.amount = amount;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }
    }

    /**
     * Filled by HttpAMAZON_TOKEN and passed to ImageUploadToS3 for each photo upload.
     */
    String secret = "", key = "";

    /**
     * Asks before deleting: Confirm removes the row at position through deleteListItem, and Cancel
     * only closes the dialog.
     */
    private void deleteConfirm(final int position) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Do You Want Delete");
        builder.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                deleteListItem(position);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        builder.show();

    }

}
