/*
 * Reads and writes settings in one private SharedPreferences file named "mmkv", fetched from the
 * application on every call. save and get pick the typed put or get from the runtime class of the
 * value or default. Lists are written as a Gson JSON array and read back element by element.
 * Writes use apply, so they are queued and the caller does not wait for them.
 */
package com.zaltabex.libbasecoreui.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.zaltabex.libbasecoreui.BaseApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * Key-value store of the app. MMKV has no JVM build, so the values live in SharedPreferences;
 * lists are kept as JSON.
 */
public class MmkvUtils {
    private static final Gson GSON = new Gson();

    private static SharedPreferences sp() {
        return BaseApplication.getApplication().getSharedPreferences("mmkv", Context.MODE_PRIVATE);
    }

    /** Never null: an empty list when nothing is stored under key. */
    public static <T> ArrayList<T> getList(String key, Class<T> cls) {
        ArrayList<T> list = new ArrayList<>();
        String json = sp().getString(key, null);
        if (json == null) {
            return list;
        }
        // Each element is converted with the given class because a generic list's element type is
        // erased; a stored value that is not a JSON array makes getAsJsonArray throw.
        for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
            list.add(GSON.fromJson(e, cls));
        }
        return list;
    }

    public static <T> void saveList(String key, List<T> list) {
        sp().edit().putString(key, GSON.toJson(list)).apply();
    }

    /** The stored value, of the type of defaultValue (Integer, Long, Boolean, Float or String). */
    @SuppressWarnings("unchecked")
    public static <T> T get(String key, T defaultValue) {
        SharedPreferences sp = sp();
        // An absent key returns defaultValue itself, so the 0 and false fallbacks below only
        // matter for keys that exist.
        if (!sp.contains(key)) {
            return defaultValue;
        }
        if (defaultValue instanceof Integer) {
            return (T) Integer.valueOf(sp.getInt(key, 0));
        } else if (defaultValue instanceof Long) {
            return (T) Long.valueOf(sp.getLong(key, 0L));
        } else if (defaultValue instanceof Boolean) {
            return (T) Boolean.valueOf(sp.getBoolean(key, false));
        } else if (defaultValue instanceof Float) {
            return (T) Float.valueOf(sp.getFloat(key, 0f));
        }
        // Any other default type, null included, is read as a String.
        return (T) sp.getString(key, (String) defaultValue);
    }

    public static void save(String key, Object value) {
        SharedPreferences.Editor editor = sp().edit();
        if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // A value that matches no typed case is stored as its String.valueOf text, so a null
            // value becomes the text "null".
            editor.putString(key, String.valueOf(value));
        }
        editor.apply();
    }
}
