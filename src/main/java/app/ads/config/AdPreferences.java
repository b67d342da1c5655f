/*
 * Reads and writes ad settings in the private "AppPreferences" file: a premium flag and seven ad
 * id strings, each under its own key. Every setter opens an editor, puts one value and calls
 * apply(), which updates the in-memory preferences at once and writes to disk in the background,
 * so a read right after a set in the same process sees the new value.
 */
package app.ads.config;

import android.content.Context;
import android.content.SharedPreferences;

public final class AdPreferences {

    /**
     * Defaults to false when the key has never been written.
     */
    public static boolean isPremium(Context context) {
        return context.getSharedPreferences("AppPreferences", 0).getBoolean("Premium", false);
    }

    public static void setPremium(Context context, boolean premium) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putBoolean("Premium", premium);
        edit.apply();
    }

    /**
     * Stores the string unchanged; splitting on "|" happens only when AdConfigLoader.loadAdIds
     * reads it.
     */
    public static void setBannerIds(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putString("Banner_Ids", str);
        edit.apply();
    }

    public static void setInterIds(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putString("Inter_Ids", str);
        edit.apply();
    }

    /**
     * The intent and splash keys are written by this setter and the next, but
     * AdConfigLoader.loadAdIds does not read them.
     */
    public static void setInterIntentIds(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putString("Inter_Intent", str);
        edit.apply();
    }

    public static void setInterSplashIds(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putString("Inter_Splash", str);
        edit.apply();
    }

    public static void setNativeIds(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putString("Native_Ids", str);
        edit.apply();
    }

    public static void setOpenIds(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putString("Open_Ids", str);
        edit.apply();
    }

    public static void setRewardIds(Context context, String str) {
        SharedPreferences.Editor edit = context.getSharedPreferences("AppPreferences", 0).edit();
        edit.putString("Reward_Ids", str);
        edit.apply();
    }
}
