/*
 * Builds a TextureView sized to the renderer's width and height, attaches the given surface
 * listener, places the view at the container's top-left corner, and stores it back on the
 * renderer.
 */
package eldetia.game.browser.video;

import android.view.TextureView;
import android.widget.AbsoluteLayout;

/**
 * Runs on the UI thread to make the renderer's TextureView and add it to the container.
 */
final class TextureViewCreator implements Runnable {
	private TextureVideoRenderer target;
	private TextureView.SurfaceTextureListener listener;

	TextureViewCreator(TextureVideoRenderer target, TextureView.SurfaceTextureListener listener) {
		this.target = target;
		this.listener = listener;
	}

	@Override
	public final void run() {
		TextureView view = new TextureView(this.target.context);
		view.setSurfaceTextureListener(this.listener);
		// Width and height are read when run executes, not when the creator is constructed.
		this.target.container.addView(view, new AbsoluteLayout.LayoutParams(this.target.width, this.target.height, 0, 0));
		this.target.textureView = view;
	}
}
