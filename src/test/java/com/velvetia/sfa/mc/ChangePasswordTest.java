/*
 * Drives the password reset end to end through the real screens against StubServer. A login whose
 * account needs a reset lands on the change-password screen with the RESET_PASSWORD flag set.
 * Three invalid inputs are each rejected in turn, and each leaves the server password unchanged
 * and starts no screen. A valid pair then updates the server row, clears the flag and opens the
 * dashboard. After a logout, the old password is refused on the login screen while the new one
 * logs in.
 */
package com.velvetia.sfa.mc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;

import com.velvetia.sfa.mc.DataStorage.StorageManager;
import com.velvetia.sfa.mc.Ui.ChangePasswordActivity;
import com.velvetia.sfa.mc.Ui.DashboardActivity;
import com.velvetia.sfa.mc.Ui.MainViewActivity;
import com.velvetia.sfa.mc.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 2: a login that needs a reset asks for a new password, which then replaces the old one. */
public class ChangePasswordTest extends AppTestBase {

    /** Granted earlier on this device, so the dashboards start no permission request. */
    @Before
    public void grantPermissions() {
        // Runs before each test, so no permission request interrupts the dashboard's daily
        // download.
        grantDashboardPermissions();
    }

    @Test
    public void newPasswordIsCheckedPostedAndThenTheOnlyOneThatLogsIn() {
        // The stub account dsr2/temp12 is marked for reset, so the login leads to
        // ChangePasswordActivity rather than the dashboard.
        Activity screen = logIn("dsr2", "temp12");
        assertTrue(screen instanceof ChangePasswordActivity);
        assertTrue(StorageManager.getBooleanFields(screen, "RESET_PASSWORD"));

        // The checks fire in order: an empty field, then a four-character password, then a
        // confirmation that differs; each error is read from the field it is set on.
        click(screen, R.id.btnChangePass);
        assertEquals("Enter password", error(screen, R.id.etNewPass));
        type(screen, R.id.etNewPass, "abcd");
        type(screen, R.id.etConfirmNewPass, "abcd");
        click(screen, R.id.btnChangePass);
        assertEquals("Password is too short", error(screen, R.id.etNewPass));
        type(screen, R.id.etNewPass, "velvet5");
        type(screen, R.id.etConfirmNewPass, "velvet6");
        click(screen, R.id.btnChangePass);
        assertEquals("confirm Password not match", error(screen, R.id.etConfirmNewPass));
        // getNextStartedActivity removes what it returns, so a null here proves no screen was
        // started by any rejected attempt.
        assertNull(shadowOf(screen).getNextStartedActivity());
        assertEquals("temp12", StubServer.row("users", "username", "dsr2").get("password").getAsString());

        type(screen, R.id.etConfirmNewPass, "velvet5");
        click(screen, R.id.btnChangePass);
        // peekNextStartedActivity leaves the started intent queued, so openNext can still consume
        // it afterwards.
        waitFor("the reset reply", () -> shadowOf(screen).peekNextStartedActivity() != null);
        assertEquals("velvet5", StubServer.row("users", "username", "dsr2").get("password").getAsString());
        // The flag is cleared only after the server accepted the new password, so a later login is
        // not sent back to this screen.
        assertFalse(StorageManager.getBooleanFields(screen, "RESET_PASSWORD"));
        assertTrue(screen.isFinishing());
        Activity dashboard = openNext(screen);
        assertTrue(dashboard instanceof DashboardActivity);
        waitForDailyDownload(dashboard);

        // back on the login screen after logging out: the old password is refused, the new one works
        click(dashboard, R.id.iv_logout);
        // The logout icon asks for confirmation; the positive button logs out and opens the login
        // screen.
        clickDialogButton(DialogInterface.BUTTON_POSITIVE);
        MainViewActivity login = (MainViewActivity) openNext(dashboard);
        type(login, R.id.etUserName, "dsr2");
        type(login, R.id.etPassword, "temp12");
        click(login, R.id.btnLogin);
        // The refusal arrives as a toast from the async login reply, so the test waits for its
        // text instead of reading it at once.
        waitFor("the refusal", () -> "Invalid username or password".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(login).getNextStartedActivity());
        type(login, R.id.etPassword, "velvet5");
        click(login, R.id.btnLogin);
        // As above, the wait peeks so the dashboard intent stays queued for openNext.
        waitFor("the login reply", () -> shadowOf(login).peekNextStartedActivity() != null);
        Activity next = openNext(login);
        assertTrue(next instanceof DashboardActivity);
        waitForDailyDownload(next);
    }
}
