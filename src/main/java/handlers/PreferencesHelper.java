/*
 * Reads the stored seek-test flag from shared preferences under one fixed key.
 */
package handlers;

import android.content.SharedPreferences;

/**
 * Remembers whether this device's player seeks accurately inside a sound file.
 */
public final class PreferencesHelper {
    public static final String SEEK_TEST_RESULT = "seek_test_result";

    /**
     * The stored answer; false until a test has shown the player seeks accurately.
     */
    public static boolean load(SharedPreferences preferences) {
        // A missing key reads as false.
        return preferences.getBoolean(SEEK_TEST_RESULT, false);
    }
}
