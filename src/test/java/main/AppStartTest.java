/*
 * Starts the app and checks its state before and after the permission answer: the application
 * class, the splash over the engine's AbsoluteLayout, the engine's game-address log line, the
 * permission request, and the device-active flag, which turns true only after the answer.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

import com.bravitor.account.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/**
 * The start: also the README's way to watch the app start, with its log on the console.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void startShowsSplashOverEngineAndInitsSdkAfterPermissionAnswer() {
        MainActivity activity = AppHarness.start().get();

        assertTrue(activity.getApplication() instanceof MainApplication);
        assertTrue(activity.getSplashDialog().isShowing());
        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof AbsoluteLayout);
        assertTrue(AppHarness.logged("GameEngine", "gameUrl=http://game.example:8002/index.js"));
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(205, request.requestCode);
        assertEquals(Manifest.permission.READ_PHONE_STATE, request.requestedPermissions[0]);
        PreferenceUtils.initPreferenceUtils(activity);
        // Before the answer the SDK has not marked the device active; the false default means an
        // absent key also passes.
        assertFalse(PreferenceUtils.getPrefBoolean("is_device_active", false));

        activity.onRequestPermissionsResult(205, new String[]{Manifest.permission.READ_PHONE_STATE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // Queued main-looper work is drained so anything posted in response to the answer has run
        // before the check.
        AppHarness.idle();

        assertTrue(PreferenceUtils.getPrefBoolean("is_device_active", false));
        // Prints a summary line for anyone watching the start on the console.
        System.out.println("STARTED: splash showing=" + activity.getSplashDialog().isShowing()
                + ", content=" + content.getChildAt(0) + ", SDK initialised after the permission answer");
    }
}
