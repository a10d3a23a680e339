/*
 * Collects a new retailer's details and up to four camera photos, then stores them as one
 * NewRetailer through DBHandler_RetailerDetailes. Each photo tile starts the camera with its own
 * request code and a fresh output file from ImageUtil. onActivityResult maps that code back to the
 * matching path field and redraws the previews. The four paths and the pending camera Uri survive
 * recreation through the saved-state bundle. Saving first validates shop name, first name and
 * mobile, then copies every field, adds a GPS fix when one is available, and closes the screen.
 */
package com.velvetia.sfa.mc.Ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.Model.NewRetailer;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.GPSTracker;
import com.velvetia.sfa.mc.Utility.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Form for a new retailer. The retailer is saved locally in new_retailer with status "pending"
 * and today's date (dd-MM-yyyy); the DSR day close uploads it with its four photos.
 */
public class AddRetailerActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request codes for the four photo slots. onActivityResult drops any other code, so a new slot
     * needs its code there, in onClick and in the path switch.
     */
    private static final int CAPTURE_SHOP_PHOTO = 101;
    private static final int CAPTURE_RETAILER_IMAGE = 102;
    private static final int CAPTURE_IDENTITY = 103;
    private static final int CAPTURE_SIGNATURE = 104;

    /**
     * Every field is read trimmed through text() and copied as typed into the NewRetailer; only
     * shop name, first name and mobile are checked before saving.
     */
    private EditText etShopName, etFirstName, etMiddleName, etLastName, etEmail, etBillingCode,
            etDob, etShopSize, etStreet, etLocality, etTaluka, etTown, etTehsil, etDistrict,
            etState, etPincode, etNearDealer, etMobile, etTotalSale, etIdentificationNo,
            etCounterSale, etMechanicName1, etMechanicNumber1, etMechanicName2, etMechanicNumber2;

    /**
     * These previews double as buttons: tapping one opens the camera for that slot.
     */
    private ImageView ivShopPhoto, ivRetailerImage, ivIdentity, ivSignature;

    /** Output file of the capture in progress; the camera writes the photo there. */
    private Uri fileUri;
    /**
     * File paths of the captured photos, one per slot. Each stays null until its slot has a
     * successful capture, and is stored as it is, so a slot never filled is saved as null.
     */
    private String shopPhotoPath, retailerImagePath, identityPath, signaturePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_retailer);

        // Each id must exist in activity_add_retailer. A missing one leaves its field null, which
        // fails at the listener setup or in text() on save.
        etShopName = (EditText) findViewById(R.id.et_shop_name);
        etFirstName = (EditText) findViewById(R.id.et_first_name);
        etMiddleName = (EditText) findViewById(R.id.et_middle_name);
        etLastName = (EditText) findViewById(R.id.et_last_name);
        etEmail = (EditText) findViewById(R.id.et_email);
        etBillingCode = (EditText) findViewById(R.id.et_billing_code);
        etDob = (EditText) findViewById(R.id.et_dob);
        etShopSize = (EditText) findViewById(R.id.et_shop_size);
        etStreet = (EditText) findViewById(R.id.et_street);
        etLocality = (EditText) findViewById(R.id.et_locality);
        etTaluka = (EditText) findViewById(R.id.et_taluka);
        etTown = (EditText) findViewById(R.id.et_town);
        etTehsil = (EditText) findViewById(R.id.et_tehsil);
        etDistrict = (EditText) findViewById(R.id.et_district);
        etState = (EditText) findViewById(R.id.et_state);
        etPincode = (EditText) findViewById(R.id.et_pincode);
        etNearDealer = (EditText) findViewById(R.id.et_near_dealer);
        etMobile = (EditText) findViewById(R.id.et_mobile);
        etTotalSale = (EditText) findViewById(R.id.et_total_sale);
        etIdentificationNo = (EditText) findViewById(R.id.et_identification_no);
        etCounterSale = (EditText) findViewById(R.id.et_counter_sale);
        etMechanicName1 = (EditText) findViewById(R.id.et_mechanic_name_1);
        etMechanicNumber1 = (EditText) findViewById(R.id.et_mechanic_number_1);
        etMechanicName2 = (EditText) findViewById(R.id.et_mechanic_name_2);
        etMechanicNumber2 = (EditText) findViewById(R.id.et_mechanic_number_2);

        ivShopPhoto = (ImageView) findViewById(R.id.iv_shop_photo);
        ivRetailerImage = (ImageView) findViewById(R.id.iv_retailer_image);
        ivIdentity = (ImageView) findViewById(R.id.iv_identity);
        ivSignature = (ImageView) findViewById(R.id.iv_signature);
        // All tiles and buttons share this activity as their listener; onClick tells them apart by
        // view id.
        ivShopPhoto.setOnClickListener(this);
        ivRetailerImage.setOnClickListener(this);
        ivIdentity.setOnClickListener(this);
        ivSignature.setOnClickListener(this);

        Button btnSave = (Button) findViewById(R.id.btn_save);
        btnSave.setOnClickListener(this);

        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_shop_photo:
                captureImage(CAPTURE_SHOP_PHOTO);
                break;
            case R.id.iv_retailer_image:
                captureImage(CAPTURE_RETAILER_IMAGE);
                break;
            case R.id.iv_identity:
                captureImage(CAPTURE_IDENTITY);
                break;
            case R.id.iv_signature:
                captureImage(CAPTURE_SIGNATURE);
                break;
            case R.id.btn_save:
                // validateFields marks every failing field before it returns, so the user sees all
                // errors at once and nothing is saved until all pass.
                if (validateFields()) {
                    saveRetailer();
                }
                break;
        }
    }

    /**
     * Starts the camera for one photo slot; the request code tells onActivityResult the slot.
     */
    private void captureImage(int requestCode) {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // fileUri is overwritten on every tap, so the result handler pairs the returned
            // request code with the file of the latest capture.
            fileUri = ImageUtil.getImagePathURI(this, "Retailer");
            intent.putExtra(MediaStore.EXTRA_OUTPUT, fileUri);
            startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            Log.e("AddRetailer", "Camera " + e);
            Toast.makeText(getApplicationContext(), "Camera not available", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code go only to super.
        if (requestCode != CAPTURE_SHOP_PHOTO && requestCode != CAPTURE_RETAILER_IMAGE
                && requestCode != CAPTURE_IDENTITY && requestCode != CAPTURE_SIGNATURE) {
            return;
        }
        // The camera writes the photo into fileUri instead of returning it in data, so the slot
        // stores fileUri's path and data is not read.
        if (resultCode == RESULT_OK && fileUri != null) {
            String path = fileUri.getPath();
            switch (requestCode) {
                case CAPTURE_SHOP_PHOTO:
                    shopPhotoPath = path;
                    break;
                case CAPTURE_RETAILER_IMAGE:
                    retailerImagePath = path;
                    break;
                case CAPTURE_IDENTITY:
                    identityPath = path;
                    break;
                case CAPTURE_SIGNATURE:
                    signaturePath = path;
                    break;
            }
            // All four previews are redrawn, not only the changed one; showPhoto skips slots that
            // have no path yet.
            showPhotos();
        } else if (resultCode == RESULT_CANCELED) {
            Toast.makeText(getApplicationContext(), "User cancelled image capture", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(getApplicationContext(), "Sorry! Failed to capture image", Toast.LENGTH_SHORT).show();
        }
    }

    private void showPhotos() {
        showPhoto(ivShopPhoto, shopPhotoPath);
        showPhoto(ivRetailerImage, retailerImagePath);
        showPhoto(ivIdentity, identityPath);
        showPhoto(ivSignature, signaturePath);
    }

    /**
     * Shows a down-sampled copy of the photo at path; a slot without a photo is left as it is.
     */
    private void showPhoto(ImageView imageView, String path) {
        if (TextUtils.isEmpty(path)) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // A sample size of 8 keeps every eighth pixel in each direction, so a 4000x3000 photo
        // decodes to 500x375, about 1/64 of the memory.
        options.inSampleSize = 8;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // decodeFile gives null when the file is missing or cannot be decoded; the old preview
        // then stays.
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The activity may be recreated while the camera is open.
        outState.putParcelable("file_uri", fileUri);
        // These keys must match the ones read in onRestoreInstanceState.
        outState.putString("shop_photo", shopPhotoPath);
        outState.putString("retailer_image", retailerImagePath);
        outState.putString("identity", identityPath);
        outState.putString("signature", signaturePath);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        fileUri = savedInstanceState.getParcelable("file_uri");
        shopPhotoPath = savedInstanceState.getString("shop_photo");
        retailerImagePath = savedInstanceState.getString("retailer_image");
        identityPath = savedInstanceState.getString("identity");
        signaturePath = savedInstanceState.getString("signature");
        // Only the paths are saved, not the bitmaps, so the previews are decoded again here.
        showPhotos();
    }

    /**
     * All three checks run even after one fails, so each bad field gets its own error.
     */
    private boolean validateFields() {
        boolean valid = true;
        if (TextUtils.isEmpty(text(etShopName))) {
            etShopName.setError("Enter shop name");
            valid = false;
        }
        if (TextUtils.isEmpty(text(etFirstName))) {
            etFirstName.setError("Enter first name");
            valid = false;
        }
        // matches() needs the whole trimmed text to be exactly ten digits: "98765 43210" fails on
        // the space and "+919876543210" on the plus sign and length.
        if (!text(etMobile).matches("[0-9]{10}")) {
            etMobile.setError("Enter 10 digit mobile number");
            valid = false;
        }
        return valid;
    }

    private static String text(EditText editText) {
        // Trimming makes a field of only spaces count as empty in validation and saves it as "".
        return editText.getText().toString().trim();
    }

    private void saveRetailer() {
        NewRetailer newRetailer = new NewRetailer();
        newRetailer.setShopName(text(etShopName));
        // The first name is stored as the retailer name; middle and last names go to their own
        // fields.
        newRetailer.setRetailerName(text(etFirstName));
        newRetailer.setMiddleName(text(etMiddleName));
        newRetailer.setLastName(text(etLastName));
        newRetailer.setRetailerEmail(text(etEmail));
        newRetailer.setBillingCode(text(etBillingCode));
        newRetailer.setDob(text(etDob));
        newRetailer.setShopSize(text(etShopSize));
        newRetailer.setStreet(text(etStreet));
        newRetailer.setLocality(text(etLocality));
        newRetailer.setTaluka(text(etTaluka));
        newRetailer.setTwon(text(etTown));
        newRetailer.setTehsilName(text(etTehsil));
        newRetailer.setDistrict(text(etDistrict));
        newRetailer.setState(text(etState));
        newRetailer.setPincode(text(etPincode));
        newRetailer.setNearDealerName(text(etNearDealer));
        newRetailer.setMobile(text(etMobile));
        newRetailer.setTotalSale(text(etTotalSale));
        newRetailer.setIdentificationNo(text(etIdentificationNo));
        newRetailer.setCounterSale(text(etCounterSale));
        newRetailer.setMechanicName_1(text(etMechanicName1));
        newRetailer.setMechanicNumber_1(text(etMechanicNumber1));
        newRetailer.setMechanicName_2(text(etMechanicName2));
        newRetailer.setMechanicNumber_2(text(etMechanicNumber2));

        // The location is taken when the retailer is saved; without a fix both stay empty.
        String latitude = "";
        String longitude = "";
        GPSTracker gpsTracker = new GPSTracker(this);
        if (gpsTracker.canGetLocation()) {
            // String.valueOf keeps the double as printed, e.g. 18.5204 becomes "18.5204".
            latitude = String.valueOf(gpsTracker.getLatitude());
            longitude = String.valueOf(gpsTracker.getLongitude());
        }
        newRetailer.setRetailerLatitude(latitude);
        newRetailer.setRetailerLongitude(longitude);

        newRetailer.setShopPhoto(shopPhotoPath);
        newRetailer.setImageUrl(retailerImagePath);
        newRetailer.setIdentityUrl(identityPath);
        newRetailer.setSignUrl(signaturePath);

        newRetailer.setStatus("pending");
        // The date comes from the device clock and default time zone.
        newRetailer.setDate(new SimpleDateFormat("dd-MM-yyyy").format(new Date()));

        new DBHandler_RetailerDetailes(getApplicationContext()).insertNewRetailer(newRetailer);
        Toast.makeText(AddRetailerActivity.this, "Retailer Added Successfully", Toast.LENGTH_SHORT).show();
        // Closing the activity returns to the calling screen; the form is not cleared, since it is
        // not reused.
        finish();
    }
}
