/*
 * Debug and info logging under one fixed tag.
 */
package com.bravitor.account.util;

import android.util.Log;

public class YDLogger {
    private static final String TAG = "YDLogger";

    public static void traceLogging() {
        // Index 0 of a fresh Throwable's stack is traceLogging itself, so index 1 is the method
        // that called it.
        StackTraceElement caller = new Throwable().getStackTrace()[1];
        Log.d(TAG, "trace: " + caller.getClassName() + "." + caller.getMethodName());
    }

    public static void user(String message) {
        Log.i(TAG, message);
    }
}
