/*
 * Completion listener passed to MobileAds.initialize; it takes no action on the reported
 * initialization status.
 */
package com.sdk.admobMeditationSdk;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

public final class InitializationListener implements OnInitializationCompleteListener {
    @Override
    public final void onInitializationComplete(InitializationStatus initializationStatus) {
    }
}
