/*
 * Checks that logging out from either dashboard asks for confirmation, wipes the stored login and
 * the locally downloaded tables, and hands over to the login screen. The sales-rep case first
 * proves the tables hold data, then shows that cancelling changes nothing before it confirms. The
 * retailer case seeds a cart line and logs in again to show the cart comes back empty. Both cases
 * end with assertLoginScreenStarted, which checks that the dashboard finishes and that the started
 * login screen shows its form.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderHistory;
import com.velvetia.sfa.mc.DataStorage.DBHandler_OrderitemList;
import com.velvetia.sfa.mc.DataStorage.DBHandler_Outstanding;
import com.velvetia.sfa.mc.DataStorage.DBHandler_RetailerDetailes;
import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Model.Product;
import com.velvetia.sfa.mc.Ui.MainViewActivity;
import com.velvetia.sfa.mc.Ui.RetailerDashBoardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** Job 3: logging out from either dashboard. */
public class LogoutTest extends AppTestBase {

    /** Granted earlier on this device, so the dashboards start no permission request. */
    @Before
    public void grantPermissions() {
        grantDashboardPermissions();
    }

    @Test
    public void salesRepLogOutClearsPrefsAndDownloadedTablesAndShowsTheLoginScreen() {
        Activity dashboard = dsrDashboard();
        // Keeps the first downloaded order's id so the same order's lines can be checked before
        // and after logout; an empty history would fail here with an index error.
        String orderId = new DBHandler_OrderHistory(dashboard).getHistoryOrder().get(0).get_Order_ID();
        assertFalse(new DBHandler_OrderHistory(dashboard).getHistoryItems(orderId).isEmpty());
        assertFalse(new DBHandler_RetailerDetailes(dashboard).Get_All_RetailerList().isEmpty());
        assertFalse(new DBHandler_Outstanding(dashboard).getAllInvoice().isEmpty());

        // Cancel keeps the user logged in
        click(dashboard, R.id.iv_logout);
        assertEquals("Do You Want to logout", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        // After the negative button the login type is still "dsr" and no activity has started, so
        // the dismissal left the session as it was.
        clickDialogButton(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("dsr", StorageManager.getLoginType(dashboard));
        assertNull(shadowOf(dashboard).getNextStartedActivity());

        // The second attempt goes through the logout row rather than the icon, so one test covers
        // both ways into the dialog.
        click(dashboard, R.id.llLogout);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Logout Successfully..", ShadowToast.getTextOfLatestToast());
        assertNull(StorageManager.getLoginType(dashboard));
        assertNull(StorageManager.getDsrID(dashboard));
        assertNull(StorageManager.getDate(dashboard));
        // The token reads back as an empty string, not null, after logout, unlike the other
        // preferences checked above.
        assertEquals("", StorageManager.getaccess_token(dashboard));
        assertTrue(new DBHandler_RetailerDetailes(dashboard).Get_All_RetailerList().isEmpty());
        assertTrue(new DBHandler_OrderHistory(dashboard).getHistoryOrder().isEmpty());
        // Reusing the earlier order id shows the order's line items are gone too, not just its
        // header row.
        assertTrue(new DBHandler_OrderHistory(dashboard).getHistoryItems(orderId).isEmpty());
        assertTrue(new DBHandler_Outstanding(dashboard).getAllInvoice().isEmpty());
        assertLoginScreenStarted(dashboard);
    }

    @Test
    public void retailerLogOutClearsPrefsInvoicesAndCart() throws Exception {
        Activity dashboard = logIn("ret1", "ret123");
        assertTrue(dashboard instanceof RetailerDashBoardActivity);
        // Lets the download that follows login finish first, so it is not still running while the
        // cart and the logout are checked.
        waitForDailyDownload(dashboard);
        // a line left in the cart by part search
        Product part = new Product();
        part.setId("VP-1001");
        part.setName("Piston Kit 57mm");
        part.setQuantity("2");
        part.setUnitPrice("1250");
        part.setSubTotal("2500");
        // Writes the line straight into the cart table, as part search would, so the count of 1
        // below starts from a known cart.
        new DBHandler_OrderitemList(dashboard).Add_Order_Item(part, TODAY, "1001", "501", "pending");
        assertEquals(1, new DBHandler_OrderitemList(dashboard).getCount());
        assertFalse(new DBHandler_Outstanding(dashboard).getAllInvoice().isEmpty());

        click(dashboard, R.id.iv_logout);
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Logout Successfully..", ShadowToast.getTextOfLatestToast());
        assertNull(StorageManager.getLoginType(dashboard));
        assertNull(StorageManager.getRetailerID(dashboard));
        assertNull(StorageManager.getDate(dashboard));
        assertTrue(new DBHandler_Outstanding(dashboard).getAllInvoice().isEmpty());
        MainViewActivity login = assertLoginScreenStarted(dashboard);

        // logging in again finds the cart empty
        type(login, R.id.etUserName, "ret1");
        type(login, R.id.etPassword, "ret123");
        click(login, R.id.btnLogin);
        // Peeks without consuming the intent until the asynchronous reply has started an activity;
        // openNext then takes that same intent.
        waitFor("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity again = openNext(login);
        assertTrue(again instanceof RetailerDashBoardActivity);
        // A count of 0 on the new dashboard shows the cart line survived neither the logout nor
        // the second login.
        assertEquals(0, new DBHandler_OrderitemList(again).getCount());
        // Lets the second login's download finish, so it does not run past the end of the test.
        waitForDailyDownload(again);
    }

    /** The dashboard closed itself and started the login screen, which shows its form. */
    private static MainViewActivity assertLoginScreenStarted(Activity dashboard) {
        assertTrue(dashboard.isFinishing());
        // Peeks rather than takes the intent, leaving it for openNext below.
        Intent next = shadowOf(dashboard).peekNextStartedActivity();
        assertEquals(MainViewActivity.class.getName(), next.getComponent().getClassName());
        // FLAG_ACTIVITY_CLEAR_TOP must be set on the intent, so any screens stacked above the
        // login screen are closed rather than kept.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        MainViewActivity login = (MainViewActivity) openNext(dashboard);
        assertFalse(login.isFinishing());
        assertNotNull(login.findViewById(R.id.btnLogin));
        return login;
    }
}
