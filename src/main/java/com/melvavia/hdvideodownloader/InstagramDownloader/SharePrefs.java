package com.melvavia.hdvideodownloader.InstagramDownloader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The Instagram session (user id, session id) kept in the app's preferences. Nothing in this app
 * signs in, so both read "" until something stores them.
 */
public class SharePrefs {
    public static final String USERID = "userid";
    public static final String SESSIONID = "sessionid";
    private static SharePrefs instance;
    private final SharedPreferences preferences;

    private SharePrefs(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("insta_prefs", Context.MODE_PRIVATE);
    }

    public static SharePrefs getInstance(Context context) {
        if (instance == null) {
            instance = new SharePrefs(context);
        }
        return instance;
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }
}
