// Stand-in for the Toutiao AppLog SDK (an ad-tracking service, not rebuilt): each call is logged.
package com.bytedance.applog;

import android.content.Context;
import android.util.Log;

public class AppLog {
    public static void init(Context context, InitConfig config) {
        Log.i("AppLog", "init " + config.getAid() + " " + config.getChannel());
    }

    /**
     * The observer is dropped, so onOaidLoaded never fires.
     */
    public static void setOaidObserver(IOaidObserver observer) {
        Log.i("AppLog", "setOaidObserver");
    }
}
