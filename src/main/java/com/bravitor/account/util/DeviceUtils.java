/*
 * Collects app and device facts from PackageUtils, Build, and the telephony, Wi-Fi and display
 * services, and persists a per-install UUID and the WebView user agent through PreferenceUtils.
 * Telephony reads go through getTelephony, which returns null without READ_PHONE_STATE, so those
 * getters give an empty string instead of failing. Several getters are plain aliases of others.
 */
package com.bravitor.account.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import java.util.UUID;

/**
 * App and device facts for the SDK's reports and the game's device info.
 */
public class DeviceUtils {
    private static final String PREF_UUID = "uuid";
    /** What Android answers for the MAC address when an app may not read it. */
    private static final String HIDDEN_MAC = "02:00:00:00:00:00";

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getPackageName(Context context) {
        return PackageUtils.getPackageName(context);
    }

    public static String getAppVersionName(Context context) {
        return PackageUtils.getVersionName(context);
    }

    /**
     * PackageUtils supplies the version code as a string; an empty one gives null, and a
     * non-numeric one makes Long.valueOf throw NumberFormatException.
     */
    public static Long getAppVersionCode(Context context) {
        String versionCode = PackageUtils.getVersionCode(context);
        return versionCode.isEmpty() ? null : Long.valueOf(versionCode);
    }

    /** The TelephonyManager, or null without READ_PHONE_STATE. */
    static TelephonyManager getTelephony(Context context) {
        // Checked before the service is fetched, so callers get null rather than reaching a
        // telephony call without the permission; SimInfoUtils relies on this null as well.
        if (context.checkCallingOrSelfPermission(Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return null;
        }
        return (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    public static String getImei(Context context) {
        TelephonyManager tm = getTelephony(context);
        try {
            // getDeviceId may still throw SecurityException after the permission check, and the
            // catch turns that into an empty string.
            String imei = tm == null ? null : tm.getDeviceId();
            return imei == null ? "" : imei;
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getOperator(Context context) {
        TelephonyManager tm = getTelephony(context);
        // Null telephony and a null operator both give an empty string; otherwise the SIM's
        // MCC+MNC string is returned.
        String operator = tm == null ? null : tm.getSimOperator();
        return operator == null ? "" : operator;
    }

    public static String getAndroidId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getDeviceModel() {
        return getModel();
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getDeviceManufacturer() {
        return getManufacturer();
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getOSVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDeviceSystemVersion() {
        return getOSVersion();
    }

    public static String getDeviceMacAddress(Context context) {
        // Fetched from the application context, so the Wi-Fi service does not hold on to an
        // activity.
        WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
        String mac = info == null ? null : info.getMacAddress();
        // Both a null address and the hidden placeholder become an empty string, so callers never
        // receive the placeholder.
        return mac == null || HIDDEN_MAC.equals(mac) ? "" : mac;
    }

    /**
     * Made on first use and kept in preferences, so it stays the same for this install.
     */
    public static String getUUID(Context context) {
        // Initialised on every call because PreferenceUtils needs its SharedPreferences before any
        // read.
        PreferenceUtils.initPreferenceUtils(context);
        String uuid = PreferenceUtils.getPrefString(PREF_UUID, "");
        // Empty means nothing is stored yet, since "" is the default passed above; a fresh random
        // UUID is saved so later calls and later launches return the same value.
        if (uuid.isEmpty()) {
            uuid = UUID.randomUUID().toString();
            PreferenceUtils.setPrefString(PREF_UUID, uuid);
        }
        return uuid;
    }

    public static String getScreenSize(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Example: a display 1080 wide and 2340 high gives "1080x2340"; the values follow the
        // current orientation of the display metrics.
        return metrics.widthPixels + "x" + metrics.heightPixels;
    }

    /**
     * Stores the WebView user agent, which PackageUtils.getUA reads back.
     */
    public static void saveUa(Context context) {
        PreferenceUtils.initPreferenceUtils(context);
        // Overwrites any earlier value, so the stored agent is always the one from the most recent
        // call.
        PreferenceUtils.setPrefString(PreferenceConstants.UA, WebSettings.getDefaultUserAgent(context));
    }

    /**
     * Decides from Build fields alone; any single match returns true, and the context parameter is
     * never read.
     */
    public static boolean getIsSimulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.HARDWARE.contains("goldfish")
                || Build.HARDWARE.contains("ranchu")
                || Build.PRODUCT.contains("sdk");
    }
}
