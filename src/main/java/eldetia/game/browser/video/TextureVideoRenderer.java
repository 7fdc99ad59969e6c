/*
 * Draws video into a TextureView that is added to an AbsoluteLayout, and implements
 * VideoRenderTarget on top of it. The constructor sizes a bitmap to the screen and schedules
 * TextureViewCreator on the UI thread. When the SurfaceTexture becomes available, a Surface is
 * wrapped around it and every registered listener is told. frameReady is raised at creation and on
 * each new frame, and cleared by captureFrame, which copies the view into the reused bitmap.
 * dispose hands teardown to SurfaceRemover on the UI thread.
 */
package eldetia.game.browser.video;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import java.util.ArrayList;

public final class TextureVideoRenderer implements TextureView.SurfaceTextureListener, VideoRenderTarget {
	TextureView textureView;
	Context context;
	int width;
	int height;
	/**
	 * Reported by isAvailable: it becomes true on surface creation or a frame update, and false
	 * after each capture.
	 */
	private boolean frameReady;
	AbsoluteLayout container = null;
	Surface surface;
	Bitmap bitmap;
	private ArrayList<RenderTargetListener> listeners = new ArrayList<RenderTargetListener>();
	public TextureVideoRenderer(Context context, AbsoluteLayout container) {
		this.context = context;
		this.container = container;
		this.frameReady = false;
		WindowManager windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);  
        DisplayMetrics outMetrics = new DisplayMetrics();  
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        width = outMetrics.widthPixels;
    	height = outMetrics.heightPixels;
    	// ARGB_8888 uses 4 bytes per pixel, so a 1080x1920 screen needs about 8.3 MB.
    	this.bitmap = Bitmap.createBitmap(outMetrics.widthPixels, outMetrics.heightPixels, Bitmap.Config.ARGB_8888);
    	((Activity)this.context).runOnUiThread(new TextureViewCreator(this, this));
	}
	@Override
	public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
		// Listeners added after this callback runs never receive onRenderTargetCreated.
		surface = new Surface(surfaceTexture);
		this.frameReady = true;
		for(int x=0;x<listeners.size();x++){
			listeners.get(x).onRenderTargetCreated();
		}
	}
	
	@Override
	public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
		
	}

	@Override
	public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
		// Returning true lets TextureView release the SurfaceTexture; SurfaceRemover releases the Surface.
		return true;
	}

	@Override
	public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
		this.frameReady = true;
	}

	@Override
	public void dispose(){
		Log.i("LayaVideo", "[Debug][Video] dispose");
		((Activity)this.context).runOnUiThread(new SurfaceRemover(this));
	}

	@Override
	public void setWidth(int width) {
		if(this.width != width) {
			this.width = width;
			// Each changed dimension allocates a new bitmap, so changing both width and height
			// costs two allocations.
			this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		}
	}
	
	@Override
	public void addListener(RenderTargetListener listener) {
		listeners.add(listener);
	}

	@Override
	public void setHeight(int height) {
		if(this.height != height) {
			this.height = height;
			this.bitmap = Bitmap.createBitmap(this.width, this.height, Bitmap.Config.ARGB_8888);
		}
	}

	@Override
	public boolean isAvailable() {
		return this.frameReady;
	}

	@Override
	public Bitmap captureFrame() {
		this.frameReady = false;
		// textureView is set by TextureViewCreator and cleared by SurfaceRemover, so this must run
		// between the two. getBitmap scales the view content to the bitmap's size.
		this.textureView.getBitmap(this.bitmap);
		return this.bitmap;
	}

	@Override
	public Surface getSurface() {
		// Null until the surface texture becomes available, and null again after dispose has run.
		return this.surface;
	}
}
