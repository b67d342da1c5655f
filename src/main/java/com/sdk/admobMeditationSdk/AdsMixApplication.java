/*
 * Prepares the application process at startup. It runs the shared ad initializer and, on Android P
 * and later, gives WebView a per-process data directory. It then starts the Google Mobile Ads SDK
 * muted, resets the shared AdConfig load state, creates the AdMob and AppLovin app-open managers,
 * and finally runs the registrar and setup helpers.
 */
package com.sdk.admobMeditationSdk;

import android.app.Application;
import android.os.Build;
import android.webkit.WebView;

import com.google.android.gms.ads.MobileAds;
import com.sdk.admobMeditationSdk.applovin.AppLovinOpenManager;

import java.util.Objects;

import config.AdConfig;

import setup.AdsSetup;

import utils.AdsInitializer;

import registrar.AdsRegistrar;

public class AdsMixApplication extends Application {
    public AppOpenAdmobManager appOpenManager;

    @Override
    public void onCreate() {
        super.onCreate();

        AdsInitializer.init(this);

        // WebView cannot share one data directory between processes, so any process other than the
        // main one, whose name equals the package name, gets its own suffix.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
            String processName = Application.getProcessName();
            String packageName = getPackageName();
            if (!Objects.equals(packageName, processName)){
                WebView.setDataDirectorySuffix(processName);
            }
        }


        MobileAds.initialize(this,new InitializationListener());
        MobileAds.setAppMuted(true);

        // -1 for both values marks "nothing tried yet", which makes the first app-open load start
        // at index 3.
        AdConfig._adIndex = -1;
        AdConfig.appOpenLoadResult = -1;
        appOpenManager = new AppOpenAdmobManager(this);
        AppLovinOpenManager appLovinOpenManager = new AppLovinOpenManager(this);

        AdsRegistrar.register(this);

        AdsSetup.setup(this);


    }


}
