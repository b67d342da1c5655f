package app.network;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ServerUrlsTest {
    @After
    public void clearSetting() {
        System.clearProperty("content.server");
    }

    @Test
    public void urlsStayAsTheCodeNamesThemWithoutTheSetting() {
        System.clearProperty("content.server");
        assertEquals("https://api.example/api/", ServerUrls.of("https://api.example/api/"));
    }

    @Test
    public void theSettingPointsTheContentHostsAtTheServer() {
        System.setProperty("content.server", "http://127.0.0.1:8080/");
        assertEquals("http://127.0.0.1:8080/api/", ServerUrls.of("https://api.example/api/"));
        assertEquals("http://127.0.0.1:8080//AdminPanelV4//dataphotoeditor//datasource.zip",
                ServerUrls.of("http://data.example//AdminPanelV4//dataphotoeditor//datasource.zip"));
        assertEquals("http://127.0.0.1:8080/AdminPanelV4/", ServerUrls.of("http://templates-one.example/AdminPanelV4/"));
        // other hosts, and text that is no URL, are left alone
        assertEquals("https://play.google.com/store/apps/details?id=x", ServerUrls.of("https://play.google.com/store/apps/details?id=x"));
        assertEquals("none", ServerUrls.of("none"));
    }
}
