/*
 * Serves as the app's home screen. It sends tile taps to other screens and fills the local
 * databases for retailers, reports, stock, orders, outstanding invoices, journey schedules and
 * parts from the sales server. On launch, CheckForTodaySync starts the retailer, report, stock,
 * order, outstanding and schedule downloads whose stored done-flag is false or whose last
 * full-sync date is not today. The sync dialog lets the user start any of eight downloads by hand.
 * Each download clears an in-memory flag when it starts and sets it again when it ends.
 * checkForProgress then closes the progress dialog and records today's date only once all eight
 * checked flags are true again.
 */
package com.velvetia.sfa.mc.Ui;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Report;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.DB_Handler_Schedule;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Invoice;
import com.velvetia.sfa.mc.Model.Order;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Model.Report;
import com.velvetia.sfa.mc.Model.RetailerObject;
import com.velvetia.sfa.mc.Model.Schedule;
import com.velvetia.sfa.mc.Model.Stock;
import com.velvetia.sfa.mc.Parse.AsyncTaskCompleteListener;
import com.velvetia.sfa.mc.Parse.HttpRequester;
import com.velvetia.sfa.mc.R;
import com.velvetia.sfa.mc.Utility.JsonParser;
import com.velvetia.sfa.mc.Utility.UIUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.splunk.mint.Mint;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends RuntimePermissionsActivity so permissions can be requested at start. Implements
 * AsyncTaskCompleteListener so the stock request made in updateStock reports back through
 * onTaskCompleted on this same activity.
 */
public class DashboardActivity extends RuntimePermissionsActivity implements OnClickListener, AsyncTaskCompleteListener {

    /**
     * todayDate holds the launch day as dd-MM-yyyy. It is compared with StorageManager.getDate and
     * saved by checkForProgress, so the once-a-day check works by calendar day. It is computed
     * once per onCreate and stays fixed while this activity lives.
     */
    Date date;
    String todayDate;
    DBHandler_ProductList dbPart;
    /**
     * In-memory completion flags: true means no download of that kind is running. A launch sets
     * the flag false, and the task's onPostExecute (or the stock handler) sets it back to true
     * whether the download worked or not.
     */
    boolean isPartDownload, isRetailerDownload, isPJPUpdate, isOrderDownload, isPartCatalogDownload, isReportDownload;
    boolean isOutstandingDownload, isPartAvgDownLoad, isStockUpdate;
    static boolean _checkUpdate = false;
    /**
     * Request code sent with the startup permission request for the five permissions listed in
     * onCreate.
     */
    private static final int REQUEST_PERMISSIONS = 11;

