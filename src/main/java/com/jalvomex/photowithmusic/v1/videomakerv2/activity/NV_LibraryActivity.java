/*
 * Sets up the template library screen. It picks one of two template servers from the "from" intent
 * extra and builds the category, all-category and download-count endpoint URLs from that server's
 * base URL. When the network is available it shows a loading view and starts LibraryCategoryTask
 * with a holder carrying this activity and the extra; otherwise it shows a toast and closes. The
 * system back action and the on-screen back row both go through goHomeWithAd, which shows an
 * interstitial ad and then returns to the home screen. TemplatePagerAdapter serves tab fragments
 * and titles from two index-matched lists.
 */
package com.jalvomex.photowithmusic.v1.videomakerv2.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v1.BaseActivity;

import app.ads.AdBannerManager;
import app.ads.AdManager;
import app.ads.InterstitialCallback;
import app.listeners4.ActivityPathHolder;
import app.network.ServerUrls;
import app.snapping.ToastUtils;
import library.LibraryCategoryTask;

import java.util.ArrayList;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

public class NV_LibraryActivity extends BaseActivity {
    public LinearLayout backLayout;

    public RelativeLayout loadingLayout;
    public NV_LibraryActivity activity;
    public TabLayout tabLayout;
    public ViewPager viewPager;
    /**
     * Static default that points at the second server's category endpoint. onCreate overwrites it
     * along with the other three URL fields, so these statics hold whatever the most recently
     * created instance chose.
     */
    public static String categoryUrl = ServerUrls.of("https://templates-two.example/videomakerpro/getdatacategorywisev2.php");
    public static String allCategoryUrl;
    public static String countDownloadUrl;
    public static String baseUrl;

    public NV_LibraryActivity() {
        new ArrayList<>();
    }

    /**
     * Pager adapter backed by two parallel lists. The fragment and the tab title for position i
     * must sit at the same index in both, because getCount reads only the fragment list's size
     * while getPageTitle indexes the titles with the same i.
     */
    public static final class TemplatePagerAdapter extends androidx.fragment.app.FragmentPagerAdapter {
        public final ArrayList fragments = new ArrayList<>();
        public final ArrayList titles = new ArrayList<>();

        public TemplatePagerAdapter(FragmentManager fragmentManager) {
            // Behavior flag 0 is the FragmentPagerAdapter mode that gives off-screen fragments
            // user-visible hints instead of capping their lifecycle.
            super(fragmentManager, 0);
        }

        @Override
        public final int getCount() {
            return this.fragments.size();
        }

        @Override
        public final CharSequence getPageTitle(int i) {
            return (CharSequence) this.titles.get(i);
        }

        @Override
        public final Fragment getItem(int i) {
            return (Fragment) this.fragments.get(i);
        }
    }

    /**
     * Closes the running MainHomeApplication instance, then shows the shared interstitial. Whether
     * the ad is dismissed or fails, it loads the next interstitial, opens a fresh
     * MainHomeApplication with from="0" and finishes this screen, so leaving always waits for the
     * ad step to end.
     */
    public void goHomeWithAd() {
        if (MainHomeApplication.instance != null) {
            MainHomeApplication.instance.finish();
        }
        AdBannerManager.getInstance().presentInterstitial(this.activity, AdManager.interstitialAd, new InterstitialCallback() {
            @Override
            public void onAdDismissed() {
                AdManager.loadInterstitial(NV_LibraryActivity.this.activity);
                NV_LibraryActivity.this.startActivity(new Intent(NV_LibraryActivity.this.activity, MainHomeApplication.class).putExtra("from", "0"));
                NV_LibraryActivity.this.finish();
            }

            @Override
            public void onAdFailed() {
                AdManager.loadInterstitial(NV_LibraryActivity.this.activity);
                NV_LibraryActivity.this.startActivity(new Intent(NV_LibraryActivity.this.activity, MainHomeApplication.class).putExtra("from", "0"));
                NV_LibraryActivity.this.finish();
            }

            // Nothing happens here; navigation waits for dismissal or failure.
            @Override
            public void onAdLoaded(InterstitialAd interstitialAd) {
            }
        });
    }

    @Override
    public void onBackPressed() {
        goHomeWithAd();
    }

    @Override
    @SuppressLint({"WrongConstant"})
    public void onCreate(Bundle bundle) {
        String str;
        super.onCreate(bundle);
        // Hides the status and navigation bars; a swipe shows them again for a moment.
        WindowInsetsControllerCompat controller = ViewCompat.getWindowInsetsController(getWindow().getDecorView());
        if (controller != null) {
            controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
            controller.hide(WindowInsetsCompat.Type.systemBars());
        }
        setContentView(R.layout.contain_main);
        this.activity = this;
        this.backLayout = (LinearLayout) findViewById(R.id.ll_back);
        this.loadingLayout = (RelativeLayout) findViewById(R.id.loadingViewCompressImage);
        this.tabLayout = (TabLayout) findViewById(R.id.tabsCategoryTemplate);
        this.viewPager = (ViewPager) findViewById(R.id.viewpagerTemplate);

        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NV_LibraryActivity.this.goHomeWithAd();
            }
        });


        // Falls back to "v1" only when reading the extra throws.
        try {
            str = getIntent().getStringExtra("from");
        } catch (Exception e) {
            e.printStackTrace();
            str = "v1";
        }
        TextView textView = (TextView) findViewById(R.id.tvTilte);

        // A case-insensitive "v1" selects the first server and a title ending in " 1"; any other
        // value selects the second server and " 2".
        if (str.equalsIgnoreCase("v1")) {
            baseUrl = ServerUrls.of("http://templates-one.example/AdminPanelV4/");
            textView.setText(getString(R.string.template_title) + " 1");
        } else {
            baseUrl = ServerUrls.of("https://templates-two.example/videomakerpro/");
            textView.setText(getString(R.string.template_title) + " 2");
        }
        // Each endpoint is the chosen base URL plus a fixed script name, so changing the base
        // switches all three together.
        NV_LibraryActivity.categoryUrl = baseUrl + "getdatacategorywisev2.php";
        allCategoryUrl = baseUrl + "getallcategoryv2.php";
        countDownloadUrl = baseUrl + "countterdownload.php";
        if (ToastUtils.isNetworkAvailable(this.activity)) {
            this.loadingLayout.setVisibility(View.VISIBLE);
            // The task receives this activity and the selected extra through ActivityPathHolder.
            // Nothing in this class hides the loading layout again.
            new LibraryCategoryTask(new ActivityPathHolder(this,str), getPackageName()).execute(new String[0]);
            return;
        }
        // Without a connection the categories cannot be fetched, so the screen reports that and
        // closes.
        Toast.makeText(this.activity, getString(R.string.no_internet_connection), Toast.LENGTH_SHORT).show();
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

}
