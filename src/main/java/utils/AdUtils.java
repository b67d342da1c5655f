/*
 * Static ad checks: ads are skipped exactly when the ad preferences hold the premium flag, and the
 * app open network index is always 0.
 */
package utils;

import android.content.Context;

import app.ads.config.AdPreferences;

/**
 * Ad checks of the ad SDK.
 */
public final class AdUtils {
    /** Premium users get no ads. */
    public static boolean shouldSkipAds(Context context) {
        return AdPreferences.isPremium(context);
    }

    /**
     * Which network serves app open ads: 0 is AdMob, 1 is AppLovin. The app's ad settings
     * (AdPreferences) hold AdMob ids only, so it is AdMob.
     */
    public static int getAppOpenProvider(Context context) {
        return 0;
    }
}
