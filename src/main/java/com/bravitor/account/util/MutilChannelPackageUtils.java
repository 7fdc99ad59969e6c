/*
 * Reads the distribution channel from the YD_CHANNEL meta-data key through AppUtils.
 */
package com.bravitor.account.util;

import android.content.Context;

public class MutilChannelPackageUtils {
    private static final String CHANNEL_META = "YD_CHANNEL";

    /**
     * The channel id from the application's meta-data, "" when absent.
     */
    public static String getChannelFromMeta(Context context) {
        return AppUtils.getStringMetaData(context, CHANNEL_META);
    }
}
