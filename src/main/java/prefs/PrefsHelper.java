/*
 * Lazily builds one shared helper, and only after the ad SDK's preferences are open.
 */
package prefs;

/**
 * One helper over the ad SDK's preferences. It exists only once they are open
 * (SharedPrefsHolder.prefs), so getInstance() returns null before AdsInitializer.init.
 */
public final class PrefsHelper {
    private static PrefsHelper instance;

    private PrefsHelper() {
    }

    public static synchronized PrefsHelper getInstance() {
        // Until prefs is set, each call returns null and a later call can still build the helper;
        // synchronized stops two threads from building two.
        if (instance == null && SharedPrefsHolder.prefs != null) {
            instance = new PrefsHelper();
        }
        return instance;
    }
}
