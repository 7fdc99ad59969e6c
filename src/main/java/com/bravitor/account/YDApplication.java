/*
 * Base Application that stores itself in a static field and forwards the attach, create and
 * configuration-change callbacks to its own YDAppListener methods when the subclass implements
 * that interface.
 */
package com.bravitor.account;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public class YDApplication extends Application {
    /**
     * Set in attachBaseContext, so it is null until the framework attaches this application;
     * ResUtils reads it.
     */
    public static Application ydApplication;

    @Override
    protected void attachBaseContext(Context base) {
        // The superclass runs first so the base context exists before the static reference or the
        // listener uses this application.
        super.attachBaseContext(base);
        ydApplication = this;
        if (this instanceof YDAppListener) {
            ((YDAppListener) this).onProxyAttachBaseContext(this, base);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        if (this instanceof YDAppListener) {
            ((YDAppListener) this).onProxyCreate();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this instanceof YDAppListener) {
            ((YDAppListener) this).onProxyConfigurationChanged(newConfig);
        }
    }
}
