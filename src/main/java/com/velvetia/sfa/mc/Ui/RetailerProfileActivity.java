/*
 * Shows the contact details of the retailer whose ID StorageManager holds and lets the user act on
 * them. onCreate reads the retailer once through DBHandler_RetailerDetailes into retailerObject
 * and copies its fields into the text views. The click handler then reads back those views, or
 * retailerObject for coordinates, to open a dialer, an email chooser or a maps route. A call goes
 * through a confirmation dialog first. Navigation needs a location from GPSTracker before it
 * builds a route URL from the current position to the retailer.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.GPSTracker;

public class RetailerProfileActivity extends AppCompatActivity implements View.OnClickListener {
    private static final int i = 0;
    static int position;
    TextView tv_contact_person, tv_retailer_name, tv_description_text, tv_customer_text, tv_address, tv_ph_number, tv_mobile_nm, tv_email;

    Button btn_start;
    RetailerObject retailerObject;
    ImageView imv_ph, imv_mob, imv_email, imv_nevigation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.retailer_details_view);
        DBHandler_RetailerDetailes retailerDetailes = new DBHandler_RetailerDetailes(this);
        // The views are filled only when this lookup returns a retailer, and the navigation case
        // checks retailerObject for null again before reading coordinates.
        retailerObject = retailerDetailes.getRetailerFromID(StorageManager.getRetailerID(this));
        btn_start = (Button) findViewById(R.id.btn_start);
        imv_ph = (ImageView) findViewById(R.id.imv_ph_nm);
        imv_mob = (ImageView) findViewById(R.id.imv_mobile);
        imv_email = (ImageView) findViewById(R.id.imv_email_symbol_input);
        imv_nevigation = (ImageView) findViewById(R.id.imv_navigation);

        tv_retailer_name = (TextView) findViewById(R.id.tv_tittle_bar);
        tv_description_text = (TextView) findViewById(R.id.tv_desc_txt);
        tv_customer_text = (TextView) findViewById(R.id.tv_customer_txt);
        tv_address = (TextView) findViewById(R.id.tv_address_txt);
        tv_contact_person = (TextView) findViewById(R.id.tv_contact_txt);
        tv_ph_number = (TextView) findViewById(R.id.tv_ph_number);
        tv_mobile_nm = (TextView) findViewById(R.id.tv_mobile_number);
        tv_email = (TextView) findViewById(R.id.tv_email_id);

        btn_start.setOnClickListener(this);
        imv_ph.setOnClickListener(this);
        imv_mob.setOnClickListener(this);
        imv_email.setOnClickListener(this);
        imv_nevigation.setOnClickListener(this);

        if (retailerObject != null) {
            // Appending "" turns the value into a String, so a null name or address shows as the
            // text "null". The contact line repeats the retailer name, and the phone and mobile
            // views both show the same phone number.
            tv_retailer_name.setText(retailerObject.getRetailerName()+"");
            tv_contact_person.setText(retailerObject.getRetailerName()+"");
            tv_address.setText(retailerObject.getRetailerAddress()+"");
            tv_ph_number.setText(retailerObject.getRetailerPhnumber());
            tv_mobile_nm.setText(retailerObject.getRetailerPhnumber());
            tv_email.setText(retailerObject.getRetailerEmail());
        }
        // The back arrow finishes this activity and returns to whichever screen started it.
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_start:
                Intent i = new Intent(RetailerProfileActivity.this, PartSearchActivity.class);
                startActivity(i);
                break;
            case R.id.imv_email_symbol_input:
                //***Email
                onEmail_Send(tv_email.getText().toString());
                break;
            case R.id.imv_mobile:
                //Mobile call
                String mobile_nm = tv_mobile_nm.getText()+"";
                // An empty number skips the dialog. The mobile and phone icons read different
                // views, but onCreate fills both with the same number.
                if (!mobile_nm.equals("")) {
                    onMakeCall(tv_mobile_nm.getText()+"");
                }
                break;
            case R.id.imv_ph_nm:
                String ph_number = tv_ph_number.getText()+"";
                if(!ph_number.equals("")){
                    onMakeCall(tv_ph_number.getText()+"");
                }
                break;
            case R.id.imv_navigation:
                //Navigation
                String lati = retailerObject == null ? "" : String.valueOf(retailerObject.getRetailerLatitude());
                String longti = retailerObject == null ? "" : String.valueOf(retailerObject.getRetailerLongitude());
                Log.e("Lat Long", "---" + lati + "---" + longti);
                if(TextUtils.isEmpty(lati)||TextUtils.isEmpty(longti)){
                    Toast.makeText(this, "Lat Long Not Available", Toast.LENGTH_LONG).show();

                }else {
                    startNavigation(lati, longti);
                }

                break;

        }
    }

    /**
     * Asks for confirmation before dialling. The positive button is labelled Cancel and only
     * closes the dialog; the negative button, labelled Continue, is the one that dials. Because of
     * setCancelable(false), back or a tap outside does not dismiss the dialog, so one of the two
     * buttons must be pressed.
     */
    public  void onMakeCall(final String phn_number) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
        alertDialogBuilder.setMessage("Calling Number "
                + phn_number + "\n" + "Do you want to continue")
                .setCancelable(false).setPositiveButton("Cancel",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                dialog.cancel();
                            }
                        })
                .setNegativeButton("Continue",
                        new DialogInterface.OnClickListener() {
                            public void onClick(
                                    DialogInterface dialog,
                                    int id) {
                                try {
                                    // Removes hyphens, plus signs, dots, carets, colons and commas
                                    // before building the tel: URI; for example "+1-555.0100"
                                    // becomes "tel:15550100". ACTION_DIAL opens the dialer with
                                    // the number filled in and does not place the call itself.
                                    String uri = "tel:" + phn_number.replaceAll("[\\-\\+\\.\\^:,]", "");
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    intent.setData(Uri.parse(uri));
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    // Reached when no app handles ACTION_DIAL; the toast shows the
                                    // exception text.
                                    Toast.makeText(RetailerProfileActivity.this, e.toString(), Toast.LENGTH_SHORT).show();
                                }
                            }
                        });

        AlertDialog alert = alertDialogBuilder.create();

        // show alert
        alert.show();

    }
    /**
     * Opens a chooser for any app that handles a mailto: URI to the given address, with a fixed
     * subject and an empty body.
     */
    public void onEmail_Send(String send_ToEmail) {
        // Uri.encode percent-encodes characters such as spaces, so the whole address stays inside
        // one mailto URI.
        Uri uri = Uri.parse("mailto:" + Uri.encode(send_ToEmail));
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO,uri);
        sendIntent.putExtra(Intent.EXTRA_SUBJECT,"DSR Report from");
        sendIntent.putExtra(Intent.EXTRA_TEXT,"");
        startActivity(Intent.createChooser(sendIntent, "Send email via..."));
    }

    /**
     * Returns "" for null or empty input. Otherwise it upper-cases only the first character, so
     * "abc" becomes "Abc" while "Abc" and "aBC"'s later letters stay as they are.
     */
    private String capitalize(String s) {
        if (s == null || s.length() == 0) {
            return "";
        }
        char first = s.charAt(0);
        if (Character.isUpperCase(first)) {
            return s;
        } else {
            return Character.toUpperCase(first) + s.substring(1);
        }
    }

    /**
     * If GPSTracker reports no location, the method returns without any message. Otherwise the URL
     * puts the current position in saddr and the retailer in daddr; for lati "12.5" and longti
     * "77.25" it ends with daddr=12.5,77.25. Non-numeric coordinates make parseDouble throw, and
     * the outer catch reports that as a toast.
     */
    public void startNavigation(String lati, String longti) {
        GPSTracker gps = new GPSTracker(this);

        try {
            if (gps.canGetLocation()) {

            String url = "http://maps.google.com/maps?saddr="+gps.getLatitude()+","+gps.getLongitude()+"&daddr="+ Double.parseDouble(lati)+","+ Double.parseDouble(longti);
            Intent intent = new Intent(android.content.Intent.ACTION_VIEW,
                    Uri.parse(url));

            // Targets the Google Maps app's activity by class name. If that app is absent,
            // startActivity throws ActivityNotFoundException and the code retries below.
            intent.setClassName("com.google.android.apps.maps",
                    "com.google.android.maps.MapsActivity");
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException ex) {

                try {
                    // The retry has no component set, so any app that handles the URL, such as a
                    // browser, can open it. Only when none does is the install-a-maps-app toast
                    // shown.
                    Intent unrestrictedIntent = new Intent(
                            android.content.Intent.ACTION_VIEW,
                            Uri.parse(url));
                    startActivity(unrestrictedIntent);
                } catch (ActivityNotFoundException innerEx) {
                    Toast.makeText(
                            this,
                            "Please install a maps application",
                            Toast.LENGTH_LONG).show();
                }
            }
                }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Something wrong not able to start navigation", Toast.LENGTH_LONG).show();
        }
    }
}
