/*
 * Reads the application's manifest meta-data through PackageManager and falls back to an empty
 * Bundle, so the typed getters return defaults instead of failing.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class AppUtils {
    private static Bundle getMetaData(Context context) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // metaData is null when the manifest declares none; an empty Bundle keeps both getters
            // from dereferencing null.
            return metaData != null ? metaData : new Bundle();
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }

    public static String getStringMetaData(Context context, String name) {
        Object value = getMetaData(context).get(name);
        // Any stored type is turned into text with toString, so a numeric entry such as 5 comes
        // back as "5", and a missing key comes back as "".
        return value != null ? value.toString() : "";
    }

    public static int getIntMetaData(Context context, String name) {
        return getMetaData(context).getInt(name, 0);
    }
}
