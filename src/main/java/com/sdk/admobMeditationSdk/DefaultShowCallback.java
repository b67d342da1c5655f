/*
 * Both methods have empty bodies and the class keeps no state, so one instance can serve every
 * foreground show.
 */
package com.sdk.admobMeditationSdk;

/**
 * Show callback for app open ads shown when the app comes to the foreground: the screen the user
 * returned to stays, so there is nothing to go on to.
 */
public final class DefaultShowCallback implements AppOpenAdmobManager.ShowCallback {
    @Override
    public void onAdDismissed() {
    }

    @Override
    public void onAdUnavailable() {
    }
}
