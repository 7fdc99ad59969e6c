package eldetia.game.browser.video;

/**
 * Runs on the UI thread to release the Surface, detach the view and drop the renderer's references.
 */
final class SurfaceRemover implements Runnable {
	private TextureVideoRenderer target;
	
	SurfaceRemover(TextureVideoRenderer target) {
		this.target = target;
	}
	
	@Override
	public final void run() {
		if (this.target.surface != null) {
			this.target.surface.release();
		}
		this.target.container.removeView(this.target.textureView);
		this.target.textureView = null;
		this.target.bitmap = null;
		this.target.surface = null;
	}
}
