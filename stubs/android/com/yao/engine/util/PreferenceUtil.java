// Stand-in for the app's engine library (com.yao.engine), written from its callers.
package com.yao.engine.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.yao.engine.BaseApplication;

/** The app's one key/value store. */
public class PreferenceUtil {

    private static SharedPreferences store() {
        return BaseApplication.getContext().getSharedPreferences("engine_preferences", Context.MODE_PRIVATE);
    }

    /** The stored value, of the default's type (String when the default is null). */
    public static Object get(String key, Object def) {
        SharedPreferences sp = store();
        if (def instanceof Integer) {
            return Integer.valueOf(sp.getInt(key, (Integer) def));
        } else if (def instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) def);
        } else if (def instanceof Long) {
            return sp.getLong(key, (Long) def);
        } else if (def instanceof Float) {
            return sp.getFloat(key, (Float) def);
        }
        return sp.getString(key, def == null ? null : def.toString());
    }

    /** Stores value by its runtime type; null removes the key. */
    public static void put(String key, Object value) {
        SharedPreferences.Editor editor = store().edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        editor.apply();
    }

    public static void clear() {
        store().edit().clear().apply();
    }
}
