// Stand-in for Firebase Cloud Messaging's SharedPreferencesQueue: a string queue kept in shared preferences.
package com.google.firebase.messaging;

import android.content.SharedPreferences;

import java.util.ArrayDeque;

public final class SharedPreferencesQueue {
    public SharedPreferences sharedPreferences;
    public String queueName;
    public String itemSeparator;
    public final ArrayDeque<String> internalQueue = new ArrayDeque<>();
}
