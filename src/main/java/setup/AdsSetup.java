/*
 * A final start hook that takes the Application and does nothing with it.
 */
package setup;

import android.app.Application;

/**
 * Last start step of the ad SDK. The code holds no trace of what it sets up beyond what
 * AdsMixApplication already did, so it sets up nothing more.
 */
public final class AdsSetup {
    public static void setup(Application application) {
    }
}
