// Stand-in for the game engine's runtime proxy interface (the engine is not rebuilt here).
package eldetia.game.IMarket;

public interface IPluginRuntimeProxy {
    Object game_proxy_get_value(String key);
}
