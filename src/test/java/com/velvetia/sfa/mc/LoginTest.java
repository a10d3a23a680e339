/*
 * Drives the login screen with the shared test helpers and checks where each outcome leads. A
 * sales rep and a retailer each land on their own dashboard, with their login type and id stored
 * in preferences. A wrong password or an empty field starts no activity, and the wrong-password
 * case also shows that nothing is stored.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Ui.DashboardActivity;
import com.velvetia.sfa.mc.Ui.MainViewActivity;
import com.velvetia.sfa.mc.Ui.RetailerDashBoardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 1: log in. */
public class LoginTest extends AppTestBase {

    @Test
    public void salesRepLogsInToTheDashboard() {
        Activity next = logIn("dsr1", "dsr123");
        assertTrue(next instanceof DashboardActivity);
        assertEquals("dsr", StorageManager.getLoginType(next));
        assertEquals("7", StorageManager.getDsrID(next));
        assertEquals("dsr1", StorageManager.getPreferencesFields(next, "USER_NAME"));
        assertTrue(StorageManager.getaccess_token(next).length() > 0);
    }

    @Test
    public void retailerLogsInToItsDashboard() {
        Activity next = logIn("ret1", "ret123");
        assertTrue(next instanceof RetailerDashBoardActivity);
        assertEquals("retailer", StorageManager.getLoginType(next));
        assertEquals("1001", StorageManager.getRetailerID(next));
    }

    @Test
    public void wrongPasswordShowsTheServersMessage() {
        MainViewActivity login = open(MainViewActivity.class, null);
        type(login, R.id.etUserName, "dsr1");
        type(login, R.id.etPassword, "nope");
        click(login, R.id.btnLogin);
        // The reply comes back asynchronously, so the test polls until a toast exists before it
        // reads the text; reading at once could find no toast at all.
        waitFor("the reply", () -> ShadowToast.getLatestToast() != null);
        assertEquals("Invalid username or password", ShadowToast.getTextOfLatestToast());
        // Together with the null login type below, this shows a rejected login neither moves on
        // nor leaves a half-stored session.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertNull(StorageManager.getLoginType(login));
    }

    @Test
    public void emptyFieldIsMarked() {
        MainViewActivity login = open(MainViewActivity.class, null);
        type(login, R.id.etUserName, "dsr1");
        // Only the password is left blank, so the error lands on that field and no activity is
        // started.
        click(login, R.id.btnLogin);
        assertEquals("Enter password", ((EditText) login.findViewById(R.id.etPassword)).getError().toString());
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
