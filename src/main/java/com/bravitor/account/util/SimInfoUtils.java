/*
 * Lists the per-slot IMEIs, using the permission-gated TelephonyManager from DeviceUtils.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SimInfoUtils {
    /**
     * The device's IMEIs, one per slot that has one; empty without READ_PHONE_STATE.
     */
    public static List<String> getImeiList(Context context) {
        List<String> imeis = new ArrayList<String>();
        TelephonyManager tm = DeviceUtils.getTelephony(context);
        if (tm == null) {
            return imeis;
        }
        try {
            // getPhoneCount gives the number of slots, for example 2 on a dual-SIM phone, so slots
            // 0 and 1 are queried; slots with no IMEI are skipped, so the list can be shorter than
            // the slot count.
            for (int slot = 0; slot < tm.getPhoneCount(); slot++) {
                String imei = tm.getImei(slot);
                if (!TextUtils.isEmpty(imei)) {
                    imeis.add(imei);
                }
            }
        } catch (SecurityException e) {
            // A SecurityException ends the loop, and IMEIs already read stay in the returned list.
            e.printStackTrace();
        }
        return imeis;
    }
}
