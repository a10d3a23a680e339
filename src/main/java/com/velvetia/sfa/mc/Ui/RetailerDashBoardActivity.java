/*
 * Serves as the retailer's home screen: on creation, when the device is online and a persisted
 * download flag is unset or the stored sync date is not today, it starts background downloads of
 * orders, outstanding invoices and distributors, then fetches the notification count. Each
 * download is an AsyncTask whose doInBackground fetches a JSON array and writes rows through a
 * local database handler, and whose onPostExecute sets a shared in-memory flag back to true. The
 * five in-memory flags start true and are set false when their task is launched, and
 * checkProgressBar closes the progress dialog and saves today's date only when all five are true
 * again. Tiles open other screens, a multi-choice dialog re-runs chosen downloads, and logout
 * clears stored preferences and two tables before returning to MainViewActivity.
 */
package com.velvetia.sfa.mc.Ui;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.sfa.mc.API.RetrofitAPI1;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Distributor;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Distributor;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.OrderHistoryItemDetails;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.JsonParser;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.velvetia.sfa.mc.pojo.NotificationModel;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RetailerDashBoardActivity extends RuntimePermissionsActivity
		implements View.OnClickListener {
	/**
	 * Today's date formatted as dd-MM-yyyy; onCreate compares it as a string with
	 * StorageManager.getDate to decide whether the daily re-download is due, and checkProgressBar
	 * saves it once every download has finished.
	 */
	String todayDate;
	Date date;
	/**
	 * True means that download is not running; a launcher sets the flag false before or right
	 * after starting its task, and the task's onPostExecute sets it true again, whether or not the
	 * download succeeded.
	 */
	boolean isOrderDownload = true, isDistributorDownload = true,isOutstandingDownLoad=true;
	DBHandler_ProductList db_all_ProductInsert;
	/**
	 * Set only in onCreate when at least one startup download is launched; the order, outstanding
	 * and distributor tasks show their progress dialog and failure toasts only while it is true,
	 * so when those tasks are started from the sync dialog alone they run without either.
	 */
	boolean showProgressBar = false;
	/**
	 * Assigned in onCreate before getNotificationCount is called, so the Retrofit callback has a
	 * view to write the count into.
	 */
	public static TextView noti_countView;

	/**
	 * Request code handed to requestAppPermissions; the same value comes back to
	 * onPermissionsGranted.
	 */
	private static final int REQUEST_PERMISSIONS = 11;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Mint.initAndStartSession(this.getApplication(), "YOUR_MINT_API_KEY");
				setContentView(R.layout.retailer_deshboardview);
		date = new Date();
		// Example: on the first day of the third month the string is "01-03-" followed by the
		// four-digit year, and the comparisons below are exact string matches apart from letter
		// case.
		todayDate = new SimpleDateFormat("dd-MM-yyyy").format(date);

		// Asks the base class for five runtime permissions; the downloads below are started right
		// away and do not wait for the result.
		super.requestAppPermissions(new String[]{
						   android.Manifest.permission.ACCESS_FINE_LOCATION,
						   android.Manifest.permission.READ_EXTERNAL_STORAGE,
						   android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
						   android.Manifest.permission.CALL_PHONE,
						   android.Manifest.permission.CAMERA
			       }, R.string.accept,
				REQUEST_PERMISSIONS);
		// When offline, no download is attempted and the stored date stays as it was, so the next
		// online start still sees the day as not yet synced; the click wiring below runs either
		// way.
		if (UIUtil.isInternetAvailable(this)) {
			// First branch: the orders have never been downloaded completely. Else branch: they
			// were, but the stored date is not today. Either way isOrderDownload goes false so
			// checkProgressBar waits for this task.
			if (!StorageManager.isOrderDownload(this)) {
				showProgressBar = true;
				isOrderDownload = false;
				new getOrdersAsync().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				Log.e("isOrderDownload", "Not isOrderDownload ");
			} else if (!todayDate.equalsIgnoreCase(StorageManager
					.getDate(this))) {
				showProgressBar = true;
				isOrderDownload = false;
				new getOrdersAsync().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				
				Log.e("isOrderDownload", "Not Today isOrderDownload ");
				// The persisted flag is cleared only after the task is launched; doInBackground
				// sets it back to true once it stores at least one order.
				StorageManager.setOrderDownload(this, false);
			}
			// Same two-case check for outstanding invoices; the daily branch uses execute, which
			// runs on AsyncTask's serial executor instead of the thread pool.
			if (!StorageManager.isOutstandingDownload(this)) {
				showProgressBar = true;
				isOutstandingDownLoad = false;
				new AsyncTaskDitributorWise_Outstanding_Data().executeOnExecutor(
						AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
				Log.e("isOutstandingDownload", "Not isOutstandingDownload ");
			} else if (!todayDate.equalsIgnoreCase(StorageManager
					.getDate(this))) {
				showProgressBar = true;
				isOutstandingDownLoad = false;
				new AsyncTaskDitributorWise_Outstanding_Data().execute(new String[] {});
				Log.e("isOutstandingDownload", "Not Today isOutstandingDownload ");
				StorageManager.setOutstandingDownload(this, false);
			}
			// Distributors use the persisted retailer-download flag for the same two-case check.
			if (!StorageManager.isRetailerDownload(this)) {
				showProgressBar = true;
				isDistributorDownload = false;
				new AsyncTaskDitributor_DataParseJson().execute(new String[] {});
				Log.e("isDistributorDownload", "Not isDistributorDownload ");
			} else if (!todayDate.equalsIgnoreCase(StorageManager
					.getDate(this))) {
				showProgressBar = true;
				isDistributorDownload = false;
				new AsyncTaskDitributor_DataParseJson().execute(new String[] {});
				Log.e("isDistributorDownload", "Not Today isDistributorDownload ");
				StorageManager.setRetailerDownload(this, false);
			}
			todayDate.equalsIgnoreCase(StorageManager.getDate(this));

		}
		

		
		// Every listed view routes to onClick(View) below, where the view id selects the screen to
		// open.
		noti_countView=findViewById(R.id.totalcountview);
		findViewById(R.id.bt_bell).setOnClickListener(this);
		findViewById(R.id.llDistributor).setOnClickListener(this);
		findViewById(R.id.llDayClose).setOnClickListener(this);
		findViewById(R.id.lay_mechanic).setOnClickListener(this);
		findViewById(R.id.lay_addmechanic).setOnClickListener(this);
		findViewById(R.id.lay_orders).setOnClickListener(this);

		findViewById(R.id.ivDistributor).setOnClickListener(this);
		findViewById(R.id.ivDayClose).setOnClickListener(this);
		findViewById(R.id.tvDistributor).setOnClickListener(this);

		findViewById(R.id.tvDayClose).setOnClickListener(this);

		// Logout never happens directly; it goes through a confirmation dialog first.
		findViewById(R.id.iv_logout)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						logOutConfirm();

					}
				});

		// The sync icon opens the multi-choice dialog that restarts any chosen download.
		findViewById(R.id.ivSync)
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ShowSyncConfirmationMultiple();

					}
				});
		
		// Runs on every creation of the screen, online or not; a failed call only logs.
		getNotificationCount();

	}
	/**
	 * Only the sync dialog sets these two flags false, so at startup they stay true and
	 * checkProgressBar then waits only on the other three.
	 */
	private boolean isPartDownload=true;
	private boolean isPartCatalogDownload=true;
	/**
	 * Builds a multi-choice dialog whose item positions map to downloads; on Sync Now each checked
	 * position launches its task(s) and clears the matching flag. Position 0 launches all five, so
	 * checking "Sync ALL" and "Order" gives itemsSelected [0, 3] and starts getOrdersAsync twice.
	 */
	private void ShowSyncConfirmationMultiple() {

		// The array order fixes the indexes 0 to 5 that the checks in the Sync Now handler compare
		// against; reordering these labels changes which task each one starts.
		final CharSequence[] items = {"Sync ALL","Parts Category","Parts Catalog", "Order", "Distributor", "Outstanding"};

		// Holds the checked positions in the order they were ticked; the list starts empty because
		// setMultiChoiceItems is given null for the initial checked states.
		final ArrayList<Integer> itemsSelected = new ArrayList<Integer>();

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select to Sync ");
		builder.setMultiChoiceItems(items, null,
				new DialogInterface.OnMultiChoiceClickListener() {
					public void onClick(DialogInterface dialogInterface, int item, boolean isselected) {
						if (isselected) {
							itemsSelected.add(item);
						} else if (itemsSelected.contains(item)) {
							// Integer.valueOf makes remove match by value; remove(int) would treat
							// the position number as a list index and could drop the wrong entry
							// or throw.
							itemsSelected.remove(Integer.valueOf(item));
						}
					}
				})
				.setPositiveButton("Sync Now",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface paramDialogInterface, int paramInt) {
								// Connectivity is checked when Sync Now is pressed; offline,
								// nothing is launched and no flag is changed.
								if (UIUtil.isInternetAvailable(getApplicationContext())) {
									
									
									// Setting each flag just after launching is enough, because
									// onPostExecute is posted to this same main thread and cannot
									// run until this click handler returns.
									for(int i=0;i<itemsSelected.size();i++){
										
										
										if(itemsSelected.get(i)==0){
											new AsyncTaskGetCategoryParts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
											isPartDownload=false;
											new getOrdersAsync().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
											isOrderDownload=false;
											new AsyncTaskDitributor_DataParseJson().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
											isDistributorDownload=false;
											 new AsyncTaskDitributorWise_Outstanding_Data().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
											isOutstandingDownLoad=false;
											 // Inside "Sync ALL" the catalog task goes to the
											 // serial executor through execute, while the others
											 // use the thread pool.
											 new AsyncTaskGetCatalogParts().execute(new String[] {});
											 isPartCatalogDownload=false; 
										
										}
										if(itemsSelected.get(i)==1){
											new AsyncTaskGetCategoryParts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
											isPartDownload=false;
										}
										if(itemsSelected.get(i)==2){
											 new AsyncTaskGetCatalogParts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[] {});
											 isPartCatalogDownload=false; 
										}
										if(itemsSelected.get(i)==3){
											new getOrdersAsync().executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													new String[] {});
											isOrderDownload=false;
										}
										if(itemsSelected.get(i)==4){
											new AsyncTaskDitributor_DataParseJson().executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													new String[] {});
											isDistributorDownload=false;
										}
										if(itemsSelected.get(i)==5){
											new AsyncTaskDitributorWise_Outstanding_Data().executeOnExecutor(
													AsyncTask.THREAD_POOL_EXECUTOR,
													new String[] {});
											isOutstandingDownLoad=false;
										}
									}

								} else {
									Toast.makeText(
											getApplicationContext(),
											"Network Not Available . Please connect it now",
											Toast.LENGTH_SHORT).show();
								}

							}
						})
				.setNegativeButton("Cancel",
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface paramDialogInterface, int paramInt) {

							}
						});

		builder.create().show();
	}


	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * Cases with no break fall through, so the layout, text and icon of one tile share a single
	 * action.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lay_mechanic:
			startActivity(new Intent(getApplicationContext(), Mechaniclist.class));
            break;
		case R.id.lay_addmechanic:
			startActivity(new Intent(getApplicationContext(), Addmechanic.class));
			break;
      case R.id.lay_orders:
			startActivity(new Intent(getApplicationContext(),
					OrdersMech.class));
			break;
		// The three distributor views all open DistributorListActivity.
		case R.id.llDistributor:

		case R.id.tvDistributor:

		case R.id.ivDistributor:
			startActivity(new Intent(this, DistributorListActivity.class));
			break;
			case R.id.bt_bell:
				startActivity(new Intent(getApplicationContext(), Notification.class));
				break;

		// The three day-close views all reset the stock-update preference before opening the
		// day-close history.
		case R.id.llDayClose:

		case R.id.tvDayClose:

		case R.id.ivDayClose:
			StorageManager.setStockUpdate(this, false);
			startActivity(new Intent(this, DaycloseHistoryRetailer.class));
			break;

		default:
			break;
		}
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Clears stored preferences, empties the order item list and outstanding tables, then starts
	 * MainViewActivity with FLAG_ACTIVITY_CLEAR_TOP and finishes this screen so Back cannot return
	 * to it.
	 */
	public void logout() {
		StorageManager.clear(RetailerDashBoardActivity.this);
		Toast.makeText(RetailerDashBoardActivity.this, "Logout Successfully..",
				Toast.LENGTH_SHORT).show();
		Intent intent = new Intent(RetailerDashBoardActivity.this,
				MainViewActivity.class);
		DBHandler_OrderitemList dataHandler = new DBHandler_OrderitemList(
				RetailerDashBoardActivity.this);
		dataHandler.deleteAll();

		DBHandler_Outstanding outstandingHandler = new DBHandler_Outstanding(
				RetailerDashBoardActivity.this);
		outstandingHandler.deleteAll();

		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		RetailerDashBoardActivity.this.finish();

	}

	/**
	 * Only the Confirm button calls logout; Cancel just dismisses the dialog.
	 */
	private void logOutConfirm() {

		AlertDialog.Builder builder = new AlertDialog.Builder(
				RetailerDashBoardActivity.this);
		builder.setTitle("Do You Want to logout");

		builder.setPositiveButton("Confirm",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						logout();
					}
				});

		builder.setNegativeButton("Cancel",
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();

					}
				});

		builder.show();

	}



	/**
	 * Requests notifications with the arguments "0", "10", "" and "MC" plus the stored retailer
	 * id, and writes getTotalItems into noti_countView only on HTTP 200 or 201. Other codes are
	 * ignored, an exception inside the callback (such as a null body) is printed, and a network
	 * failure is only logged. Retrofit on Android delivers these callbacks on the main thread, so
	 * the view is updated directly.
	 */
	public void getNotificationCount() {
		try {
			RetrofitAPI1.getInstance().getApi().getNotification("0", "10"
					, "", "MC", StorageManager.getRetailerID(RetailerDashBoardActivity.this)).enqueue(new Callback<NotificationModel>() {

				@Override
				public void onResponse(Call<NotificationModel> call, Response<NotificationModel> response) {
					try {
						Log.e("response code = ", response.code() + "");
						if (response.code() == 200 || response.code() == 201) {
							noti_countView.setText(response.body().getTotalItems() + "");

						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(Call<NotificationModel> call, Throwable t) {
					Log.e("re", t.toString() + "");
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Downloads the retailer's order history and replaces both local order tables with it; a null
	 * response leaves the tables untouched and returns null.
	 */
	public class getOrdersAsync extends AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray dataJsonArr = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog appears only for downloads started from onCreate, where
			// showProgressBar is set.
			if (showProgressBar) {
				UIUtil.startProgressDialog(RetailerDashBoardActivity.this,
						" Connecting to server.....  ");
			}

		}

		@Override
		protected String doInBackground(String... arg0) {

			try {

				JsonParser jsonParser = new JsonParser();

				// The retailer id comes from StorageManager; the URL ends with a slash after it.
				String url = "https://www.api-host.example/mc/get_retailer_orders/retailer_id/"
						+

				StorageManager
						.getRetailerID(getApplicationContext())
						+

				"/";

				Log.e("Url", "URL -- " + url);

				dataJsonArr = jsonParser.getJSONFromUrl_arrayData(url);

				Log.e("dataJsonArr", "dataJsonArr -- " + dataJsonArr);
				if (dataJsonArr != null) {
					Log.e("Data Json", "Is Not Null");

					DBHandler_OrderHistory historyDb = new DBHandler_OrderHistory(
							RetailerDashBoardActivity.this);
					// Line items and orders are both cleared before inserting, so the local
					// history holds only what this response contains.
					historyDb.deleteAllitems();
					historyDb.deleteAllOrders();

					for (int i = 0; i < dataJsonArr.length(); i++) {
						JSONObject historyObj = dataJsonArr.getJSONObject(i);

						Log.e("Order  ",
								"Order History Json response ---------- "
										+ historyObj.toString());

						OrderHistory history = new OrderHistory();

						// Header fields are optional: a missing key leaves that field of the
						// OrderHistory unset instead of failing.
						if (historyObj.has("order_id")) {

							history.set_Order_ID(historyObj.getString(
									"order_id").toString());
						}
						if (historyObj.has("retailer_id")) {

							history.set_retailer_id(historyObj
									.getString("retailer_id"));
						}

						if (historyObj.has("order_date")) {
							history.set_date(historyObj.getString("order_date"));

						}
						if (historyObj.has("amount")) {
							history.set_total_price(historyObj
									.getString("amount"));
						}

						if (historyObj.has("status")) {

							history.set_status(historyObj.getString("status"));
						}

						if (historyObj.has("total_quantity")) {
							history.set_total_qty(historyObj
									.getString("total_quantity"));
						}

						if (historyObj.has("distributor_id")) {

							history.set_distributorId(historyObj
									.getString("distributor_id"));
						}

						historyDb.insertOrderHistory(history);

						// Line-item keys are read with getString, so a missing key throws and the
						// outer catch ends the whole loop; orders after that point are not stored
						// and the task returns null.
						if (historyObj.has("order_details")) {

							JSONArray orderArr = new JSONArray();
							orderArr = historyObj.getJSONArray("order_details");

							for (int j = 0; j < orderArr.length(); j++) {
								JSONObject itemObj = orderArr.getJSONObject(j);
								OrderHistoryItemDetails itemHistory = new OrderHistoryItemDetails();

								// Each item carries its parent's order id, which links the two
								// tables; if order_id was missing from the header this is unset
								// too.
								itemHistory.set_Order_ID(history.get_Order_ID());

								itemHistory.set_order_item_id(itemObj
										.getString("part_id"));

								itemHistory.set_order_item_Name(itemObj
										.getString("part_name"));
								itemHistory.set_order_item_qty(itemObj
										.getString("quantity"));
								itemHistory.set_order_item_unitprice(itemObj
										.getString("mrp"));
								itemHistory.set_order_item_subtotal(itemObj
										.getString("line_total"));

								historyDb.insertOrderHistoryItemDetails(itemHistory);

							}
						}
						// Set inside the loop on every order, so an empty array clears both tables
						// and returns "success" without ever marking the orders as downloaded.
						StorageManager.setOrderDownload(
								getApplicationContext(), true);

						Log.e("Order Json ",
								"Order histry object  ---------- "
										+ history.toString());

					}
					
					return "success";
				} else {
					Log.e("Data Json", "Is ----- Null");
					return null;
				}

			} catch (Exception e) {
				Log.e("Exception", "Order   ==========   Exception " + e);

			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			// A null result means a null response or an exception; the toast appears only for
			// startup downloads.
			if (TextUtils.isEmpty(result)&&showProgressBar) {
				Toast.makeText(getApplicationContext(),
						"Order history download failed, Server not responding..!",
						Toast.LENGTH_SHORT).show();
			}
			// The flag is reset on failure as well, so a failed download never leaves the progress
			// dialog waiting.
			isOrderDownload = true;
			checkProgressBar();
			
		}
	}
	
	
	/**
	 * Downloads the retailer's outstanding invoices and replaces the local outstanding table with
	 * them.
	 */
	public class AsyncTaskDitributorWise_Outstanding_Data extends
	AsyncTask<String, String, String> {
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray dataJsonArr = null;

		@Override
		protected void onPreExecute() {
			if (showProgressBar) {
				UIUtil.startProgressDialog(RetailerDashBoardActivity.this,
						" Connecting to server.....  ");
			}

		}

		@Override
		protected String doInBackground(String... arg0) {

			try {
				JsonParser jParser = new JsonParser();

				String url="https://www.api-host.example/mc/get_retailer_outstanding/retailer_id/"

						+

						StorageManager
								.getRetailerID(getApplicationContext())
						+ "/";
				
				Log.e("Url", "hit   -" + url);

				dataJsonArr = jParser.getJSONFromUrl_arrayData(url);
				
				// A null response throws here, before deleteAll, so the caught exception leaves
				// the previously stored invoices in place and the task returns null.
				Log.e("GetOutstanding reta--", "Size---------" + dataJsonArr.toString());
				DBHandler_Outstanding db = new DBHandler_Outstanding(
						getApplicationContext());
				db.deleteAll();

				// Keys read without a has check are required; a missing one throws, ends the loop
				// and skips the persisted flag.
				for (int i = 0; i < dataJsonArr.length(); i++) {

					JSONObject invoiceObj = dataJsonArr.getJSONObject(i);

					Invoice invoice = new Invoice();

					invoice.setInvoiceId(invoiceObj
							.getString("invoice_id"));
					invoice.setDistributorId(invoiceObj
							.getString("distributor_id"));
					invoice.setInvoiceAmount(invoiceObj
							.getString("invoice_amount"));
					// A missing paid amount is stored as "0"; a missing invoice balance below
					// leaves that field unset.
					if (invoiceObj.has("invoice_paid_amount")) {
						invoice.setCollectedAmount(invoiceObj
								.getString("invoice_paid_amount"));
					} else {
						invoice.setCollectedAmount("0");
					}
					invoice.setRetailerOutstanding(invoiceObj.getDouble("retailer_outstanding_amount"));
					if (invoiceObj.has("invoice_outstanding_amount")){
						// The double is turned into text by concatenation, so a JSON value of 1500
						// is stored as "1500.0".
						invoice.setInvoiceBalance(""+invoiceObj.getDouble("invoice_outstanding_amount"));
					}
					invoice.setTimePeriod(invoiceObj.getString("period"));
					invoice.setInvoiceDate(invoiceObj
							.getString("invoice_date"));
					invoice.setRetailerId(invoiceObj.getString("retailer_id"));

					
					db.insertInvoice(invoice);
					Log.d("Insert DB", " Invoice_ID "
							+ invoice.toString());

				}
				// Reached only after every invoice is inserted, so any exception above leaves the
				// persisted flag unchanged.
				StorageManager.setOutstandingDownload(
						getApplicationContext(), true);
				
				

				return "success";

			} catch (Exception e) {

				Log.e("JSONException", "Exception -- e " + e.toString());

				return null;
			}

		}

		@Override
		protected void onPostExecute(String result) {

			if (TextUtils.isEmpty(result)&&showProgressBar) {
				Toast.makeText(getApplicationContext(),
						"Outstanding download failed, Server not responding..!",
						Toast.LENGTH_SHORT).show();
			}
			isOutstandingDownLoad=true;
			checkProgressBar();
			
		}
	}

	/******************************************************************
	 * 
	 *             Getting distributor details from server
	 ******************************************************************/

	public class AsyncTaskDitributor_DataParseJson extends
			AsyncTask<String, String, String> {
		private ProgressDialog dialog;
		final String TAG = "AsyncTaskParseJson.java";
		JSONArray dataJsonArr = null;

		@Override
		protected void onPreExecute() {
			if (showProgressBar) {
				UIUtil.startProgressDialog(RetailerDashBoardActivity.this,
						" Connecting to server.....  ");
			}

		}

		/**
		 * Downloads the retailer's distributors; each row is parsed in its own try, so a row
		 * missing one of its five keys is logged and skipped while the rest are still inserted,
		 * and the task still returns "success".
		 */
		@Override
		protected String doInBackground(String... arg0) {

			try {

				JsonParser jParser = new JsonParser();

				String url = "https://www.api-host.example/mc/get_distributor_for_retailer/retailer_id/"

						+

						StorageManager
								.getRetailerID(getApplicationContext());

				Log.e("Get Distriutor", "Dist Url -- " + url);
				dataJsonArr = jParser.getJSONFromUrl_arrayData(url);
				// A null response throws here, before deleteAll, so existing distributor rows are
				// kept and the catch below shows a toast.
				Log.e("API Response",
						"Distributor Data -- " + dataJsonArr.toString());
				DBHandler_Distributor db = new DBHandler_Distributor(
						getApplicationContext());
				if (dataJsonArr != null) {
					db.deleteAll();
				}
				for (int i = 0; i < dataJsonArr.length(); i++) {

					JSONObject row = dataJsonArr.getJSONObject(i);

					try {

						Distributor distributor = new Distributor();

						distributor.set_disID(row.getString("distributor_id")

						);
						distributor.set_distributorName(row
								.getString("distributor_name"));
						distributor.set_disEmail(row
								.getString("distributor_email"));

						distributor.set_disPhNumber(row.getString("distributor_phone_number"));
						distributor.set_disMobileNumber(row.getString("distributor_mobile1"));

						Log.e(TAG," Address "+distributor.get_disID()+"Name"+distributor.get_distributorName());
						db.InsertDISTRIBUTORDetails(distributor);
						

					} catch (Exception e) {
						Log.e("Exception", " Exception =-  "+e.toString());
						e.printStackTrace();
					}

				}

				return "success";

			} catch (Exception e) {
				e.printStackTrace();
				// doInBackground runs on a worker thread, so the toast is posted to the main
				// thread.
				runOnUiThread(new Runnable() {
					public void run() {
						Toast toast = Toast.makeText(
								getApplicationContext(), "Server not response",
								Toast.LENGTH_SHORT);
						toast.setGravity(Gravity.CENTER, 0, 0);
						toast.show();
					}
				});
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {

			// Unlike the other tasks, this one does not call checkProgressBar; it saves the date
			// and stops the dialog when only the order, distributor and outstanding flags are
			// true, without looking at the two parts flags.
			if (TextUtils.isEmpty(result)&&showProgressBar) {
				Toast.makeText(getApplicationContext(),
						"Distributor download failed, Server not responding..!",
						Toast.LENGTH_SHORT).show();
			}
			isDistributorDownload = true;
			if (isOrderDownload&&isDistributorDownload&&isOutstandingDownLoad) {
				StorageManager.saveDate(getApplicationContext(),todayDate);
				UIUtil.stopProgressDialog(getApplicationContext());
			}
			
		}
	}
	/**
	 * Copies a file under the app's data directory to "parts_1" on external storage when that
	 * storage is writable, showing the destination path in a toast or the exception text on
	 * failure. It then makes sure the "Exam Creator" folder exists and calls exportDB whether or
	 * not mkdir succeeded.
	 */
	public void testMethod(){
	     try {
	         File sd = Environment.getExternalStorageDirectory();
	         File data = Environment.getDataDirectory();
	         int currentapiVersion= android.os.Build.VERSION.SDK_INT;
	         
	         if (sd.canWrite()) {
	             String  dbPath;
	             if(currentapiVersion >=4.2){
	            	 dbPath= getApplicationInfo().dataDir + "/databases/";
	             }else{
	            	 dbPath="/data/" + getApplicationInfo().packageName + "/databases/";
	             }
	             
	             File currentDB = new File(data,dbPath);
	         
	             File backupDB = new File(sd.getPath(), "/parts_1");
	         
	             // transferFrom copies src.size() bytes starting at position 0 of the destination,
	             // so the backup holds the whole file.
	             FileChannel src = new FileInputStream(currentDB).getChannel();
	             FileChannel dst = new FileOutputStream(backupDB).getChannel();
	             dst.transferFrom(src, 0, src.size());
	             src.close();
	             dst.close();
	             
	             Toast.makeText(getBaseContext(),backupDB.toString(),Toast.LENGTH_LONG).show();
	             
	          
	         }
	     } catch (Exception e) {
	    	 Log.e("Exception", "Exception -- "+e.toString());
	         
	         Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();  
	         
	     }
	     
		File folder = new File(Environment.getExternalStorageDirectory() +
	              "/Exam Creator");
	                          
	            boolean success = true;
	            if (!folder.exists())
	            {
	                success = folder.mkdir();
	            }
	            if (success)
	            {
	            	exportDB();
	            }
	            else
	            {
	            	exportDB();
	            }
	}

	
	/**
	 * Copies in the opposite direction to exportDB: the file under the external storage backup
	 * path overwrites the file at the data-directory path, and the toast shows the overwritten
	 * path.
	 */
	private void importDB() {
	         
	         try {
	             File sd = Environment.getExternalStorageDirectory();
	             File data = Environment.getDataDirectory();
	         
	             if (sd.canWrite()) {
	                 String  currentDBPath= "//data////data//PackageName//databases//DatabaseName";
	                 
	                 String backupDBPath = "/BackupFolder/DatabaseName";
	                 
	                 File currentDB = new File(data, currentDBPath);
	                 File backupDB = new File(sd, backupDBPath);
	                 
	                 FileChannel src = new FileInputStream(backupDB).getChannel();
	                 FileChannel dst = new FileOutputStream(currentDB).getChannel();
	                 
	                 dst.transferFrom(src, 0, src.size());
	                 
	                 src.close();
	                 dst.close();
	             
	                 Toast.makeText(getBaseContext(), currentDB.toString(), Toast.LENGTH_LONG).show();  
	             }
	         } catch (Exception e) {
	            
	             Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();    
	         }
	
	}

	/**
	 * Downloads the parts category list into the product table. With no stored
	 * TIMESTAMP_PARTS_CATEGORY it fetches everything and wipes the table first; otherwise it asks
	 * only for parts modified since that timestamp and adds them to the existing rows.
	 */
	public class AsyncTaskGetCategoryParts  extends AsyncTask<String, String, String> {

		JSONArray jsonResponse = null;
		final String TAG = "AsyncTaskParseJson.java";
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// This dialog is shown whether or not showProgressBar is set, so it also appears for
			// syncs started from the dialog.
			UIUtil.startProgressDialog(RetailerDashBoardActivity.this,
					" Connecting to server.....  ");

		}

		@Override
		protected String doInBackground(String... args) {

			try {
				JsonParser jParser = new JsonParser();

				// An empty stored timestamp selects the full download; the value saved at the end
				// of a successful run selects the incremental one next time.
				if (TextUtils.isEmpty(StorageManager.getPreferencesFields(
						getApplicationContext(),
						"TIMESTAMP_PARTS_CATEGORY"))) {
					url = "https://www.api-host.example/mc/get_parts/";
				} else {
					url = "https://www.api-host.example/mc/get_parts/?modified_since="
							+ StorageManager.getPreferencesFields(
									getApplicationContext(),
									"TIMESTAMP_PARTS_CATEGORY");
				}

				Log.e("URL", "Get parts_1 URL ========= " + url);

				jsonResponse = jParser.getJSONFromUrl_arrayData(url);

				DBHandler_ProductList db_all_ProductInsert = new DBHandler_ProductList(
						RetailerDashBoardActivity.this);


				// A full download (no stored timestamp) replaces the whole table
				if (jsonResponse != null
						&& TextUtils.isEmpty(StorageManager
								.getPreferencesFields(
										getApplicationContext(),
										"TIMESTAMP_PARTS_CATEGORY"))) {

					db_all_ProductInsert.deleteAll();
				}

				// All six keys are required; the first row missing one throws, the rest are
				// skipped, and no new timestamp is saved, so the next run repeats the same
				// request.
				for (int i = 0; i < jsonResponse.length(); i++) {

					JSONObject row = jsonResponse.getJSONObject(i);

					Log.e("Part Json ", "Part Json response ---------- "
							+ row.toString());

					Product productInstance = new Product();

					productInstance
							.setCategory(row.getString("part_category").toString());

					productInstance.setId(row.getString("part_number"));

					productInstance.setModel(row.getString("part_products"));

					productInstance.setName(row.getString("part_name"));
					productInstance.setQuantityAvail(row.getString("part_available_quantity"));
					productInstance.setUnitPrice(row.getString("mrp"));
					Log.e("Part Json ",
							"Part object  ---------- "
									+ productInstance.toString());
					db_all_ProductInsert.insertProduct(productInstance);

				}
				StorageManager.setPartDownload(RetailerDashBoardActivity.this, true);

				if (jsonResponse != null) {

					Log.e("TimeStamp",
							"Time ---- "
									+ jsonResponse.getJSONObject(
											jsonResponse.length() - 1).getString(
											"datetime"));

					// The last row's datetime becomes the next modified_since value. Example: with
					// three rows the timestamp comes from index 2; with an empty array
					// getJSONObject(-1) throws and the old timestamp is kept.
					StorageManager.addPreferencesFields(
							getApplicationContext(),
							"TIMESTAMP_PARTS_CATEGORY",
							jsonResponse
							.getJSONObject(jsonResponse.length() - 1)
							.getString("datetime"));

				}
				Log.e("ERROR", jsonResponse.toString());

			} catch (Exception e) {

				isPartDownload = true;
				checkProgressBar();

				Log.e("Part Json ", "Part JSON ==========   Exception ");
				e.printStackTrace();
			}
			// The result is always null; onPostExecute ignores it and only resets the flag.
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			isPartDownload = true;
			checkProgressBar();
		}
	}
	/**
	 * Closes the dialog and records today's date only when none of the five downloads is running.
	 * Example: if only "Order" was synced, the other four flags are already true, so the order
	 * task's onPostExecute closes the dialog. The saved date is what lets the next start on the
	 * same day skip the daily re-downloads.
	 */
	private void checkProgressBar() {

		if (isPartDownload&&isPartCatalogDownload&&isOrderDownload &&  isDistributorDownload
				&& isOutstandingDownLoad) {

			UIUtil.stopProgressDialog(RetailerDashBoardActivity.this);
			StorageManager.saveDate(getApplicationContext(), todayDate);

		}
	}

	/**
	 * Downloads the parts catalog with the same timestamp scheme under TIMESTAMP_PARTS_CATALOG,
	 * but it never clears the table: rows are added through insertPartCatalog on every run.
	 */
	public class AsyncTaskGetCatalogParts extends AsyncTask<String, String, String> {

		JSONArray jsonResponse = null;
		final String TAG = "AsyncTaskParseJson.java";
		String url;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			UIUtil.startProgressDialog(RetailerDashBoardActivity.this,
					" Connecting to server.....  ");

		}

		@Override
		protected String doInBackground(String... args) {

			try {
				JsonParser jParser = new JsonParser();

				if (TextUtils.isEmpty(StorageManager.getPreferencesFields(
						getApplicationContext(),
						"TIMESTAMP_PARTS_CATALOG"))) {
					url = "https://www.api-host.example/mc/get_parts_catalog/";
				} else {
					url = "https://www.api-host.example/mc/get_parts_catalog/?modified_since="
							+ StorageManager.getPreferencesFields(
									getApplicationContext(),
									"TIMESTAMP_PARTS_CATALOG");
				}

				Log.e("URL", "Get parts_1 URL ========= " + url);

				jsonResponse = jParser.getJSONFromUrl_arrayData(url);

				DBHandler_ProductList db_all_ProductInsert = new DBHandler_ProductList(RetailerDashBoardActivity.this);

				Log.e("CateLog Parts", "API Json Catalog parts_1 ========= " + jsonResponse);
				

				for (int i = 0; i < jsonResponse.length(); i++) {

					JSONObject row = jsonResponse.getJSONObject(i);

					Log.e("Part Json ", "Part Json response ---------- "
							+ row.toString());

					Product productInstance = new Product();

					productInstance
							.setCategory(row.getString("part_plate").toString());

					productInstance.setId(row.getString("part_number"));

					productInstance.setModel(row.getString("part_model"));

					productInstance.setName(row.getString("part_name"));
					// plate_id is read as a JSON integer, so a value of 7 is stored as "7"; a
					// non-numeric value throws and stops the loop.
					productInstance.setPlateId(String.valueOf(row.getInt("plate_id")));
					productInstance.setUnitPrice(row.getString("mrp"));
					Log.e("Part Json ",
							"Part object  ---------- "
									+ productInstance.toString());
					db_all_ProductInsert.insertPartCatalog(productInstance);

				}
				

				// Sets the same persisted part-download flag that the category task sets.
				StorageManager.setPartDownload(RetailerDashBoardActivity.this, true);

				if (jsonResponse != null) {

					Log.e("TimeStamp",
							"Time ---- "
									+ jsonResponse.getJSONObject(
											jsonResponse.length() - 1).getString(
											"datetime"));

					StorageManager.addPreferencesFields(
							getApplicationContext(),
							"TIMESTAMP_PARTS_CATALOG",
							jsonResponse

							.getJSONObject(jsonResponse.length() - 1)
									.getString("datetime"));

				}

			} catch (Exception e) {

				Log.e("Part Json ", "Part JSON ==========   Exception ");
				e.printStackTrace();
			}
			return null;

		}

		@Override
		protected void onPostExecute(String result) {
			isPartCatalogDownload = true;

			checkProgressBar();

		}
	}

	/**
	 * Copies the AllProductList database file to AllProductList.db in the external storage root
	 * when that storage is writable, and shows the destination path; any exception is logged and
	 * shown in a toast.
	 */
	private void exportDB() {
	     try {
	         File sd = Environment.getExternalStorageDirectory();
	         File data = Environment.getDataDirectory();

	         if (sd.canWrite()) {
	             String currentDBPath = "/data/com.velvetia.sfa.mc/databases/AllProductList";
	             String backupDBPath = "AllProductList.db";
	             File currentDB = new File(data, currentDBPath);
	             File backupDB = new File(sd.getPath(), backupDBPath);

	             FileChannel source = new FileInputStream(currentDB).getChannel();
	             FileChannel destination = new FileOutputStream(backupDB).getChannel();
	             destination.transferFrom(source, 0, source.size());
	             source.close();
	             destination.close();

	             Toast.makeText(getBaseContext(),backupDB.toString(),Toast.LENGTH_LONG).show();
	         }
	     } catch (Exception e) {
	    	 Log.e("Exception", "Exception -- "+e.toString());
	         
	         Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();  
	         
	     }
		
	}
	/**
	 * Nothing runs after the grant; the startup downloads were already launched in onCreate
	 * without waiting for it.
	 */
	@Override
	public void onPermissionsGranted(int requestCode) {

	}
}
