/*
 * Receives the AppLovin SDK's report that initialization has finished; the stored kind picks the
 * action. Only kind 4 acts, casting the target to AppLovinOpenManager; any other kind leaves the
 * SDK ready with nothing done.
 */
package com.applovin.exoplayer2.a;

import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.sdk.admobMeditationSdk.applovin.AppLovinOpenManager;

/**
 * The app's AppLovin initialization callback (its package name is an accident of shrinking); kind
 * picks what happens once the SDK is ready.
 */
public final class e0_2 implements AppLovinSdk.SdkInitializationListener {
    public final Object target;
    public final int kind;

    public e0_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onSdkInitialized(AppLovinSdkConfiguration configuration) {
        switch (kind) {
            case 4:
                // The manager's ad holder is made once the SDK is ready; making it starts the
                // first load.
                AppLovinOpenManager manager = (AppLovinOpenManager) target;
                // The holder is built from the manager's application field, so that field must
                // already be set when the SDK reports ready.
                manager.appOpenHolder = new AppLovinOpenManager.AppOpenHolder(manager.application);
                break;
        }
    }
}
