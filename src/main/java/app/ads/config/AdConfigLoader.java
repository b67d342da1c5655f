/*
 * Stores built-in pipe-separated ad unit id lists in the shared preferences and copies them back
 * into the static arrays on AdManager. applyDefaultAdIds writes all seven preference keys and then
 * calls loadAdIds, so the arrays hold the defaults as soon as it returns; loadAdIds can also run
 * alone after other code has written the keys.
 */
package app.ads.config;

import android.content.Context;

import app.ads.AdManager;

public final class AdConfigLoader {

    public static void applyDefaultAdIds(AdConfigLoader adConfigLoader, Context context, String str) {
        // Throws NullPointerException for a null loader before any preference is written.
        adConfigLoader.getClass();
        AdPreferences.setInterIntentIds(context, "ca-app-pub-0000000000000000/0000000001");
        AdPreferences.setInterSplashIds(context, "ca-app-pub-0000000000000000/0000000002");
        AdPreferences.setBannerIds(context, "ca-app-pub-0000000000000000/0000000003|ca-app-pub-0000000000000000/0000000004|ca-app-pub-0000000000000000/0000000005" );
        AdPreferences.setInterIds(context, "ca-app-pub-0000000000000000/0000000006|ca-app-pub-0000000000000000/0000000007|ca-app-pub-0000000000000000/0000000008" );
        AdPreferences.setOpenIds(context, "ca-app-pub-0000000000000000/0000000009|ca-app-pub-0000000000000000/0000000010|ca-app-pub-0000000000000000/0000000011" );
        AdPreferences.setNativeIds(context, "ca-app-pub-0000000000000000/0000000012|ca-app-pub-0000000000000000/0000000013|ca-app-pub-0000000000000000/0000000014" );
        AdPreferences.setRewardIds(context, "ca-app-pub-0000000000000000/0000000015|ca-app-pub-0000000000000000/0000000016|ca-app-pub-0000000000000000/0000000017" );
        // Reading back right after the writes works because apply() updates the in-memory
        // preference map at once and only defers the disk write.
        adConfigLoader.loadAdIds(context);
    }

    /**
     * Reads five of the seven keys; the intent and splash interstitial ids are not copied into
     * AdManager. Mode 0 is MODE_PRIVATE, and each default equals what applyDefaultAdIds writes, so
     * a missing key yields the same lists.
     */
    public final void loadAdIds(Context context) {
        String banner = context.getSharedPreferences("AppPreferences", 0).getString("Banner_Ids", "ca-app-pub-0000000000000000/0000000003|ca-app-pub-0000000000000000/0000000004|ca-app-pub-0000000000000000/0000000005" );
        String nativeId = context.getSharedPreferences("AppPreferences", 0).getString("Native_Ids", "ca-app-pub-0000000000000000/0000000012|ca-app-pub-0000000000000000/0000000013|ca-app-pub-0000000000000000/0000000014" );
        String inter = context.getSharedPreferences("AppPreferences", 0).getString("Inter_Ids", "ca-app-pub-0000000000000000/0000000006|ca-app-pub-0000000000000000/0000000007|ca-app-pub-0000000000000000/0000000008" );
        String open = context.getSharedPreferences("AppPreferences", 0).getString("Open_Ids", "ca-app-pub-0000000000000000/0000000009|ca-app-pub-0000000000000000/0000000010|ca-app-pub-0000000000000000/0000000011" );
        String reward = context.getSharedPreferences("AppPreferences", 0).getString("Reward_Ids", "ca-app-pub-0000000000000000/0000000015|ca-app-pub-0000000000000000/0000000016|ca-app-pub-0000000000000000/0000000017" );
        // The -1 limit keeps trailing empty entries: "a|b|" splits into three elements with the
        // last one empty, and an empty string gives one empty element.
        AdManager.bannerAdIds = banner.split("\\|", -1);
        AdManager.nativeAdIds = nativeId.split("\\|", -1);
        AdManager.interstitialAdIds = inter.split("\\|", -1);
        AdManager.openAdIds = open.split("\\|", -1);
        AdManager.rewardedAdIds = reward.split("\\|", -1);
    }


}
