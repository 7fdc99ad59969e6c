/*
 * Defines what a video frame target provides: a Surface to draw into, size setters, polling for a
 * ready frame, bitmap capture, and disposal.
 */
package eldetia.game.browser.video;

import android.graphics.Bitmap;
import android.view.Surface;

public interface VideoRenderTarget {
	public void addListener(RenderTargetListener listener);
	public Surface getSurface();
	public void setWidth(int width);
	public void setHeight(int height);
	public boolean isAvailable();
	public Bitmap captureFrame();
	public void dispose();
}
