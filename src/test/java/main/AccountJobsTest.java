/*
 * Robolectric tests that start account jobs through JSBridge, fill in the LoginSDKActivity form
 * that the SDK launches, and check what reaches the game script through ScriptBridgeTest.lastCall
 * and the logs in AppHarness. Each test starts the app fresh, answers the permission request and
 * calls loadFinish before any account job. The login and real-name flows share submitOnScreen, so
 * both go through the same one-field form.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.bravitor.account.YDAccount;
import com.bravitor.account.activity.LoginSDKActivity;
import com.bravitor.account.util.PreferenceConstants;
import com.bravitor.account.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * Account jobs started by the game script, through the sign-in stand-in's screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** Opens the screen that the last SDK call started and submits the text on it. */
    static Activity submitOnScreen(String text) {
        // Runs queued main-looper work first, so the SDK has started its activity before the
        // intent is read.
        AppHarness.idle();
        Intent started = shadowOf(JSBridge.mainActivity).getNextStartedActivity();
        assertEquals(LoginSDKActivity.class.getName(), started.getComponent().getClassName());
        // The started activity is only recorded, so it is built from the captured intent and taken
        // through setup to the resumed state.
        Activity screen = Robolectric.buildActivity(LoginSDKActivity.class, started).setup().get();
        // The form must be the content view's first child, with the input at index 0 and the
        // submit button at index 1.
        ViewGroup form = (ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText(text);
        form.getChildAt(1).performClick();
        AppHarness.idle();
        return screen;
    }

    static Activity login(String name) {
        JSBridge.login();
        return submitOnScreen(name);
    }

    private static MainActivity startReady() {
        MainActivity activity = AppHarness.startInitialised();
        JSBridge.loadFinish();
        AppHarness.idle();
        return activity;
    }

    @Test
    public void loginReachesTheScriptWithTheAccount() {
        startReady();
        Activity screen = login("alice");
        // A successful login closes the form.
        assertTrue(screen.isFinishing());
        JSONObject first = ScriptBridgeTest.lastCall("AppSdk.onLogin");
        assertEquals("alice", first.getString("key"));
        assertEquals("yd", first.getString("openId"));
        assertEquals(0, (int) first.getInteger("authState"));
        assertNotNull(first.getString("token"));
        assertEquals("com.evtenia.ceshi", first.getJSONObject("clientInfo").getString("packageName"));
        assertNotNull(first.getJSONObject("deviceInfo").getString("uuid"));

        // A second login under the same name keeps the uid but must issue a different token.
        login("alice");
        JSONObject second = ScriptBridgeTest.lastCall("AppSdk.onLogin");
        assertEquals(first.getString("uid"), second.getString("uid"));
        assertFalse(first.getString("token").equals(second.getString("token")));
    }

    @Test
    public void emptyNameShowsToastAndBackCancels() {
        startReady();
        Activity screen = login("");
        assertFalse(screen.isFinishing());
        // An empty name keeps the form open and only shows the account prompt toast.
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());

        // Back on the form cancels: the screen finishes, MainActivity logs a result with code 100,
        // and no login call reaches the script.
        screen.onBackPressed();
        AppHarness.idle();
        assertTrue(screen.isFinishing());
        assertTrue(AppHarness.logged(MainActivity.TAG, "\"code\":100"));
        assertNull(ScriptBridgeTest.lastCall("AppSdk.onLogin"));
    }

    @Test
    public void logoutReportsSwitchAndClearsLoginState() {
        MainActivity activity = startReady();
        login("alice");
        JSBridge.logout();
        AppHarness.idle();
        // Logout is reported to the script as an account switch, and the stored login flag becomes
        // false; passing true as the default proves the key was actually written.
        assertTrue(AppHarness.scripts().contains("AppSdk.onSwitchAccount()"));
        PreferenceUtils.initPreferenceUtils(activity);
        assertFalse(PreferenceUtils.getPrefBoolean(PreferenceConstants.LOGINSTATUS, true));
    }

    @Test
    public void loginAsAnotherAccountSwitchesThenLogsIn() {
        startReady();
        login("alice");
        // The first login of a session reports no switch.
        assertFalse(AppHarness.scripts().contains("AppSdk.onSwitchAccount()"));
        login("bob");
        java.util.List<String> scripts = AppHarness.scripts();
        // Logging in under a different name reports a switch first, and the login call is the last
        // script sent.
        int switched = scripts.indexOf("AppSdk.onSwitchAccount()");
        assertTrue(switched >= 0);
        assertTrue(scripts.get(scripts.size() - 1).startsWith("AppSdk.onLogin("));
        assertEquals("bob", ScriptBridgeTest.lastCall("AppSdk.onLogin").getString("key"));
    }

    @Test
    public void realNameCertifiesTheAccount() {
        startReady();
        login("alice");
        String uid = ScriptBridgeTest.lastCall("AppSdk.onLogin").getString("uid");
        JSBridge.showUserCertView();
        // Certification reuses the same form; an empty ID number keeps it open and shows its own
        // prompt toast.
        Activity empty = submitOnScreen("");
        assertFalse(empty.isFinishing());
        assertEquals("请输入身份证号", ShadowToast.getTextOfLatestToast());

        JSBridge.showUserCertView();
        submitOnScreen("110101199001011234");
        JSONObject cert = ScriptBridgeTest.lastCall("AppSdk.onUserCert");
        // The certification result carries the logged-in uid and authState 1, and later logins
        // report that certified state.
        assertEquals(uid, cert.getString("uid"));
        assertEquals(1, (int) cert.getInteger("authState"));

        login("alice");
        assertEquals(1, (int) ScriptBridgeTest.lastCall("AppSdk.onLogin").getInteger("authState"));
    }

    @Test
    public void createRoleIsReportedWithTheLoggedInUid() {
        startReady();
        login("alice");
        String uid = ScriptBridgeTest.lastCall("AppSdk.onLogin").getString("uid");
        // createRole sends a request whose logged response echoes the uid, zone and role; levelUp
        // sends no such request, and text that is not JSON is still logged as submitted.
        JSBridge.submitRoleData("{\"type\":\"createRole\",\"zoneid\":\"1\",\"roleid\":\"r9\"}");
        AppHarness.idle();
        assertTrue(AppHarness.logged("hz", "response:{\"uid\":\"" + uid + "\",\"zoneId\":\"1\",\"roleId\":\"r9\""));

        JSBridge.submitRoleData("{\"type\":\"levelUp\",\"zoneid\":\"1\",\"roleid\":\"r10\"}");
        JSBridge.submitRoleData("not json");
        AppHarness.idle();
        assertFalse(AppHarness.logged("hz", "\"roleId\":\"r10\""));
        assertTrue(AppHarness.logged("hz", "submit userInfo success :not json"));
    }

    @Test
    public void bindGameUserIdNeedsLoginAndChannelIsYd() {
        startReady();
        // Binding fails before login and with an empty id and succeeds after login; the channel
        // reads "yd".
        assertFalse(YDAccount.getInstance().bindGameUserId("g1"));
        login("alice");
        assertTrue(YDAccount.getInstance().bindGameUserId("g1"));
        assertFalse(YDAccount.getInstance().bindGameUserId(""));
        assertEquals("yd", YDAccount.getInstance().getChannelInfo());
    }
}
