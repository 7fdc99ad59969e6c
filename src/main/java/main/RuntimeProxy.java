/*
 * Implements the engine plugin's value lookup for the host activity; only the cache-directory key
 * is answered.
 */
package main;

import eldetia.game.IMarket.IPluginRuntimeProxy;

/**
 * Answers the engine's questions about its host.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private final MainActivity activity;

    public RuntimeProxy(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public Object game_proxy_get_value(String key) {
        // Returns the activity's cache directory as an absolute path; every other key gets null.
        if ("CacheDir".equals(key)) {
            return activity.getCacheDir().getAbsolutePath();
        }
        return null;
    }
}
