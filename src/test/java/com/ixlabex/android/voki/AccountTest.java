/*
 * Runs the account flow through the main screen. A wrong password stores no session. A good login
 * stores the session, user name and student flag, and hides the sale marker on a picked character.
 * On a second device id, the dialog to log out of other devices appears; clicking it gives a new
 * session and ends the first one. The right menu's first item logs out. listStatus asks the
 * assignment list with a user and session and answers its Status, which the test expects as 0 for
 * a live session and 1 for an ended one.
 */
package com.ixlabex.android.voki;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.provider.Settings;
import android.view.View;

import com.ixlabex.android.voki.Async_Thread.WebServiceHandler;
import com.ixlabex.android.voki.utils.Constants;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;

public class AccountTest extends AppTestBase {

    @Before
    public void server() throws Exception {
        standIn();
    }

    /**
     * Goes straight to the server, past the UI, so the test can check whether a session is still
     * accepted there.
     */
    static int listStatus(String user, String session) throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("action", "listAssignment");
        params.put("User", user);
        params.put("PHPSESSID", session);
        return new JSONObject(new WebServiceHandler().getPostDataResponse(Constants.ALL_ASSIGNMENT, params)).getInt("Status");
    }

    @Test
    public void loginOtherDevicesAndLogout() throws Exception {
        // The device id is set before start() so the first login comes from "device-a"; switching
        // it later makes the second login come from another device.
        Settings.Secure.putString(org.robolectric.RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "device-a");
        start();
        login("student3", "wrong");
        waitFor(() -> "Invalid user name or password".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(Constants.getLoginSharedSessionId(activity).isEmpty());

        pick(0, 0); // on sale: the marker shows until the user logs in
        assertEquals(View.VISIBLE, MainActivity.dollarIV.getVisibility());
        login("student3", "secret4");
        waitFor(() -> !Constants.getLoginSharedSessionId(activity).isEmpty());
        String firstSession = Constants.getLoginSharedSessionId(activity);
        assertEquals("student3", Constants.getLoginSharedUserName(activity));
        assertTrue(Constants.getIsStudent(activity));
        assertTrue(MainActivity.isLoggedInWithAccount);
        assertEquals(View.GONE, MainActivity.dollarIV.getVisibility());

        // another device, while the first session lives
        finish();
        // The stored login is cleared so the restarted app logs in afresh instead of reusing the
        // first session.
        Constants.saveLoginShared(activity, "", "", false);
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-b");
        start();
        login("student3", "secret4");
        // The first session is still live, so the test waits for the dialog holding
        // logOutOfdevicesTV and clicks that view.
        waitFor(() -> dialogWith(R.id.logOutOfdevicesTV) != null);
        dialogWith(R.id.logOutOfdevicesTV).findViewById(R.id.logOutOfdevicesTV).performClick();
        waitFor(() -> !Constants.getLoginSharedSessionId(activity).isEmpty());
        String secondSession = Constants.getLoginSharedSessionId(activity);
        assertNotEquals(firstSession, secondSession);
        assertEquals(1, listStatus("student3", firstSession));
        assertEquals(0, listStatus("student3", secondSession));

        // The local session is gone at once, as the next asserts show, but the server side is
        // polled with waitFor until it reports Status 1.
        activity.rightMenuItemClickListener(0);
        assertTrue(Constants.getLoginSharedSessionId(activity).isEmpty());
        assertFalse(MainActivity.isLoggedInWithAccount);
        // waitFor's lambda can't throw checked exceptions, so listStatus failures are rethrown as
        // RuntimeException.
        waitFor(() -> {
            try {
                return listStatus("student3", secondSession) == 1;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
    }
}
