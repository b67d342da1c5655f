/*
 * Activity that shows quote categories as tabbed pages in one language. onCreate hides the system
 * bars, binds views, sets the flag and languageCode from the stored language choice, and then
 * calls loadQuotes. loadQuotes runs QuotesCategoryTask and builds one QuotesFragment per returned
 * category name. System back goes through goBackToHome, which shows an interstitial ad and, once
 * it is dismissed or fails, preloads the next ad and opens the home activity.
 */
package com.jalvomex.photowithmusic.v2;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import app.editor.QuotesClickListener;
import app.editor.QuotesLanguageClickListener;
import app.editor.QuotesSelectedCallback;
import app.editor.fragments.QuotesFragment;
import app.language.LanguageResolver;
import app.network.QuotesCategoryTask;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class MainListQuotes extends BaseActivity {
    public static String defaultLanguage;
    public MainListQuotes activity;
    public ImageView backButton;
    public RelativeLayout languageButton;
    public ImageView flagImage;
    public TextView languageLabel;
    public ViewPager viewPager;
    public TabLayout tabLayout;
    public RelativeLayout loadingView;
    /**
     * Stays "NA" if the stored language index is not 0, 1 or 2.
     */
    public String languageCode = "NA";

    public final void loadQuotes() {
        // The loading view stays visible until the task's callback runs.
        loadingView.setVisibility(View.VISIBLE);
        // Each completed load builds a new adapter, so loading again replaces all pages. Category
        // entries are cast to String and used as both the fragment key and the tab title.
        QuotesCategoryTask task = new QuotesCategoryTask(categoryList -> {
            loadingView.setVisibility(View.GONE);
            int temp_size = categoryList.size();

            String lang_code = languageCode;
            QuotesPagerAdapter pagerAdapter = new QuotesPagerAdapter(getSupportFragmentManager());
            for (int i = 0; i < categoryList.size(); i++) {
                QuotesFragment fragment = new QuotesFragment(activity, true, languageCode, (String) categoryList.get(i), new QuotesSelectedCallback(this));
                String pageTitle = (String) categoryList.get(i);
                pagerAdapter.fragments.add(fragment);
                pagerAdapter.titles.add(pageTitle);
            }
            viewPager.setAdapter(pagerAdapter);
            tabLayout.setupWithViewPager(viewPager);
        }, languageCode);
        task.execute();

    }

    public final void updateLanguageFlag() {
        // Maps the stored index to a flag, a label and a language code. Any other index leaves all
        // three as they were.
        int pos = LanguageResolver.getLanguage(activity);
        switch (pos) {
            case 0:
                flagImage.setImageResource(R.drawable.flag_hindi);
                languageLabel.setText("India");
                languageCode = "hi";
                break;
            case 1:
                flagImage.setImageResource(R.drawable.flag_england);
                languageLabel.setText("English");
                languageCode = "en";
                break;
            case 2:
                flagImage.setImageResource(R.drawable.flag_vietnam);
                languageLabel.setText("Vietnamese");
                languageCode = "vi";
                break;
        }
    }

    public final void goBackToHome() {
        // Finishes the existing home instance before a new one is started with "from" set to "0".
        if (MainHomeApplication.instance != null) {
            MainHomeApplication.instance.finish();
        }
        // Navigation happens only in onAdFailed and onAdDismissed. onAdLoaded does nothing, so
        // leaving this screen waits for one of those two callbacks.
        AdBannerManager.getInstance().presentInterstitial(activity, AdManager.interstitialAd, new InterstitialCallback() {
            @Override
            public void onAdLoaded(InterstitialAd interstitial) {
            }

            @Override
            public void onAdFailed() {
                // Loads the next interstitial before leaving, so the next screen has one ready.
                AdManager.loadInterstitial(activity);
                Intent intent = new Intent(activity, MainHomeApplication.class);
                intent.putExtra("from", "0");
                startActivity(intent);
                finish();
            }

            @Override
            public void onAdDismissed() {
                AdManager.loadInterstitial(activity);
                Intent intent = new Intent(activity, MainHomeApplication.class);
                intent.putExtra("from", "0");
                startActivity(intent);
                finish();
            }
        });
    }

    @SuppressLint("WrongConstant")
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars. A swipe brings them back temporarily.
        View d = getWindow().getDecorView();
        WindowInsetsControllerCompat w = ViewCompat.getWindowInsetsController(d);
        if (w != null) {
            w.hide(androidx.core.view.WindowInsetsCompat.Type.systemBars());
            w.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        }
        setContentView(R.layout.dialog_quotes_overlay);
        // Must be set before the lookups below, which go through activity.
        this.activity = this;
        RelativeLayout viewOverlay = findViewById(R.id.viewQuotesOverlay);
        viewOverlay.setVisibility(View.VISIBLE);

        languageButton = activity.findViewById(R.id.buttonLanguageQuote);
        backButton = activity.findViewById(R.id.btnBack);
        flagImage = activity.findViewById(R.id.imgFlag);
        languageLabel = activity.findViewById(R.id.tvLanguage);

        loadingView = activity.findViewById(R.id.loadingViewCompressImage);
        loadingView.setVisibility(View.GONE);
        // Runs before loadQuotes so the task receives the stored language code rather than "NA".
        updateLanguageFlag();


        final View.OnClickListener thisListener = new QuotesClickListener(this);
        backButton.setOnClickListener(thisListener);
        languageButton.setOnClickListener(new QuotesLanguageClickListener(this));
        viewPager = activity.findViewById(R.id.viewpagerQuotes);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);
        tabLayout = activity.findViewById(R.id.tabsQuotes);
        loadQuotes();
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back press goes through the ad flow instead of simply closing the activity.
     */
    @Override
    public final void onBackPressed() {
        goBackToHome();
    }

    public final class QuotesPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Raw lists filled in step by loadQuotes, so a title shares its fragment's index. The
         * getters cast the entries back.
         */
        public final ArrayList fragments = new ArrayList();
        public final ArrayList titles = new ArrayList();

        public QuotesPagerAdapter(FragmentManager manager) {
            // Behavior 0 is the legacy setUserVisibleHint mode.
            super(manager, 0);
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) this.fragments.get(position);
        }

        @Override
        public int getCount() {
            return this.fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Unlike the sticker adapter, this returns the stored category name, so tabs get text
            // labels.
            return (CharSequence) this.titles.get(position);
        }
    }
}
