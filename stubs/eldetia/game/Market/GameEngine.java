// Stand-in for the game engine: keeps its options, logs its lifecycle and shows an empty
// AbsoluteLayout (where a TextureVideoRenderer can draw). It runs no script.
package eldetia.game.Market;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

import java.util.HashMap;
import java.util.Map;

import eldetia.game.IMarket.IPlugin;
import eldetia.game.IMarket.IPluginRuntimeProxy;

public class GameEngine implements IPlugin {
    private static final String TAG = "GameEngine";
    private final Map<String, String> options = new HashMap<String, String>();
    private final AbsoluteLayout view;
    private IPluginRuntimeProxy proxy;

    public GameEngine(Context context) {
        view = new AbsoluteLayout(context);
    }

    @Override
    public void game_plugin_set_runtime_proxy(IPluginRuntimeProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void game_plugin_set_option(String key, String value) {
        // Options are kept, but only gameUrl is ever read back, in game_plugin_init.
        options.put(key, value);
    }

    @Override
    public void game_plugin_init(int version) {
        Log.i(TAG, "init " + version + ": gameUrl=" + options.get("gameUrl")
                + " cacheDir=" + proxy.game_proxy_get_value("CacheDir"));
    }

    @Override
    public View game_plugin_get_view() {
        return view;
    }

    @Override
    public void game_plugin_onResume() {
        Log.i(TAG, "onResume");
    }

    @Override
    public void game_plugin_onPause() {
        Log.i(TAG, "onPause");
    }

    @Override
    public void game_plugin_onDestory() {
        Log.i(TAG, "onDestory");
    }
}
