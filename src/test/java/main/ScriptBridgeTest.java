/*
 * Checks each job the game script hands to JSBridge, and each AppSdk call back into the script,
 * against an app started through AppHarness. Calls into the script are read back as strings from
 * AppHarness.scripts(), and lastCall turns the argument of the newest matching call into a
 * fastjson object. Tests idle the main looper through AppHarness.idle before checking views and
 * dialogs. loadFinish is the step that marks the activity ready, and readiness decides whether
 * login, pause and resume reach the script.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evtenia.ceshi.R;

import io.sentry.Sentry;
import io.sentry.event.Event;
import io.sentry.event.helper.ShouldSendEventCallback;
import io.sentry.event.interfaces.ExceptionInterface;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowProcess;

/**
 * The jobs the game script starts through JSBridge, with MainActivity started as the app starts it.
 */
@RunWith(RobolectricTestRunner.class)
public class ScriptBridgeTest {

    /** The argument of the last script call that starts with the given function, as JSON. */
    static JSONObject lastCall(String function) {
        List<String> scripts = AppHarness.scripts();
        // Scanning from the end returns the newest call, so a function called twice yields its
        // last argument.
        for (int i = scripts.size() - 1; i >= 0; i--) {
            String js = scripts.get(i);
            // Only calls with a quoted argument match. For onClient('{"a":1}') the prefix
            // onClient(' is 10 characters (name length 8 plus 2), and the closing ') takes 2 more,
            // leaving {"a":1}. A call such as AppSdk.onPause() never matches.
            if (js.startsWith(function + "('")) {
                String arg = js.substring(function.length() + 2, js.length() - 2);
                // The replaces undo the script escaping checked in
                // appSdkCallsReachTheScriptEscaped, turning an escaped quote back into a quote and
                // a doubled backslash back into one, before fastjson parses the JSON.
                return JSON.parseObject(arg.replace("\\'", "'").replace("\\\\", "\\"));
            }
        }
        // Null means no call to that function was recorded, which the login test uses to show that
        // onLogin is held back.
        return null;
    }

