/*
 * Collects a mechanic's registration details on one scrolling form, uploads a personal and a
 * workshop photo, and submits the whole record for the current retailer. onCreate fills five
 * spinners and wires every button to onClick, which is the single dispatcher for photo picking,
 * the three workshop-size toggles, date entry and submission. Each photo button sets checkforshop
 * and checkphotoscreen, asks for permissions through Dexter, opens the gallery or camera, and
 * onActivityResult then previews the image and calls updateprofilepic. That upload stores the
 * server path it gets back in profilepicture or workshopicture, and validate refuses to submit
 * until both are filled, so photos must be uploaded before addmechanics can run.
 */
package com.velvetia.sfa.mc.Ui;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.velvetia.sfa.mc.API.RetrofitAPI;
import com.velvetia.sfa.mc.API.RetrofitAPI1;
import com.velvetia.sfa.mc.Adapter.SpinnerAdapter;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.AppConstants;
import com.velvetia.sfa.mc.Utility.DialogDatePicker;
import com.velvetia.sfa.mc.Utility.FilePath;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.velvetia.sfa.mc.databinding.ActivityAddmechanicBinding;
import com.google.gson.JsonObject;
import com.karumi.dexter.Dexter;
import com.karumi.dexter.MultiplePermissionsReport;
import com.karumi.dexter.PermissionToken;
import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequest;
import com.karumi.dexter.listener.PermissionRequestErrorListener;
import com.karumi.dexter.listener.multi.MultiplePermissionsListener;

