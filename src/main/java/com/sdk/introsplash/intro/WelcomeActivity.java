/*
 * Intro carousel that pages through the slides held in IntroConfig, keeping a row of dot
 * indicators, the title and body text and the two buttons in step with the selected page. With no
 * slides configured, onCreate goes straight to an interstitial. Otherwise it wires a ViewPager
 * with SlidePagerAdapter, a banner and the page listener. updateSlide rebuilds the dots and text
 * for one index; it is called first for page 0 and then from onPageSelected. Every exit, whether
 * skip, leaving the last page or an empty list, sets AdConfig.interstitialTimeout to 1000 and
 * shows an interstitial with an IntroCallback bound to this activity.
 */
package com.sdk.introsplash.intro;

import ad.AdsDrawables;
import ad.AdsIds;
import ad.AdsLayouts;
import ad.AdsStrings;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.sdk.introsplash.BaseActivity;

import java.util.ArrayList;

import qc.AdConfig;

import yc.IntroCallback;
import yc.IntroConfig;
import yc.IntroSlide;

public class WelcomeActivity extends BaseActivity {

    public ViewPager viewPager;
    public LinearLayout dotsLayout;
    public TextView skipButton;
    public TextView getStartedButton;
    public TextView titleView;
    public TextView contentView;
    public final static int FIRST_PAGE = 0;

    /**
     * After onCreate this field refers to IntroConfig.slides itself rather than a copy, so the
     * pager count, the dots and the last-page check all read that one list.
     */
    public ArrayList<IntroSlide> slides = new ArrayList<>();

    /**
     * Rebuilt by each updateSlide call with one entry per slide; its length is what the
     * get-started button compares against.
     */
    public ImageView[] dots;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // lay the content out behind the status bar
        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
        View decorView = getWindow().getDecorView();
        decorView.setSystemUiVisibility(uiOptions);

        setContentView(AdsLayouts.activity_intro);

        // With no slides there is nothing to page through, so the intro ends at once through the
        // interstitial and none of the views below are looked up.
        if (IntroConfig.slides.size() == 0){
            AdConfig.interstitialTimeout = 1000;
            AdConfig.showInterstitial(this, true, new IntroCallback(WelcomeActivity.this));
        }else {

            slides = IntroConfig.slides;
            AdConfig.showBanner(this, (FrameLayout) findViewById(AdsIds.fr_ads), true, true, null);

            viewPager = findViewById(AdsIds.view_pager2);
            dotsLayout = findViewById(AdsIds.layoutDots);
            skipButton = findViewById(AdsIds.btnSkip);
            getStartedButton = findViewById(AdsIds.btn_get_started);
            titleView = findViewById(AdsIds.tv_title);
            contentView = findViewById(AdsIds.tv_content);
            // Draws the dots and text for page 0 up front; later pages are drawn from
            // pageListener.
            updateSlide(FIRST_PAGE);

            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);

            SlidePagerAdapter slidePagerAdapter = new SlidePagerAdapter();
            viewPager.setAdapter(slidePagerAdapter);
            viewPager.addOnPageChangeListener(pageListener);

            if (IntroConfig.showSkip) {
                skipButton.setVisibility(View.VISIBLE);
            } else {
                skipButton.setVisibility(View.GONE);
            }
            skipButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AdConfig.interstitialTimeout = 1000;
                    AdConfig.showInterstitial(WelcomeActivity.this, true, new IntroCallback(WelcomeActivity.this));
                }
            });

            getStartedButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Next index; with three slides, pressing on index 1 moves to 2, while on
                    // index 2 the value 3 is not below dots.length, so the intro ends with the
                    // interstitial.
                    int i = viewPager.getCurrentItem() + 1;
                    if (i < dots.length)
                        viewPager.setCurrentItem(i);
                    else {
                        AdConfig.interstitialTimeout = 1000;
                        AdConfig.showInterstitial(WelcomeActivity.this, true, new IntroCallback(WelcomeActivity.this));
                    }
                }
            });
        }
    }

    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updateSlide(position);

            // On the last slide the button reads get started and skip is hidden; on any other
            // slide it reads next and skip follows IntroConfig.showSkip.
            if (position == slides.size() - 1) {
                getStartedButton.setText(getString(AdsStrings.multi_sdk_get_started));
                skipButton.setVisibility(View.GONE);
            } else {
                getStartedButton.setText(getString(AdsStrings.multi_sdk_next));
                if (IntroConfig.showSkip) {
                    skipButton.setVisibility(View.VISIBLE);
                } else {
                    skipButton.setVisibility(View.GONE);
                }
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * Recreates every dot ImageView instead of swapping images, so the dot count always matches
     * slides.size(). Only the dot at index gets the selected drawable, and the title and content
     * are set from that slide alone; an index outside the list sets no text.
     */
    public final void updateSlide(final int index) {
        dots = new ImageView[slides.size()];

        final int resIdSelect = AdsDrawables.sdk_ads_ic_dot_selected;
        final int resIdNoSelect = AdsDrawables.sdk_ads_ic_dot_not_select;

        dotsLayout.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(this);
            dots[i].setPadding(10, 0, 10, 0);
            if (index == i) {
                titleView.setText(slides.get(index).title);
                contentView.setText(slides.get(index).content);
                dots[i].setImageResource(resIdSelect);
            } else {
                dots[i].setImageResource(resIdNoSelect);
            }
            dotsLayout.addView(dots[i]);
        }
    }

    /**
     * Builds one view per slide showing only its image; the title and content sit outside the
     * pager and are swapped by updateSlide.
     */
    public final class SlidePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return slides.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated without attaching and then added explicitly, so the returned view is the
            // same object that isViewFromObject compares and destroyItem removes.
            View itemView = inflater.inflate(AdsLayouts.sdk_ads_item_slide_layout, container, false);
            ImageView imageView = itemView.findViewById(AdsIds.im_LogoSlide);
            imageView.setImageResource(slides.get(position).imageRes);
            container.addView(itemView);
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