    @Test
    public void splashControlColoursShowsPercentAndTipsAndHides() throws Exception {
        MainActivity activity = AppHarness.start().get();
        SplashDialog splash = activity.getSplashDialog();
        // The first child of the splash content is the root that takes the background. Its first
        // child in turn holds the percent text and then the tips text.
        ViewGroup root = (ViewGroup) ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
        ViewGroup texts = (ViewGroup) root.getChildAt(0);
        TextView percent = (TextView) texts.getChildAt(0);
        TextView tips = (TextView) texts.getChildAt(1);

        JSBridge.bgColor("#112233");
        JSBridge.setFontColor("#ffffff");
        // 42.7 is shown as "42%": the fraction is dropped, not rounded.
        JSBridge.loading(42.7);
        JSBridge.setTips(new JSONArray().put("tip one").put("tip two"));
        // With showTextInfo(false) both texts are hidden, yet their text and colour still update.
        JSBridge.showTextInfo(false);
        AppHarness.idle();
        assertEquals(Color.parseColor("#112233"), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(Color.WHITE, percent.getCurrentTextColor());
        assertEquals(Color.WHITE, tips.getCurrentTextColor());
        assertEquals("42%", percent.getText().toString());
        assertEquals("tip one", tips.getText().toString());
        assertEquals(View.GONE, percent.getVisibility());
        assertEquals(View.GONE, tips.getVisibility());

        // Three-digit colours are not applied, so the background and the text keep #112233 and
        // white.
        JSBridge.bgColor("#123");
        JSBridge.setFontColor("#abc");
        AppHarness.idle();
        assertEquals(Color.parseColor("#112233"), ((ColorDrawable) root.getBackground()).getColor());
        assertEquals(Color.WHITE, percent.getCurrentTextColor());

        JSBridge.showTextInfo(true);
        JSBridge.hideSplash();
        AppHarness.idle();
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertFalse(splash.isShowing());
    }

    @Test
    public void loginFinishedBeforeEngineReadyIsDeliveredAtLoadFinish() {
        MainActivity activity = AppHarness.startInitialised();
        AccountJobsTest.login("alice");
        // A login finished before the engine is ready is held back: nothing reaches the script and
        // isReady is still false.
        assertNull(lastCall("AppSdk.onLogin"));
        assertFalse(activity.isReady());

        // loadFinish marks the activity ready and then delivers the held login, whose key field is
        // the account name.
        JSBridge.loadFinish();
        AppHarness.idle();

        assertTrue(activity.isReady());
        assertEquals("alice", lastCall("AppSdk.onLogin").getString("key"));
    }

    @Test
    public void clientAndDeviceInfoReachTheScript() {
        AppHarness.start();

        // Each call names the script function that gets the answer, so lastCall reads it back
        // under that name.
        JSBridge.clientInfo("onClient");
        JSBridge.deviceInfo("onDevice");

        JSONObject client = lastCall("onClient");
        assertEquals("测试", client.getString("appName"));
        assertEquals("com.evtenia.ceshi", client.getString("packageName"));
        assertEquals("1.0.0", client.getString("appVersion"));
        assertEquals(ClientInfo.SDK_NAME, client.getString("sdkName"));
        assertEquals(ClientInfo.SDK_VERSION, client.getString("sdkVersion"));
        assertEquals(ClientInfo.USER_TYPE, client.getString("userType"));
        JSONObject device = lastCall("onDevice");
        assertEquals(android.os.Build.MODEL, device.getString("deviceModel"));
        assertEquals(101L, (long) device.getLong("versionCode"));
        assertEquals("1.0.0", device.getString("versionName"));
        assertTrue(device.getString("screenSize").matches("\\d+x\\d+"));
        // A UUID string has 36 characters: 32 hex digits and 4 dashes.
        assertEquals(36, device.getString("uuid").length());
    }

    @Test
    public void captureExceptionReachesSentryAndLoggerLogs() {
        AppHarness.start();
        final List<Event> events = new ArrayList<Event>();
        // Returning false collects each event but keeps it from being sent, so the test sees
        // exactly what Sentry would get.
        Sentry.getStoredClient().addShouldSendEventCallback(new ShouldSendEventCallback() {
            @Override
            public boolean shouldSend(Event event) {
                events.add(event);
                return false;
            }
        });

        // captureException wraps the text in a RuntimeException. logger only writes a log line,
        // which is why two calls give one event.
        JSBridge.captureException("boom");
        JSBridge.logger("hello");

        assertEquals(1, events.size());
        ExceptionInterface exception = (ExceptionInterface) events.get(0).getSentryInterfaces()
                .get(ExceptionInterface.EXCEPTION_INTERFACE);
        assertEquals("RuntimeException", exception.getExceptions().getFirst().getExceptionClassName());
        assertEquals("boom", exception.getExceptions().getFirst().getExceptionMessage());
        assertTrue(AppHarness.logged("XIUZHEN-JSBridge", "hello"));
    }

    @Test
    public void networkAlertFinishesWhileSplashExistsAndIsDroppedAfter() {
        MainActivity activity = AppHarness.start().get();
        // While the splash exists the network alert is shown, and either of its buttons finishes
        // the activity.
        JSBridge.showNetworkAlert();
        AppHarness.idle();
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("网络错误", shadowOf(alert).getTitle().toString());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        assertTrue(activity.isFinishing());

        MainActivity second = AppHarness.start().get();
        JSBridge.showNetworkAlert();
        AppHarness.idle();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertTrue(second.isFinishing());

        MainActivity third = AppHarness.start().get();
        // After the splash is dismissed the alert is not shown, so the latest dialog stays the one
        // from before, null or not.
        third.dismissSplashDialog();
        AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        JSBridge.showNetworkAlert();
        AppHarness.idle();
        assertSame(before, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void pauseAndResumeReachEngineAndScriptOnceReady() {
        ActivityController<MainActivity> controller = AppHarness.start();
        // Before loadFinish the engine gets pause and resume, but the script does not.
        controller.pause().resume();
        assertTrue(AppHarness.logged("GameEngine", "onPause"));
        assertFalse(AppHarness.scripts().contains("AppSdk.onPause()"));

        JSBridge.loadFinish();
        AppHarness.idle();
        controller.pause().resume();
        // scripts() keeps every call, so contains only shows that the pause and resume sent once
        // ready were added.
        assertTrue(AppHarness.scripts().contains("AppSdk.onPause()"));
        assertTrue(AppHarness.scripts().contains("AppSdk.onResume()"));
    }

    @Test
    public void backKeyAsksToExit() {
        MainActivity activity = AppHarness.startInitialised();
        // A back key press opens an exit dialog, and its negative button keeps the activity
        // running.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        exit.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        assertFalse(activity.isFinishing());

        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // The positive button reports exitSdk, finishes the activity and kills this process, a
        // kill that ShadowProcess records.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertTrue(AppHarness.logged("Tracking", "exitSdk"));
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
    }

    @Test
    public void permissionDeniedDialogShowsItsStrings() {
        MainActivity activity = AppHarness.start().get();
        activity.showPermissionDeniedDialog("android.permission.READ_PHONE_STATE");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Title and message come from the app's string resources, and the permission name passed
        // in appears in neither.
        assertEquals(activity.getString(R.string.permission_required_exception), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.permission_required_exception_message), shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void appSdkCallsReachTheScriptEscaped() {
        AppHarness.start();
        // Calls without arguments are sent with empty brackets.
        AppSdk.onPaySuccess();
        AppSdk.onLogout();
        AppSdk.onSwitchAccount();
        // Inside the single quotes, the quote gets a backslash before it, the backslash is
        // doubled, and newline and carriage return are written as backslash-n and backslash-r.
        AppSdk.onUserCert("it's a\\b\nc\r");
        // onPayFailed JSON-encodes its text, so "no" arrives with its double quotes inside the
        // single-quoted argument.
        AppSdk.onPayFailed("no");
        // A map is turned into JSON first and then gets the same escaping, so the quote in O'Neil
        // is escaped inside the JSON text.
        AppSdk.onUserInfo(java.util.Collections.singletonMap("name", "O'Neil"));

        List<String> scripts = AppHarness.scripts();
        assertTrue(scripts.contains("AppSdk.onPaySuccess()"));
        assertTrue(scripts.contains("AppSdk.onLogout()"));
        assertTrue(scripts.contains("AppSdk.onSwitchAccount()"));
        assertTrue(scripts.contains("AppSdk.onUserCert('it\\'s a\\\\b\\nc\\r')"));
        assertTrue(scripts.contains("AppSdk.onPayFailed('\"no\"')"));
        assertTrue(scripts.contains("AppSdk.onUserInfo('{\"name\":\"O\\'Neil\"}')"));
    }
}
