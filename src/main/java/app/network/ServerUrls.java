package app.network;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Points the URLs of the app's content servers at another server. When the system property
 * "content.server" holds a base such as "http://127.0.0.1:8080", a URL on one of those hosts keeps
 * its path and gets that base, so "https://api.example/api/" becomes "http://127.0.0.1:8080/api/".
 * Without the property, and for any other URL, the URL is returned unchanged.
 */
public final class ServerUrls {
    public static final Pattern HOSTS = Pattern.compile(
            "^https?://(api|content|templates-one|templates-two|data|counter)\\.example(?=[/?]|$)");

    public static String of(String url) {
        String server = System.getProperty("content.server");
        if (url == null || server == null || server.isEmpty()) {
            return url;
        }
        // The base's trailing slashes are dropped because the path keeps its own leading one.
        return HOSTS.matcher(url).replaceFirst(Matcher.quoteReplacement(server.replaceAll("/+$", "")));
    }
}
