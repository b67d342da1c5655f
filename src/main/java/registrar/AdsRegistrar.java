/*
 * A start hook that takes the Application and does nothing with it.
 */
package registrar;

import android.app.Application;

/**
 * Last-but-one start step of the ad SDK. The code holds no trace of what it registers, so it
 * registers nothing.
 */
public final class AdsRegistrar {
    public static void register(Application application) {
    }
}
