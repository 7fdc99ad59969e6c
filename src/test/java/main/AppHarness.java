/*
 * Resets the SDK singletons and static flags, removes READ_PHONE_STATE from the package's declared
 * permissions, and starts MainActivity through Robolectric. It also drains the main looper and
 * searches ShadowLog by tag. Scripts sent to the engine are read back from the ConchJNI log tag,
 * so tests check logged text rather than engine state.
 */
package main;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;

import com.bravitor.account.YDAccount;
import com.bravitor.account.activity.YdPay;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the app as a phone would (MainApplication, then MainActivity) and reads what the game
 * script was told. The app's singletons live for the process, so each start clears them.
 */
final class AppHarness {
    private AppHarness() {
    }

    static ActivityController<MainActivity> start() {
        // Echoes the captured log to the console, where the start test shows the app's log.
        ShadowLog.stream = System.out;
        try {
            // Every static field whose type is its own class is taken as the singleton instance
            // and set to null, so no test sees an instance left over from the previous one.
            for (Class<?> c : new Class<?>[]{YDAccount.class, YdPay.class}) {
                for (Field f : c.getDeclaredFields()) {
                    if (f.getType() == c) {
                        f.setAccessible(true);
                        f.set(null, null);
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        // Static flags and keys kept outside those fields are reset by hand to their unset values.
        YDAccount.isGetPre = false;
        YdPay.isInitSucc = false;
        YdPay.APPID = "";
        YdPay.DEVELOPER_KEY = "";
        // Robolectric grants every permission the app declares; on a phone READ_PHONE_STATE waits
        // for the user's answer, so the package info stops listing it.
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        PackageInfo info = shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
        // Copied into an ArrayList because the list from Arrays.asList has a fixed size and remove
        // would throw on it.
        List<String> declared = new ArrayList<String>(Arrays.asList(info.requestedPermissions));
        declared.remove(Manifest.permission.READ_PHONE_STATE);
        info.requestedPermissions = declared.toArray(new String[0]);
        // setup takes the activity through create, start and resume, as a launch on a device
        // would.
        return Robolectric.buildActivity(MainActivity.class).setup();
    }

    /** Starts the app and answers the SDK's permission request (205) as granted. */
    static MainActivity startInitialised() {
        MainActivity activity = start().get();
        // 205 is the request code that the start test finds in MainActivity's permission request.
        activity.onRequestPermissionsResult(205, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();
        return activity;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The scripts handed to the engine so far. */
    static List<String> scripts() {
        List<String> js = new ArrayList<String>();
        // Each ConchJNI log entry is one script, kept in the order it was logged.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ConchJNI")) {
            js.add(item.msg);
        }
        return js;
    }

    static boolean logged(String tag, String part) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(part)) {
                return true;
            }
        }
        return false;
    }
}
