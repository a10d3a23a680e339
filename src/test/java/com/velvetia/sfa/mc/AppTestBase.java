package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.velvetia.sfa.mc.API.RetrofitAPI;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_ProductList;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.OrderHistory;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Ui.MainViewActivity;
import com.velvetia.sfa.mc.Ui.PartSearchActivity;
import com.velvetia.sfa.mc.Ui.RetailerTabActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTabHost;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.BooleanSupplier;

/**
 * Runs the app under Robolectric against the stub server: a user's clicks and typing, the
 * screens the app starts, and waits for its background work to come back.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /** Today as the app writes dates (dd-MM-yyyy). */
    public static final String TODAY = new SimpleDateFormat("dd-MM-yyyy").format(new Date());

    @Before
    public void startServer() {
        StubServer.start();
        StubServer.reset();
    }

    /** Runs the main looper until the condition holds, while the app's background threads work. */
    public static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        fail("timed out waiting for " + what);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> controller = intent == null
                ? Robolectric.buildActivity(type) : Robolectric.buildActivity(type, intent);
        return controller.setup().get();
    }

    /** The activity this one started last, opened as the system would. */
    public static Activity openNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity was started", next);
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>)
                    Class.forName(next.getComponent().getClassName());
            return open(type, next);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Logs in through the launcher screen and returns the screen it opened. */
    public static Activity logIn(String user, String password) {
        MainViewActivity login = open(MainViewActivity.class, null);
        type(login, R.id.etUserName, user);
        type(login, R.id.etPassword, password);
        login.findViewById(R.id.btnLogin).performClick();
        waitFor("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        return openNext(login);
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    public static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        idle();
    }

    /** Every text shown in a view tree, in order. */
    public static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence t = ((TextView) view).getText();
            if (t != null && t.length() > 0) {
                out.add(t.toString());
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    public static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog;
    }

    public static void clickDialogButton(int which) {
        AlertDialog dialog = (AlertDialog) latestDialog();
        dialog.getButton(which).performClick();
        idle();
    }

    /** The error shown on an EditText, or null. */
    public static String error(Activity activity, int id) {
        CharSequence error = ((EditText) activity.findViewById(id)).getError();
        return error == null ? null : error.toString();
    }

    /** The text of a TextView inside a row or dialog view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The given values as a list. */
    public static List<String> list(String... values) {
        return Arrays.asList(values);
    }

    // ------------------------------------------------------------------ logging in

    /** Grants the permissions the dashboards ask for, as if granted earlier on this device. */
    public static void grantDashboardPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CALL_PHONE, Manifest.permission.CAMERA);
    }

    /** Waits until the dashboard's daily download has saved today's date. */
    public static void waitForDailyDownload(Activity dashboard) {
        waitFor("the daily download", () -> TODAY.equals(StorageManager.getDate(dashboard)));
    }

    /** Logs in as the sales rep (dsr1) and returns the dashboard once its daily download is done. */
    public static Activity dsrDashboard() {
        Activity dashboard = logIn("dsr1", "dsr123");
        waitForDailyDownload(dashboard);
        return dashboard;
    }

    /** Logs in as the retailer (ret1) and returns its dashboard once its daily download is done. */
    public static Activity retailerDashboard() {
        Activity dashboard = logIn("ret1", "ret123");
        waitForDailyDownload(dashboard);
        return dashboard;
    }

    // ------------------------------------------------------------------ screens

    /** Forgets what was started so far (e.g. the dashboard's permission request). */
    public static void drainStarted(Activity activity) {
        while (shadowOf(activity).getNextStartedActivity() != null) {
            idle();
        }
    }

    /** Taps a dashboard tile and opens its screen, forgetting what earlier screens started. */
    public static Activity openTile(Activity dashboard, int tileId) {
        click(dashboard, tileId);
        Activity screen = openNext(dashboard);
        drainStarted(screen);
        return screen;
    }

    /** The Retailers tile, all retailers, then a tap on the named retailer: its tabs. */
    public static RetailerTabActivity openRetailer(Activity dashboard, String name) {
        click(dashboard, R.id.llRetailer);
        Activity retailers = openNext(dashboard);
        click(retailers, R.id.tvAllRetailers);
        ListView rows = retailers.findViewById(R.id.retails_location_listview);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(name)) {
                rows.performItemClick(row, i, 0);
                return (RetailerTabActivity) openNext(retailers);
            }
        }
        throw new AssertionError(name + " is not in the retailer list");
    }

    /** Opens a tab's screen as the tab host would (Robolectric keeps only the specs; a tag's last spec is shown). */
    public static Activity openTab(Activity host, String tag) {
        TabHost tabHost = host.findViewById(android.R.id.tabhost);
        TabHost.TabSpec shown = null;
        // the tab host keeps the old specs when tabs are cleared and added again (the day close does)
        try {
            Field specs = ShadowTabHost.class.getDeclaredField("tabSpecs");
            specs.setAccessible(true);
            for (Object spec : (List<?>) specs.get(Shadow.extract(tabHost))) {
                if (tag.equals(((TabHost.TabSpec) spec).getTag())) {
                    shown = (TabHost.TabSpec) spec;
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        assertNotNull("no tab " + tag, shown);
        Intent content = ((ShadowTabHost.ShadowTabSpec) Shadow.extract(shown)).getContentAsIntent();
        try {
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(content.getComponent().getClassName());
            Activity screen = open(type, content);
            idle();
            return screen;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Taps the dashboard's sync icon, ticks one item of its dialog and confirms. */
    public static void syncFromDashboard(Activity dashboard, int item) {
        click(dashboard, R.id.ivSync);
        ((AlertDialog) latestDialog()).getListView().performItemClick(null, item, item);
        clickDialogButton(AlertDialog.BUTTON_POSITIVE);
    }

    /** DSR: daily download, category and catalog parts synced from the dashboard, retailer opened, Start order. */
    public static PartSearchActivity startOrder(String retailer) {
        Activity dashboard = dsrDashboard();
        // sync dialog: "Category Parts", then "Catalog Parts" (one at a time: the two downloads
        // share one database helper in the dashboard, see the report)
        String[] stamps = {"TIMESTAMP_PARTS_CATEGORY", "TIMESTAMP_PARTS_CATALOG"};
        for (int choice = 0; choice < 2; choice++) {
            syncFromDashboard(dashboard, choice);
            String stamp = stamps[choice];
            waitFor(stamp, () -> !TextUtils.isEmpty(StorageManager.getPreferencesFields(dashboard, stamp)));
        }
        Activity orders = openTab(openRetailer(dashboard, retailer), "Order");
        click(orders, R.id.btn_start);
        return (PartSearchActivity) openNext(orders);
    }

    // ------------------------------------------------------------------ lists

    /** The items of a list's adapter, as text. */
    public static List<String> items(ListView list) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            out.add(String.valueOf(adapter.getItem(i)));
        }
        return out;
    }

    /** Taps the list item with the given text. */
    public static void pick(ListView list, String item) {
        int position = items(list).indexOf(item);
        if (position < 0) {
            throw new AssertionError(item + " is not listed");
        }
        list.performItemClick(null, position, position);
        idle();
    }

    /** The retailer names a retailer list shows, top to bottom. */
    public static List<String> retailerNames(ListView lv) {
        List<String> out = new ArrayList<>();
        ListAdapter adapter = lv.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            View row = adapter.getView(i, null, lv);
            out.add(((TextView) row.findViewById(R.id.tv_retail_name)).getText().toString());
        }
        return out;
    }

    /** The row view at a position: scrolled into view, then a frame passes so the list lays it out. */
    public static View shownRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The row view at a position, scrolled into view once the list shows it. */
    public static View waitForRow(RecyclerView list, int position) {
        list.scrollToPosition(position);
        waitFor("row " + position, () -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of the row at a position, scrolled into view once the list shows it. */
    public static List<String> rowTexts(RecyclerView list, int position) {
        return texts(waitForRow(list, position));
    }

    /** A row view the adapter creates and binds for a position, as the list would. */
    @SuppressWarnings("unchecked")
    public static View boundRow(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = (RecyclerView.Adapter<RecyclerView.ViewHolder>) list.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    // ------------------------------------------------------------------ the device

    /** Plays the camera app: writes a small JPEG to the request's EXTRA_OUTPUT file and answers OK. */
    public static File answerCamera(Activity screen, Intent camera) throws IOException {
        Uri output = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File file = new File(output.getPath());
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        assertTrue(file.length() > 0);
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    /** Switches the network off for the whole app; returns the network that was up. */
    public static NetworkInfo networkOff() {
        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        NetworkInfo network = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        return network;
    }

    /** Brings the given network back. */
    public static void networkOn(NetworkInfo network) {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(network);
    }

    /**
     * Runs the action while the app's calls through the holder (RetrofitAPI or RetrofitAPI1) find
     * no server, as when the network drops: its client is pointed at a port where nothing listens.
     */
    public static void withApiUnreachable(Class<?> holder, Runnable action) {
        try {
            Object instance = holder.getMethod("getInstance").invoke(null);
            Field api = holder.getDeclaredField("api");
            api.setAccessible(true);
            Object kept = api.get(instance);
            Method create = RetrofitAPI.class.getDeclaredMethod("create", String.class);
            create.setAccessible(true);
            api.set(instance, create.invoke(null, "https://127.0.0.1:1/"));
            try {
                action.run();
            } finally {
                api.set(instance, kept);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Grants the location permission and gives GPS a last known fix at the given place. */
    public static void setDeviceLocation(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
    }

    // ------------------------------------------------------------------ the app's tables

    /** The stored order with that id (DBHandler_OrderHistory), or null. */
    public static OrderHistory storedOrder(Context ctx, String orderId) {
        for (OrderHistory o : new DBHandler_OrderHistory(ctx).getHistoryOrder()) {
            if (orderId.equals(o.get_Order_ID())) {
                return o;
            }
        }
        return null;
    }

    /** The order ids of the given orders, in order. */
    public static List<String> orderIds(List<OrderHistory> orders) {
        List<String> out = new ArrayList<>();
        for (OrderHistory o : orders) {
            out.add(o.get_Order_ID());
        }
        return out;
    }

    /** The stored catalog parts (DBHandler_ProductList). */
    public static List<Product> catalogParts(Context ctx) {
        return new DBHandler_ProductList(ctx).getProductLikeWiseFromCatalogList("VP-", true, "0");
    }

    // ------------------------------------------------------------------ the stub server

    /** Names (sorted) of DSR 7's retailers in the localities the stub's PJP plans for the day. */
    public static List<String> retailersPlannedFor(String day) {
        Set<String> localities = new HashSet<>();
        for (JsonElement e : StubServer.table("pjp")) {
            JsonObject p = e.getAsJsonObject();
            if (p.get("dsr_id").getAsString().equals("7") && p.get("pjp_day").getAsString().equals(day)) {
                localities.add(p.get("locality_id").getAsString());
            }
        }
        List<String> names = new ArrayList<>();
        for (JsonElement e : StubServer.table("retailers")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("dsr_id").getAsString().equals("7") && localities.contains(r.get("locality_id").getAsString())) {
                names.add(r.get("retailer_name").getAsString());
            }
        }
        names.sort(null);
        return names;
    }

    /** Posts a body to the server as another client would; the server must answer 200. */
    public static void postToServer(String url, String contentType, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setRequestMethod("POST");
        conn.setDoOutput(true);
        conn.setRequestProperty("Content-Type", contentType);
        try (OutputStream out = conn.getOutputStream()) {
            out.write(body);
        }
        assertEquals(200, conn.getResponseCode());
        conn.disconnect();
    }

    /** Posts JSON to the server as another client would. */
    public static void postJson(String url, String json) throws IOException {
        postToServer(url, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    /** Posts JSON as one multipart form part to the server, as another client would. */
    public static void postMultipart(String url, String part, String json) throws IOException {
        String boundary = "----tlogin";
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + part + "\"\r\n\r\n" + json
                + "\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
        postToServer(url, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }
}
