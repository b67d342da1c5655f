/*
 * Drives an AppLovin MAX app-open ad on foreground starts when the app-open provider is 1. The
 * constructor points SharedPrefsHolder at the Applovin_v4 preferences, registers for activity
 * callbacks, sets the max mediation provider and starts the AppLovin SDK. onStart ignores splash
 * activities, skipped ads and a blocked AdConfig, then either shows the ready ad held in
 * AppOpenHolder or asks it to load one. AppOpenHolder keeps the MaxAppOpenAd together with its
 * loading and showing flags. Its listener clears those flags, reloads once the ad is hidden, and
 * retries a failed load once after each success.
 */
package com.sdk.admobMeditationSdk.applovin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import com.applovin.exoplayer2.a.e0_2;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.sdk.AppLovinSdk;
import com.sdk.admobMeditationSdk.AdsMixApplication;
import com.sdk.introsplash.BaseActivity;

import java.util.Objects;

import config.AdConfig;

import prefs.SharedPrefsHolder;

import prefs.PrefsHelper;

import utils.AdUtils;

public class AppLovinOpenManager implements Application.ActivityLifecycleCallbacks, DefaultLifecycleObserver {

    public final AdsMixApplication application;
    public Activity currentActivity;
    public AppOpenHolder appOpenHolder;

    public AppLovinOpenManager(AdsMixApplication application){
        SharedPrefsHolder.prefs = application.getSharedPreferences("Applovin_v4", Context.MODE_PRIVATE);
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);

        AppLovinSdk.getInstance( application ).setMediationProvider( "max" );
        AppLovinSdk.getInstance( application ).initializeSdk( new e0_2(this,4));

    }

    /**
     * Invoked from the holder's onAdHidden, if one is set.
     */
    public interface AdShowCallback {

        void onAdDismissed();
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {
        if (currentActivity !=null ){

            if (AdUtils.getAppOpenProvider(currentActivity)!= 1) return;
            // Class.toString yields "class " plus the fully qualified name, so a match anywhere in
            // the package or class name counts as a splash screen.
            if (currentActivity !=null  && !currentActivity.getClass().toString().contains("Splash") ){

                // Each foreground start replaces the callback; this one performs no action.
                appOpenHolder.callback = new AdShowCallback() {

                    @Override
                    public void onAdDismissed() {
                        if (currentActivity instanceof BaseActivity){
                        }

                    }

                };

                if (!appOpenHolder.isShowing && !appOpenHolder.isLoading && !AdUtils.shouldSkipAds(currentActivity)) {
                    // Throws NullPointerException if PrefsHelper has no instance, which stops this
                    // foreground handling.
                    Objects.requireNonNull(PrefsHelper.getInstance());
                    if (!AdConfig.appOpenBlocked) {
                        // With no ready ad, this start only loads one, and the ad can show on a
                        // later foreground.
                        if (!appOpenHolder.isAdAvailable()) {
                            appOpenHolder.loadAd2(currentActivity);
                        } else {
                            // Cleared again by onAdHidden or onAdDisplayFailed in the holder's
                            // listener.
                            appOpenHolder.isShowing = true;
                            appOpenHolder.appOpenAd.showAd();
                            if (currentActivity instanceof BaseActivity){
                            }
                        }
                    }
                }


            }
        }

    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    /**
     * Tracks the newest created activity while no ad is showing; splash activities are always
     * tracked, even before a holder exists.
     */
    @Override
    public void onActivityCreated(@NonNull Activity activity, Bundle savedInstanceState) {
        if (appOpenHolder!=null) {
                if (!appOpenHolder.isShowing) currentActivity = activity;
            }


        if (activity.getClass().toString().contains("Splash") ){
            currentActivity = activity;
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {

    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {

    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {

    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {

    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {

    }

    /**
     * Static nested class, so it holds no reference to the manager; the constructor starts a load
     * immediately.
     */
    public static final class AppOpenHolder {
        public final Context context;
        public MaxAppOpenAd appOpenAd = null;
        public boolean isLoading = false;
        public boolean isShowing = false;
        public long retryAttempt = 0;
        public AdShowCallback callback;


        public AppOpenHolder(Context context) {
            this.context = context;
            loadAd2(context);
        }

        /**
         * All three checks are needed: an ad object exists, the SDK has finished initializing, and
         * MAX reports the ad ready.
         */
        public boolean isAdAvailable() {
            return (appOpenAd != null &&  AppLovinSdk.getInstance(context).isInitialized() && appOpenAd.isReady());
        }

        public void loadAd2(Context context) {
            if (AdUtils.shouldSkipAds(context)) return;

            if (!isLoading && !isAdAvailable()) {

                // The unit id is read from the key ApplovinOpemId, falling back to the literal
                // default when that key is absent.
                SharedPreferences Applovin = context.getSharedPreferences("CDL4593234_V3281_",Context.MODE_PRIVATE);
                String applovinOpenID = Applovin.getString("ApplovinOpemId", "APPLOVIN_OPEN_AD_UNIT_ID");


                isLoading = true;

                // A new MaxAppOpenAd replaces any earlier one, so only the latest ad is shown or
                // checked.
                appOpenAd  = new MaxAppOpenAd(applovinOpenID, context);
                appOpenAd.loadAd();

                appOpenAd.setListener(new MaxAdListener() {

                    @Override public void onAdLoaded(final MaxAd ad)
                    {
                        isLoading = false;
                        retryAttempt=0 ;
                    }
                    @Override public void onAdHidden(final MaxAd ad) {
                       // Reloads straight after hiding so that an ad is ready for the next
                       // foreground.
                       appOpenAd.loadAd();
                        isShowing = false;
                        if (callback != null) {
                            callback.onAdDismissed();
                        }
                    }

                    @Override public void onAdLoadFailed(final String adUnitId, MaxError error) {
                        isLoading = false;
                        // retry a failed load once
                        if (retryAttempt < 1) {
                            retryAttempt++;
                            appOpenAd.loadAd();
                        }
                    }

                    // A display failure only clears isShowing; no callback fires and no reload
                    // starts.
                    @Override public void onAdDisplayFailed(final MaxAd ad, MaxError error) {
                        isShowing = false;
                    }
                    @Override public void onAdDisplayed(final MaxAd ad) { }
                    @Override public void onAdClicked(final MaxAd ad) { }
                    });


            }
        }



    }

}