import es.dmoral.toasty.Toasty;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Addmechanic  extends AppCompatActivity implements View.OnClickListener {

    private ActivityAddmechanicBinding  binding;

    /**
     * Request codes handed to startActivityForResult; onActivityResult tests only for
     * SELECT_PICTURE and treats any other code that returns RESULT_OK as a camera capture.
     */
    private int REQUEST_CAMERA = 2, SELECT_PICTURE = 1;
    /**
     * MediaStore URI created in openCamera before the camera starts; it is kept here because
     * onActivityResult needs it to read the captured image back.
     */
    private Uri imageUri;
    /**
     * Form values copied from the views on each submit, plus filepath, the local path of the last
     * chosen image. The two picture fields are not typed by the user: they hold server paths
     * written by updateprofilepic's response handler.
     */
    private String filepath = "", firstname = "", lastname = "",profilepicture = "",shopname="",pincode="",
            sizeofworkshop = "",servicepermonth = "" ,address = "", experince = "",spareparts = "",bgo = "",
            workshopicture = "",aadharno = "",dob = "",mobile= "",state = "",city="",userid="",pan="",gstin="",
            gender = "",email = "",altername = "";
    /**
     * Chooses which preview gets the image in onActivityResult: true for the workshop image view,
     * false for the profile image view.
     */
    private boolean checkforshop = false;
    private SpinnerAdapter experienceAdapter,serviceAdapter,sparePartsAdapter,oilBusinessAdapter,genderAdapter;
    private List yearlist,vehiclelist,sparepartlist,businesslist,oillist;
    /**
     * Either "personal" or "workshop", set together with checkforshop by the photo buttons;
     * updateprofilepic reads it to choose the unique_key it sends and the field that receives the
     * returned path.
     */
    private String checkphotoscreen;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_addmechanic);

        yearlist = new ArrayList();
        vehiclelist = new ArrayList();
        sparepartlist = new ArrayList();
        businesslist = new ArrayList();
        oillist = new ArrayList();

        yearlist.clear();
        vehiclelist.clear();
        sparepartlist.clear();
        businesslist.clear();
        oillist.clear();

        // Each spinner gets its option labels and then a blank entry appended last, and the
        // selection is set to the adapter's count so the form starts with no visible choice; if
        // the blank stays selected its empty text makes validate report the field.
        yearlist.add("0-5 years");
        yearlist.add("5-10 years");
        yearlist.add("10-15 years");
        yearlist.add("15-20 years");
        experienceAdapter = new SpinnerAdapter(this, R.layout.customlayout);
        experienceAdapter.addAll(yearlist);
        experienceAdapter.add("");
        binding.spinExperince.setAdapter(experienceAdapter);
        binding.spinExperince.setSelection(experienceAdapter.getCount());

        vehiclelist.add("Upto < 100");
        vehiclelist.add("100-300");
        vehiclelist.add("300-500");
        vehiclelist.add("500");
        serviceAdapter = new SpinnerAdapter(this, R.layout.customlayout);
        serviceAdapter.addAll(vehiclelist);
        serviceAdapter.add("");
        binding.spinPermonth.setAdapter(serviceAdapter);
        binding.spinPermonth.setSelection(serviceAdapter.getCount());

        sparepartlist.add("1000-5000");
        sparepartlist.add("5000-10000");
        sparepartlist.add("10000-15000");
        sparepartlist.add("15000-20000");
        sparepartlist.add("20000-25000");
        sparepartlist.add("25000 above");
        sparePartsAdapter = new SpinnerAdapter(this, R.layout.customlayout);
        sparePartsAdapter.addAll(sparepartlist);
        sparePartsAdapter.add("");
        binding.spinPurchase.setAdapter(sparePartsAdapter);
        binding.spinPurchase.setSelection(sparePartsAdapter.getCount());

        oillist.add("0-50");
        oillist.add("50-100");
        oillist.add("100 above");
        oilBusinessAdapter = new SpinnerAdapter(this, R.layout.customlayout);
        oilBusinessAdapter.addAll(oillist);
        oilBusinessAdapter.add("");
        binding.spinOilbusuness.setAdapter(oilBusinessAdapter);
        binding.spinOilbusuness.setSelection(oilBusinessAdapter.getCount());

        List genderlist = new ArrayList();
        genderlist.clear();
        genderlist.add("Male");
        genderlist.add("Female");
        genderAdapter = new SpinnerAdapter(this, R.layout.customlayout);
        genderAdapter.addAll(genderlist);
        genderAdapter.add("");
        binding.spinGender.setAdapter(genderAdapter);
        binding.spinGender.setSelection(genderAdapter.getCount());

        binding.btBrowse.setOnClickListener(this);
        binding.btTakephoto.setOnClickListener(this);
        binding.shopbtBrowse.setOnClickListener(this);
        binding.shopbtTakephoto.setOnClickListener(this);
        // The three workshop-size toggles are kept mutually exclusive by hand in onClick, each one
        // unchecking the other two.
        binding.rbShop1.setOnClickListener(this);
        binding.rbShop2.setOnClickListener(this);
        binding.rbShop3.setOnClickListener(this);
        binding.btSubmit.setOnClickListener(this);
        binding.tfDob.setOnClickListener(this);
        binding.ivBack.setOnClickListener(this);

    }

    /**
     * Routes every click on the form. Photo buttons record which photo is being replaced before
     * asking for permissions, because the permission callback, the picker result and the upload
     * all read that state later.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_browse:
                checkforshop = false;
                checkphotoscreen = "personal";
                requestStoragePermission();
                break;
            case R.id.bt_takephoto:
                checkforshop = false;
                checkphotoscreen = "personal";
                requestCameraPermission();
                break;
            case R.id.shopbt_browse:
                checkforshop = true;
                checkphotoscreen = "workshop";
                requestStoragePermission();
                break;
            case R.id.shopbt_takephoto:
                checkforshop = true;
                checkphotoscreen = "workshop";
                requestCameraPermission();
                break;
            case R.id.iv_back:
                finish();
                break;

            // Clicking one size toggle clears the other two, so at most one is checked when
            // bt_submit reads them.
            case R.id.rb_shop1:
                binding.rbShop2.setChecked(false);
                binding.rbShop3.setChecked(false);

                break;

            case R.id.rb_shop2:
                binding.rbShop1.setChecked(false);
                binding.rbShop3.setChecked(false);

                break;

            case R.id.rb_shop3:
                binding.rbShop2.setChecked(false);
                binding.rbShop1.setChecked(false);

                break;
            // Copies every input into fields, turns spinner labels into the values the server
            // receives, runs validate, and only if it passes sets the endpoint and calls
            // addmechanics.
            case R.id.bt_submit:
                userid = binding.userid.getText().toString().trim();
                firstname = binding.etFirstname.getText().toString().trim();
                lastname = binding.etLastname.getText().toString().trim();
                shopname = binding.tfShopname.getText().toString().trim();
                pincode = binding.tfPincode.getText().toString().trim();
                state = binding.tfState.getText().toString().trim();
                city = binding.tfCity.getText().toString().trim();
                address = binding.tfAddress.getText().toString().trim();

                // Only overwritten when a toggle is checked, so if none is checked the value from
                // an earlier submit stays; with no earlier value it remains empty and validate
                // stops at the workshop size.
                if (binding.rbShop1.isChecked()) {
                    sizeofworkshop = "0-200";
                } else if (binding.rbShop2.isChecked()){
                    sizeofworkshop = "200-500";
                } else if (binding.rbShop3.isChecked()){
                    sizeofworkshop = "500+";
                }

                // The experience label is sent exactly as shown, for example "5-10 years".
                experince = binding.spinExperince.getSelectedItem().toString();

                String servicemonth = binding.spinPermonth.getSelectedItem().toString();

                // Maps the service label to the value sent: "Upto < 100" becomes "100" and the
                // other labels pass through unchanged. The blank entry matches no branch, so
                // servicepermonth keeps its earlier value or stays empty.
                if (servicemonth.equalsIgnoreCase("upto < 100")){
                    servicepermonth = "100";
                }
                else if (servicemonth.equalsIgnoreCase("100-300")){
                    servicepermonth = "100-300";
                }
                else if (servicemonth.equalsIgnoreCase("300-500")){
                    servicepermonth = "300-500";
                }
                else if (servicemonth.equalsIgnoreCase("500")){
                    servicepermonth = "500";
                }

                // Spare-part labels pass through unchanged except "25000 above", which becomes
                // "25000+"; as above, a blank selection leaves the field as it was.
                String sparepartgetseleceted = binding.spinPurchase.getSelectedItem().toString();
                if (sparepartgetseleceted.equalsIgnoreCase("1000-5000")){
                    spareparts = "1000-5000";
                }
                else if (sparepartgetseleceted.equalsIgnoreCase("5000-10000")){
                    spareparts = "5000-10000";
                }
                else if (sparepartgetseleceted.equalsIgnoreCase("10000-15000")){
                    spareparts = "10000-15000";
                }
                else if (sparepartgetseleceted.equalsIgnoreCase("15000-20000")){
                    spareparts = "15000-20000";
                }
                else if (sparepartgetseleceted.equalsIgnoreCase("20000-25000")){
                    spareparts = "20000-25000";
                }
                else if (sparepartgetseleceted.equalsIgnoreCase("25000 above")){
                    spareparts = "25000+";
                }

                // Oil-business labels pass through unchanged except "100 above", which becomes
                // "100+".
                String getbgoitem = binding.spinOilbusuness.getSelectedItem().toString();
                if (getbgoitem.equalsIgnoreCase("0-50")){
                    bgo = "0-50";
                }
                else if (getbgoitem.equalsIgnoreCase("50-100")){
                    bgo = "50-100";
                }
                else if (getbgoitem.equalsIgnoreCase("100 above")){
                    bgo = "100+";
                }

                aadharno = binding.tfAadharnumber.getText().toString().trim();
                pan = binding.tfPanno.getText().toString().trim();
                gstin = binding.tfGstin.getText().toString().trim();
                dob = binding.tfDob.getText().toString().trim();

                // Anything other than "Male", the blank entry included, is sent as "F"; gender is
                // not checked by validate.
                String getgender = binding.spinGender.getSelectedItem().toString();
                if (getgender.equalsIgnoreCase("Male")){
                    gender = "M";
                }
                else {
                    gender = "F";
                }

                email = binding.tfEmail.getText().toString().trim();
                mobile = binding.tfMobileno.getText().toString().trim();
                altername = binding.tfAlternate.getText().toString().trim();

                // The endpoint is written into the shared AppConstants.Host2 before the call
                // because addmechanics passes that value to the Retrofit method as the request
                // URL.
                if (validate()) {

                    AppConstants.Host2 = "https://www.partsordering.example/mc/add_mechanic/retailer_id/" + StorageManager.getRetailerID(Addmechanic.this) + "/";
                    addmechanics(StorageManager.getRetailerID(Addmechanic.this));
                }

                break;

            case R.id.tf_dob:
                // Opens the date picker bound to tfDob, so dob is whatever text the picker has
                // placed in that field when submit is pressed.
                new DialogDatePicker(binding.tfDob, null,"fromnc",Addmechanic.this).show(getFragmentManager(), "Date picker");
                break;

            default:
                break;
        }
    }

    /**
     * Handles only RESULT_OK results. A gallery result previews the chosen URI; any other request
     * code is handled as a camera capture read from imageUri. Except when the gallery returns no
     * URI, updateprofilepic is called at the end, whether or not the preview worked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.e("request code = ", "" + requestCode);
        if (resultCode == RESULT_OK) {
            if (requestCode == SELECT_PICTURE) {
                // image picked from the gallery
                Uri selectedImageUri = data.getData();
                Log.e("image uri is =", "" + selectedImageUri);
                if (selectedImageUri != null) {
                    // The path worked out here is stored in filepath, and updateprofilepic opens
                    // that path as the File it uploads.
                    filepath = FilePath.getPath(Addmechanic.this, selectedImageUri);
                    Bitmap bm = null;
                    try {
                        try {
                            // The decoded bitmap is only logged; the preview below is set from the
                            // URI. A decoding failure is caught here so the preview is still
                            // attempted.
                            bm = MediaStore.Images.Media.getBitmap(getContentResolver(), selectedImageUri);
                            if (bm != null) {
                                Log.e("bitmap is not", "=null");
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                        if (checkforshop) {
                            binding.shopImg.setImageURI(selectedImageUri);

                        } else {
                            binding.imgProfile.setImageURI(selectedImageUri);

                        }
                    } catch (Throwable e) {
                        e.printStackTrace();
                        if (checkforshop) {
                            binding.shopImg.setImageBitmap(null);
                        } else {
                            binding.imgProfile.setImageBitmap(null);
                        }
                    }

                } else {
                    // nothing was picked, so nothing is uploaded
                    return;
                }
            } else {
                // image taken with the camera
                try {
                    // With EXTRA_OUTPUT set in openCamera, the full image is written to imageUri,
                    // so the picture is read from there and not from the returned Intent.
                    filepath = FilePath.getPath(Addmechanic.this, imageUri);
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), imageUri);
                    if (bitmap != null) {
                        Log.e("bitmap is not", "=null");
                    }
                    // The preview shows the bitmap returned by AppConstants.rotatebitmap, which
                    // receives both the file path and the decoded bitmap.
                    Bitmap cameratakenbitmap = AppConstants.rotatebitmap(filepath, bitmap);

                    if (checkforshop) {

                        binding.shopImg.setImageBitmap(cameratakenbitmap);

                    } else {

                        binding.imgProfile.setImageBitmap(cameratakenbitmap);
                    }

                } catch (Throwable e) {
                    e.printStackTrace();
                    if (checkforshop) {

                        binding.shopImg.setImageURI(imageUri);

                    } else {

                        binding.imgProfile.setImageURI(imageUri);
                    }

                }
            }
            // Starts the upload for whichever photo checkphotoscreen names; the resulting server
            // path is stored asynchronously when the response arrives.
            updateprofilepic();
        }
    }

    /**
     * Asks for camera and storage permissions together and opens the camera only when all three
     * are granted. A permanent denial shows the settings dialog; a partial, non-permanent denial
     * does nothing.
     */
    private void requestCameraPermission() {
        Dexter.withActivity(Addmechanic.this).withPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            openCamera();
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog(Addmechanic.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        // Continuing at once skips any custom rationale and lets the system
                        // permission prompt appear.
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Same flow as requestCameraPermission but with the two storage permissions only, ending in
     * openGallery.
     */
    private void requestStoragePermission() {
        Dexter.withActivity(Addmechanic.this).withPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .withListener(new MultiplePermissionsListener() {
                    @Override
                    public void onPermissionsChecked(MultiplePermissionsReport report) {
                        // check if all permissions are granted
                        if (report.areAllPermissionsGranted()) {
                            openGallery(Addmechanic.this);
                        }

                        // check for permanent denial of any permission
                        if (report.isAnyPermissionPermanentlyDenied()) {
                            // show alert dialog navigating to Settings
                            showSettingsDialog(Addmechanic.this);
                        }
                    }

                    @Override
                    public void onPermissionRationaleShouldBeShown(List<PermissionRequest> permissions, PermissionToken token) {
                        token.continuePermissionRequest();
                    }
                }).withErrorListener(new PermissionRequestErrorListener() {
            @Override
            public void onError(DexterError error) {
                Toast.makeText(getApplicationContext(), "Error occurred! ", Toast.LENGTH_SHORT).show();
            }
        }).onSameThread().check();
    }

    /**
     * Inserts an empty image entry into MediaStore to get a URI, then asks the camera app to write
     * its capture there. A failure while inserting or launching is only printed, so nothing opens
     * and no result comes back.
     */
    public void openCamera() {
        try {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Images.Media.TITLE, "New Picture");
            values.put(MediaStore.Images.Media.DESCRIPTION, "From your Camera");
            imageUri = getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent, REQUEST_CAMERA);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void openGallery(Activity activity) {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select File"), SELECT_PICTURE);
    }

    /**
     * Explains the missing permission; the positive button sends the user to the app's system
     * settings page and the negative one just closes the dialog.
     */
    public void showSettingsDialog(final Activity context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Need Permissions");
        builder.setMessage("This app needs permission to use this feature. You can grant them in app settings.");
        builder.setPositiveButton("GOTO SETTINGS", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                openSettings(context);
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
     * Opens the system details page for this package. Its result uses code 101, and
     * onActivityResult acts on it only if it returns RESULT_OK.
     */
    public void openSettings(Activity activity) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        Uri uri = Uri.fromParts("package", activity.getPackageName(), null);
        intent.setData(uri);
        activity.startActivityForResult(intent, 101);
    }

    /**
     * Checks fields in a fixed order and stops at the first failure, so only one error is marked
     * or toasted per submit. It reads the values copied in onClick, so it must run after them.
     * Gender, PAN, GSTIN, email, date of birth and alternate mobile are not checked.
     */
    public boolean validate() {
        boolean valid = true;

        String firstname = this.firstname;
        String lastname = this.lastname;
        // Earlier error marks are cleared first so fields corrected since the last submit no
        // longer show errors.
        binding.tfShopname.setError(null);
        binding.tfPincode.setError(null);
        binding.tfAddress.setError(null);
        binding.etFirstname.setError(null);
        binding.etLastname.setError(null);
        binding.tfAadharnumber.setError(null);
        binding.tfPanno.setError(null);
        binding.tfGstin.setError(null);
        binding.tfDob.setError(null);
        binding.tfMobileno.setError(null);

        if (firstname.isEmpty()) {
            binding.etFirstname.setError("Enter your Firstname.");
            valid =false;
            focusOnView(binding.userid);
        }

        else if (lastname.isEmpty()) {
            binding.etLastname.setError("Enter your Lastname.");
            valid =false;
            focusOnView(binding.etLastname);
        }
        else if (profilepicture.isEmpty()) {
            Toasty.error(getApplicationContext(), "Upload your photo.", Toast.LENGTH_SHORT).show();
            binding.etLastname.setError(null);
            valid =false;
            focusOnView(binding.imglayout);
        }


        else if (shopname.isEmpty()) {
            binding.tfShopname.setError("Enter your shopname.");
            valid =false;
            focusOnView(binding.tfShopname);
        }

        else if (pincode.isEmpty() || pincode.length() < 6) {
            binding.tfPincode.setError("Enter valid pincode.");
            valid =false;
            focusOnView(binding.tfPincode);
        }

        else if (state.isEmpty()) {
            binding.tfState.setError("Enter your state.");
            valid =false;
            focusOnView(binding.tfState);
        }

        else if (city.isEmpty()) {
            binding.tfCity.setError("Enter your city.");
            valid =false;
            focusOnView(binding.tfCity);
        }

        else if (address.isEmpty()) {
            binding.tfAddress.setError("Enter your address.");
            valid =false;
            focusOnView(binding.tfAddress);
        }

        else if (sizeofworkshop.isEmpty()) {
            Toasty.error(getApplicationContext(), "Select your workshop.",Toast.LENGTH_SHORT).show();
            valid =false;
            focusOnView(binding.layWorkshop);
        }

        else if (experince.isEmpty()) {
            Toasty.error(getApplicationContext(), "Select your experince.",Toast.LENGTH_SHORT).show();
            valid =false;
            focusOnView(binding.spinExperince);
        }

        else if (servicepermonth.isEmpty()) {
            Toasty.error(getApplicationContext(), "Select service per month.",Toast.LENGTH_SHORT).show();
            valid =false;
            focusOnView(binding.spinPermonth);
        }

        else if (spareparts.isEmpty()) {
            Toasty.error(getApplicationContext(), "Select spare parts_1 purchased per month.",Toast.LENGTH_SHORT).show();
            valid =false;
            focusOnView(binding.spinPurchase);
        }

        else if (bgo.isEmpty()) {
            Toasty.error(getApplicationContext(), "Select BGO per month.",Toast.LENGTH_SHORT).show();
            valid =false;
            focusOnView(binding.spinOilbusuness);
        }

        else if (workshopicture.isEmpty()) {
            Toasty.error(getApplicationContext(), "Upload your workshop photo.", Toast.LENGTH_SHORT).show();
            valid =false;
            focusOnView(binding.shopimglayout);
        }

        else if (aadharno.isEmpty()) {
            binding.tfAadharnumber.setError("Enter your Aadhar number.");
            valid =false;
            focusOnView(binding.tfAadharnumber);
        }

        else if (mobile.isEmpty()) {
            binding.tfMobileno.setError("Enter your Mobile Number.");
            valid =false;
            focusOnView(binding.tfMobileno);
        }



        return valid;
    }

    /**
     * Posts the scroll to the scroll view's queue so it runs after pending layout, then scrolls so
     * the given view's bottom edge reaches the top of the viewport.
     */
    private final void focusOnView(final View layout) {
        binding.scrollview.post(new Runnable() {
            @Override
            public void run() {
                binding.scrollview.scrollTo(0, layout.getBottom());
            }
        });
    }

    /**
     * Builds one JSON object from the validated fields, wraps it in a one-element array, and posts
     * it to the URL held in AppConstants.Host2. The progress dialog started here is stopped on
     * each path: any response, a parsing error, a network failure or an error while building the
     * request.
     */
    private void addmechanics(String retailerId) {
        try {
            UIUtil.startProgressDialog(Addmechanic.this, "Please wait...");
            JSONObject jsonObject = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            jsonObject.put("first_name",firstname);
            jsonObject.put("last_name",lastname);
            jsonObject.put("shop_name",shopname);
            jsonObject.put("date_of_birth",dob);
            jsonObject.put("gstin_no",gstin);
            jsonObject.put("pan_card",pan);
            jsonObject.put("pincode",pincode);
            jsonObject.put("service_per_month",servicepermonth);
            jsonObject.put("aadhaar_card",aadharno);
            jsonObject.put("experience",experince);
            jsonObject.put("email",email);
            // locality is always sent empty; the form has no field for it.
            jsonObject.put("locality","");
            jsonObject.put("state",state);
            jsonObject.put("city",city);
            jsonObject.put("monthly_parts_purchased",spareparts);
            jsonObject.put("shop_size",sizeofworkshop);
            jsonObject.put("monthly_oil_business",bgo);
            jsonObject.put("mobile",mobile);
            jsonObject.put("alternate_mobile",altername);
            // Both photo fields are server paths returned by earlier uploads, not image data.
            jsonObject.put("shop_photo",workshopicture);
            jsonObject.put("user_photo",profilepicture);
            jsonObject.put("address1",address);
            jsonObject.put("gender",gender);
            jsonArray.put(jsonObject);
            Log.e("jsonstring = ", jsonArray.toString());

            Call<JsonObject> callback = RetrofitAPI.getInstance().getApi().addmechanic(AppConstants.Host2,jsonArray);
            callback.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        Log.e("response code = ", "" + response.code());
                        // Only 200 and 201 are parsed. Status "0" shows the server message as a
                        // success toast and keeps the form open; any other status closes the
                        // screen. Other HTTP codes just close the dialog with no message.
                        if (response.code() == 200 || response.code() == 201) {
                            JSONObject resultObject = new JSONObject(response.body().toString());
                            String message = resultObject.optString("message");
                            String status = resultObject.optString("status");
                            if (status.equalsIgnoreCase("0")){
                                Toasty.success(getApplicationContext(), message, Toast.LENGTH_SHORT).show();

                            }
                            else {
                                finish();
                            }

                        }
                        UIUtil.stopProgressDialog(getApplicationContext());

                    } catch (Exception e) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    UIUtil.stopProgressDialog(getApplicationContext());
                    Log.e("re", "" + t.toString());
                }
            });

        } catch (Exception e) {
            UIUtil.stopProgressDialog(getApplicationContext());
            e.printStackTrace();
        }
    }

    /**
     * Uploads the image at filepath as a multipart request, tagged "profile" or "workshop"
     * according to checkphotoscreen, and on success stores the returned path for addmechanics to
     * send later. Each upload replaces the stored path for its photo, so picking a new photo sends
     * a new file.
     */
    private void updateprofilepic() {
        try {
            UIUtil.startProgressDialog(Addmechanic.this, "Uploading...");
            File selectedfiles = null, compressedimg = null;
            RequestBody requestBody;
            MultipartBody.Part select_file = null, user_id, upload_type, unique_key;
            // When filepath is empty, the photo and user_id parts are passed as null and only
            // upload_type and unique_key are built.
            if (!filepath.isEmpty()) {
                selectedfiles = new File(filepath);
                try {
                    // Compression runs before the upload to shrink the image. If it fails, the
                    // photo is uploaded as it is.
                    compressedimg = new Compressor(Addmechanic.this).compressToFile(selectedfiles);
                } catch (Exception e) {
                    e.printStackTrace();
                    compressedimg = selectedfiles;
                }
                Log.e("proper file path is", selectedfiles.toString());
                requestBody = RequestBody.create(MediaType.parse("image/*"), compressedimg);
                select_file = MultipartBody.Part.createFormData("photo", compressedimg.getName(), requestBody);
                // The user_id part carries the retailer ID from StorageManager.
                user_id = MultipartBody.Part.createFormData("user_id", StorageManager.getRetailerID(Addmechanic.this));

            } else {
                select_file = null;
                user_id = null;
            }
            // The upload_type value is sent exactly as written here.
            upload_type = MultipartBody.Part.createFormData("upload_type", "Genaral");
            if (checkphotoscreen.equalsIgnoreCase("personal")){
                unique_key = MultipartBody.Part.createFormData("unique_key","profile");
            }
            else {
                unique_key = MultipartBody.Part.createFormData("unique_key","workshop");
            }

            // checkphotoscreen is read again when the response arrives, not captured with the
            // request, so its value at that moment decides which field receives the path.
            Call<JsonObject> callback = RetrofitAPI1.getInstance().getApi().updateprofilepic(select_file, user_id, upload_type,unique_key);
            callback.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                    try {
                        Log.e("response code = ", "" + response.code());
                        if (response.code() == 200 || response.code() == 201) {
                            String s = response.body().toString();
                            Log.e("result = ", s);
                            // The stored path is read from data.images.path in the response; if
                            // any of these keys is missing, the exception is caught below and
                            // neither picture field changes.
                            JSONObject imgobject = new JSONObject(s).getJSONObject("data").getJSONObject("images");
                            if (checkphotoscreen.equalsIgnoreCase("personal")) {
                                profilepicture = imgobject.optString("path");
                            }
                            else {
                                workshopicture = imgobject.optString("path");
                            }
                        } else {
                            Toasty.error(getApplicationContext(), "something went wrong.", Toast.LENGTH_SHORT).show();
                        }
                        UIUtil.stopProgressDialog(getApplicationContext());
                    } catch (Exception e) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    UIUtil.stopProgressDialog(getApplicationContext());
                    Log.e("re", "" + t.toString());
                }
            });

        } catch (Exception e) {
            UIUtil.stopProgressDialog(getApplicationContext());
            e.printStackTrace();
        }
    }


}
