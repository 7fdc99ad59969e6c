// Stand-in for the Toutiao AppLog SDK's init settings (an ad-tracking service, not rebuilt).
package com.bytedance.applog;

import android.util.Log;

public class InitConfig {
    private final String aid;
    private final String channel;

    public InitConfig(String aid, String channel) {
        this.aid = aid;
        this.channel = channel;
    }

    String getAid() {
        return aid;
    }

    String getChannel() {
        return channel;
    }

    public void setUriConfig(int uriConfig) {
        Log.i("AppLog", "setUriConfig " + uriConfig);
    }

    /**
     * The logger is discarded; this stub never calls ILogger.log.
     */
    public void setLogger(ILogger logger) {
        Log.i("AppLog", "setLogger");
    }

    public void setEnablePlay(boolean enable) {
        Log.i("AppLog", "setEnablePlay " + enable);
    }

    public void setAbEnable(boolean enable) {
        Log.i("AppLog", "setAbEnable " + enable);
    }

    public void setAutoStart(boolean autoStart) {
        Log.i("AppLog", "setAutoStart " + autoStart);
    }
}
