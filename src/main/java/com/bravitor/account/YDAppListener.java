/*
 * Lifecycle hooks that YDApplication calls when the concrete application class also implements
 * this interface.
 */
package com.bravitor.account;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

public interface YDAppListener {
    void onProxyCreate();

    void onProxyAttachBaseContext(Application app, Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
