/*
 * Application class that runs YDApplication's setup and then initialises Sentry with the Android
 * client factory, so the activity's later Sentry.capture calls have a client. The YDAppListener
 * proxy hooks do nothing.
 */
package main;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.bravitor.account.YDAppListener;
import com.bravitor.account.YDApplication;

import io.sentry.Sentry;
import io.sentry.android.AndroidSentryClientFactory;

public class MainApplication  extends YDApplication implements YDAppListener {


    @Override
    public void onCreate() {
        super.onCreate();
        Sentry.init(new AndroidSentryClientFactory(this));

    }

    public void onProxyCreate() {
    }

    @Override
    public void onProxyAttachBaseContext(Application app, Context base) {

    }

    public void onProxyConfigurationChanged(Configuration newConfig) {

    }
}
