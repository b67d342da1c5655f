/*
 * Runs the download counter task's background step synchronously and checks the HTTP code it
 * keeps. Each test starts its own server, since the error case needs a custom data folder.
 * stopServer restores the content.server property and stops that server.
 */
package app.network.counter;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import contentserver.ContentServer;

/** The theme download counter (counter.example/api/count.php) against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class DownloadCounterTaskTest {
    /** The setting the test run gives (a closed local port), put back after each test. */
    private final String closedServer = System.getProperty("content.server");
    public String server;

    @After
    public void stopServer() {
        System.setProperty("content.server", closedServer);
        ContentServer.stop(server);
    }

    /**
     * The empty callback means only responseCode is observed; doInBackground gets an empty
     * argument array because the id was already given to the constructor.
     */
    public int count(String id) {
        DownloadCounterTask task = new DownloadCounterTask(id, new DownloadCounterTask.CounterCallback() {});
        task.doInBackground(new Object[0]);
        return task.responseCode;
    }

    @Test
    public void aThemeTheServerKnowsIsCounted() throws Exception {
        server = ContentServer.start();
        System.setProperty("content.server", server);
        // ids 1 and 2 are the themes of stubs/server/data/api/count.json
        assertEquals(200, count("1"));
        assertEquals(200, count("2"));
    }

    @Test
    public void anUnknownThemeGetsTheServersCode() throws Exception {
        server = ContentServer.start();
        System.setProperty("content.server", server);
        // The server's own status passes through unchanged, so an id it does not list gives 404.
        assertEquals(404, count("999"));
    }

    @Test
    public void aServerErrorGives500() throws Exception {
        // a data folder without api/count.json: the server answers HTTP 500
        File data = Files.createTempDirectory("content-server-data").toFile();
        // The folder gets a keys file but no count data, so the server starts but fails the
        // request.
        Files.write(new File(data, "keys.txt").toPath(), "YOUR_API_KEY\n".getBytes("UTF-8"));
        server = ContentServer.start(data);
        System.setProperty("content.server", server);
        assertEquals(500, count("1"));
    }
}
