// Stand-in for the AppLovin MAX SDK: loads end in a failed load; nothing is shown.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/** One SDK object; initializeSdk completes on the main looper. */
public final class AppLovinSdk {
    private static AppLovinSdk instance;

    private String mediationProvider;
    private boolean initialized;

    private AppLovinSdk() {
    }

    public static synchronized AppLovinSdk getInstance(Context context) {
        if (instance == null) {
            instance = new AppLovinSdk();
        }
        return instance;
    }

    public void setMediationProvider(String mediationProvider) {
        this.mediationProvider = mediationProvider;
    }

    public void initializeSdk(SdkInitializationListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            initialized = true;
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration() {
                });
            }
        });
    }

    public boolean isInitialized() {
        return initialized;
    }

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }
}
