/*
 * Collects identity facts about the running app package and combines them with device, network and
 * stored preference values into one JSON string, which buildExt assembles. The identity facts are
 * the signing-certificate MD5 digest, the package name, the version name and the version code. The
 * preference getters call PreferenceUtils.initPreferenceUtils with the context before each read,
 * and return an empty string when nothing is stored. Failures in the package lookups are caught
 * and also turn into empty strings rather than exceptions. mapToString separately turns a map into
 * a key-sorted "k=v&k=v" string.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.bravitor.account.activity.AppConfig;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageUtils {

    /**
     * 获得签名
     */
    public static String getSign(Context context) {
        // Stays empty if any step throws, for example when the package lookup fails or there is no
        // signature, so callers get "" instead of an exception.
        String resstr = "";
        try {
            String packNameString = context.getPackageName();
            PackageManager pm = context.getPackageManager();
            //获取本应用的签名信息
            PackageInfo packageInfo = pm.getPackageInfo(packNameString,
                    PackageManager.GET_SIGNATURES);
            //拿到该应用程序的第一个签名
            byte[] sig = packageInfo.signatures[0].toByteArray();
            //签名的MD5摘要
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(sig);
            // An MD5 digest is 16 bytes, so the finished hex string is always 32 characters long.
            byte[] result = messageDigest.digest();
            String hs = "";
            for (int n = 0; n < result.length; n++) {
                // The mask turns the signed byte into 0..255; without it the byte -1 would become
                // "ffffffff" instead of "ff".
                String stmp = (Integer.toHexString(result[n] & 0XFF));
                // Single-digit values get a leading zero, for example 10 gives "a" and then "0a",
                // so every byte gives exactly two characters.
                if (stmp.length() == 1) {
                    hs = hs + "0" + stmp;
                } else {
                    hs = hs + stmp;
                }
            }
            // Lower-casing with a fixed locale keeps the result the same whatever the device
            // language is.
            resstr = hs.toLowerCase(Locale.ENGLISH);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resstr;
    }

    /**
     * 获取包名
     */
    public static String getPackageName(Context context) {
        // A null context gives "" here, while the version getters below reach the same result
        // through their catch block.
        return context != null ? context.getPackageName() : "";
    }

    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            versionName = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public static String getVersionCode(Context context) {
        String versionCode = "";
        try {
            PackageManager manager = context.getPackageManager();
            PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
            // The int version code becomes its decimal text, for example 12 becomes "12".
            versionCode = info.versionCode + "";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static String mapToString(HashMap map) {
        // Keys must be non-null Strings, because the comparator casts and compares them, and a key
        // of any other type throws during the sort.
        List<Map.Entry<String, Object>> list = new ArrayList<Map.Entry<String, Object>>(map.entrySet());
        // then sort
        Collections.sort(list, new Comparator<Map.Entry<String, Object>>() {
            // compare two obj
            @Override
            public int compare(Map.Entry<String, Object> o1,
                               Map.Entry<String, Object> o2) {
                // This is a plain String.compareTo order, so upper-case keys sort before
                // lower-case ones; for example {b=2, a=1} gives "a=1&b=2".
                return (o1.getKey()).compareTo(o2.getKey());
            }
        });
        StringBuffer sf = new StringBuffer();
        for (Map.Entry<String, Object> mapping : list) {
            // Values are appended through string concatenation, so a null value is written as
            // "null".
            sf.append(mapping.getKey() + "=" + mapping.getValue());
            sf.append("&");
        }
        // This cuts off the trailing "&". An empty map leaves sf empty, so substring(0, -1) throws
        // StringIndexOutOfBoundsException.
        return  sf.toString().substring(0, sf.length() - 1);
    }
    /**
     * If any put throws JSONException, the fields after it are skipped, but the object built up to
     * that point is still returned as JSON text.
     */
    public static String buildExt(Context ctx) {
        JSONObject obj = new JSONObject();
        try {

            obj.put("sdkVersion", AppConfig.SdkVersion);
            obj.put("osVersion", DeviceUtils.getOSVersion());
            obj.put("manufacturer", DeviceUtils.getManufacturer());
            obj.put("brand", DeviceUtils.getBrand() + "|" + DeviceUtils.getModel());
            obj.put("androidId", DeviceUtils.getAndroidId(ctx));
            obj.put("oaid", getOAID(ctx));
            obj.put("emulator", DeviceUtils.getIsSimulator(ctx));
            obj.put("ua", getUA(ctx));
            // imei1 is set to "" first so the key is always present. imei2 is only added when
            // exactly two IMEIs are found, and with three or more only the first one is used.
            obj.put("imei1", "");
            List<String> imeis = SimInfoUtils.getImeiList(ctx);
            if (imeis != null && !imeis.isEmpty()) {
                if (imeis.size() == 2) {
                    obj.put("imei1", imeis.get(0));
                    obj.put("imei2", imeis.get(1));
                } else {
                    obj.put("imei1", imeis.get(0));
                }
            }

            // The user id key is only added when a user is logged in and the stored uid is not
            // empty.
            String yduid = getYDAccountUID(ctx);
            if (!TextUtils.isEmpty(yduid)) {
                obj.put("YDAccountUserId", yduid);
            }
            obj.put("platform", 2);
            obj.put("network", NetUtils.getReportNetworkValue(ctx));
            obj.put("apkSign", getSign(ctx));
            obj.put("packageName", getPackageName(ctx));
            // The channel id comes from preferences, then from manifest meta-data, then the fixed
            // "yd".
            obj.put("channelId", getCHANNELID(ctx));
            obj.put("appVersion", getVersionName(ctx));
        } catch (JSONException e) {
            e.printStackTrace();
            Log.e("hz", "" + e.getStackTrace());
        }
        return obj.toString();
    }

    /**
     * 当前登录账号的uid，未登录时返回空串
     */
    private static String getYDAccountUID(Context ctx) {

        // Returns "" when the login flag is false or unset, and also when the stored account text
        // is not valid JSON.
        PreferenceUtils.initPreferenceUtils(ctx);
        // The "{}" default parses to an empty object, so a missing account entry leads to
        // optString returning "".
        String curAccount = PreferenceUtils.getPrefString(PreferenceConstants.CUR_ACCOUNT, "{}");
        boolean isLogined = PreferenceUtils.getPrefBoolean(PreferenceConstants.LOGINSTATUS, false);
        if(isLogined == false) return "";
        try {
            JSONObject curAccountJson = new JSONObject(curAccount);
            String yduid = curAccountJson.optString("uid");
            if(yduid == null) return "";
            return yduid;
        } catch (JSONException e) {
            Log.e("hz", "parse ydaccount uid exception!");
            return "";
        }
    }

    public static String getOAID(Context ctx) {
        PreferenceUtils.initPreferenceUtils(ctx);
        // This only reads a stored value and never computes one, so it stays "" until something
        // else has saved it.
        String oaid = PreferenceUtils.getPrefString(PreferenceConstants.OAID, "");
        return oaid;
    }

    public static String getUA(Context ctx) {
        PreferenceUtils.initPreferenceUtils(ctx);
        String ua = PreferenceUtils.getPrefString(PreferenceConstants.UA, "");
        return ua;
    }

    public static String getCHANNELID(Context ctx) {
        PreferenceUtils.initPreferenceUtils(ctx);
        String channelId = PreferenceUtils.getPrefString(PreferenceConstants.CHANNELID, "");
        // If the stored value is empty, the manifest meta-data is tried next, and "yd" is used
        // when that is empty too.
        if(TextUtils.isEmpty(channelId)) {
            channelId = MutilChannelPackageUtils.getChannelFromMeta(ctx);
            if(channelId.isEmpty()){
                channelId = "yd";
            }
        }
        return channelId;
    }

}
