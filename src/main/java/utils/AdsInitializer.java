/*
 * Opens the ad preferences file into a static holder once; the null check makes later init calls
 * do nothing.
 */
package utils;

import android.content.Context;

import prefs.SharedPrefsHolder;

/**
 * First step of the ad SDK: opens its preferences file once, before the app open managers use it.
 */
public final class AdsInitializer {
    public static void init(Context context) {
        if (SharedPrefsHolder.prefs == null) {
            SharedPrefsHolder.prefs = context.getSharedPreferences("Applovin_v4", Context.MODE_PRIVATE);
        }
    }
}
