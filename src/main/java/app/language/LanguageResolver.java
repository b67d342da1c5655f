/*
 * Reads and writes the quote language index in the SharedPreferences file SharePreferencesUtils
 * under the key LanguageQuotes. getLanguage falls back to a default from the device locale only
 * while no value is stored.
 */
package app.language;

import android.content.Context;

import java.util.Locale;

/**
 * The language the quotes are shown in, kept as an index: 0 Hindi, 1 English, 2 Vietnamese.
 * Until one is chosen, the device's language picks it (English for any other).
 */
public final class LanguageResolver {
    public static int getLanguage(Context context) {
        // The default is recomputed on every read until a value is saved; mode 0 is MODE_PRIVATE.
        return context.getSharedPreferences("SharePreferencesUtils", 0).getInt("LanguageQuotes", defaultLanguage());
    }

    public static void setLanguage(Context context, int language) {
        // commit writes synchronously and blocks the calling thread until the value is on disk.
        context.getSharedPreferences("SharePreferencesUtils", 0).edit().putInt("LanguageQuotes", language).commit();
    }

    private static int defaultLanguage() {
        String code = Locale.getDefault().getLanguage();
        if (code.equalsIgnoreCase("hi")) {
            return 0;
        }
        if (code.equalsIgnoreCase("vi")) {
            return 2;
        }
        // Any other device language, e.g. French, gets 1.
        return 1;
    }
}
