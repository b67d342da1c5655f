// Stand-in for coolerfall's DownloadCallback: what happens to one download, told on the main thread.
package com.coolerfall.download;

public abstract class DownloadCallback {
    public void onStart() {
    }

    public void onRetry() {
    }

    /** Bytes written so far and the whole length; only sent when the length is known. */
    public void onProgress(long bytesWritten, long totalBytes) {
    }

    public void onSuccess(String filePath) {
    }

    public void onFailure(String errorMessage) {
    }

    public void onCancel() {
    }
}
