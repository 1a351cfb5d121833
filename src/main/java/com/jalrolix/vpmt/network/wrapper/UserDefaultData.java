package com.jalrolix.vpmt.network.wrapper;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;

/*
 * Key-value store of the app over SharedPreferences; objects are kept as Gson JSON.
 * getInstance wraps the given context's preferences each time (Android caches the preferences
 * themselves), so no stale context outlives its application.
 */
public class UserDefaultData {

    private static final String PREFERENCES_NAME = "UserDefaultData";

    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    private UserDefaultData(Context context) {
        preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static UserDefaultData getInstance(Context context) {
        return new UserDefaultData(context);
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }

    public void setString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBool(String key) {
        return preferences.getBoolean(key, false);
    }

    public void setBool(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public <T> T getObject(String key, Class<T> cls) {
        return gson.fromJson(preferences.getString(key, null), cls);
    }

    public void setObject(String key, Object value) {
        preferences.edit().putString(key, gson.toJson(value)).apply();
    }

    public void remove(String key) {
        preferences.edit().remove(key).apply();
    }
}
