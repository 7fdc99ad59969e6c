/*
 * Builds its view tree in code under a full-screen theme with no title: a FrameLayout root, and
 * anchored at its bottom a vertical LinearLayout holding the percent and tips TextViews. The
 * setters change those views directly, so they belong on the UI thread.
 */
package main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Full-screen loading screen shown over the engine view: a percent text and a tips text over a
 * background colour.
 */
public class SplashDialog extends Dialog {
    private final FrameLayout root;
    private final TextView percentView;
    private final TextView tipsView;

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // Not cancelable, so Back does not close the loading screen; only dismissSplash does.
        setCancelable(false);
        root = new FrameLayout(context);
        root.setBackgroundColor(Color.BLACK);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(LinearLayout.VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        percentView = new TextView(context);
        tipsView = new TextView(context);
        texts.addView(percentView);
        texts.addView(tipsView);
        root.addView(texts, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Called only after both text views exist, because it colours both; the defaults are white
        // text on black.
        setFontColor(Color.WHITE);
        setContentView(root);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        dismiss();
    }

    public void setBackgroundColor(int color) {
        root.setBackgroundColor(color);
    }

    public void setFontColor(int color) {
        percentView.setTextColor(color);
        tipsView.setTextColor(color);
    }

    public void setPercent(int percent) {
        // Example: 42 shows "42%"; the value is not clamped, so 150 shows "150%".
        percentView.setText(percent + "%");
    }

    /**
     * Shows the first tip.
     */
    public void setTips(String[] tips) {
        // An empty array clears the tip; a null array throws NullPointerException.
        tipsView.setText(tips.length > 0 ? tips[0] : "");
    }

    public void showTextInfo(boolean isShow) {
        // GONE rather than INVISIBLE, so hidden texts take up no space.
        int visibility = isShow ? View.VISIBLE : View.GONE;
        percentView.setVisibility(visibility);
        tipsView.setVisibility(visibility);
    }
}
