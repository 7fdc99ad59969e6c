/*
 * Looper-bound Handler; subclasses supply the start, success and failure callbacks, and the looper
 * passed in decides which thread runs them.
 */
package com.bravitor.account.net;

import android.os.Handler;
import android.os.Looper;

/**
 * The network side posts its results to this handler, so the callbacks run on its looper.
 */
public abstract class HttpResponseHandler extends Handler {
    public HttpResponseHandler(Looper looper) {
        super(looper);
    }

    public abstract void onStart();

    public abstract void onSuccess(String response);

    public abstract void onFailure(int errorCode);
}
