/*
 * Shows one retailer's sales report for either the current month or the last three months, read
 * from the local report database. onCreate binds the summary views and a month/quarter toggle. It
 * then calls bindToView, which loads the report for the period in reportFor and fills the views,
 * or hides the report block when none is found. Taps on the billed-parts, zero-billed, new
 * retailer and top retailer rows open a popup dialog listing what the loaded report's
 * comma-separated ID strings name. Switching period rewrites reportFor and reloads, so each popup
 * works on the report loaded last.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.sfa.mc.Adapter.PopupAdapter;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Report;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Report;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;

public class RetailerReportActivity extends Activity implements View.OnClickListener{
	
	public boolean isDsrReport = true;
	/**
	 * Period key passed to getReportFromID; onClick sets it to "month" or "3 months", and it
	 * starts as "month" to match the tab that onCreate highlights.
	 */
	public String reportFor = "month";
	int tabPosition = 0;
	ArrayList<Report> reportList;
	/**
	 * Report loaded last by bindToView, or null when the lookup found nothing for the stored
	 * retailer and period; every popup method reads its ID string from here.
	 */
	Report report;
	/**
	 * The two period tabs; the one with a white background and theme-coloured text marks the
	 * selected period.
	 */
	TextView currentQtr,currentMonth;
	
	LinearLayout linearLayoutBottom,llReport;
	
	//Bind Tab
	TextView tvMtrPerformance;
	TextView tvSalesValue ;
	TextView tvCollection ;
	
	TextView tvBilledPC ;
	TextView tvTopSPQ ;
	TextView tvTopSellingPV ;

	TextView tvZeroBilledRetailer ;
	TextView tvNewRetailer ;
	TextView tvTopRetailer ;
	
	TextView Custom;
	 ArrayList<RetailerObject> arrayList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_retailer_report);
		
		// bindLayout must run before bindToView, because it assigns the TextView fields that
		// bindToView writes into; in the other order those fields would still be null.
		bindLayout();
		
		 currentMonth=findViewById(R.id.tv_currentMonth);
		 currentQtr = findViewById(R.id.tv_currentQtr);
		// Start with the month tab styled as selected, matching the initial reportFor value of
		// "month".
		currentMonth.setBackgroundColor(getResources().getColor(R.color.white));
		currentMonth.setTextColor(getResources().getColor(R.color.app_themes));
		currentQtr.setBackgroundColor(getResources().getColor(R.color.gray));
		currentQtr.setTextColor(getResources().getColor(R.color.white));
		currentMonth.setOnClickListener(this);
		currentQtr.setOnClickListener(this);
		
		linearLayoutBottom = findViewById(R.id.llBottom);
		llReport = findViewById(R.id.llReport);
		reportList = new ArrayList<>();

		// The bottom layout is hidden here, and nothing else in this class makes it visible again.
		linearLayoutBottom.setVisibility(View.GONE);
		
		bindToView();
	}
	
	/**
	 * Registers this activity as the click handler for each row container and for both TextViews
	 * in the row, so a tap anywhere on a row reaches the same onClick case. It then caches the
	 * value TextViews that bindToView fills; some of these views are both click targets and value
	 * holders.
	 */
	private void  bindLayout(){
		findViewById(R.id.llBilledPC).setOnClickListener(this);
		findViewById(R.id.llzeroBilledRetailer).setOnClickListener(this);
		findViewById(R.id.llNewRetailer).setOnClickListener(this);
		findViewById(R.id.llTopRetailer).setOnClickListener(this);
		findViewById(R.id.llMtrPerformance).setOnClickListener(this);

		findViewById(R.id.tvBilledPC).setOnClickListener(this);
		findViewById(R.id.tvTBilledPC).setOnClickListener(this);
		
		findViewById(R.id.tvZeroBilledRetailer).setOnClickListener(this);
		findViewById(R.id.tvTZeroBilledRetailer).setOnClickListener(this);
		
		findViewById(R.id.tvNewRetailer).setOnClickListener(this);
		findViewById(R.id.tvTNewRetailer).setOnClickListener(this);
		findViewById(R.id.tvTopRetailer).setOnClickListener(this);
		findViewById(R.id.tvTTopRetailer).setOnClickListener(this);
		
		tvMtrPerformance = findViewById(R.id.tvMtrPerformance);
		tvSalesValue = findViewById(R.id.tvSalesValue);
		tvCollection = findViewById(R.id.tvCollection);
		
		tvBilledPC = findViewById(R.id.tvBilledPC);
		tvTopSPQ = findViewById(R.id.tvTopSPQ);
		tvTopSellingPV = findViewById(R.id.tvTopSellingPV);

		tvZeroBilledRetailer = findViewById(R.id.tvZeroBilledRetailer);
		tvNewRetailer = findViewById(R.id.tvNewRetailer);
		tvTopRetailer = findViewById(R.id.tvTopRetailer);
		
	}
	
	/**
	 * Runs on creation and after every period switch, each time replacing the report field with a
	 * fresh lookup for the current reportFor. When the lookup returns null the whole llReport
	 * block is hidden, so values from the previously shown period are not left on screen.
	 */
	public void bindToView(){

		DBHandler_Report dbHandler_report=new DBHandler_Report(getApplicationContext());
		
		// The retailer ID comes from StorageManager, not from this activity's intent, so the
		// screen shows whichever retailer was stored there last.
		report = dbHandler_report.getReportFromID(StorageManager.getRetailerID(RetailerReportActivity.this), reportFor);
		
		if(report != null){
			llReport.setVisibility(View.VISIBLE);
			
			tvMtrPerformance.setText(report.getMtdPerformance());
			// Sales and collection amounts go through UIUtil.amountFormat, and the "" prefix turns
			// its result into a String for setText; the other values are set as returned.
			tvSalesValue.setText(""+UIUtil.amountFormat(report.getSalesValue()));
			tvCollection.setText(""+UIUtil.amountFormat(report.getCollections()));
			
			tvBilledPC.setText(report.getBilledPartsCount());
			tvTopSPQ.setText(report.getTopSellingPartsQty());
			tvTopSellingPV.setText(report.getTopSellingPartsValue());
			
			tvZeroBilledRetailer.setText(report.getZeroBilledRetailers());
			tvNewRetailer.setText(report.getNewRetailersAddCount());
		tvTopRetailer.setText(report.getTopRetailer());
			
		} else{
			llReport.setVisibility(View.GONE);
		}
	}


	@Override
	public void onClick(View v) {
		// Each group of cases maps a row container and its two TextViews to one popup. The last
		// two cases swap the highlight between the period tabs, set reportFor and reload the
		// report.
		switch (v.getId()) {

		case R.id.llBilledPC:
		case R.id.tvBilledPC:
		case R.id.tvTBilledPC:
			showBilledPartCount();
			break;
			
		case R.id.llzeroBilledRetailer:
		case R.id.tvTZeroBilledRetailer:
		case R.id.tvZeroBilledRetailer:
			showZeroBilledRetailer();
			break;
		case R.id.llNewRetailer:
		case R.id.tvNewRetailer:
		case R.id.tvTNewRetailer:
			showNewRetailer();
			break;
		case R.id.llTopRetailer:
		case R.id.tvTTopRetailer:
		case R.id.tvTopRetailer:
			showTopRetailer();
			break;

		case R.id.tv_currentMonth:
			
			currentMonth.setBackgroundColor(getResources().getColor(R.color.white));
			currentMonth.setTextColor(getResources().getColor(R.color.app_themes));
			currentQtr.setBackgroundColor(getResources().getColor(R.color.gray));
			currentQtr.setTextColor(getResources().getColor(R.color.white));
			// This string is passed unchanged to getReportFromID as the period key.
			reportFor = "month"; 
			
			bindToView();
			
			break;
			
		case R.id.tv_currentQtr:
			
			currentQtr.setBackgroundColor(getResources().getColor(R.color.white));
			currentQtr.setTextColor(getResources().getColor(R.color.app_themes));
			currentMonth.setBackgroundColor(getResources().getColor(R.color.gray));
			currentMonth.setTextColor(getResources().getColor(R.color.white));
			// Same period switch for the quarter tab, using "3 months" as the key.
			reportFor = "3 months"; 
			bindToView();
			
			break;
			

		default:
			break;
		}
		
	}

    /**
     * Lists the raw billed-part IDs as plain text rows with no database lookup, so "a,b,c" becomes
     * three list items. When the ID string is null or empty, a short toast is shown instead of the
     * dialog.
     */
    public void showBilledPartCount(){
        final Dialog mDialog = new Dialog(RetailerReportActivity.this);
        // The no-title feature has to be requested before setContentView; Android rejects
        // requestWindowFeature once content has been set.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mDialog.setContentView(R.layout.layout_popup);
        String[] ids;

        if (!TextUtils.isEmpty(report.getBilledPartsIds())) {
            Log.e("getBilledPartsIds", "getBilledPartsIds - - - - -" + report.getBilledPartsIds());
            // String.split drops trailing empty strings, so "12,34," gives two rows, while an
            // empty middle entry, as in "12,,34", stays as a blank row.
            ids = report.getBilledPartsIds().split(",");

            ArrayAdapter adapter = new ArrayAdapter<String>(RetailerReportActivity.this,
                    android.R.layout.simple_list_item_1, ids);

            // These views are looked up through the dialog because they belong to layout_popup,
            // not to the activity's own layout.
            ListView listView = mDialog.findViewById(R.id.listViewPopup);
            TextView title = mDialog.findViewById(R.id.title);
            TextView cancel = mDialog.findViewById(R.id.btnCancel);
            listView.setAdapter(adapter);
            adapter.notifyDataSetChanged();

            cancel.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mDialog.dismiss();
                }
            });

            // Besides the cancel button, the back key also closes the dialog.
            mDialog.setCancelable(true);
            mDialog.show();
        } else {
            Toast.makeText(this, "Ides Not Present", Toast.LENGTH_SHORT).show();
        }
    }
	/**
	 * Resolves the zero-billed retailer IDs to retailer records through getRetailerFromIds, which
	 * receives the whole comma-separated string, and shows them through PopupAdapter. It does
	 * nothing when no report is loaded and shows a toast when the ID string is empty.
	 */
	public void showZeroBilledRetailer(){
		
		String[] ids;
		

     final Dialog mDialog = new Dialog(RetailerReportActivity.this);
     mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
     mDialog.setContentView(R.layout.layout_popup);
     

     if(report != null){
     if (!TextUtils.isEmpty(report.getZeroBilledRetailersDetails())) {
                 Log.e("report", "report=-=-=- " + report.getZeroBilledRetailersDetails());
                 ids = report.getZeroBilledRetailersDetails().split(",");
                 
                 DBHandler_RetailerDetailes dbHandler_rD = new DBHandler_RetailerDetailes(RetailerReportActivity.this);
     		    ArrayList<RetailerObject> retailers =  dbHandler_rD.getRetailerFromIds(report.getZeroBilledRetailersDetails());
     		    
     		   PopupAdapter  popupAdapter = new PopupAdapter(RetailerReportActivity.this,retailers);
                    
                 ListView listView = mDialog.findViewById(R.id.listViewPopup);
     		    TextView title = mDialog.findViewById(R.id.title);
                     TextView cancel = mDialog.findViewById(R.id.btnCancel);
                     listView.setAdapter(popupAdapter);
                     popupAdapter.notifyDataSetChanged();

                     cancel.setOnClickListener(new View.OnClickListener() {

                             @Override
                         public void onClick(View v) {
                             mDialog.dismiss();
                             }
                         });

                     mDialog.setCancelable(true);
                     mDialog.show();
         }else {
                 Toast.makeText(RetailerReportActivity.this, "No Details available", Toast.LENGTH_SHORT).show();
         }
                 
         }
	}

    /**
     * Follows the same lookup-and-popup flow as showZeroBilledRetailer, but for the new retailer
     * IDs. Here the dialog is only built after the ID string is known to be non-empty.
     */
    public void showNewRetailer(){

        if (report != null) {
            Log.e("report", "top report =-=-=- " + report.getNewRetailersAddIds());
            if (!TextUtils.isEmpty(report.getNewRetailersAddIds())) {
                Log.e("report", "report=-=-=- " + report.getNewRetailersAddIds());

                final Dialog mDialog = new Dialog(RetailerReportActivity.this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.layout_popup);

                DBHandler_RetailerDetailes dbHandler_rD = new DBHandler_RetailerDetailes(RetailerReportActivity.this);
                ArrayList<RetailerObject> retailers = dbHandler_rD.getRetailerFromIds(report.getNewRetailersAddIds());

                PopupAdapter popupAdapter = new PopupAdapter(RetailerReportActivity.this, retailers);


                ListView listView = mDialog.findViewById(R.id.listViewPopup);
                TextView title = mDialog.findViewById(R.id.title);
                TextView cancel = mDialog.findViewById(R.id.btnCancel);
                // Only this popup sets its title text; the other popups keep whatever layout_popup
                // defines.
                title.setText("New Retailer");
                listView.setAdapter(popupAdapter);
                popupAdapter.notifyDataSetChanged();

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                mDialog.setCancelable(true);
                mDialog.show();
            } else {
                Toast.makeText(RetailerReportActivity.this, "No Details available", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Follows the same flow for the top retailer IDs. When no report is loaded or the ID string is
     * empty, it returns without showing a dialog or a toast.
     */
    public void showTopRetailer(){

        if(report != null){
            Log.e("report", "Top -- report=-=-=- "+report.getTopRetailerIds());
            if(!TextUtils.isEmpty(report.getTopRetailerIds())) {
                Log.e("report", "report=-=-=- "+report.getTopRetailerIds());


                final Dialog mDialog = new Dialog(RetailerReportActivity.this);
                mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                mDialog.setContentView(R.layout.layout_popup);

                DBHandler_RetailerDetailes dbHandler_rD = new DBHandler_RetailerDetailes(RetailerReportActivity.this);
                ArrayList<RetailerObject> retailers = dbHandler_rD.getRetailerFromIds(report.getTopRetailerIds());

                PopupAdapter popupAdapter = new PopupAdapter(RetailerReportActivity.this, retailers);


                ListView listView = mDialog.findViewById(R.id.listViewPopup);
                TextView title = mDialog.findViewById(R.id.title);
                TextView cancel = mDialog.findViewById(R.id.btnCancel);
                listView.setAdapter(popupAdapter);
                popupAdapter.notifyDataSetChanged();

                cancel.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        mDialog.dismiss();
                    }
                });

                mDialog.setCancelable(true);
                mDialog.show();
            }

        }
    }


	/**
	 * Gives tv1 the selected style (white background, theme text) and tv2 the unselected style
	 * (gray background, white text), the same colour pair that onCreate and onClick apply inline.
	 */
	public void changeTabColor(TextView tv1 , TextView tv2){
		
		tv1.setBackgroundColor(getResources().getColor(R.color.white));
		tv1.setTextColor(getResources().getColor(R.color.app_themes));
		tv2.setBackgroundColor(getResources().getColor(R.color.gray));
		tv2.setTextColor(getResources().getColor(R.color.white));
		
	}
	/**
	 * A connection that is still being set up also counts as online here, because
	 * isConnectedOrConnecting is checked rather than isConnected.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = cm.getActiveNetworkInfo();
		// if no network is available networkInfo will be null, otherwise check
		// if we are connected
		if (networkInfo != null && networkInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
}
