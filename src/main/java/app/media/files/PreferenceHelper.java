/*
 * Reads and writes two integers in the "SharePreferencesUtils" preferences file: the notify
 * interval, which defaults to 200, and the template total, which defaults to 0. The setters use
 * commit, which writes to disk synchronously and blocks the caller until it finishes.
 */
package app.media.files;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceHelper {
    public static int getNotifyInterval(Context context) {
        // Mode 0 is Context.MODE_PRIVATE, so only this app can read the file.
        SharedPreferences prefs = context.getSharedPreferences("SharePreferencesUtils", 0);
        return prefs.getInt("TimeReloadNotify", 200);
    }

    public static int getTotalTemplates(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("SharePreferencesUtils", 0);
        return prefs.getInt("TotalTemplateV2", 0);
    }

    public static void setNotifyInterval(Context context, int interval) {
        SharedPreferences prefs = context.getSharedPreferences("SharePreferencesUtils", 0);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("TimeReloadNotify", interval);
        // commit returns whether the write succeeded, but that result is not used here.
        editor.commit();
    }

    public static void setTotalTemplates(Context context, int total) {
        SharedPreferences prefs = context.getSharedPreferences("SharePreferencesUtils", 0);
        SharedPreferences.Editor editor = prefs.edit();

        editor.putInt("TotalTemplateV2", total);
        editor.commit();
    }
}
