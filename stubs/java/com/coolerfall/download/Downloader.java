// Stand-in for coolerfall's Downloader: the HTTP client a DownloadManager fetches with.
package com.coolerfall.download;

import java.io.IOException;
import java.io.InputStream;

public interface Downloader {
    /** Sends the request for url; returns the HTTP status code. */
    int start(String url) throws IOException;

    /** Length of the response body, or -1 when unknown. */
    long contentLength();

    InputStream byteStream() throws IOException;

    void close();

    /** A new downloader on the same client, for another request. */
    Downloader copy();
}
