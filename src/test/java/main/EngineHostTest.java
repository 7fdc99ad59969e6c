/*
 * Robolectric tests for MainActivity's handling of a return from the update request, and for a
 * TextureVideoRenderer drawn into the engine's AbsoluteLayout. Engine starts are counted from
 * GameEngine log lines that begin with "init ", so a restart shows up as a second line. The first
 * two tests call onActivityResult with AR_CHECK_UPDATE with and without a network; the third fires
 * the surface-texture callbacks by hand.
 */
package main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.view.TextureView;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.widget.AbsoluteLayout;

import com.evtenia.ceshi.R;

import eldetia.game.browser.video.RenderTargetListener;
import eldetia.game.browser.video.TextureVideoRenderer;
import eldetia.game.config.config;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/**
 * The engine host: network check and APK update on return from settings, and the video render
 * target drawn into the engine's view.
 */
@RunWith(RobolectricTestRunner.class)
public class EngineHostTest {

    /**
     * Counts engine initialisations from the log; a fresh start logs one, so the count begins at
     * 1.
     */
    private static int engineStarts() {
        int starts = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("GameEngine")) {
            starts += item.msg.startsWith("init ") ? 1 : 0;
        }
        return starts;
    }

    @Test
    public void withoutNetworkTheDialogOffersSettingsOrQuits() {
        MainActivity activity = AppHarness.start().get();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the activity find no connection when it handles the result.
        shadowOf(cm).setActiveNetworkInfo(null);

        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.network_failed), shadowOf(dialog).getTitle().toString());
        assertEquals(activity.getString(R.string.network_failed_message), shadowOf(dialog).getMessage().toString());
        // The positive button opens wireless settings for a result under the same request code, so
        // coming back repeats the check; the engine is not restarted in the meantime.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        assertEquals(1, engineStarts());

        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        // The negative button of the repeated dialog finishes the activity.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppHarness.idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void withNetworkTheEngineStartsAgainAfterTheUpdateCheck() {
        MainActivity activity = AppHarness.start().get();
        // With a network the check enables m_bCheckNetwork and restarts the engine, which gives a
        // second init line.
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertTrue(config.GetInstance().m_bCheckNetwork);
        assertEquals(2, engineStarts());
        assertTrue(AppHarness.logged("XIUZHEN", "不许要自己管理update"));

        // Loads config text that switches on app-handled APK updates; checkApkUpdate then answers
        // 1 through the callback before it returns.
        config.GetInstance().init(new ByteArrayInputStream("IsHandleUpdateAPK=1\nCheckNetwork=1\n".getBytes()));
        final List<Integer> answers = new ArrayList<Integer>();
        activity.checkApkUpdate(activity, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer value) {
                answers.add(value);
            }
        });
        assertEquals(1, (int) answers.get(0));
        assertTrue(AppHarness.logged("XIUZHEN", "Java流程 checkApkUpdate"));
    }

    @Test
    public void videoRenderTargetDrawsIntoTheEngineView() {
        MainActivity activity = AppHarness.start().get();
        AbsoluteLayout engineView = (AbsoluteLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Constructing the renderer adds a TextureView at index 0 of the engine view, sized to the
        // display.
        TextureVideoRenderer renderer = new TextureVideoRenderer(activity, engineView);
        final int[] created = new int[1];
        renderer.addListener(new RenderTargetListener() {
            @Override
            public void onRenderTargetCreated() {
                created[0]++;
            }
        });
        TextureView view = (TextureView) engineView.getChildAt(0);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) view.getLayoutParams();
        assertEquals(activity.getResources().getDisplayMetrics().widthPixels, params.width);
        assertEquals(activity.getResources().getDisplayMetrics().heightPixels, params.height);
        // No surface exists until the texture listener reports a SurfaceTexture.
        assertNull(renderer.getSurface());

        SurfaceTexture texture = new SurfaceTexture(0);
        // The listener is called by hand here, and this fires onRenderTargetCreated exactly once.
        view.getSurfaceTextureListener().onSurfaceTextureAvailable(texture, params.width, params.height);
        assertEquals(1, created[0]);
        assertNotNull(renderer.getSurface());
        assertTrue(renderer.isAvailable());

        // Capture uses the renderer's width and height, here 64 by 32, not the view's size.
        renderer.setWidth(64);
        renderer.setHeight(32);
        Bitmap frame = renderer.captureFrame();
        assertEquals(64, frame.getWidth());
        assertEquals(32, frame.getHeight());
        // A capture marks the renderer unavailable until the next texture update; with no new
        // frame, the next capture returns the same Bitmap object.
        assertFalse(renderer.isAvailable());
        view.getSurfaceTextureListener().onSurfaceTextureUpdated(texture);
        assertTrue(renderer.isAvailable());
        assertSame(frame, renderer.captureFrame());

        // Dispose removes the TextureView from the engine view and drops the surface.
        renderer.dispose();
        assertEquals(0, engineView.getChildCount());
        assertNull(renderer.getSurface());
    }
}
