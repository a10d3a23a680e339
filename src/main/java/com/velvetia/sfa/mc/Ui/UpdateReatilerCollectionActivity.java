/*
 * Records a payment collection against a retailer's outstanding amount as cash, one cheque typed
 * into the form, and any number of extra cheques held in a list that a RecyclerView adapter shows
 * and edits. On creation a background task fetches upload credentials into the secret and key
 * fields, which the submit task later passes to ImageUploadToS3. A camera capture writes to
 * fileUri, and flagCapture with listP decides whether the photo becomes the form cheque's preview
 * or is attached to a list entry. Submit validates the amounts and photos against the outstanding
 * figure, then a background task uploads any local cheque photos, builds one JSON record and posts
 * it as a multipart form field.
 */
package com.velvetia.sfa.mc.Ui;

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
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.velvetia.sfa.mc.Adapter.RetailerCollectionRecyclerAdapter;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Cheque;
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
import java.util.Calendar;
import java.util.Date;

import org.apache.http.client.HttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.solovyev.android.views.llm.DividerItemDecoration;
import org.solovyev.android.views.llm.LinearLayoutManager;

/*This Class  are use for updateRetailer Collection*/
public class UpdateReatilerCollectionActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * Sent with the camera intent and matched in onActivityResult, so only results for this
     * request are handled there.
     */
    private static final int CAMERA_CAPTURE_IMAGE_REQUEST_CODE = 100;
    public static final int MEDIA_TYPE_IMAGE = 1;
    /**
     * When true, the next successful capture is attached to the list cheque at listP through
     * setImage, which resets it to false; when false, the photo goes to the form cheque's preview.
     * Being static, it is shared by every instance of this activity in the process.
     */
    public static boolean flagCapture = false;
    private static final String IMAGE_DIRECTORY_NAME = "SFA";
    ImageView _camera;
    Button _btn_submit;
    private ImageView _captureimgPreview;
    /**
     * Set just before the camera launches and saved in onSaveInstanceState, because the camera app
     * writes the photo here and the activity may be recreated before the result arrives.
     */
    private Uri fileUri; // file url to store image/video
    private ProgressBar spinner;
    ProgressBar progressBar;
    RecyclerView chequeRecycleView;
    private ImageView btnAdd;
    /**
     * Holds only the extra cheques beyond the form's own cheque. Entries whose amount is empty are
     * skipped when sums and photo checks are made.
     */
    ArrayList<Cheque> chequeArrayList;
    RetailerCollectionRecyclerAdapter chequeAdapter;
    TextView tvRetailer, tv_outStandingAmount, tv_invoicenumber, tv_totalAmtafterpaid;
    EditText _chequePayment, _cashPayment, _chequePaymentChequeNumber, _chequePayment_BankNumber;
    LinearLayout _ll_dynamic;
    LinearLayout _ll_dynamic_cheque;
    ImageView _checkCashMode;
    /**
     * The filter compares the whole inserted text against this string with contains(). A single
     * typed '@' is rejected, as is a run such as "()" that appears in it, but a paste such as "a@"
     * is not. A deletion passes an empty source, which always matches, and returning "" keeps the
     * deletion as it was.
     */
    private String blockCharacterSet = "@~#^|$%&*!+-(){}[]:;?'=/_";
    private InputFilter filter = new InputFilter() {

        // After the character check, this finds the first '.' or ',' already in the field, then
        // limits the text to one separator and at most two digits after it.
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {

            if (source != null && blockCharacterSet.contains(("" + source))) {
                return "";
            }
            int dlen = dest.length();
            int posOfDot = -1;
            for (int i = 0; i < dlen; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    posOfDot = i;
                    break;
                }
            }
            // Worked example: dest "12.3" gives posOfDot 2 and dlen 4, and 4 - 2 = 2 is not above
            // 2, so a fourth digit is accepted and the text becomes "12.34". A further digit then
            // sees 5 - 2 = 3 and is dropped. Edits at or before the separator (dend <= posOfDot)
            // are always allowed.
            if (posOfDot >= 0) {
                // check if user attempts to input . after existing one
                if (source.equals(".") || source.equals(",")) {
                    return "";
                }
                // check if the decimal point occurs after 2 decimal places
                if (dend <= posOfDot)
                    return null;
                else if (dlen - posOfDot > 2)
                    return "";
            }
            return null;
        }
    };
    /**
     * Local file path of the form cheque's photo, replaced in the submit task by the uploaded URL.
     * When it is non-empty, the form cheque is posted and the payment mode counts a cheque.
     */
    String chequeImageUrl = "";
    /**
     * Outstanding minus collected, computed by fieldCalculate and shown formatted in
     * tv_totalAmtafterpaid.
     */
    double totalCalculateAmount = 0.0;
    /**
     * Sum of cash, form cheque and list cheques. The submit task reads it as collected_amount, so
     * fieldCalculate must set it before that task starts.
     */
    double totalcollectionAmount = 0.0;
    float totalPaidAmount = 0;
    /**
     * Comes from the "outstanding" intent extra and defaults to 0. fieldCalculate only computes
     * and posts when this is above 0.
     */
    float retailerOutstanding = 0;
    /**
     * Index into chequeArrayList that setImage writes to. It must be a valid index whenever
     * flagCapture is true.
     */
    public int listP;
    /**
     * Filled by HttpAMAZON_TOKEN. They stay empty if that request fails or has not finished, and
     * the submit task uses whatever they hold at that moment.
     */
    String secret = "", key = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_retailer_collection);
        progressBar = findViewById(R.id.progress);
        // A missing extra gives 0, which later makes submit skip both the calculation and the
        // post.
        retailerOutstanding = getIntent().getFloatExtra("outstanding", 0);
        tvRetailer = findViewById(R.id.tvRetailer);
        tvRetailer.setText(StorageManager.getRetailerName(UpdateReatilerCollectionActivity.this));
        spinner = findViewById(R.id.progressBar);
        spinner.getIndeterminateDrawable().setColorFilter(Color.parseColor("#3300cc"), PorterDuff.Mode.MULTIPLY);
        ((TextView) findViewById(R.id.tv_tittle_bar)).setText(StorageManager.getRetailerName(UpdateReatilerCollectionActivity.this));
        chequeRecycleView = findViewById(R.id.dynamicList);
        _ll_dynamic = findViewById(R.id.dynamic);
        _ll_dynamic_cheque = findViewById(R.id.linearLayoutForm);
        tv_invoicenumber = findViewById(R.id.tv_invoice_number);
        tv_totalAmtafterpaid = findViewById(R.id.tv_payment_total);
        tv_outStandingAmount = findViewById(R.id.tv_amount);
        tv_outStandingAmount.setText("" + UIUtil.amountFormat("" + retailerOutstanding));
        _chequePayment = findViewById(R.id.et_cheque_payment_mode);
        // The same filter goes on all four fields, so the cheque number and bank name also reject
        // the blocked characters and the two-decimal rule after a '.' or ','.
        _chequePayment.setFilters(new InputFilter[]{filter});
        // Turning off long click and selection removes the long-press text menu, so text arrives
        // in the field through typing and the filter.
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

        _btn_submit.setOnClickListener(UpdateReatilerCollectionActivity.this);
        _chequePayment.setOnClickListener(UpdateReatilerCollectionActivity.this);
        _cashPayment.setOnClickListener(UpdateReatilerCollectionActivity.this);
        _camera.setOnClickListener(UpdateReatilerCollectionActivity.this);
        _captureimgPreview.setOnClickListener(UpdateReatilerCollectionActivity.this);
        btnAdd = findViewById(R.id.btnAdd);
        btnAdd.setOnClickListener(UpdateReatilerCollectionActivity.this);
        chequeArrayList = new ArrayList<>();
        // The adapter is given chequeArrayList itself. Every change to the list in this class is
        // followed by notifyDataSetChanged before it shows.
        chequeRecycleView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        chequeRecycleView.setLayoutManager(layoutManager);
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, null);
        chequeRecycleView.addItemDecoration(itemDecoration);
        chequeAdapter = new RetailerCollectionRecyclerAdapter(UpdateReatilerCollectionActivity.this, chequeArrayList);
        chequeRecycleView.setAdapter(chequeAdapter);
        chequeAdapter.notifyDataSetChanged();
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // finish() only schedules the close, so the setup below, including the credentials
        // request, still runs on a device without a camera.
        if (!isDeviceSupportCamera()) {
            Toast.makeText(getApplicationContext(), "Sorry! Your device doesn't support camera",
                    Toast.LENGTH_LONG).show();
            // will close the app if the device does't have camera
            finish();
        }
        // Only clears the computed remaining amount when the cheque field is emptied; it never
        // recalculates.
        _chequePayment.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // clear the total when the cheque amount is emptied
                    if (s.toString().equalsIgnoreCase("")) {
                        tv_totalAmtafterpaid.setText("");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // Shows the green check icon while cash text is present. It switches to grey and clears
        // the remaining amount when the cash field is emptied.
        _cashPayment.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    if (!s.toString().equalsIgnoreCase("")) {
                        _checkCashMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_check_green));
                    } else {
                        tv_totalAmtafterpaid.setText("");
                        _checkCashMode.setBackgroundDrawable(getResources().getDrawable(R.drawable.ic_check_grey600_36dp));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        // The URL passed here is not read; doInBackground builds its own request URL with the
        // stored access token.
        new HttpAMAZON_TOKEN().execute("https://api.collection.example/mc/get-aws-info/");
    }

    private boolean isDeviceSupportCamera() {
        if (getApplicationContext().getPackageManager().
                hasSystemFeature(
                        PackageManager.FEATURE_CAMERA)) {
            // this device has a camera
            return true;
        } else {
            // no camera on this device
            return false;
        }
    }

    /**
     * Capturing Camera Image will launch camera app request image capture
     */
    public void captureImage() {
        // The camera app writes the full image to EXTRA_OUTPUT, so onActivityResult reads the
        // picture from fileUri rather than from the returned intent.
        Intent intent = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);

        fileUri = ImageUtil.getImagePathURI(
                UpdateReatilerCollectionActivity.this, "collection");

        intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
        // start the image capture Intent
        startActivityForResult(intent,
                CAMERA_CAPTURE_IMAGE_REQUEST_CODE);
    }


    /**
     * update data cheque list
     **/
    public void updateCheque(int position, Cheque cheque) {
        // Replaces the entry in place without notifying the adapter, so the visible list changes
        // only when something else refreshes it.
        chequeArrayList.set(position, cheque);
    }

    /**
     * remove data cheque list
     **/
    public void removeCheque(int position) {
        // Later entries shift down one index, so any stored position such as listP that pointed
        // past this entry now points to the next one. No adapter refresh happens here.
        chequeArrayList.remove(position);
    }

    /**
     * Display image from a path to ImageView
     */
    public void previewCapturedImage() {
        try {
            _captureimgPreview.setVisibility(View.VISIBLE);

            // A non-empty path marks the form cheque as photographed for fieldCalculate's check
            // and for the submit task. If fileUri was lost, getPath throws and the catch below
            // leaves the preview empty.
            chequeImageUrl = fileUri.getPath();
            Glide.with(this)
                    .load(fileUri)

                    .thumbnail(0.5f)
                    .placeholder(R.drawable.progress_animation)
                    .into(_captureimgPreview);


        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_submit:
                fieldCalculate();
                break;
            case R.id.btnAdd:
                // A list row can only be added once the form's cheque amount is filled. The new
                // entry has only empty strings, so it is ignored by sums and photo checks until
                // its amount is entered.
                if (!TextUtils.isEmpty(_chequePayment.getText().toString())) {
                    Cheque cheque = new Cheque();
                    cheque.setChequeAmount("");
                    cheque.setChequeImageUri("");
                    cheque.setChequeNumber("");
                    cheque.setChequeBank("");
                    cheque.setInvoiceId("");
                    chequeArrayList.add(cheque);
                    chequeAdapter.notifyDataSetChanged();
                } else {
                    Toast.makeText(UpdateReatilerCollectionActivity.this, "Pleese enter cheque details", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.iv_camera:
                captureImage();
                break;

            case R.id.imgPreview:
                // Opens the form cheque's photo full size. With an empty path nothing decodes and
                // the dialog shows no image.
                loadPhoto(chequeImageUrl);
                break;

            default:
                break;
        }
    }


    // Save Instance (Restore data)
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
        // get the file url
        fileUri = savedInstanceState.getParcelable("file_uri");
    }

    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }

    /**
     * Receiving activity result method will be called after closing the camera
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // if the result is capturing Image
        if (requestCode == CAMERA_CAPTURE_IMAGE_REQUEST_CODE) {
            // With flagCapture set, the photo is attached to list entry listP; otherwise it
            // becomes the form cheque's preview.
            if (resultCode == RESULT_OK) {
                // successfully captured the image
                if (flagCapture)
                    setImage();
                else
                    previewCapturedImage();

            } else if (resultCode == RESULT_CANCELED) {
                // user cancelled Image capture
                Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
            }
        }

    }

    public void loadPhoto(String imagePath) {
        try {
            final Dialog dialog = new Dialog(this);
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View layout = inflater.inflate(R.layout.custom_fullimage_dialog, null);
            ImageView image = layout.findViewById(R.id.fullimage);
            // The returned bitmap is discarded. If fileUri is null this line throws, and the catch
            // below ends the method with no dialog shown.
            BitmapFactory.decodeFile(fileUri.getPath());
            // Decodes the photo scaled down to about 200 dp on each side, so a full camera image
            // is not loaded into memory.
            image.setImageBitmap(decodeSampledBitmapFromResource(imagePath, dpToPx(this, 200), dpToPx(this, 200)));
            dialog.setContentView(layout);
            dialog.show();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Method for Image compresor
     */
    public static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Example: a 4000x3000 photo with 525x525 requested gives heightRatio round(5.71) = 6
            // and widthRatio round(7.62) = 8. The smaller ratio, 6, is kept so the shorter side is
            // not reduced too far. The decoder may round this down to a power of two.
            final int heightRatio = Math.round((float) height / (float) reqHeight);
            final int widthRatio = Math.round((float) width / (float) reqWidth);

            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }

        return inSampleSize;
    }

    /**
     * Method for Image compresor
     */
    public static Bitmap decodeSampledBitmapFromResource(String photoPath, int reqWidth, int reqHeight) {
        // First decode with inJustDecodeBounds=true to check dimensions
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass reads only the image size into options and allocates no pixels. The
        // second pass decodes at the reduced size, so inJustDecodeBounds must be reset first.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoPath, options);

        // Calculate inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Decode bitmap with inSampleSize set
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(photoPath, options);
    }

    public static int dpToPx(Context context, float dp) {
        // Scales by the screen's horizontal physical dpi over 160 rather than by the logical
        // density. For example, an xdpi of 320 gives a scale of 2, so 200 dp becomes 400 px.
        float scale = context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        return Math.round(dp * scale);
    }

    public int pxToDp(Context context, int px) {
        float scale = context.getResources().getDisplayMetrics().xdpi / DisplayMetrics.DENSITY_DEFAULT;
        // Inverse of dpToPx with the same xdpi scale. With a scale of 2, 400 px gives 200 dp.
        return Math.round(px / scale);
    }

    public void fieldCalculate() {
        try {
            // Nothing is computed or sent unless at least one of cash or the form's cheque amount
            // is filled.
            if (TextUtils.isEmpty(_cashPayment.getText().toString()) && TextUtils.isEmpty(_chequePayment.getText().toString())) {
                Toast.makeText(UpdateReatilerCollectionActivity.this, "Input Paid Amount", Toast.LENGTH_SHORT).show();
                return;
            }
            // a cheque amount counts only with its photo: cheques without one are not posted
            boolean chequeWithoutImage = !TextUtils.isEmpty(_chequePayment.getText().toString()) && TextUtils.isEmpty(chequeImageUrl);
            // Each list entry with an amount but no photo also blocks submission. Entries with an
            // empty amount never do.
            for (int i = 0; i < chequeArrayList.size(); i++) {
                chequeWithoutImage |= !TextUtils.isEmpty(chequeArrayList.get(i).getChequeAmount()) && TextUtils.isEmpty(chequeArrayList.get(i).getChequeImageUri());
            }
            if (chequeWithoutImage) {
                Toast.makeText(UpdateReatilerCollectionActivity.this, "Please attach image and other details", Toast.LENGTH_SHORT).show();
                return;
            }
            double cashCllectionAmount = 0.0, checkCollectionAmount = 0.0, checkAmount = 0.0, retailOutStandingAmount = 0.0;
            // An empty field counts as 0. Text such as a lone "." throws NumberFormatException,
            // which the outer catch only logs, so nothing is posted.
            cashCllectionAmount = _cashPayment.getText().toString().equals("") ? 0.0 : Double.parseDouble(_cashPayment.getText().toString());
            checkCollectionAmount = _chequePayment.getText().toString().equals("") ? 0.0 : Double.parseDouble(_chequePayment.getText().toString());
            retailOutStandingAmount = retailerOutstanding;
            // With an outstanding of 0 or less, nothing is summed or sent and only the
            // remaining-amount text is cleared.
            if (retailOutStandingAmount > 0) {
                try {
                    progressBar.setVisibility(View.VISIBLE);
                    // List amounts are parsed with Float.parseFloat and empty amounts are skipped.
                    // Every non-empty amount must be numeric, or the inner catch stops the
                    // calculation.
                    for (int i = 0; i < chequeArrayList.size(); i++) {
                        if (!TextUtils.isEmpty(chequeArrayList.get(i).getChequeAmount()))
                            checkAmount += Float.parseFloat(chequeArrayList.get(i).getChequeAmount());
                        Log.e("List", "Amount :: " + chequeArrayList.get(i).getChequeAmount());
                    }
                    // Example: outstanding 1000, cash 300, form cheque 200 and list cheques 150
                    // and 100 give 750 collected. 750 is not above 1000, so the remaining 250 is
                    // shown and the post starts. With 1100 collected only the toast appears.
                    totalcollectionAmount = cashCllectionAmount + checkCollectionAmount + checkAmount;
                    // Collecting exactly the outstanding amount is allowed and leaves a remaining
                    // amount of 0.
                    if (totalcollectionAmount > retailOutStandingAmount) {
                        Toast.makeText(getApplicationContext(), "Insert amount grater than Invoice amount ", Toast.LENGTH_SHORT).show();
                    } else {
                        totalCalculateAmount = retailOutStandingAmount - totalcollectionAmount;
                        tv_totalAmtafterpaid.setText("" + String.valueOf(totalCalculateAmount));
                        if (isOnline()) {
                            Log.e("Url", "URL ---- https://api.collection.example/mc/post_collection/");
                            // The task reads totalcollectionAmount, set just above, as
                            // collected_amount.
                            new UpdateReatilerCollectionActivity.AsyncHttpRequest().execute("https://api.collection.example/mc/post_collection/");
                        } else {
                            noInternet();
                            Toast.makeText(UpdateReatilerCollectionActivity.this, "No Internet", Toast.LENGTH_SHORT).show();
                        }
                    }
                    // Hides this progress bar after one second whatever happens. The request shows
                    // its own progress dialog.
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
            // Runs on every path past the checks and overwrites the text set above. It shows the
            // last computed remaining amount, which is 0 if none was computed yet. "##.##" prints
            // 250.0 as "250" and 250.5 as "250.5".
            tv_totalAmtafterpaid.setText(new DecimalFormat("##.##").format(totalCalculateAmount));
        } catch (Exception e) {
            e.printStackTrace();
            Log.d("Test1", "Error" + e);
        }
    }

    private void noInternet() {
        AlertDialog.Builder alertdialoge = new AlertDialog.Builder(this);
        alertdialoge.setTitle("No Internet,Do You want to continue");
        // The Confirm handler is empty, so both buttons only close the dialog.
        alertdialoge.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {


            }
        });
        alertdialoge.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertdialoge.show();

    }


    private void setChequeAmut(int position, String amut) {
        Log.e("Test1", "Position" + position + "Amount" + amut);
        // The same Cheque object is changed and stored back at its index; the adapter is not
        // notified here.
        Cheque cheque = chequeArrayList.get(position);
        cheque.setChequeAmount(String.valueOf(amut));
        chequeArrayList.set(position, cheque);
    }

    private void setChequeNumber(int position, String number) {
        Log.d("Test1", "Position" + position + "Amount" + number);
        Cheque cheque = chequeArrayList.get(position);
        cheque.setChequeNumber(number);
        chequeArrayList.set(position, cheque);
    }

    private void setChequeBankName(int position, String Name) {
        Log.d("Test1", "Position" + position + "Amount" + Name);
        Cheque cheque = chequeArrayList.get(position);
        cheque.setChequeBank(Name);
        chequeArrayList.set(position, cheque);
    }

    private void deleteListItem(int position) {
        // Called from deleteConfirm once the user confirms. Later entries shift down and the
        // adapter is refreshed at once.
        chequeArrayList.remove(position);
        chequeAdapter.notifyDataSetChanged();
    }

    private void setImage() {
        // listP must still point at the entry whose camera button started the capture. If the list
        // shrank meanwhile, get throws.
        Cheque cheque = chequeArrayList.get(listP);

        // Only the local path is stored; the upload to S3 happens when the collection is
        // submitted.
        cheque.setChequeImageUri(fileUri.getPath());

        chequeArrayList.set(listP, cheque);
        chequeAdapter.notifyDataSetChanged();
        // Reset so the next capture defaults back to the form cheque's preview.
        flagCapture = false;
    }

    private void goBack() {
        Intent i = new Intent(UpdateReatilerCollectionActivity.this, RetailerInvoicesActivity.class);
        // CLEAR_TOP returns to an existing RetailerInvoicesActivity and closes the activities
        // above it, and the "EXIT" extra tells that screen to act on it.
        i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        i.putExtra("EXIT", true);
        startActivity(i);
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press just closes this screen; repeated key events go to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    /**
     * Submits one collection record. onPreExecute reads the form on the UI thread, doInBackground
     * uploads photos and posts, and onPostExecute interprets the server's status. It relies on the
     * activity's chequeImageUrl, chequeArrayList, totalcollectionAmount, secret and key.
     */
    class AsyncHttpRequest extends AsyncTask<String, Void, String> {

        private HttpClient httpclient;
        private String chequeAmount, chequeNumber, chequeBankName, byCashCollection;
        JSONArray collectionParentArray;
        /**
         * Start at 0 and are posted as the latitude and longitude.
         */
        double My_loc_latitude = 0, My_loc_longitude = 0;

        protected void onPreExecute() {

            super.onPreExecute();
            try {
                UIUtil.startProgressDialog(UpdateReatilerCollectionActivity.this, "Please wait updating.....");
                Log.e("FF", "onPreExecute");
                Log.e("FF", "canGetLocation");
                // The field texts are read here on the UI thread because the views cannot be read
                // from doInBackground.
                chequeAmount = _chequePayment.getText().toString();
                chequeNumber = _chequePaymentChequeNumber.getText().toString();
                chequeBankName = _chequePayment_BankNumber.getText().toString();
                byCashCollection = _cashPayment.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                UIUtil.stopProgressDialog(getApplicationContext());
                Toast.makeText(UpdateReatilerCollectionActivity.this, "GPS Location could not found", Toast.LENGTH_SHORT).show();
                finish();
                Log.e("GPS", ";;;;;" + e);
            }
        }

        protected String doInBackground(String... uri) {
            OkHttpClient client = new OkHttpClient();
            try {
                Log.e("FF", "kjddddddddddddd");
                MultipartBuilder builder = new MultipartBuilder();


                collectionParentArray = new JSONArray();
                JSONObject singleItem = new JSONObject();

                Calendar calandcer = Calendar.getInstance();
                Date date = calandcer.getTime();
                SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd");
                SimpleDateFormat sdfTime = new SimpleDateFormat("HH:mm");
                String tempDate = sdfDate.format(date);
                String tempTime = sdfTime.format(date);
                singleItem.put("retailer_id", StorageManager.getRetailerID(UpdateReatilerCollectionActivity.this));
                singleItem.put("collected_amount", totalcollectionAmount);
                singleItem.put("collected_cash", byCashCollection);
                // The seconds are always written as 01, giving "yyyy-MM-dd HH:mm:01" from the
                // device clock.
                singleItem.put("payment_date", tempDate + " " + tempTime + ":01");
                singleItem.put("latitude", My_loc_latitude);
                singleItem.put("longitude", My_loc_longitude);
                // The stored DSR ID must parse as an integer; otherwise the generic catch returns
                // null and the user sees "Not able to connect server".
                singleItem.put("dsr_id", Integer.parseInt(StorageManager.getDsrID(UpdateReatilerCollectionActivity.this)));
                // Built with the credentials HttpAMAZON_TOKEN stored, which are still empty if
                // that request has not finished.
                ImageUploadToS3 imageUploadToS3 = new ImageUploadToS3(secret, key);
                // Uploaded photos go under the folder "<dsrId>/<retailerId>".
                String folder = StorageManager.getDsrID(getApplicationContext()) + "/" + StorageManager.getRetailerID(getApplicationContext());
                JSONArray chequeParentArray = new JSONArray();
                if (!TextUtils.isEmpty(chequeImageUrl)) {
                    JSONObject firstChequeItem = new JSONObject();
                    // an image uploaded by an earlier, failed submit keeps its URL
                    if (!chequeImageUrl.contains("http")) {
                        // Writing the returned URL back to the field means a later retry of a
                        // failed submit posts the same URL and does not upload again.
                        chequeImageUrl = imageUploadToS3.UploadImage(folder, chequeImageUrl, false);
                    }
                    firstChequeItem.put("cheque_amount", chequeAmount);
                    firstChequeItem.put("cheque_number", chequeNumber);
                    firstChequeItem.put("cheque_bank", chequeBankName);
                    firstChequeItem.put("cheque_image_url", chequeImageUrl);
                    chequeParentArray.put(firstChequeItem);
                }
                // List cheques without a photo are left out of cheque_details entirely. Each local
                // path is uploaded, and a value already containing "http" is reused.
                for (int i = 0; i < chequeArrayList.size(); i++) {

                    JSONObject chequeItem = new JSONObject();

                    Cheque chequeDetails = chequeArrayList.get(i);
                    if (!TextUtils.isEmpty(chequeDetails.getChequeImageUri())) {
                        String imageUrl = chequeDetails.getChequeImageUri().contains("http") ? chequeDetails.getChequeImageUri()
                                : imageUploadToS3.UploadImage(folder, chequeDetails.getChequeImageUri(), false);
                        chequeItem.put("cheque_amount", chequeDetails.getChequeAmount());
                        chequeItem.put("cheque_number", chequeDetails.getChequeNumber());
                        chequeItem.put("cheque_bank", chequeDetails.getChequeBank());
                        chequeItem.put("cheque_image_url", imageUrl);

                        // Gives the adapter the uploaded URL for row i; the Cheque in
                        // chequeArrayList keeps its original path here.
                        chequeAdapter.setUrl(i, imageUrl);
                        chequeParentArray.put(chequeItem);
                    }

                }
                // The checks run in order, so the last matching one wins. Cash alone gives 1, a
                // form cheque photo alone gives 2, and both give 3. With neither, no payment_mode
                // key is sent, even when list cheques are present.
                if (!TextUtils.isEmpty(byCashCollection)) {
                    singleItem.put("payment_mode", 1);
                }
                if (!TextUtils.isEmpty(chequeImageUrl)) {
                    singleItem.put("payment_mode", 2);
                }
                if (!TextUtils.isEmpty(byCashCollection) && !TextUtils.isEmpty(chequeImageUrl)) {
                    singleItem.put("payment_mode", 3);
                }
                singleItem.put("cheque_details", chequeParentArray);
                collectionParentArray.put(singleItem);
                Log.e("Multipart", "Multipart --------" + singleItem.toString());
                Log.e("Multipart", "Arrar --------" + collectionParentArray.toString());

                builder.type(MultipartBuilder.FORM);

                // The whole submission travels as one form field whose value is a JSON array
                // holding the single record.
                builder.addFormDataPart("uploadcollection", collectionParentArray.toString());
                RequestBody requestBody = builder.build();
                ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                // On devices whose per-app memory class is under 25 MB, a garbage collection is
                // requested before the request body is sent.
                if (am.getMemoryClass() < 25) {
                    System.gc();
                }
                Request request = new Request.Builder()
                        .url(uri[0]).post(requestBody)
                        .build();

                Response res = client.newCall(request).execute();
                // A non-2xx reply returns "". onPostExecute then fails to parse it as JSON and
                // shows the connection error toast.
                if (res.isSuccessful()) {
                    return res.body().string();
                } else {
                    return "";
                }

            } catch (org.json.JSONException e2) {
                e2.printStackTrace();
                Log.e("JSON", "---" + e2);
                UIUtil.stopProgressDialog(getApplicationContext());
                return null;

            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Exception", "---" + e);
                UIUtil.stopProgressDialog(getApplicationContext());
                return null;
            } catch (OutOfMemoryError e) {
                Log.e("OutOfMemoryError", "---" + e);
                UIUtil.stopProgressDialog(getApplicationContext());
                System.gc();
                return null;
            } finally {
                if (this.httpclient != null) {
                    this.httpclient.getConnectionManager().shutdown();
                }
            }


        }

        /**
         * Only "status" 1 counts as success and closes the screen. Any other status shows the
         * server's "message", and a reply without these keys falls into the JSON catch.
         */
        protected void onPostExecute(String res) {
            if (res == null) {
                UIUtil.stopProgressDialog(getApplicationContext());
                Toast.makeText(UpdateReatilerCollectionActivity.this, "Not able to connect server ", Toast.LENGTH_SHORT).show();
            } else {
                try {

                    UIUtil.stopProgressDialog(getApplicationContext());
                    JSONObject jsonObject = new JSONObject(res);
                    if (jsonObject.getInt("status") == 1) {
                        Toast.makeText(UpdateReatilerCollectionActivity.this, "Collection updated successfully, It will update in your app after Distributor verify.", Toast.LENGTH_SHORT).show();
                        onBackPressed();
                    } else {
                        Toast.makeText(UpdateReatilerCollectionActivity.this, "" + jsonObject.getString("message"), Toast.LENGTH_SHORT).show();

                    }

                } catch (org.json.JSONException e) {

                    e.printStackTrace();
                    Toast.makeText(UpdateReatilerCollectionActivity.this, "Not able to connect server ", Toast.LENGTH_SHORT).show();
                }
            }
            Log.e("onPostExecute", "Response :: ------" + res);
        }
    }

    /**
     * Its background step returns null at once, so running it only shows and then closes a
     * progress dialog.
     */
    public class AsyncTaskRetailer_Outstanding_Data extends
            AsyncTask<String, String, String> {


        protected void onPreExecute() {
            UIUtil.startProgressDialog(UpdateReatilerCollectionActivity.this, " Connecting to server.....  ");
        }

        protected void onPostExecute(String result) {
            UIUtil.stopProgressDialog(UpdateReatilerCollectionActivity.this.getApplicationContext());
        }

        @Override
        protected String doInBackground(String... urls) {
            return null;
        }
    }

    /**
     * Plain holder of one cheque's bank, number, image URL and a whole-number amount.
     */
    class ChequeDetails {
        private String bankName, chequeNumber, imgUrl;
        private int amount;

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
     * Appends a newline after every line, including the last, and closes the stream on every path.
     * On an IOException it returns what was read so far.
     */
    private static String convertStreamToString(InputStream is) {
        BufferedReader reader = new BufferedReader(new InputStreamReader(is), 8192);
        StringBuilder sb = new StringBuilder();

        String line = null;
        try {
            while ((line = reader.readLine()) != null) {
                sb.append(line + "\n");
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
     * Sums every list amount plus the form's cheque amount. Unlike fieldCalculate it does not skip
     * empty amounts, so every list entry must hold a number or parseFloat throws.
     */
    private String getTotalChequeAmount() {
        float total = 0f;
        for (int i = 0; i < chequeArrayList.size(); i++) {
            total += Float.parseFloat(chequeArrayList.get(i).getChequeAmount());
        }
        if (!TextUtils.isEmpty(_chequePayment.getText().toString())) {
            total += Float.parseFloat(_chequePayment.getText().toString());
        }
        return String.valueOf(total);
    }

    /**
     * position is final so the Confirm handler can delete that row after the dialog closes.
     */
    private void deleteConfirm(final int position) {
        AlertDialog.Builder alertdialoge = new AlertDialog.Builder(this);
        alertdialoge.setTitle("Do You Want Delete");
        alertdialoge.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                deleteListItem(position);
            }
        });
        alertdialoge.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        alertdialoge.show();
    }

    /**
     * Fetches the upload key pair with the stored access token and writes it into the activity's
     * secret and key fields for later photo uploads.
     */
    private class HttpAMAZON_TOKEN extends AsyncTask<String, Void, String> {


        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            UIUtil.startProgressDialog(UpdateReatilerCollectionActivity.this, "Please wait..");
        }

        @Override
        protected String doInBackground(String... uri) {
            try {
                // The URL is built here from the access token, and the argument passed to execute
                // is not used.
                String uri1 = "https://api.collection.example/mc/get-aws-info/?access_token=" + StorageManager.getaccess_token(UpdateReatilerCollectionActivity.this);
                JsonParser jParser = new JsonParser();
                String json = jParser.getDataFromAPI(uri1);
                JSONObject jsonObject = new JSONObject(json);
                // If the request or the parsing fails, the catch leaves secret and key at their
                // previous values, which are empty on first load.
                secret = jsonObject.getString("secret");
                key = jsonObject.getString("key");

            } catch (Exception e) {
                e.printStackTrace();
            }

            return null;
        }

        protected void onPostExecute(String result) {
            super.onPostExecute(result);

            // The dialog is closed whether or not the credentials arrived; the task returns null
            // in both cases.
            UIUtil.stopProgressDialog(UpdateReatilerCollectionActivity.this);


        }
    }


}
