// Stand-in for Firebase Instance ID (com.google.firebase:firebase-iid), whose token needs a
// Firebase project's settings and Google's servers.
package com.google.firebase.iid;

import android.content.Context;
import android.content.SharedPreferences;

import bi.lumitel.global.GlobalApp;

import java.util.UUID;

/**
 * The token is a random UUID made on first use and kept in the application's preferences, so it
 * stays the same for this install. Needs GlobalApp to have been created.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();
    private static final String PREFERENCES = "firebase_instance_id";
    private static final String KEY_TOKEN = "token";

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        SharedPreferences preferences = GlobalApp.getInstance().getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
        String token = preferences.getString(KEY_TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            preferences.edit().putString(KEY_TOKEN, token).apply();
        }
        return token;
    }
}
