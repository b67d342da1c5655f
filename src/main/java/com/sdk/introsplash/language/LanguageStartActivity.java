/*
 * Language picker shown at startup: it places a banner and fills a vertical list with eight fixed
 * entries (name, code, flag drawable) through LanguageAdapter. It shows a not-supported notice
 * when the device's default language code matches none of them. Handling of the done button is
 * left to DoneClickListener, which is given this activity.
 */
package com.sdk.introsplash.language;

import ad.AdsDrawables;
import ad.AdsIds;
import ad.AdsLayouts;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sdk.introsplash.BaseActivity;

import java.util.ArrayList;
import java.util.Locale;

import qc.AdConfig;

import zc.DoneClickListener;
import zc.LanguageAdapter;
import zc.LanguageItem;

public class LanguageStartActivity extends BaseActivity {
    public TextView notSupportView;
    public ArrayList<LanguageItem> languages = new ArrayList<>();
    public RecyclerView languageList;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(AdsLayouts.activity_language_start);
        AdConfig.showBanner(this, (FrameLayout) findViewById(AdsIds.ads_container), false, true, null);

        notSupportView = findViewById(AdsIds.tvNotSupport);
        // Hidden by default and revealed only when the language check below finds no match.
        notSupportView.setVisibility(View.GONE);

        findViewById(AdsIds.iv_done).setOnClickListener(new DoneClickListener(this));

        languages = new ArrayList<>();
        languages.add(new LanguageItem("English", "en", AdsDrawables.sdk_ads_ic_en_flag));
        languages.add(new LanguageItem("Chinese", "zh", AdsDrawables.sdk_ads_ic_china_flag));
        languages.add(new LanguageItem("French", "fr", AdsDrawables.sdk_ads_ic_en_french));
        languages.add(new LanguageItem("German", "de", AdsDrawables.sdk_ads_ic_en_german_flag));
        languages.add(new LanguageItem("Hindi", "hi", AdsDrawables.sdk_ads_ic_en_hindi_flag));
        languages.add(new LanguageItem("Indonesia", "in", AdsDrawables.sdk_ads_ic_en_indo_flag));
        languages.add(new LanguageItem("Portuguese", "pt", AdsDrawables.sdk_ads_ic_en_portuuese_flag));
        languages.add(new LanguageItem("Spanish", "es", AdsDrawables.sdk_ads_ic_en_spanish_flag));

        // Compares only the language part of the default locale, ignoring case, so a region such
        // as en-GB still matches en. With a default language of ja no entry matches and the notice
        // is shown.
        String systemLang = Locale.getDefault().getLanguage();
        boolean supported = false;
        for (int i = 0; i < languages.size(); i++) {
            if (systemLang.equalsIgnoreCase(languages.get(i).code)) {
                supported = true;
            }
        }
        if (!supported) {
            notSupportView.setVisibility(View.VISIBLE);
        }

        languageList = findViewById(AdsIds.recyclerView);

        // The list runs vertically with the default item animator, and LanguageAdapter receives
        // the same languages list built above.
        LinearLayoutManager layoutManager = new LinearLayoutManager(A);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        languageList.setLayoutManager(layoutManager);
        languageList.setItemAnimator(new DefaultItemAnimator());
        LanguageAdapter adapter = new LanguageAdapter(A, languages);
        languageList.setAdapter(adapter);
    }
}
