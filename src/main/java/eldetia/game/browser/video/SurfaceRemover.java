package eldetia.game.browser.video;

/**
 * Runs on the UI thread to detach the view and drop the renderer's references.
 */
final class SurfaceRemover implements Runnable {
	private TextureVideoRenderer target;
	
	SurfaceRemover(TextureVideoRenderer target) {
		this.target = target;
	}
	
	@Override
	public final void run() {
		this.target.container.removeView(this.target.textureView);
		this.target.textureView = null;
		this.target.bitmap = null;
		this.target.surface = null;
	}
}
