/*
 * Checks the quotes list screen against a ContentServer. The first test walks from home's quotes
 * button to MainListQuotes, loads the config only after home, switches the language through the
 * flag dialog, waits for the server's categories as tabs, then uses the first quote and the
 * seventh size cell and checks the picker intent and the SlideshowState sizes. The second loads
 * the config, then stops the server before the screen is built, so every request fails, and checks
 * that no tabs appear and the loading view is hidden. Both tests keep the server in a field that
 * the teardown stops.
 */
package com.jalvomex.photowithmusic.v2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.jalvomex.photowithmusic.MainHomeApplication;
import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import app.callbacks.SlideshowState;
import com.libs.selectdata.activity.PickImageForSlideshowActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import contentserver.ContentServer;

/**
 * Quotes (J14): home's quotes button opens the list; the flag picks the language, whose categories
 * come from the stand-in server as tabs; a quote's "use" opens the size picker, then the photo
 * picker with class=quotes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainListQuotesTest {
    /**
     * Captured at construction, before either test sets the property, and restored in the
     * teardown.
     */
    private final String closedServer = System.getProperty("content.server");
    private String server;

    /** The config the splash loads (the quotes base), from the stand-in server. */
    private void loadConfig() throws Exception {
        server = ContentServer.start();
        System.setProperty("content.server", server);
        // A status of 200 means the config, including the quotes base, was fetched and parsed; the
        // callback does nothing.
        assertEquals(200, (int) new ConfigLoader(RuntimeEnvironment.getApplication(), () -> { }).loadConfig());
    }

    @After
    public void stopServer() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    private static void idle() {
        // Each call runs five seconds of looper time, enough for any delayed posts in between.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void quotesFromHomeShowServerCategoriesAndAPickedQuoteReachesThePicker() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Storage permissions are granted before home is built, so home starts with them in place.
        shadowOf(app).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        MainHomeApplication home = Robolectric.buildActivity(MainHomeApplication.class,
                new Intent(app, MainHomeApplication.class).putExtra("from", "0")).setup().get();
        idle();
        // Drops what home queued so the next started activity is the one from the quotes button.
        shadowOf(app).clearNextStartedActivities();
        home.findViewById(R.id.btnQuotesPic).performClick();
        idle();
        Intent toQuotes = shadowOf(app).getNextStartedActivity();
        assertEquals(MainListQuotes.class.getName(), toQuotes.getComponent().getClassName());

        // the config only now: home's template grid fails on server data (its item layout and Picasso's provider)
        loadConfig();
        // The quotes screen is built from the exact intent home sent, so it gets home's extras.
        MainListQuotes quotes = Robolectric.buildActivity(MainListQuotes.class, toQuotes).setup().get();
        TabLayout tabs = quotes.findViewById(R.id.tabsQuotes);
        // the first (English) categories load on a worker thread: wait for them before switching
        for (int i = 0; i < 100 && tabs.getTabCount() == 0; i++) {
            Thread.sleep(50);
            idle();
        }
        // the flag: Vietnamese
        quotes.findViewById(R.id.buttonLanguageQuote).performClick();
        // The language dialog is the latest one shown after the flag click.
        Dialog languages = ShadowDialog.getLatestDialog();
        languages.findViewById(R.id.cbVietnam).performClick();
        // The checkbox click starts the reload; dismissing only closes the dialog.
        languages.dismiss();
        // Waits for the first tab to read the first Vietnamese category, not just for any tab,
        // since the English tabs are still there until the reload ends.
        for (int i = 0; i < 100 && !(tabs.getTabCount() > 0 && "Động lực".contentEquals(tabs.getTabAt(0).getText())); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("Vietnamese", ((TextView) quotes.findViewById(R.id.tvLanguage)).getText().toString());
        // The server's Vietnamese data has exactly two categories, in this order.
        assertEquals(2, tabs.getTabCount());
        assertEquals("Động lực", tabs.getTabAt(0).getText().toString());
        assertEquals("Tình yêu", tabs.getTabAt(1).getText().toString());

        ViewPager pager = quotes.findViewById(R.id.viewpagerQuotes);
        // Child 0 of the pager is the first category's page.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler_quotes);
        // Laying out the list lets it create rows; the adapter itself is attached later by the
        // page's load.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        for (int i = 0; i < 100 && list.getAdapter() == null; i++) {
            Thread.sleep(50);
            idle();
        }
        // That category holds three quotes; the first row's text is kept to compare after the
        // hand-off.
        assertEquals(3, list.getAdapter().getItemCount());
        View first = list.getLayoutManager().findViewByPosition(0);
        String picked = ((TextView) first.findViewById(R.id.contentQuote)).getText().toString();
        first.findViewById(R.id.btnUseQuote).performClick();
        Dialog sizes = ShadowDialog.getLatestDialog();
        RecyclerView ratios = sizes.findViewById(R.id.effect_list_filter);
        ratios.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        ratios.layout(0, 0, 720, 1280);
        // Position 6 is the seventh cell of the size dialog; the click lands on the cell's
        // thumbnail view.
        ratios.getLayoutManager().findViewByPosition(6).findViewById(R.id.image_thumb).performClick();
        idle();
        Intent toPicker = shadowOf(app).getNextStartedActivity();
        assertEquals(PickImageForSlideshowActivity.class.getName(), toPicker.getComponent().getClassName());
        // The picker is told it was opened for quotes through the class extra.
        assertEquals("quotes", toPicker.getStringExtra("class"));
        assertEquals(picked, MainListQuotes.defaultLanguage);
        // the seventh size, 16:9
        assertEquals(16, SlideshowState.videoWidth);
        assertEquals(9, SlideshowState.videoHeight);
    }

    @Test
    public void aQuotesServerThatIsDownLeavesNoTabsAndNoLoadingView() throws Exception {
        loadConfig();
        // Stopping the server right after the config load leaves the quotes base pointing at a
        // closed port, so the screen's requests fail.
        ContentServer.stop(server);
        MainListQuotes quotes = Robolectric.buildActivity(MainListQuotes.class,
                new Intent(RuntimeEnvironment.getApplication(), MainListQuotes.class)).setup().get();
        idle();
        assertEquals(0, ((TabLayout) quotes.findViewById(R.id.tabsQuotes)).getTabCount());
        // After the failure the loading view must be gone, not left spinning.
        assertEquals(View.GONE, quotes.findViewById(R.id.loadingViewCompressImage).getVisibility());
    }
}
