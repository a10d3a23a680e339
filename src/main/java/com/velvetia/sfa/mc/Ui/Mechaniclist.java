/*
 * Lists the mechanics of the stored retailer and shows one mechanic's full profile in a dialog.
 * onCreate loads the list with a progress dialog, and a swipe on the refresh layout reloads it
 * with checkrefresh set, so the reply stops the swipe spinner instead of the dialog. Each list
 * reply is parsed by hand from a JSON array into labelled Mechanicmodel rows and handed to a fresh
 * Mechanicadb, which also receives this activity. viewmechanic is public and takes a mechanic
 * code. It fetches that mechanic's profile and passes it to viewdataDialog, which fills a
 * full-screen dialog.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.velvetia.sfa.mc.API.RetrofitAPI;
import com.velvetia.sfa.mc.Adapter.Mechanicadb;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.GetmechModel;
import com.velvetia.sfa.mc.Model.Mechanicmodel;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.SimpleDividerItemDecoration;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.velvetia.sfa.mc.databinding.ActivityMechaniclistBinding;
import com.velvetia.sfa.mc.databinding.MechanicDataBinding;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Mechaniclist extends AppCompatActivity  {
    private ActivityMechaniclistBinding binding;
    private List<Mechanicmodel> mechaniclist;
    private List<GetmechModel> getmechlist;
    /**
     * Chooses which loading indicator a list request owns: false means the progress dialog, true
     * means the swipe spinner. It is reset to false once the reply has been handled.
     */
    private boolean checkrefresh=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_mechaniclist);
        mechaniclist = new ArrayList<>();
        getmechlist=new ArrayList<>();
        // Only logs a fixed URL text; the request does not use it.
        Log.e("url is = ", "https://portal.example/mc/");
        getmechanics(StorageManager.getRetailerID(this));
        binding.ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        binding.historyrefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                checkrefresh=true;
                getmechanics(StorageManager.getRetailerID(Mechaniclist.this));
            }
        });
    }
    private void getmechanics(String retailid) {
        try {
            // On a swipe refresh the layout already shows its own spinner, so no dialog is opened.
            if (!checkrefresh)
                UIUtil.startProgressDialog(this, "Loading... ");
            RetrofitAPI.getInstance();
            RetrofitAPI.getApi().mechaniclist(retailid).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        Log.e("response code = ", response.code() + "");
                        // Cleared before parsing, so a reload replaces the rows instead of adding
                        // to them.
                        mechaniclist.clear();
                        if (response.code() == 200 || response.code() == 201) {
                            // The whole body is read once as text and must be a top-level JSON
                            // array; otherwise JSONArray throws and the catch closes the dialog.
                            String res=response.body().string();
                            JSONArray jsonArray=new JSONArray(res);
                            for(int i=0;i<jsonArray.length();i++){
                                JSONObject jobj=jsonArray.getJSONObject(i);
                                Mechanicmodel mechanicmodel=new Mechanicmodel();
                                // optString returns an empty string for a missing key, so an
                                // object without "city" yields "City : " instead of failing. Name
                                // and shop name both come from "mechanic_name".
                                mechanicmodel.setCity("City : "+jobj.optString("city"));
                                mechanicmodel.setName(jobj.optString("mechanic_name"));
                                mechanicmodel.setPincode("Pincode : "+jobj.optString("pincode"));
                                mechanicmodel.setShopname("Shop Name : "+jobj.optString("mechanic_name"));
                                mechanicmodel.setStatus("Status : "+jobj.optString("status"));
                                // The code is stored without a label, unlike the display fields
                                // above.
                                mechanicmodel.setMechcode(jobj.optString("mechanic_code"));
                                mechaniclist.add(mechanicmodel);
                            }

                            Log.e("size list = ", mechaniclist.size() + "");
                            // The divider is added only when none exists, so repeated refreshes do
                            // not stack dividers.
                            if (binding.mechanicListView.getItemDecorationCount() == 0)
                                binding.mechanicListView.addItemDecoration(new SimpleDividerItemDecoration(getApplicationContext(), getResources().getColor(R.color.Gainsboro), 1));
                            // A new adapter is built over the same list instance on each
                            // successful load.
                            Mechanicadb mechanicadb = new Mechanicadb(getApplicationContext(), mechaniclist,Mechaniclist.this);
                            binding.mechanicListView.setAdapter(mechanicadb);
                        }
                        // Stops whichever indicator was started. For example, a swipe sets
                        // checkrefresh to true and opens no dialog, so here the spinner stops and
                        // the flag returns to false for the next plain load.
                        if(checkrefresh) {
                            checkrefresh = false;
                            binding.historyrefresh.setRefreshing(false);
                        } else {
                            UIUtil.stopProgressDialog(getApplicationContext());
                        }
                    } catch (Exception e) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Stops both indicators and clears the flag, whichever one the request
                    // started.
                    UIUtil.stopProgressDialog(getApplicationContext());
                    checkrefresh = false;
                    binding.historyrefresh.setRefreshing(false);
                    Log.e("re", "" + t.toString());

                }
            });
        } catch (Exception e) {
            UIUtil.stopProgressDialog(getApplicationContext());
            e.printStackTrace();
        }
    }
    /**
     * Fetches one mechanic by code and shows the result through viewdataDialog; only a 200 or 201
     * reply opens the dialog.
     */
    public void viewmechanic(String mechcode) {
        try {
            UIUtil.startProgressDialog(this, "Loading... ");
            RetrofitAPI.getInstance();
            RetrofitAPI.getApi().getmechanic(mechcode).enqueue(new Callback<GetmechModel>() {
                @Override
                public void onResponse(Call<GetmechModel> call, Response<GetmechModel> response) {
                    try {
                        Log.e("response code = ", response.code() + "");
                        getmechlist.clear();
                        if (response.code() == 200 || response.code() == 201) {
                            GetmechModel getmechModel=new GetmechModel();
                            getmechModel=response.body();
                            // The dialog is built in a posted Runnable, so this call returns at
                            // once and the progress dialog below is stopped before the profile
                            // dialog appears.
                            viewdataDialog(getmechModel);
                        }
                        UIUtil.stopProgressDialog(getApplicationContext());
                    } catch (Exception e) {
                        UIUtil.stopProgressDialog(getApplicationContext());
                        e.printStackTrace();
                    }
                }
                @Override
                public void onFailure(Call<GetmechModel> call, Throwable t) {
                    UIUtil.stopProgressDialog(getApplicationContext());
                    Log.e("re", "" + t.toString());

                }
            });
        } catch (Exception e) {
            UIUtil.stopProgressDialog(getApplicationContext());
            e.printStackTrace();
        }
    }
    private void viewdataDialog(GetmechModel getmechModel) {
        // Handler() binds to the current thread's looper; Retrofit delivers Android callbacks on
        // the main thread, so the dialog is built there after a delay of 0.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MechanicDataBinding dataBinding = DataBindingUtil.inflate(LayoutInflater.from(Mechaniclist.this), R.layout.mechanic_data, null, false);
                // Full-screen theme with no title, and not cancelable, so the back key does not
                // close it; only btCross dismisses it.
                Dialog mechanicDialog = new Dialog(Mechaniclist.this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
                mechanicDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mechanicDialog.setContentView(dataBinding.getRoot());
                mechanicDialog.setCancelable(false);
                // Keeps the soft keyboard hidden when the dialog opens.
                mechanicDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
                // Each label is plain string joining, so a null getter result shows as, for
                // example, "First Name : null".
                dataBinding.lbFirstname.setText("First Name : "+getmechModel.getFirstName());
                dataBinding.lbLastname.setText("Last Name : "+getmechModel.getLastName());
                // Glide loads the profile photo into imgProfile in the background; dontAnimate
                // skips the fade-in when the image arrives.
                Glide.with(getApplicationContext())
                        .load(getmechModel.getUserPhoto())
                        .dontAnimate()
                        .into(dataBinding.imgProfile);

                dataBinding.lbShopname.setText("Shop Name : "+getmechModel.getMechanicName());
                dataBinding.lbPincode.setText("Shop Pincode : "+getmechModel.getPincode());
                dataBinding.lbState.setText("State : "+getmechModel.getState());
                dataBinding.lbCity.setText("City : "+getmechModel.getCity());
                dataBinding.lbShopadd.setText("Shop Address : "+getmechModel.getMechanicAddress());
                dataBinding.lbWorkshop.setText("Size of workshop : "+getmechModel.getShopSize());
                dataBinding.lbExperince.setText("Experience(Year) : "+getmechModel.getExperience());
                dataBinding.lbServicepermonth.setText("Services per month : "+getmechModel.getServicePerMonth());
                dataBinding.lbSpare.setText("Spare Parts purchased per month : "+getmechModel.getMonthlyPartsPurchased());
                dataBinding.lbBgo.setText("Oil Business Per Month(Lt.): "+getmechModel.getMonthlyOilBusiness());
                // Same Glide loading as the profile photo, here for the workshop photo.
                Glide.with(getApplicationContext())
                        .load(getmechModel.getShopPhoto())
                        .dontAnimate()
                        .into(dataBinding.workshopPhoto);
                dataBinding.lbAddharno.setText("Aadhar Number : "+getmechModel.getAadhaarCard());
                dataBinding.lbPanno.setText("PAN Number : "+getmechModel.getPanCard());
                dataBinding.lbGstin.setText("Gstin Nubmer : "+getmechModel.getGstinNo());
                dataBinding.lbDob.setText("DOB : "+getmechModel.getDateOfBirth());
                dataBinding.lbGender.setText("Gender : "+getmechModel.getGender());
                dataBinding.lbEmail.setText("Email : "+getmechModel.getMechanicEmail());
                dataBinding.lbMobile.setText("Mobile Number : "+getmechModel.getMechanicMobile());
                dataBinding.lbAlternate.setText("Alternate Number : "+getmechModel.getMechanicAltmobile());
                dataBinding.btCross.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mechanicDialog.dismiss();
                    }
                });
                // The dialog was created just above and has not been shown yet, so isShowing is
                // false and show runs.
                if (!mechanicDialog.isShowing())
                    mechanicDialog.show();
                else
                    mechanicDialog.dismiss();
            }
        }, 0);
    }
}
