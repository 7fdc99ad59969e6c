/*
 * Notified when a video renderer's render target has been created.
 */
package eldetia.game.browser.video;

public interface RenderTargetListener {
	public void onRenderTargetCreated();
}
