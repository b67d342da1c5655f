/*
 * Application base that installs MultiDex as soon as its base context is attached and keeps the
 * first created instance in a static field. It also makes sure the Applovin_v4 preferences hold a
 * font_setting_size value, so that a fresh install ends up with 4.
 */
package com.sdk.admobMeditationSdk.applovin;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.multidex.MultiDexApplication;

import androidx.multidex.MultiDex;

import prefs.SharedPrefsHolder;

public class AdsApplication extends MultiDexApplication {
    public static AdsApplication instance;

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Installing here, before onCreate, lets classes from secondary dex files load for the
        // rest of startup.
        MultiDex.install(this);
    }


    @Override
    public void onCreate() {
        super.onCreate();

            // Only the first instance is kept; later ones leave the field unchanged.
            if (instance ==null){
                instance =this;
            }

            SharedPrefsHolder.prefs = getSharedPreferences("Applovin_v4", MODE_PRIVATE);
            // A missing key is first written as -1, and the next block then turns -1 into 4.
            // commit writes synchronously, so the read below sees the value.
            if ((SharedPrefsHolder.prefs == null) || (!SharedPrefsHolder.prefs.contains("font_setting_size"))) {
                SharedPreferences.Editor editor = SharedPrefsHolder.prefs.edit();
                editor.putInt("font_setting_size", -1);
                editor.commit();
            }
            if (SharedPrefsHolder.prefs.getInt("font_setting_size", -1) == -1) {
                if (SharedPrefsHolder.prefs != null) {
                    SharedPreferences.Editor editor = SharedPrefsHolder.prefs.edit();
                    editor.putInt("font_setting_size", 4);
                    editor.commit();
                }
            }

    }


}
