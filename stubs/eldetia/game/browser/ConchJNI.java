// Stand-in for the engine's script bridge: the engine would run the script; this logs it.
package eldetia.game.browser;

import android.util.Log;

public class ConchJNI {
    public static void RunJS(String js) {
        Log.i("ConchJNI", js);
    }
}