    /**
     * Sets up the dashboard, starts crash reporting, asks for permissions, wires the tiles and
     * then runs the daily sync check. The flags must be set before CheckForTodaySync, because the
     * tasks it starts end by calling checkForProgress, which reads all of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.deshboard_view);

        // Every flag starts true, so checkForProgress waits only on downloads that were actually
        // launched. A flag left false with no task running would stop today's date from ever being
        // saved.
        isOrderDownload = true;
        isOutstandingDownload = true;
        isPartDownload = true;
        isRetailerDownload = true;
        isReportDownload = true;
        isPartAvgDownLoad = true;
        isPJPUpdate = true;
        isStockUpdate = true;
        isPartCatalogDownload = true;

        // Starts a Splunk Mint session and attaches the DSR id from StorageManager as extra data
        // on its reports.
        Mint.initAndStartSession(getApplication(), "YOUR_MINT_API_KEY");
        Mint.addExtraData("user_id", StorageManager.getDsrID(this));
        // Asks for location, storage read and write, phone call and camera permissions in one
        // request through the base activity.
        super.requestAppPermissions(new String[]{Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CALL_PHONE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, R.string.accept, REQUEST_PERMISSIONS);

        Log.e("Reg_id", "Reg_id" + StorageManager.getPreferencesFields(DashboardActivity.this, "gcm_reg_id"));

        // The date pattern puts day, month and four-digit year with dashes. The same string is
        // compared and saved, so this pattern must match what StorageManager.getDate returns.
        date = new Date();
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        todayDate = df.format(date);

        // Each dashboard tile is a layout, an icon and a label. All three are wired to this
        // activity's onClick, so a tap anywhere on a tile opens the same screen.
        LinearLayout llRetailer = findViewById(R.id.llRetailer);
        LinearLayout llAddRetailer = findViewById(R.id.llAddRetailer);
        LinearLayout llUpdateStock = findViewById(R.id.llStockUpdate);
        LinearLayout llDayClose = findViewById(R.id.llDayClose);
        LinearLayout llMap = findViewById(R.id.llJourneyMap);
        LinearLayout llSetting = findViewById(R.id.llDeshBoard);

        llRetailer.setOnClickListener(this);
        llAddRetailer.setOnClickListener(this);
        llUpdateStock.setOnClickListener(this);
        llDayClose.setOnClickListener(this);
        llMap.setOnClickListener(this);
        llSetting.setOnClickListener(this);

        ImageView ivRetailer = findViewById(R.id.ivRetailer);
        ImageView ivUpdate = findViewById(R.id.ivStockUpdate);
        ImageView ivAddRet = findViewById(R.id.ivAddRetailer);
        ImageView ivDayClose = findViewById(R.id.ivDayClose);
        ImageView iv_map = findViewById(R.id.ivMAP);
        ImageView iv_setting = findViewById(R.id.ivDeshBoard);

        ivRetailer.setOnClickListener(this);
        ivUpdate.setOnClickListener(this);
        ivAddRet.setOnClickListener(this);
        ivDayClose.setOnClickListener(this);
        iv_map.setOnClickListener(this);
        iv_setting.setOnClickListener(this);

        TextView tvRetailer = findViewById(R.id.tvRetailer);
        TextView tvAddRet = findViewById(R.id.tvAddRetailer);
        TextView tvUpdate = findViewById(R.id.tvStockUpdate);
        TextView tvDayClose = findViewById(R.id.tvDayClose);
        TextView t_map = findViewById(R.id.tvMap);
        TextView tv_setting = findViewById(R.id.tvDeshBoard);

        tvRetailer.setOnClickListener(this);
        tvAddRet.setOnClickListener(this);
        tvUpdate.setOnClickListener(this);
        tvDayClose.setOnClickListener(this);
        t_map.setOnClickListener(this);
        tv_setting.setOnClickListener(this);

        // Logout and sync use their own listeners instead of the shared onClick switch. Both
        // logout views go through the confirmation dialog rather than logging out straight away.
        final ImageView iv_logout = findViewById(R.id.iv_logout);
        iv_logout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                logOutConfirm();
            }
        });

        final LinearLayout ll_logout = findViewById(R.id.llLogout);
        ll_logout.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                logOutConfirm();
            }
        });

        // The sync icon opens the multi-choice dialog. It does not check the network first, unlike
        // the launch check.
        ImageView ivSync = findViewById(R.id.ivSync);
        ivSync.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                ShowSyncConfirmationMultiple();
            }
        });

        // Runs last, after every view is wired. Each task it starts raises a progress dialog over
        // this layout from its onPreExecute.
        CheckForTodaySync();
    }


    /**
     * Maps the three view ids of each tile to one target screen. overridePendingTransition(0, 0)
     * removes the transition animation. Any id not listed drops through the switch and does
     * nothing.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.llRetailer:
            case R.id.ivRetailer:
            case R.id.tvRetailer:

                Intent _IntentRetailerList = new Intent(DashboardActivity.this, RetailersListActivity.class);
                startActivity(_IntentRetailerList);
                overridePendingTransition(0, 0);
                break;

            case R.id.llStockUpdate:
            case R.id.ivStockUpdate:
            case R.id.tvStockUpdate:

                Intent _StockActivity = new Intent(DashboardActivity.this, StockActivity.class);
                startActivity(_StockActivity);
                overridePendingTransition(0, 0);
                break;

            case R.id.llAddRetailer:
            case R.id.ivAddRetailer:
            case R.id.tvAddRetailer:

                Intent _IntentAddtRetailer = new Intent(DashboardActivity.this, AddRetailerActivity.class);
                startActivity(_IntentAddtRetailer);
                overridePendingTransition(0, 0);
                break;

            case R.id.llDayClose:
            case R.id.ivDayClose:
            case R.id.tvDayClose:

                Intent _IntentDsrDayClose = new Intent(DashboardActivity.this, DSRDayCloseHistoryActivity.class);
                startActivity(_IntentDsrDayClose);
                overridePendingTransition(0, 0);
                break;

            case R.id.llJourneyMap:
            case R.id.ivMAP:
            case R.id.tvMap:

                Intent _IntentJourneyMap = new Intent(DashboardActivity.this, PermanentJourneyPlanActivity.class);
                startActivity(_IntentJourneyMap);
                overridePendingTransition(0, 0);
                break;

            case R.id.llDeshBoard:
            case R.id.tvDeshBoard:
            case R.id.ivDeshBoard:

                Intent _IntentDSRDashBoardReportActivity = new Intent(DashboardActivity.this, DSRDashBoardReportActivity.class);
                startActivity(_IntentDSRDashBoardReportActivity);
                overridePendingTransition(0, 0);
                break;
        }
    }


    /**
     * Starts each of six downloads in one of two cases: its stored flag says it never completed,
     * or it completed but the saved sync date is not today. In the second case the stored flag is
     * also reset to false. Both cases clear the matching in-memory flag, so checkForProgress
     * cannot save the date until that task ends. Category and catalog parts are not checked here;
     * they sync only from the dialog. With no connection nothing starts and a toast is shown.
     */
    private void CheckForTodaySync() {

        if (isNetworkAvailable()) {
            if (!StorageManager.isRetailerDownload(DashboardActivity.this)) {
                isRetailerDownload = false;
                new AsyncTaskRetailer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Log.e("isRetailerDownload", "Not isRetailerDownload ");
            } else if (!todayDate.equalsIgnoreCase(StorageManager.getDate(this))) {
                new AsyncTaskRetailer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isRetailerDownload = false;
                Log.e("isRetailerDownload", "Not Today isRetailerDownload ");
                StorageManager.setRetailerDownload(DashboardActivity.this, false);
            }

            if (!StorageManager.isReportDownload(DashboardActivity.this)) {
                isReportDownload = false;
                new AsyncTaskGetReport().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                Log.e("isReportDownload", "Not isReportDownload ");
            } else if (!todayDate.equalsIgnoreCase(StorageManager.getDate(this))) {
                new AsyncTaskGetReport().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isReportDownload = false;
                Log.e("isReportDownload", "Not Today isReportDownload ");
                StorageManager.setReportDownload(DashboardActivity.this, false);
            }

            // Stock is fetched through updateStock and HttpRequester rather than an AsyncTask. Its
            // reply arrives in onTaskCompleted, which sets isStockUpdate back to true.
            if (!StorageManager.isStockUpdate(DashboardActivity.this)) {
                updateStock();
                isStockUpdate = false;
                Log.e("isStockUpdate", "Not isStockUpdate ");
            } else if (!todayDate.equalsIgnoreCase(StorageManager.getDate(this))) {
                isStockUpdate = false;
                updateStock();
                Log.e("isStockUpdate", "Not Today isStockUpdate ");
                StorageManager.setStockUpdate(DashboardActivity.this, false);
            }

            if (!StorageManager.isOrderDownload(DashboardActivity.this)) {
                new AsyncTaskGetOrders().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isOrderDownload = false;
                Log.e("isOrderDownload", "Not isOrderDownload ");
            } else if (!todayDate.equalsIgnoreCase(StorageManager.getDate(this))) {
                new AsyncTaskGetOrders().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isOrderDownload = false;
                Log.e("isOrderDownload", "Not Today isOrderDownload ");
                StorageManager.setOrderDownload(DashboardActivity.this, false);
            }

            if (!StorageManager.isOutstandingDownload(DashboardActivity.this)) {
                new AsyncTaskOutstandingData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isOutstandingDownload = false;
                Log.e("isOutstandingDownload", "Not isOutstandingDownload ");
            } else if (!todayDate.equalsIgnoreCase(StorageManager.getDate(this))) {
                new AsyncTaskOutstandingData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isOutstandingDownload = false;
                Log.e("isOutstandingDownload", "Not Today isOutstandingDownload");
                StorageManager.setOutstandingDownload(DashboardActivity.this, false);
            }

            if (!StorageManager.isPJPDownload(DashboardActivity.this)) {
                new AsyncTaskGetPJPData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isPJPUpdate = false;
                Log.e("isPJPDownload", "Not isPJPDownload");
            } else if (!todayDate.equalsIgnoreCase(StorageManager.getDate(this))) {
                new AsyncTaskGetPJPData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                isPJPUpdate = false;
                Log.e("isPJPDownload", "Not Today isPJPDownload");
                StorageManager.setPJPDownload(DashboardActivity.this, false);
            }
        } else {
            // When offline, every in-memory flag stays true and no dialog is opened, so nothing
            // here waits on a task.
            Toast.makeText(DashboardActivity.this, "Network Not Available . Please connect it now", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shows eight datasets as checkboxes and, on Sync Now, starts one download for each checked
     * entry, in the order the entries were checked. The item positions 0 to 7 are the codes tested
     * in the loop below, so reordering the items array changes which task each entry starts.
     * Cancel does nothing.
     */
    private void ShowSyncConfirmationMultiple() {

        String[] items = {"Category Parts", "Catalog Parts", "Order", "Retailer", "Outstanding", "PJP", "Stock", "Report"};
        // Raw list of boxed Integer positions of the currently checked items, built up by the
        // checkbox callback.
        final ArrayList itemsSelected = new ArrayList();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("Select which data you want to Sync ");
        builder.setMultiChoiceItems(items, null, new DialogInterface.OnMultiChoiceClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                if (isChecked) {
                    itemsSelected.add(which);
                } else if (itemsSelected.contains(which)) {
                    // Integer.valueOf makes remove delete the element equal to the position;
                    // remove(int) would instead delete by index. Example: after checking 2 then 6,
                    // unchecking 6 must remove the value 6, but remove(6) on this two-item list
                    // would throw IndexOutOfBoundsException.
                    itemsSelected.remove(Integer.valueOf(which));
                }
            }
        })
                .setPositiveButton("Sync Now", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // Each pass turns the boxed position back into an int and tests it against
                        // all eight codes. Each checked entry therefore starts just the one task
                        // its position maps to.
                        for (int i = 0; i < itemsSelected.size(); i++) {
                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 0) {

                                // Forces a parts download by clearing both flags. The task sets
                                // the stored part flag back to true once its rows are written.
                                new AsyncTaskGetCategoryParts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                isPartDownload = false;
                                StorageManager.setPartDownload(getApplicationContext(), false);
                            }

                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 1) {

                                // Only the in-memory flag is cleared here. The catalog task later
                                // sets the same stored part flag that the category parts task
                                // uses.
                                new AsyncTaskGetCatalogParts().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                isPartCatalogDownload = false;
                            }

                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 2) {

                                new AsyncTaskGetOrders().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                isOrderDownload = false;
                                StorageManager.setOrderDownload(getApplicationContext(), false);
                            }

                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 3) {

                                new AsyncTaskRetailer().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                isRetailerDownload = false;
                                StorageManager.setRetailerDownload(getApplicationContext(), false);
                            }

                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 4) {
                                new AsyncTaskOutstandingData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                isOutstandingDownload = false;
                                StorageManager.setOutstandingDownload(getApplicationContext(), false);
                            }

                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 5) {
                                new AsyncTaskGetPJPData().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                isPJPUpdate = false;
                                Log.e("isPJPDownload", "Not Today isPJPDownload");
                                StorageManager.setPJPDownload(getApplicationContext(), false);
                            }

                            // The stock flag is cleared after updateStock is called. The reply is
                            // handled later in onTaskCompleted, which sets it back to true.
                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 6) {

                                isStockUpdate = false;
                                updateStock();
                                StorageManager.setStockUpdate(getApplicationContext(), false);
                            }

                            // The report task also clears and rebuilds the report table and
                            // updates retailer amounts, just as the launch check does.
                            if (Integer.parseInt(itemsSelected.get(i).toString()) == 7) {

                                isReportDownload = false;
                                new AsyncTaskGetReport().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
                                StorageManager.setReportDownload(getApplicationContext(), false);
                            }
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        builder.create().show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * Clears StorageManager data and empties the retailer, order item, order and outstanding
     * tables, then opens MainViewActivity. finish() removes the dashboard so Back does not return
     * to it. No delete call is made here on the product, stock, report or schedule tables.
     */
    public void logout() {
        StorageManager.clear(DashboardActivity.this);
        Toast.makeText(DashboardActivity.this, "Logout Successfully..", Toast.LENGTH_SHORT).show();
        new DBHandler_RetailerDetailes(this).deleteAll();
        new DBHandler_OrderHistory(this).deleteAllitems();
        new DBHandler_OrderHistory(this).deleteAllOrders();
        new DBHandler_Outstanding(this).deleteAll();
        Intent i = new Intent(DashboardActivity.this, MainViewActivity.class);
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(i);
        finish();
    }


    /**
     * Only Confirm calls logout. Cancel just dismisses the dialog, so nothing is cleared without
     * an explicit confirmation.
     */
    private void logOutConfirm() {

        AlertDialog.Builder logout = new AlertDialog.Builder(this);
        logout.setTitle("Do You Want to logout");
        logout.setPositiveButton("Confirm", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                logout();
            }
        });
        logout.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
            }
        });
        logout.show();
    }


    /**
     * Returns true only when there is an active network that reports itself connected.
     * getActiveNetworkInfo returns null when there is no network, and that is treated as offline.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }


    /**
     * Opens the progress dialog and sends the stock request for this DSR. The JSON answer is
     * handled in onTaskCompleted, which replaces the whole stock table. The request path ends in a
     * slash and carries no modified_since parameter, so each call asks for the full stock list.
     */
    public void updateStock() {

        UIUtil.startProgressDialog(this, " Connected to Server... Data Download In progress...   ");

        String Url = (TextUtils.isEmpty(StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_ORDER"))) ? "https://sfa-portal.example/mc/get_stock/" + StorageManager.getDsrID(getApplicationContext()) :
                "https://sfa-portal.example/mc/get_stock/" + StorageManager.getDsrID(getApplicationContext()) + "?modified_since=" + StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_ORDER");

        Log.e("Url", "Url -- " + Url);
        new HttpRequester(DashboardActivity.this, 10, "https://sfa-portal.example/mc/get_stock/" + StorageManager.getDsrID(this) + "/", true, DashboardActivity.this);
    }

    /**
     * Handles the stock reply off the main thread through AsyncTask.execute, since it writes the
     * database. Every reply that reaches this listener is parsed as stock data, whatever its
     * service code. A non-empty reply must be a JSON array of objects with part_number,
     * part_available_quantity and mrp. A missing key raises JSONException and goes to the handler
     * below.
     */
    @Override
    public void onTaskCompleted(final String response, int serviceCode) {
        AsyncTask.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // An empty or null reply keeps the current stock rows and shows a failure
                    // toast. The stored stock flag is still set true further down.
                    if (!TextUtils.isEmpty(response)) {
                        Log.e("Response -- ", "response -=-=-=-" + response);
                        JSONArray jsonArray = new JSONArray(response.toString());
                        DBHandler_ProductList dbPart = new DBHandler_ProductList(getApplicationContext());
                        // Clearing before the loop makes this a full replace. If a row fails to
                        // parse, only the rows before it remain, and the JSONException handler
                        // reports the failure.
                        dbPart.deleteAllStock();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject explrObject = jsonArray.getJSONObject(i);
                            Log.e("Part Json ", "Part Json response ---------- " + explrObject.toString());
                            Stock stock = new Stock();
                            stock.setId(explrObject.getString("part_number"));
                            stock.setStock(explrObject.getString("part_available_quantity"));
                            stock.setUnitPrice(explrObject.getString("mrp"));
                            Log.e("Part Json ", "Part object  ---------- " + stock.toString());
                            dbPart.insertOrUpdateProductStock(stock);
                        }
                        StorageManager.setStockUpdate(getApplicationContext(), true);
                    } else {
                        isStockUpdate = true;
                        checkForProgress();
                        // The toast is posted to the main thread because this runnable runs on a
                        // background executor.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(), "Part Update Failed. Server is not responding", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                    // Runs after both branches, so the stored stock flag ends true even when the
                    // reply was empty. Only a JSONException thrown inside the try skips these
                    // lines.
                    isStockUpdate = true;
                    StorageManager.setStockUpdate(getApplicationContext(), true);
                    checkForProgress();
                } catch (JSONException e) {
                    // On a parse failure the stored flag keeps whatever value it had, but the
                    // in-memory flag is set so checkForProgress is not blocked.
                    isStockUpdate = true;
                    checkForProgress();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(getApplicationContext(), "Somthing is worng. Server is not responding", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
                // Runs after the try or after the JSONException handler. isStockUpdate is back to
                // true and checkForProgress is called once more before the runnable ends.
                isStockUpdate = true;
                checkForProgress();
            }
        });
    }

    /**
     * Called whenever a download ends, from the main thread or from a task's background thread. It
     * stops the progress dialog every time, even if other downloads are still running. It saves
     * todayDate as the sync date only when all eight checked flags are true. Example: retailers
     * done but orders still running means isOrderDownload is false, so the dialog closes but no
     * date is saved. The order task's onPostExecute later calls this again, and the date is saved
     * then.
     */
    public void checkForProgress() {
        Log.e("checkForProgress", "checkForProgress -");
        UIUtil.stopProgressDialog(DashboardActivity.this);
        if (isPartDownload && isRetailerDownload && isPartCatalogDownload && isOrderDownload && isOutstandingDownload && isPJPUpdate && isStockUpdate && isReportDownload) {
            Log.e("checkForProgress", "Inside If");
            StorageManager.saveDate(DashboardActivity.this, todayDate);
        }
    }

    // =========================== Download Retailer Details ======================//


    public class AsyncTaskRetailer extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        JSONArray jsonResponse = null;
        String url = "";


        /**
         * Runs on the main thread as the task is launched, so the dialog is up before the request
         * starts. checkForProgress closes it.
         */
        @Override
        protected void onPreExecute() {
            UIUtil.startProgressDialog(DashboardActivity.this, " Connected to Server... Data Download In progress...   ");
        }

        /**
         * Downloads this DSR's retailers into the retailer table. With no TIMESTAMP_RETAILER
         * stored, it fetches the full list and empties the table once a response array arrives.
         * With a timestamp, it asks only for rows modified since then and passes them to
         * InsertRetailerObjctDetails on top of the existing rows. The datetime of the last row
         * that carries one becomes the next timestamp.
         */
        @Override
        protected String doInBackground(String... args) {

            try {
                JsonParser jsonParser = new JsonParser();

                if (TextUtils.isEmpty(StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_RETAILER"))) {
                    url = "https://sfa-portal.example/mc/get_retailers/dsr_id/" + StorageManager.getDsrID(getApplicationContext());
                    Log.e("Url", "Url -- " + url);
                } else {
                    url = "https://sfa-portal.example/mc/get_retailers/dsr_id/" + StorageManager.getDsrID(getApplicationContext()) + "?modified_since=" + StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_RETAILER");
                    Log.e("Url", "Url -- " + url);
                }

                jsonResponse = jsonParser.getJSONFromUrl_arrayData(url);
                Log.e("jsonResponse", "jsonResponse --- " + jsonResponse);

                DBHandler_RetailerDetailes dbRetailer = new DBHandler_RetailerDetailes(getApplicationContext());

                // Clearing only on a full download keeps earlier retailers during an incremental
                // one. The null check stops a failed request from emptying the table.
                if (jsonResponse != null && TextUtils.isEmpty(StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_RETAILER"))) {
                    dbRetailer.deleteAll();
                }

                String datatime = "";
                // A null response throws here. The catch below marks the task done without
                // changing the timestamp or the stored flag.
                for (int i = 0; i < jsonResponse.length(); i++) {
                    RetailerObject objRetailerdetails = new RetailerObject();
                    JSONObject explrObject = jsonResponse.getJSONObject(i);

                    // Each field is copied only when its key is present. A row with missing keys
                    // leaves those setters uncalled instead of failing the import.
                    if (explrObject.has("retailer_Id"))
                        objRetailerdetails.setRetailerID(explrObject.getString("retailer_Id"));
                    if (explrObject.has("retailer_name"))
                        objRetailerdetails.setRetailerName(explrObject.getString("retailer_name"));
                    if (explrObject.has("retailer_address"))
                        objRetailerdetails.setRetailerAddress(explrObject.getString("retailer_address"));
                    if (explrObject.has("retailer_email"))
                        objRetailerdetails.setRetailerEmail(explrObject.getString("retailer_email"));
                    if (explrObject.has("retailer_mobile"))
                        objRetailerdetails.setRetailerPhnumber(explrObject.getString("retailer_mobile"));
                    if (explrObject.has("locality"))
                        objRetailerdetails.setRetailerLocality(explrObject.getString("locality"));
                    if (explrObject.has("locality_id"))
                        objRetailerdetails.setRetailerLocalityID(explrObject.getString("locality_id"));
                    if (explrObject.has("datetime"))
                        datatime = explrObject.getString("datetime");

                    // Coordinates are set only when both keys exist. A failure while reading them
                    // is logged, and the retailer row is still inserted.
                    try {
                        if (explrObject.has("latitude")) {
                            if (explrObject.has("longitude")) {
                                objRetailerdetails.setRetailerLatitude(String.valueOf(explrObject.getString("latitude")));
                                objRetailerdetails.setRetailerLongitude(String.valueOf(explrObject.getString("longitude")));
                            }
                        }
                    } catch (Exception e) {
                        Log.e(TAG, "Exception " + e);
                        e.printStackTrace();
                    }


                    Log.e(TAG, " Retailer Objct----" + objRetailerdetails.toString());
                    dbRetailer.InsertRetailerObjctDetails(objRetailerdetails);
                }
                // The timestamp and the stored flag are written only after every row has been
                // inserted. An exception earlier in the loop leaves both unchanged.
                StorageManager.addPreferencesFields(getApplicationContext(), "TIMESTAMP_RETAILER", datatime);
                StorageManager.setRetailerDownload(getApplicationContext(), true);
            } catch (Exception e) {
                // Runs on the background thread. onPostExecute then sets the flag and calls
                // checkForProgress a second time on the main thread.
                isRetailerDownload = true;
                checkForProgress();
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after doInBackground returns, whether or not its catch block
         * ran. The in-memory flag therefore always ends true.
         */
        @Override
        protected void onPostExecute(String file_url) {

            isRetailerDownload = true;
            checkForProgress();
        }
    }

//    ======================= Download Retailer Report Details =======================//

    public class AsyncTaskGetReport extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        JSONArray jsonResponse = null;
        String url = "";

        /**
         * Raises the shared progress dialog before the background work starts. checkForProgress
         * stops it when any task ends.
         */
        @Override
        protected void onPreExecute() {
            UIUtil.startProgressDialog(DashboardActivity.this, " Connected to Server... Data Download In progress...   ");
        }

        /**
         * Downloads the dashboard report for this DSR in full on every run and rebuilds the report
         * table. The table is emptied once a response array arrives, and one Report row is
         * inserted per array element. Each top_retailers entry also writes its amount into the
         * retailer table through updateAmount.
         */
        @Override
        protected String doInBackground(String... args) {

            try {
                JsonParser jsonParser = new JsonParser();

                url = "https://sfa-portal.example/mc/dsr_dashboard_report/dsr_id/" + StorageManager.getDsrID(getApplicationContext()) + "/";
                Log.e("Hit Retailer", "API ===" + url);
                Log.e("Url report Url", "Url Report --" + url);

                jsonResponse = jsonParser.getJSONFromUrl_arrayData(url);
                Log.e("Hit Retailer", "API ===" + jsonResponse);
                JSONArray jsonArray = jsonResponse;

                DBHandler_RetailerDetailes dbRetailer = new DBHandler_RetailerDetailes(getApplicationContext());
                DBHandler_Report dbReport = new DBHandler_Report(getApplicationContext());

                if (jsonResponse != null) {
                    dbReport.deleteAll();
                }
                // Declared outside the loop, so a row without total_retailers reuses the count
                // from an earlier row. The key is read before the zero-billed block, so the ratio
                // there uses this row's count when it exists.
                int retailerTotalCount = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject explrObject = jsonArray.getJSONObject(i);
                    Report objReport = new Report();
                    objReport.setDsrId(StorageManager.getDsrID(getApplicationContext()));

                    if (explrObject.has("total_retailers"))
                        retailerTotalCount = explrObject.getInt("total_retailers");
                    if (explrObject.has("MTD performance"))
                        objReport.setMtdPerformance(explrObject.getString("MTD performance"));
                    if (explrObject.has("sales_value"))
                        objReport.setSalesValue(explrObject.getString("sales_value"));
                    if (explrObject.has("collections"))
                        objReport.setCollections(explrObject.getString("collections"));
                    // Both spellings of the top-selling value key are accepted. When both exist,
                    // the underscore spelling is read second and wins.
                    if (explrObject.has("top_selling part_value"))
                        objReport.setTopSellingPartsValue(explrObject.getString("top_selling part_value"));
                    if (explrObject.has("top_selling_part_value"))
                        objReport.setTopSellingPartsValue(explrObject.getString("top_selling_part_value"));
                    if (explrObject.has("top_selling_part_Qty"))
                        objReport.setTopSellingPartsQty(explrObject.getString("top_selling_part_Qty"));
                    // Stores the zero-billed count over the total retailer count, plus the ids
                    // joined by commas without quotes. Example: ids [7, 9, 12] with
                    // total_retailers 40 give "3/40" and "7,9,12".
                    if (explrObject.has("zero billed retailers")) {
                        JSONArray jsonRet = explrObject.getJSONArray("zero billed retailers");
                        objReport.setZeroBilledRetailers(jsonRet.length() + "/" + retailerTotalCount);
                        String zeroBilledIds = "";
                        for(int j = 0; j < jsonRet.length(); j++)
                            if (j == jsonRet.length()-1) {
                                zeroBilledIds = zeroBilledIds + jsonRet.get(j);
                            }else {
                                zeroBilledIds = zeroBilledIds + jsonRet.get(j) + ",";
                            }

                        objReport.setZeroBilledRetailersDetails(zeroBilledIds);
                        Log.e("zero billed retailers", "Ids ----------" + zeroBilledIds);
                    }

                    // The count is always set, but the quoted id list is set inside the loop. An
                    // empty array therefore gives count "0" and leaves the ids unset. Example:
                    // ["R1","R2"] gives count "2" and ids 'R1','R2'.
                    if (explrObject.has("new retailers")) {
                        JSONArray jsonRet = explrObject.getJSONArray("new retailers");
                        objReport.setNewRetailersAddCount("" + jsonRet.length());
                        Log.e("New re", "New R Count -- " + jsonRet.length());

                        String newRetailerIds = "";
                        for (int j = 0; j < jsonRet.length(); j++) {
                            if (j == jsonRet.length() - 1) {
                                newRetailerIds = newRetailerIds + "'" + jsonRet.get(j) + "'";
                            } else {
                                newRetailerIds = newRetailerIds + "'" + jsonRet.get(j) + "',";
                            }
                            objReport.setNewRetailersAddIds(newRetailerIds);
                            Log.e("setNewRetailersAddIds", "Ids ----------" + objReport.getNewRetailersAddIds());
                        }
                    }

                    // top_retailer_name is read here and again below; both reads store the same
                    // value.
                    if (explrObject.has("top_retailer_name"))
                        objReport.setTopRetailer(explrObject.getString("top_retailer_name"));
                    // Each entry must be an object with id and amount. A missing key or a
                    // non-object entry throws and ends the whole report import through the outer
                    // catch. amount is stored as the text of a double, so 1500 becomes "1500.0".
                    if (explrObject.has("top_retailers")) {
                        JSONArray jsonRet = explrObject.getJSONArray("top_retailers");
                        String topIds = "";
                        for (int j = 0; j < jsonRet.length(); j++) {
                            JSONObject rObject = jsonRet.optJSONObject(j);
                            String id = rObject.getString("id");

                            dbRetailer.updateAmount(id, "" + rObject.getDouble("amount"));

                            if (j == jsonRet.length() - 1) {
                                topIds = topIds + "'" + id + "'";
                            } else {
                                topIds = topIds + "'" + id + "',";
                            }
                            // Set on every pass, so after the loop the report holds the full
                            // quoted list. An empty array leaves it unset.
                            objReport.setTopRetailerIds(topIds);
                            Log.e("Top -- retailers", "Top Ids ----------" + topIds);
                        }
                    }


                    if (explrObject.has("retailer_id"))
                        objReport.setRetailerId(explrObject.getString("retailer_id"));
                    if (explrObject.has("top_retailer_name"))
                        objReport.setTopRetailer(explrObject.getString("top_retailer_name"));
                    // report_type identifies what the row reports on, and it is stored through
                    // setReportFor.
                    if (explrObject.has("report_type"))
                        objReport.setReportFor(explrObject.getString("report_type"));
                    if (explrObject.has("BilledPartsCount"))
                        objReport.setBilledPartsCount(explrObject.getString("BilledPartsCount"));
                    // Billed part ids are joined with commas and no quotes, unlike the retailer id
                    // lists. setBilledPartsIds runs inside the loop, so an empty array leaves it
                    // unset.
                    if (explrObject.has("Billedparts")) {

                        JSONArray jsonBilledIds = explrObject.getJSONArray("Billedparts");

                        String billedPartIds = "";
                        for (int j = 0; j < jsonBilledIds.length(); j++) {

                            if (j == jsonBilledIds.length() - 1) {
                                billedPartIds = billedPartIds + jsonBilledIds.get(j);
                            } else {
                                billedPartIds = billedPartIds + jsonBilledIds.get(j) + ",";
                            }
                            objReport.setBilledPartsIds(billedPartIds);
                            Log.e("setBilledPartsIds", "setBilledPartsIds ----------" + billedPartIds);
                        }

                        Log.e("String ", "ids elephantList ---  ====  " + Arrays.asList(billedPartIds.split(",")));
                        String[] bIds = billedPartIds.split(",");
                        String[] bIds1 = billedPartIds.split("\\s*,\\s*");
                        for (int j = 0; j < bIds1.length; j++)
                            Log.e("String ", "ids sting ---  ====  " + bIds1[j]);
                        Log.e("String ", "ids sting ---  ====  " + bIds);

                        for (int j = 0; j < bIds.length; j++)
                            Log.e("String ", "ids sting ---  ====  " + bIds[j]);
                    }

                    // Every array element produces one report row. An element with none of the
                    // known keys still gets a row that carries only the DSR id.
                    dbReport.insertReport(objReport);
                    Log.e("Report", "R----------" + objReport.toString());
                }

                // Set only after every element is inserted. A failure midway leaves the stored
                // flag as it was.
                StorageManager.setReportDownload(getApplicationContext(), true);

                Log.e("All ", "All reports------" + dbReport.getRepors().toString());
                StorageManager.setReportDownload(getApplicationContext(), true);

            } catch (Exception e) {
                e.printStackTrace();
                // Any failure marks the task done and shows a centered toast on the main thread.
                // This includes a null response reaching the loop. Report rows inserted before the
                // failure stay in the table.
                isReportDownload = true;
                checkForProgress();
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        Toast toast = Toast.makeText(getApplicationContext(), "Server not response", Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                });
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs after every doInBackground, so the flag is true again even after the catch
            // path.
            isReportDownload = true;
            checkForProgress();
        }
    }


    // ================================= Download Order Details ========================//


    public class AsyncTaskGetOrders extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        JSONArray jsonResponse = null;
        String url = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UIUtil.startProgressDialog(DashboardActivity.this, " Connected to Server... Data Download In progress...   ");
        }

        /**
         * Downloads orders into the order history: the full list when no TIMESTAMP_ORDER is
         * stored, otherwise only those modified since that timestamp. Gson maps the array straight
         * onto Order objects, and one insertAllOrder call stores them all. The new timestamp is
         * the datetime of the last array element.
         */
        @Override
        protected String doInBackground(String... args) {

            try {
                JsonParser jsonParser = new JsonParser();

                if (TextUtils.isEmpty(StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_ORDER"))) {

                    url = "https://sfa-portal.example/mc/get_orders/dsr_id/" + StorageManager.getDsrID(getApplicationContext());
                } else {
                    url = "https://sfa-portal.example/mc/get_orders/dsr_id/" + StorageManager.getDsrID(getApplicationContext()) + "?modified_since=" + StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_ORDER");
                }
                Log.e("Url", "Url -- " + url);

                jsonResponse = jsonParser.getJSONFromUrl_arrayData(url);
                DBHandler_OrderHistory orderHistory = new DBHandler_OrderHistory(DashboardActivity.this);
                // A null response throws on this log line, so the clearing below only runs for a
                // real array. A full download empties both the order items and the orders.
                Log.e("Orderd Response ", "(0)" + jsonResponse.toString());
                if (jsonResponse != null && TextUtils.isEmpty(StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_ORDER"))) {
                    orderHistory.deleteAllitems();
                    orderHistory.deleteAllOrders();
                }
                GsonBuilder gsonBuilder = new GsonBuilder();
                // Gson parses Order date fields with this pattern: month/day/two-digit year, then
                // 12-hour time with an AM/PM marker. A date in another shape makes fromJson throw
                // and ends the import.
                gsonBuilder.setDateFormat("M/d/yy hh:mm a");
                Gson gson = gsonBuilder.create();
                List<Order> orderlist = new ArrayList<>();
                Order[] orders = gson.fromJson(jsonResponse.toString(), Order[].class);
                // orderlist is a fixed-size view over the parsed array. It is passed on as is, and
                // adding to it would throw.
                orderlist = Arrays.asList(orders);
                Log.e("GSON", "Order List === "+orderlist.toString());

                orderHistory.insertAllOrder(orderlist);

                // The stored flag is set before the timestamp step. An empty array makes
                // getJSONObject(-1) throw below, yet the download still counts as completed and
                // the old timestamp is kept.
                StorageManager.setOrderDownload(getApplicationContext(), true);

                if (jsonResponse != null) {
                    // Takes the last element's datetime in array order. Every element is therefore
                    // expected to carry a datetime key.
                    Log.e("TimeStamp", "Time ---- " + jsonResponse.getJSONObject(jsonResponse.length() - 1).getString("datetime"));
                    StorageManager.addPreferencesFields(getApplicationContext(), "TIMESTAMP_ORDER", jsonResponse.getJSONObject(jsonResponse.length() - 1).getString("datetime"));
                }


            } catch (Exception e) {
                // Runs on the background thread. onPostExecute repeats the same flag reset and
                // checkForProgress call on the main thread.
                isOrderDownload = true;
                checkForProgress();
                Log.e("Exception", "Order  JSON ==========   Exception " + e);
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            isOrderDownload = true;
            checkForProgress();
        }
    }


    //============== Download Outstanding Details ==================//


    public class AsyncTaskOutstandingData extends AsyncTask<String, String, String> {

        /**
         * This task downloads outstanding invoices as a full download every time. The table is
         * cleared once a response array is in hand and before any row is read, so a failed
         * request keeps the stored invoices and a malformed row leaves the table partly filled.
         */
        final String TAG = "AsyncTaskParseJson.java";
        JSONArray jsonResponse = null;
        String url = "";

        @Override
        protected void onPreExecute() {
            UIUtil.startProgressDialog(DashboardActivity.this, " Connected to Server... Data Download In progress...   ");
            Log.e("Outstanding_Data DB", " Invoice_ID onPreExecute");
        }

        /**
         * Loads every invoice row through insertInvoice and sets the stored outstanding flag only
         * after the loop completes. A null response throws at the loop and goes to the catch.
         */
        @Override
        protected String doInBackground(String... args) {
            Log.e("Outstanding_Data DB", " Invoice_ID doInBackground");
            try {
                JsonParser jsonParser = new JsonParser();
                url = "https://sfa-portal.example/mc/get_outstanding/dsr_id/" + StorageManager.getDsrID(getApplicationContext()) + "/";
                Log.e("Url", "URL ------------ " + url);
                jsonResponse = jsonParser.getJSONFromUrl_arrayData(url);
                DBHandler_Outstanding dbheader = new DBHandler_Outstanding(getApplicationContext());
                if (jsonResponse != null) {
                    dbheader.deleteAll();
                }
                for (int i = 0; i < jsonResponse.length(); i++) {

                    JSONObject explrObject = jsonResponse.getJSONObject(i);
                    Invoice objHeader = new Invoice();

                    // invoice_id, invoice_amount, retailer_outstanding_amount, period,
                    // invoice_date and retailer_id are required. A row missing any of them throws
                    // and stops the import at that row.
                    objHeader.setInvoiceId(explrObject.getString("invoice_id"));
                    objHeader.setInvoiceAmount(explrObject.getString("invoice_amount"));
                    // A missing paid amount is stored as "0", so later sums over collected amounts
                    // see a number.
                    if (explrObject.has("invoice_paid_amount")) {
                        objHeader.setCollectedAmount(explrObject.getString("invoice_paid_amount"));
                    } else {
                        objHeader.setCollectedAmount("0");
                    }

                    // getDouble accepts a number or a numeric string. The balance below is stored
                    // as the text of the double, so 250 becomes "250.0", and it is left unset when
                    // the key is absent.
                    objHeader.setRetailerOutstanding(explrObject.getDouble("retailer_outstanding_amount"));

                    if (explrObject.has("invoice_outstanding_amount"))
                        objHeader.setInvoiceBalance("" + explrObject.getDouble("invoice_outstanding_amount"));

                    objHeader.setTimePeriod(explrObject.getString("period"));

                    objHeader.setInvoiceDate(explrObject.getString("invoice_date"));

                    objHeader.setRetailerId(explrObject.getString("retailer_id"));

                    dbheader.insertInvoice(objHeader);
                    Log.e("Outstanding_Data Insert", " Invoice_ID " + objHeader.toString());
                }

                StorageManager.setOutstandingDownload(getApplicationContext(), true);

            } catch (Exception e) {
                Log.e("Exception DB", " Invoice_ID " + e.toString());
                // Runs on the background thread. onPostExecute sets the same flag again and calls
                // checkForProgress a second time.
                isOutstandingDownload = true;
                checkForProgress();
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            isOutstandingDownload = true;
            checkForProgress();
        }
    }

    //******************************Get PJP schedule*********************************************

    public class AsyncTaskGetPJPData extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        JSONArray scheduleResponse = null;
        String url = "";

        /**
         * No progress dialog is opened for this task, but checkForProgress still closes any dialog
         * showing when it ends.
         */
        @Override
        protected void onPreExecute() {

        }

        /**
         * Replaces the schedule table with this DSR's journey plan. The table is emptied once a
         * response arrives, and each row is inserted with status "done". The first try only builds
         * the parser and URL, and its failure path returns early. The second try catches Throwable
         * with an empty handler, so any failure there is silent; onPostExecute still resets the
         * flag.
         */
        @Override
        protected String doInBackground(String... args) {

            JsonParser jsonParser;
            try {
                jsonParser = new JsonParser();
                url = "https://sfa-portal.example/mc/get_schedule/dsr_id/" + StorageManager.getDsrID(getApplicationContext()) + "/";
                Log.e("Get schedule", "URL---" + url);
            } catch (Exception e) {
                e.printStackTrace();
                isPJPUpdate = true;
                UIUtil.stopProgressDialog(DashboardActivity.this);
                checkForProgress();
                Log.e("PJP", "Exception" + e);
                return null;
            }

            try {
                scheduleResponse = jsonParser.getJSONFromUrl_arrayData(url);
                DB_Handler_Schedule SchedDb = new DB_Handler_Schedule(getApplicationContext());
                if (scheduleResponse != null) {
                    SchedDb.deletePJPAll();
                }
                // The stored PJP flag is only set inside the loop. An empty array leaves the table
                // empty and the flag unchanged, so the next launch downloads again if the flag was
                // false.
                if (scheduleResponse.length() > 0) {

                    for (int i = 0; i < scheduleResponse.length(); i++) {

                        JSONObject jsonObject = scheduleResponse.getJSONObject(i);
                        // The inner catch covers one row. A bad value skips that row, marks the
                        // task done early and calls checkForProgress, and the loop goes on with
                        // the next row.
                        try {
                            Schedule objSchedul = new Schedule();
                            // locality_id must be numeric; it is read as an int and stored as its
                            // decimal text.
                            if (jsonObject.has("locality_id"))
                                objSchedul.set_ScheduleAreaCode("" + jsonObject.getInt("locality_id"));
                            if (jsonObject.has("pjp_day"))
                                objSchedul.set_ScheduleDay(jsonObject.getString("pjp_day"));
                            if (jsonObject.has("locality_name"))
                                objSchedul.set_ScheduleArea(jsonObject.getString("locality_name"));
                            objSchedul.set_ScheduleStatus("done");

                            Log.e("Get Scedule", "--" + objSchedul.toString());
                            SchedDb.InsertGetScheduleData(objSchedul);
                        } catch (JSONException e) {
                            e.printStackTrace();
                            isPJPUpdate = true;
                            checkForProgress();
                            Log.e("Josn", "Exception" + e);
                        }
                        StorageManager.setPJPDownload(getApplicationContext(), true);
                    }
                }
            } catch (Throwable e) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            // Runs after every doInBackground path, including the early return and the silent
            // catch.
            isPJPUpdate = true;
            checkForProgress();
        }
    }

    //======================================== GET PARTS && CATALOG ========================================//

    public class AsyncTaskGetCatalogParts extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        JSONArray jsonResponse = null;
        String url = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UIUtil.startProgressDialog(DashboardActivity.this, " Connecting to server.....  ");
        }

        /**
         * Adds catalog parts through insertPartCatalog: the full catalog when no
         * TIMESTAMP_PARTS_CATALOG is stored, otherwise only parts modified since then. Nothing is
         * deleted first. All six fields are required on every row, and plate_id must be an
         * integer.
         */
        @Override
        protected String doInBackground(String... args) {

            try {
                JsonParser jsonParser = new JsonParser();
                if (TextUtils.isEmpty(StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_PARTS_CATALOG"))) {
                    url = "https://sfa-portal.example/mc/get_parts_catalog/";
                } else {
                    url = "https://sfa-portal.example/mc/get_parts_catalog/?modified_since=" + StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_PARTS_CATALOG");
                }
                Log.e("URL", "Get parts_1 URL ========= " + url);
                jsonResponse = jsonParser.getJSONFromUrl_arrayData(url);

                DBHandler_ProductList dbPart = new DBHandler_ProductList(DashboardActivity.this);

                Log.e("CateLog Parts", "API Json Catalog parts_1 ========= " + jsonResponse);

                for (int i = 0; i < jsonResponse.length(); i++) {

                    JSONObject explrObject = jsonResponse.getJSONObject(i);
                    Log.e("Part Json ", "Part Json response ---------- " + explrObject.toString());
                    Product part = new Product();
                    part.setCategory(explrObject.getString("part_plate").toString());
                    part.setId(explrObject.getString("part_number"));
                    part.setModel(explrObject.getString("part_model"));
                    part.setName(explrObject.getString("part_name"));
                    part.setPlateId("" + explrObject.getInt("plate_id"));
                    part.setUnitPrice(explrObject.getString("mrp"));
                    Log.e("Part Json ", "Part object  ---------- " + part.toString());
                    dbPart.insertPartCatalog(part);
                }

                // Set before the timestamp read, so an empty array still marks parts as downloaded
                // and keeps the old catalog timestamp. An empty array throws on index -1 in that
                // read.
                StorageManager.setPartDownload(DashboardActivity.this, true);

                if (jsonResponse != null) {
                    // Uses the last element's datetime in array order as the next modified_since
                    // value.
                    Log.e("TimeStamp", "Time ---- " + jsonResponse.getJSONObject(jsonResponse.length() - 1).getString("datetime"));
                    StorageManager.addPreferencesFields(getApplicationContext(), "TIMESTAMP_PARTS_CATALOG", jsonResponse.getJSONObject(jsonResponse.length() - 1).getString("datetime"));
                }

            } catch (Exception e) {

                // Failures are only logged here. onPostExecute resets isPartCatalogDownload and
                // calls checkForProgress in every case.
                Log.e("Part Json ", "Part JSON ==========   Exception ");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            isPartCatalogDownload = true;
            checkForProgress();
        }
    }


    //======================================== GET PARTS && CATEGORY ========================================//


    public class AsyncTaskGetCategoryParts extends AsyncTask<String, String, String> {

        final String TAG = "AsyncTaskParseJson.java";
        JSONArray jsonResponse = null;
        String url = "";

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            UIUtil.startProgressDialog(DashboardActivity.this, " Connecting to server.....  ");
        }

        /**
         * Adds parts through insertProduct: the full list when no TIMESTAMP_PARTS_CATEGORY is
         * stored, otherwise only parts modified since then. Nothing is deleted first. All six
         * fields are required on each row. A failing row stops the import there, and rows before
         * it stay stored.
         */
        @Override
        protected String doInBackground(String... args) {

            try {
                JsonParser jsonParser = new JsonParser();
                if (TextUtils.isEmpty(StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_PARTS_CATEGORY"))) {
                    url = "https://sfa-portal.example/mc/get_parts/";
                } else {
                    url = "https://sfa-portal.example/mc/get_parts/?modified_since=" + StorageManager.getPreferencesFields(getApplicationContext(), "TIMESTAMP_PARTS_CATEGORY");
                }
                Log.e("URL", "Get parts_1 URL ========= " + url);
                jsonResponse = jsonParser.getJSONFromUrl_arrayData(url);

                DBHandler_ProductList dbPart = new DBHandler_ProductList(DashboardActivity.this);

                for (int i = 0; i < jsonResponse.length(); i++) {

                    JSONObject explrObject = jsonResponse.getJSONObject(i);
                    Log.e("Part Json ", "Part Json response ---------- " + explrObject.toString());
                    Product part = new Product();
                    part.setCategory(explrObject.getString("part_category").toString());
                    part.setId(explrObject.getString("part_number"));
                    part.setModel(explrObject.getString("part_products"));
                    part.setName(explrObject.getString("part_name"));
                    part.setQuantityAvail(explrObject.getString("part_available_quantity"));
                    part.setUnitPrice(explrObject.getString("mrp"));
                    Log.e("Part Json ", "Part object  ---------- " + part.toString());
                    Log.e("id", "PartNo  ---------- " + explrObject.getString("part_number"));
                    dbPart.insertProduct(part);
                }

                // Shares the stored part flag with the catalog task. It is set before the
                // timestamp read, so an empty array still counts as downloaded and keeps the old
                // timestamp.
                StorageManager.setPartDownload(DashboardActivity.this, true);

                if (jsonResponse != null) {
                    Log.e("TimeStamp", "Time ---- " + jsonResponse.getJSONObject(jsonResponse.length() - 1).getString("datetime"));
                    StorageManager.addPreferencesFields(getApplicationContext(), "TIMESTAMP_PARTS_CATEGORY", jsonResponse.getJSONObject(jsonResponse.length() - 1).getString("datetime"));
                }

                Log.e("ERROR", jsonResponse.toString());

            } catch (Exception e) {
                // Runs on the background thread. onPostExecute then repeats the flag reset and
                // checkForProgress call on the main thread.
                isPartDownload = true;
                checkForProgress();

                Log.e("Part Json ", "Part JSON ==========   Exception ");
                e.printStackTrace();
            }

            return null;
        }

        @Override
        protected void onPostExecute(String file_url) {
            isPartDownload = true;
            checkForProgress();
        }
    }

    /**
     * No follow-up work runs when the startup permissions are granted.
     */
    @Override
    public void onPermissionsGranted(int requestCode) {

    }

    /**
     * Copies the file found at the app's databases path under the data directory to a file named
     * parts_1 at the external storage root, using FileChannel.transferFrom. It then shows the
     * destination path in a toast. Nothing happens when external storage is not writable, and any
     * exception is logged and its text shown in a toast.
     */
    private void exportDB() {

        try {
            File sd = Environment.getExternalStorageDirectory();
            File data = Environment.getDataDirectory();
            float sdkVersionREL = (float) 4.2;
            String backupDBPath = "";
            if (sd.canWrite()) {
                if (Build.VERSION.SDK_INT >= sdkVersionREL) {
                    backupDBPath = this.getApplicationInfo().dataDir + "/databases/";
                } else {
                    backupDBPath = "/data/" + getApplicationInfo().packageName + "/databases/";
                }
                File currentDB = new File(data, backupDBPath);
                File backupDB = new File(sd.getPath(), "/parts_1");
                FileChannel source = new FileInputStream(currentDB).getChannel();
                FileChannel destination = new FileOutputStream(backupDB).getChannel();
                // transferFrom copies from position 0 for the source's full size, and the
                // destination file is created or truncated when its stream opens.
                destination.transferFrom(source, 0, source.size());
                source.close();
                destination.close();
                Toast.makeText(getBaseContext(), backupDB.toString(), Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            Log.e("Exception", "Exception -- " + e.toString());
            Toast.makeText(getBaseContext(), e.toString(), Toast.LENGTH_LONG).show();
        }
    }
}
