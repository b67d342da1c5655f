/*
 * Holds the ad SDK's preferences in a static field, which stays null until an opener sets it.
 */
package prefs;

import android.content.SharedPreferences;

/**
 * The ad SDK's preferences file ("Applovin_v4"), opened by AdsInitializer, AdsApplication or
 * AppLovinOpenManager.
 */
public final class SharedPrefsHolder {
    public static SharedPreferences prefs;
}
