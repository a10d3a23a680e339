/*
 * Shows sales figures for either all routes or one chosen retailer, over the current month or
 * three months. onCreate wires the tab and tile views and fills a spinner from the retailer table.
 * Each spinner change or tab click updates isDsrReport, retailerId or reportFor, then calls
 * bindToView, which reloads a Report from DBHandler_Report and writes its fields into the text
 * views. Tile clicks open popups built from the comma-separated id lists on that same report, so
 * they reflect the last bindToView. The inner AsyncTask parses a JSON array into Report rows and
 * inserts them through DBHandler_Report.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.sfa.mc.Adapter.PopupAdapter;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Report;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.Model.ProductList;
import com.velvetia.sfa.mc.Model.Report;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.UIUtil;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DSRDashBoardReportActivity extends Activity implements
		OnClickListener {
	/**
	 * Month and quarter tabs; the selected one gets a white background with theme-coloured text,
	 * the other gray with white text.
	 */
	TextView currentMonth, currentQtr,Custom;
	/**
	 * True while spinner position 0 ("All routes") is chosen; bindToView then loads the route-wide
	 * report instead of one retailer's.
	 */
	public boolean isDsrReport = true;
	/**
	 * Period key handed to DBHandler_Report; onClick switches it between "month" and "3 months".
	 */
	public String reportFor = "month";
	TextView tvMtrPerformance, tvSalesValue, tvCollection, tvBilledPC,
			tvTopSPQ, tvTopSellingPV, tvZeroBilledRetailer, tvNewRetailer,
			tvTopRetailer;
	/**
	 * Bottom tile row, visible only while the all-routes report is selected.
	 */
	LinearLayout linearLayoutBottom;
	LinearLayout llReport;
	/**
	 * Report last loaded by bindToView, or null when the database returned none; the popup methods
	 * read their id lists from it.
	 */
	Report report;
	/**
	 * Retailers in spinner order, offset by one because spinner position 0 is the "All routes"
	 * entry.
	 */
	ArrayList<RetailerObject> arrayList;
	ArrayList<Report> reportList;
	/**
	 * Id of the spinner-selected retailer, read by bindToView only when isDsrReport is false.
	 */
	String retailerId, retailerName;
	int tabPosition=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dashboard_report_currentmonth);
		// bindLayout must run before bindToView, since bindToView writes into the text views it
		// looks up.
		bindLayout();
		currentMonth = findViewById(R.id.tv_currentMonth);
		currentQtr = findViewById(R.id.tv_currentQtr);
		// Starts with the month tab styled as selected, matching the initial reportFor value.
		currentMonth.setBackgroundColor(getResources().getColor(R.color.white));
		currentMonth.setTextColor(getResources().getColor(R.color.app_themes));
		currentQtr.setBackgroundColor(getResources().getColor(R.color.gray));
		currentQtr.setTextColor(getResources().getColor(R.color.white));
		currentMonth.setOnClickListener(this);
		currentQtr.setOnClickListener(this);
		linearLayoutBottom=findViewById(R.id.llBottom);
		llReport = findViewById(R.id.llReport);
		reportList = new ArrayList<Report>();
		Spinner spinner = findViewById(R.id.spinner);
		DBHandler_RetailerDetailes dbHandler_RetailerDetailes = new DBHandler_RetailerDetailes(
				DSRDashBoardReportActivity.this);
		arrayList = dbHandler_RetailerDetailes
				.Get_All_RetailerList();
		ArrayList<String> arrayListRetailer = new ArrayList<String>();
		// Because this fixed entry takes position 0, retailer i appears at spinner position i + 1.
		arrayListRetailer.add("All routes");
		for (int i = 0; i < arrayList.size(); i++) {
			arrayListRetailer.add(arrayList.get(i).getRetailerName());
		}
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(
				DSRDashBoardReportActivity.this, R.layout.layout,
				arrayListRetailer);
		spinner.setAdapter(adapter);
		spinner.setOnItemSelectedListener(new OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				Log.e("item", "Position -=-=-=--=- " + position);
				if (position == 0) {
					isDsrReport = true;
					linearLayoutBottom.setVisibility(View.VISIBLE);
				} else {
					linearLayoutBottom.setVisibility(View.GONE);
					isDsrReport = false;
					// Subtracts one for the "All routes" entry: spinner position 3 maps to
					// arrayList index 2.
					retailerId = arrayList.get(position - 1)
							.getRetailerID();
					Log.e("setOnItemSeletener", "DDDDDDff--ReTID--"
							+ retailerId);
				}
				// Reloads for the new selection while keeping the current reportFor period.
				bindToView();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {}
		});
		// Fills the views with the default all-routes monthly report before any user choice.
		bindToView();
		ImageView ivBack=findViewById(R.id.iv_back);
		ivBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * Looks up each tile and its title and count views and routes all their clicks to onClick, so
	 * tapping any of the three opens the same popup; then caches the text views that bindToView
	 * fills.
	 */
	private void bindLayout() {
		LinearLayout llBilledPC,llzeroBilledRetailer,NewRetailer,TopRetailer,llMtrPerformance;
		
		llBilledPC = findViewById(R.id.llBilledPC);
		llBilledPC.setOnClickListener(this);

		llzeroBilledRetailer = findViewById(R.id.llzeroBilledRetailer);
		llzeroBilledRetailer.setOnClickListener(this);
	
		NewRetailer = findViewById(R.id.llNewRetailer);
		NewRetailer.setOnClickListener(this);
		
		TopRetailer = findViewById(R.id.llTopRetailer);
		TopRetailer.setOnClickListener(this);
		
		llMtrPerformance=findViewById(R.id.llMtrPerformance);
		llMtrPerformance.setOnClickListener(this);
		
		TextView tvbildParts,tvbildPartsCount,tvzeroRetailer,tvzeroRetailerCount,tvnewRetailer,tvnewRetailerCount,tvtopRetailer,tvtopRetailerCount;
		
		tvbildParts=findViewById(R.id.tvBilledPC);
		tvbildParts.setOnClickListener(this);
		
		tvbildPartsCount=findViewById(R.id.tvTBilledPC);
		tvbildPartsCount.setOnClickListener(this);
		
		tvzeroRetailer=findViewById(R.id.tvZeroBilledRetailer);
		tvzeroRetailer.setOnClickListener(this);
		
		tvzeroRetailerCount=findViewById(R.id.tvTZeroBilledRetailer);
		tvzeroRetailerCount.setOnClickListener(this);
		
		tvnewRetailer=findViewById(R.id.tvNewRetailer);
		tvnewRetailer.setOnClickListener(this);
		
		tvnewRetailerCount=findViewById(R.id.tvTNewRetailer);
		tvnewRetailerCount.setOnClickListener(this);
		
		tvtopRetailer=findViewById(R.id.tvTopRetailer);
		tvtopRetailer.setOnClickListener(this);
		
		tvtopRetailerCount=findViewById(R.id.tvTTopRetailer);
		tvtopRetailerCount.setOnClickListener(this);
		
		// init layout value
		tvMtrPerformance = findViewById(R.id.tvMtrPerformance);
		tvSalesValue = findViewById(R.id.tvSalesValue);
		tvCollection = findViewById(R.id.tvCollection);

		tvBilledPC = findViewById(R.id.tvBilledPC);
		tvTopSPQ = findViewById(R.id.tvTopSPQ);
		tvTopSellingPV=findViewById(R.id.tvTopSellingPV);
		tvZeroBilledRetailer = findViewById(R.id.tvZeroBilledRetailer);

		tvNewRetailer = findViewById(R.id.tvNewRetailer);
		tvTopRetailer = findViewById(R.id.tvTopRetailer);
	}
	/**
	 * Chooses the query from isDsrReport, retailerId and reportFor, then copies the report's
	 * fields into the text views; a null report hides the whole report area rather than leaving
	 * the previous values visible.
	 */
	public void bindToView() {
		if (isDsrReport) {
			report = new DBHandler_Report(getApplicationContext())
					.getDSRReportFromID(reportFor);
		} else {
			report = new DBHandler_Report(getApplicationContext())
					.getReportFromID(retailerId, reportFor);
		}
		if (report != null) {
			llReport.setVisibility(View.VISIBLE);
			tvMtrPerformance.setText(report.getMtdPerformance());
			// Sales and collections pass through UIUtil.amountFormat; the other fields are shown
			// as the stored strings.
			tvSalesValue.setText(""
					+ UIUtil.amountFormat(report.getSalesValue()));
			tvCollection.setText(""
					+ UIUtil.amountFormat(report.getCollections()));
			tvBilledPC.setText(report.getBilledPartsCount());
			tvTopSPQ.setText(report.getTopSellingPartsQty());
			tvTopSellingPV.setText(report.getTopSellingPartsValue());
			tvZeroBilledRetailer.setText(report.getZeroBilledRetailers());
			tvNewRetailer.setText(report.getNewRetailersAddCount());
			tvTopRetailer.setText(report.getTopRetailer());
		} else {
			llReport.setVisibility(View.GONE);
		}
	}
	@Override
	public void onClick(View v) {
		// Each tile shares a case with its title and count views, so all three open the same
		// popup.
		switch (v.getId()) {
		case R.id.llBilledPC:
		case R.id.tvBilledPC:
		case R.id.tvTBilledPC:
			showBilledPartCount();
			break;
		case R.id.llzeroBilledRetailer:
		case R.id.tvZeroBilledRetailer:
		case R.id.tvTZeroBilledRetailer:
			showZeroBilledRetailer();
		break;
		case R.id.llNewRetailer:
		case R.id.tvNewRetailer:
		case R.id.tvTNewRetailer:
			showNewRetailer();
			break;
		case R.id.llTopRetailer:
		case R.id.tvTopRetailer:
		case R.id.tvTTopRetailer:
			showTopRetailer();
			break;
		// Restyles the tabs, changes only the period, and reloads for whatever spinner selection
		// is current.
		case R.id.tv_currentMonth:
			currentMonth.setBackgroundColor(getResources().getColor(R.color.white));
			currentMonth.setTextColor(getResources().getColor(R.color.app_themes));
			currentQtr.setBackgroundColor(getResources().getColor(R.color.gray));
			currentQtr.setTextColor(getResources().getColor(R.color.white));	
			reportFor = "month";
			bindToView();
			break;
		case R.id.tv_currentQtr:
			currentQtr.setBackgroundColor(getResources().getColor(R.color.white));
			currentQtr.setTextColor(getResources().getColor(R.color.app_themes));
			currentMonth.setBackgroundColor(getResources().getColor(R.color.gray));
			currentMonth.setTextColor(getResources().getColor(R.color.white));
			// The quarter tab asks the report handler for the "3 months" period.
			reportFor = "3 months";
			bindToView();
			break;
		default:
			break;
		}
	}
	/**
	 * Lists the billed part ids of the current report as raw strings in a popup, with no database
	 * lookup; an empty id string gives a toast instead.
	 */
	public void showBilledPartCount() {
		try {
			final Dialog mDialog = new Dialog(DSRDashBoardReportActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.layout_popup);
			// There is no null check on report here: a null report throws, and the catch turns
			// that into the "No Details available" toast.
			if (!TextUtils.isEmpty(report.getBilledPartsIds())) {
				Log.e("getBilledPartsIds",
						"getBilledPartsIds - - - - -"
								+ report.getBilledPartsIds());
				// Splits on commas, so "A1,B2" becomes two list rows, A1 and B2.
				String ides[] = report.getBilledPartsIds().split(",");
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(
						DSRDashBoardReportActivity.this,
						android.R.layout.simple_list_item_1, ides);
				ListView listView = mDialog
						.findViewById(R.id.listViewPopup);
				TextView title = mDialog.findViewById(R.id.title);
				TextView btnCancel = mDialog.findViewById(R.id.btnCancel);
				
				title.setText("Billed Part Count");
				listView.setAdapter(adapter);
				adapter.notifyDataSetChanged();
				btnCancel.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {						
						mDialog.dismiss();
					}
				});				
				// Being cancelable, the popup also closes on the back key, not only through the
				// cancel view.
				mDialog.setCancelable(true);
				mDialog.show();
			} else {
				Toast.makeText(this, "Ides Not Present", Toast.LENGTH_SHORT)
						.show();
			}
		} catch (Exception e) {
			Toast.makeText(this, "No Details available", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Resolves the report's zero-billed retailer ids through getRetailerFromIds and lists the
	 * matching RetailerObjects with a PopupAdapter; a null report does nothing, and an empty id
	 * string gives a toast.
	 */
	public void showZeroBilledRetailer() {
		try {
			// The dialog is built before the checks but shown only when ids are present.
			final Dialog mDialog = new Dialog(DSRDashBoardReportActivity.this);
			mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			mDialog.setContentView(R.layout.layout_popup);
			if (report != null) {
				if (!TextUtils.isEmpty(report.getZeroBilledRetailersDetails())) {
					Log.e("report",
							"report=-=-=- "
									+ report.getZeroBilledRetailersDetails());
					String[] ids = report.getZeroBilledRetailersDetails().split(
							",");
					DBHandler_RetailerDetailes dbHandler_RetailerDetailes = new DBHandler_RetailerDetailes(
							DSRDashBoardReportActivity.this);
					// The handler receives the whole comma-separated string, not the split array.
					ArrayList<RetailerObject> retailerObjects = dbHandler_RetailerDetailes
							.getRetailerFromIds(report
									.getZeroBilledRetailersDetails());
					PopupAdapter adapter = new PopupAdapter(
							DSRDashBoardReportActivity.this, retailerObjects);
					ListView listView = mDialog
							.findViewById(R.id.listViewPopup);
					TextView title = mDialog.findViewById(R.id.title);
					TextView btnCancel = mDialog.findViewById(R.id.btnCancel);
					title.setText("Zero Billed retailer");
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					btnCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							mDialog.dismiss();
						}
					});				
					mDialog.setCancelable(true);
					mDialog.show();
				} else {
					Toast.makeText(this, "No Details available",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "No Details available", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Same flow as showZeroBilledRetailer but for the new-retailer ids, and the dialog is only
	 * created once the ids are known to be non-empty.
	 */
	public void showNewRetailer() {
		try {
			if (report != null) {
				Log.e("report",
						"top report =-=-=- " + report.getNewRetailersAddIds());

				if (!TextUtils.isEmpty(report.getNewRetailersAddIds())) {
					Log.e("report",
							"report=-=-=- " + report.getNewRetailersAddIds());
					final Dialog mDialog = new Dialog(
							DSRDashBoardReportActivity.this);
					mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					mDialog.setContentView(R.layout.layout_popup);
					DBHandler_RetailerDetailes dbHandler_RetailerDetailes = new DBHandler_RetailerDetailes(
							DSRDashBoardReportActivity.this);
					ArrayList<RetailerObject> retailerObjects = dbHandler_RetailerDetailes
							.getRetailerFromIds(report.getNewRetailersAddIds());

					PopupAdapter adapter = new PopupAdapter(
							DSRDashBoardReportActivity.this, retailerObjects);
					ListView listView = mDialog
							.findViewById(R.id.listViewPopup);

					TextView title = mDialog.findViewById(R.id.title);
					TextView btnCancel = mDialog.findViewById(R.id.btnCancel);

					title.setText("New Retailer");
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					btnCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {							
							mDialog.dismiss();
						}
					});

					mDialog.setCancelable(true);
					mDialog.show();
				} else {
					Toast.makeText(this, "No Details available",
							Toast.LENGTH_SHORT).show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "No Details available", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Lists the retailers for the report's top retailer ids; unlike the other popups it shows
	 * neither dialog nor toast when the report is null or the ids are empty.
	 */
	public void showTopRetailer() {
		try {
			if (report != null) {
				Log.e("report",
						"Top -- report=-=-=- " + report.getTopRetailerIds());
				if (!TextUtils.isEmpty(report.getTopRetailerIds())) {
					Log.e("report", "report=-=-=- " + report.getTopRetailerIds());
					final Dialog dialog = new Dialog(
							DSRDashBoardReportActivity.this);
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.setContentView(R.layout.layout_popup);
					DBHandler_RetailerDetailes dbHandler_RetailerDetailes = new DBHandler_RetailerDetailes(
							DSRDashBoardReportActivity.this);
					ArrayList<RetailerObject> retailerObjects = dbHandler_RetailerDetailes
							.getRetailerFromIds(report.getTopRetailerIds());
					PopupAdapter adapter = new PopupAdapter(
							DSRDashBoardReportActivity.this, retailerObjects);
					ListView listView = dialog
							.findViewById(R.id.listViewPopup);
					TextView title = dialog.findViewById(R.id.title);
					TextView btnCancel = dialog.findViewById(R.id.btnCancel);
					title.setText("Top retailer");
					listView.setAdapter(adapter);
					adapter.notifyDataSetChanged();
					btnCancel.setOnClickListener(new OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});				
					dialog.setCancelable(true);
					dialog.show();
				}
			}
		} catch (Exception e) {
			Toast.makeText(this, "No Details available", Toast.LENGTH_SHORT)
					.show();
		}
	}
	/**
	 * Styles text1 as the selected tab and text2 as unselected, with the same colours onClick
	 * uses.
	 */
	public void changeTabColor(TextView text1, TextView text2) {
		text1.setBackgroundColor(getResources().getColor(R.color.white));
		text1.setTextColor(getResources().getColor(R.color.app_themes));
		text2.setBackgroundColor(getResources().getColor(R.color.gray));
		text2.setTextColor(getResources().getColor(R.color.white));
	}
	/**
	 * Returns true only when an active network exists and is connected or connecting; no active
	 * network gives false.
	 */
	public boolean isOnline() {
		ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = cm.getActiveNetworkInfo();
		if (netInfo != null && netInfo.isConnectedOrConnecting()) {
			return true;
		}
		return false;
	}
	public void showPopup() {
		Dialog dialog = new Dialog(DSRDashBoardReportActivity.this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.layout_popup);
		ArrayList<ProductList> productLists = new ArrayList<ProductList>();
		ProductList productList = new ProductList();
		productList.setProductName("Test ... ");
		productLists.add(productList);
		productLists.add(productList);
		productLists.add(productList);
		productLists.add(productList);
		productLists.add(productList);
		productLists.add(productList);
		productLists.add(productList);
	}


	/**
	 * Parses report JSON off the UI thread and stores one Report per array element through
	 * DBHandler_Report; onPreExecute and onPostExecute do nothing and doInBackground returns null.
	 */
	public class AsyncTaskReportGeneration extends
			AsyncTask<String, String, String> {

		private ProgressDialog dialog;
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray dataJsonArr = null;
		String r_string_lat, r_string_long;
		@Override
		protected String doInBackground(String... arg0) {
			try {
				// Each element is an object whose keys are all optional; a missing key leaves that
				// Report field unset.
				JSONArray jarray = new JSONArray(
						"[{\n\t\"total_retailers\": 11,\n\t\"sales value\": 398302.0,\n\t\"collections\": 1125,\n\t\"zero billed retailers\": [\"600003\", \"600004\", \"600005\", \"600006\", \"600008\", \"600010\", \"600011\"],\n\t\"new retailers\": [\"600002\", \"600003\", \"600004\", \"600005\", \"600006\", \"600007\", \"600008\", \"600009\", \"600010\", \"600011\"],\n\t\"top retailers_name\": \"Sample Store\",\n\t\"top retailers\": [\n\t\t[\"600001\", 370862.0],\n\t\t[\"600007\", 16608.0],\n\t\t[\"600002\", 7336.0],\n\t\t[\"600009\", 3496.0],\n\t\t[\"600011\", 0],\n\t\t[\"600004\", 0],\n\t\t[\"600005\", 0],\n\t\t[\"600006\", 0],\n\t\t[\"600003\", 0],\n\t\t[\"600010\", 0]\n\t],\n\t\"Billed parts_1 count\": 35,\n\t\"Top selling part\": \"52JB0231\"\n}]");
				DBHandler_RetailerDetailes dbHandler_RetailerDetailes = new DBHandler_RetailerDetailes(
						getApplicationContext());
				DBHandler_Report dbHandler_Report = new DBHandler_Report(
						getApplicationContext());
				// Declared outside the loop, so an element without total_retailers reuses the
				// count from an earlier element, or 0.
				int retailerCount = 0;
				for (int i = 0; i < jarray.length(); ++i) {
					JSONObject reportJson = jarray.getJSONObject(i);
					Report report = new Report();
					if (reportJson.has("total_retailers")) {
						// Read before the retailer arrays because it is the denominator of their
						// "n/total" strings.
						retailerCount = reportJson.getInt("total_retailers");
					}
					if (reportJson.has("sales value")) {
						report.setSalesValue(reportJson.getString("sales value"));
					}
					if (reportJson.has("collections")) {
						report.setCollections(reportJson.getString("collections"));
					}
					if (reportJson.has("Top selling part")) {
						report.setTopSellingPartsValue(reportJson
								.getString("Top selling part"));
					}
					if (reportJson.has("zero billed retailers")) {
						JSONArray zeroBilledRetailer = reportJson
								.getJSONArray("zero billed retailers");
						// Stored as count over total: 7 ids with total_retailers 11 give "7/11".
						report.setZeroBilledRetailers(zeroBilledRetailer
								.length() + "/" + retailerCount);
						String zeroBillRetailersIDs = "";
						// Joins ids with a comma between each pair and none after the last:
						// ["a","b","c"] becomes "a,b,c", the form the popups later split or pass
						// to getRetailerFromIds.
						for (int j = 0; j < zeroBilledRetailer.length(); j++) {
							if (j == (zeroBilledRetailer.length() - 1)) {
								zeroBillRetailersIDs += zeroBilledRetailer
										.get(j);
							} else {
								zeroBillRetailersIDs += zeroBilledRetailer
										.get(j) + ",";
							}
						}
						report.setZeroBilledRetailersDetails(zeroBillRetailersIDs);
						Log.e("zero billed retailers", "Ids ----------"
								+ zeroBillRetailersIDs);
					}
					if (reportJson.has("new retailers")) {
						JSONArray newRetailers = reportJson
								.getJSONArray("new retailers");
						report.setNewRetailersAddCount(newRetailers
								.length() + "/" + retailerCount);
						String newRetailersIDs = "";
						for (int j = 0; j < newRetailers.length(); j++) {
							if (j == (newRetailers.length() - 1)) {
								newRetailersIDs += newRetailers
										.get(j);
							} else {
								newRetailersIDs += newRetailers
										.get(j) + ",";
							}
							// Set on every pass, so after the loop the report holds the fully
							// joined list; an empty array never sets it.
							report.setNewRetailersAddIds(newRetailersIDs);
							Log.e("zero billed retailers", "Ids ----------"
									+ newRetailersIDs);
						}
						// This split only feeds the log lines below.
						String newRetailerList[] = newRetailersIDs
								.split(",");
						for (int j = 0; j < newRetailerList.length; j++) {
							Log.e("String ", "ids sting ---  ====  "
									+ newRetailerList[j]);
						}
					}
					if (reportJson.has("top retailers_name")) {
						report.setTopRetailer(reportJson
								.getString("top retailers_name"));
					}
					// insertReport is called once per array element.
					dbHandler_Report.insertReport(report);
					Log.e("Report", "R----------" + report.toString());
				}
			} catch (Exception e) {
				e.printStackTrace();
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast toast = Toast.makeText(getApplicationContext(),
								"Server not response", Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
			}
			return null;
		}
		@Override
		protected void onPreExecute() {
		}
		@Override
		protected void onPostExecute(String new_id) {
		}
	}
}
