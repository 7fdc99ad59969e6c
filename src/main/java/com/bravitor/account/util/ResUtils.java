/*
 * Resolves resource ids from a name and a type through Resources.getIdentifier, looked up in the
 * app's own package.
 */
package com.bravitor.account.util;

import com.bravitor.account.YDApplication;

/**
 * Resource ids by name, through the application's resources.
 */
public class ResUtils {
    private static int getIdentifier(String name, String type) {
        // Needs YDApplication.ydApplication to be set, so it works only after attachBaseContext;
        // an unknown name returns 0.
        return YDApplication.ydApplication.getResources().getIdentifier(name, type,
                YDApplication.ydApplication.getPackageName());
    }

    public static int getLayout(String name) {
        return getIdentifier(name, "layout");
    }

    public static int getId(String name) {
        return getIdentifier(name, "id");
    }
}
