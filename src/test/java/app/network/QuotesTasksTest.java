/*
 * Runs the quotes tasks' background step directly on the test thread against a local content
 * server. The remote config that supplies the quotes base is loaded first. The server address
 * passes through the content.server system property, which each test sets and restores.
 */
package app.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import com.jalvomex.photowithmusic.v2.apidata.ConfigLoader;
import com.jalvomex.photowithmusic.v2.apidata.ConfigValues;
import com.jalvomex.photowithmusic.v2.entity.QuotesObject;

import contentserver.ContentServer;

/** The quotes categories and pages (the quotes base from the config) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class QuotesTasksTest {
    /** The setting the test run gives (a closed local port), put back after each test. */
    private final String closedServer = System.getProperty("content.server");
    /**
     * Address of the server started for the current test, stopped in stopServer.
     */
    public String server;

    @Before
    public void loadConfig() throws Exception {
        server = ContentServer.start();
        System.setProperty("content.server", server);
        // The config must load (HTTP 200) before any task runs, since the tasks build their
        // requests from it; the empty lambda is the loader's callback.
        assertEquals(200, (int) new ConfigLoader(RuntimeEnvironment.getApplication(), () -> { }).loadConfig());
    }

    @After
    public void stopServer() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    @Test
    public void aLanguageTheServerDoesNotHoldGivesNoCategories() {
        // "NA" is what the quotes screen sends when no language is chosen: the server answers code 404
        assertEquals(0, new QuotesCategoryTask(c -> { }, "NA").doInBackground().size());
    }

    @Test
    public void quotesComePageByPageWithAServerBackground() {
        // Pages are 1-based: page 1 holds six quotes and page 2 the remaining two, so page 3 comes
        // back empty rather than failing.
        ArrayList<QuotesObject> first = new QuotesFetchTask(q -> { }, 1, "Motivation", "en").doInBackground();
        ArrayList<QuotesObject> second = new QuotesFetchTask(q -> { }, 2, "Motivation", "en").doInBackground();
        assertEquals(6, first.size());
        assertEquals(2, second.size());
        assertEquals(0, new QuotesFetchTask(q -> { }, 3, "Motivation", "en").doInBackground().size());
        assertEquals("Where there is a will, there is a way.", first.get(0).getContent());
        assertEquals("Proverb", first.get(0).getAuthor());
        for (QuotesObject quote : first) {
            // total_background_quotes is 2 in the config
            assertTrue(quote.getBackground(), quote.getBackground().equals(ConfigValues.deviceId + "background/1.jpg")
                    || quote.getBackground().equals(ConfigValues.deviceId + "background/2.jpg"));
        }
        // An unknown category gives an empty list, not an error.
        assertEquals(0, new QuotesFetchTask(q -> { }, 1, "Unknown", "en").doInBackground().size());
    }
}
