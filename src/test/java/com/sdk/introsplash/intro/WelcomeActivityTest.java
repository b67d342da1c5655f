/*
 * Tests WelcomeActivity's intro pager, which is driven by the static IntroConfig. open() fills
 * IntroConfig.slides with one slide per title before building the activity, then idles the main
 * looper. clearSlides() restores empty slides and showSkip true after every test, because these
 * statics outlive each test and would leak into the next one.
 */
package com.sdk.introsplash.intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import com.jalvomex.photowithmusic.R;
import java.util.ArrayList;
import java.util.Arrays;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import yc.IntroConfig;
import yc.IntroSlide;

@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {

    @After
    public void clearSlides() {
        IntroConfig.slides = new ArrayList<>();
        IntroConfig.showSkip = true;
    }

    /**
     * Each slide's text is its title plus " text", and all slides share one drawable, so the
     * assertions can derive the expected text from the titles alone.
     */
    private static WelcomeActivity open(String... titles) {
        IntroConfig.slides = new ArrayList<>();
        for (String title : titles) {
            IntroConfig.slides.add(new IntroSlide(title, title + " text", R.drawable.sdk_ads_ic_en_flag));
        }
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return welcome;
    }

    /** Next pages through the slides (title, text, dots follow); on the last, get started closes the intro. */
    @Test
    public void nextPagesToTheEndAndGetStartedCloses() {
        WelcomeActivity welcome = open("One", "Two", "Three");
        assertEquals("One", welcome.titleView.getText().toString());
        assertEquals(3, welcome.dotsLayout.getChildCount());

        // Until the last slide, getStartedButton acts as Next and advances the pager by one.
        welcome.getStartedButton.performClick();
        assertEquals(1, welcome.viewPager.getCurrentItem());
        assertEquals("Two text", welcome.contentView.getText().toString());
        assertEquals(View.VISIBLE, welcome.skipButton.getVisibility());

        welcome.getStartedButton.performClick();
        assertEquals("Three", welcome.titleView.getText().toString());
        // On the last slide the button shows the get-started string and skip is hidden.
        assertEquals(welcome.getString(R.string.multi_sdk_get_started), welcome.getStartedButton.getText().toString());
        assertEquals(View.GONE, welcome.skipButton.getVisibility());
        assertFalse(welcome.isFinishing());

        // Only this click, made on the last slide, finishes the activity.
        welcome.getStartedButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());
    }

    /** Skip closes the intro from the first page; with showSkip off it is hidden; with no slides the intro closes at once. */
    @Test
    public void skipAndNoSlidesClose() {
        WelcomeActivity welcome = open("One", "Two");
        welcome.skipButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(welcome.isFinishing());

        // Set before open() so the new screen starts with skip hidden; clearSlides() turns it back
        // on afterwards.
        IntroConfig.showSkip = false;
        assertEquals(View.GONE, open("One", "Two").skipButton.getVisibility());

        // With no slides the activity must already be finishing once setup is done.
        assertTrue(open().isFinishing());
    }
}
