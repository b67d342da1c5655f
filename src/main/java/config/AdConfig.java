package config;

/**
 * App open ad state of the ad SDK: the ad unit ids, the index of the id being tried, the result of
 * the last load, and a flag that stops app open ads.
 */
public final class AdConfig {
    /**
     * Ids tried from index 3 down to 0. No setting in the app supplies them, so they are
     * placeholders like the app's other default ids.
     */
    public static String[] AppOpenAdUtilIds = {
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX",
            "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX"};

    /** Index into AppOpenAdUtilIds of the id being loaded; negative before the first load. */
    public static int _adIndex = -1;

    /** Index of the id that loaded, -1 before any result, -2 after every id failed. */
    public static int appOpenLoadResult = -1;

    /** While true, no app open ad is shown when the app comes to the foreground. */
    public static boolean appOpenBlocked;
}
