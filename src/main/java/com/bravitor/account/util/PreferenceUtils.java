/*
 * Static wrapper over one private SharedPreferences file. initPreferenceUtils stores the instance
 * in a static field, and every typed getter and setter goes through that field. Writes use apply,
 * so they are visible in memory at once and reach disk asynchronously.
 */
package com.bravitor.account.util;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One SharedPreferences file for the SDK; initPreferenceUtils must run before the getters and setters.
 */
public class PreferenceUtils {
    private static final String PREF_NAME = "ydaccount_pref";
    /**
     * Null until initPreferenceUtils runs; any getter or setter called before that throws
     * NullPointerException.
     */
    private static SharedPreferences sp;

    public static void initPreferenceUtils(Context context) {
        // Takes the application context so the stored preferences do not keep an activity alive;
        // calling it again only replaces the reference.
        sp = context.getApplicationContext().getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    public static String getPrefString(String key, String defValue) {
        return sp.getString(key, defValue);
    }

    public static void setPrefString(String key, String value) {
        sp.edit().putString(key, value).apply();
    }

    public static boolean getPrefBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static void setPrefBoolean(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static int getPrefInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public static void setPrefInt(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    /**
     * Removes one key from the JSON object stored under prefKey.
     */
    public static void removeJsonKey(String prefKey, String jsonKey) throws JSONException {
        // A missing key starts from an empty object, while a stored value that is not a JSON
        // object throws JSONException. Example: {"a":1,"b":2} with jsonKey "a" is saved back as
        // {"b":2}.
        JSONObject obj = new JSONObject(getPrefString(prefKey, "{}"));
        obj.remove(jsonKey);
        setPrefString(prefKey, obj.toString());
    }
}
