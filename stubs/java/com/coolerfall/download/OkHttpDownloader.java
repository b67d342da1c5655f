// Stand-in for coolerfall's OkHttpDownloader: fetches with the OkHttpClient it is given.
package com.coolerfall.download;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class OkHttpDownloader implements Downloader {
    private final OkHttpClient client;
    private Response response;

    private OkHttpDownloader(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpDownloader create(OkHttpClient client) {
        return new OkHttpDownloader(client);
    }

    @Override
    public int start(String url) throws IOException {
        response = client.newCall(new Request.Builder().url(url).build()).execute();
        return response.code();
    }

    @Override
    public long contentLength() {
        return response.body() != null ? response.body().contentLength() : -1;
    }

    @Override
    public InputStream byteStream() throws IOException {
        if (response.body() == null) {
            throw new IOException("No response body");
        }
        return response.body().byteStream();
    }

    @Override
    public void close() {
        if (response != null) {
            response.close();
        }
    }

    @Override
    public Downloader copy() {
        return new OkHttpDownloader(client);
    }
}
