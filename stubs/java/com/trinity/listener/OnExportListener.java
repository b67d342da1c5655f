// Stand-in for the trinity engine's OnExportListener: told how an export goes.
package com.trinity.listener;

public interface OnExportListener {
    void onExportProgress(float progress);

    void onExportFailed(int error);

    void onExportCanceled();

    void onExportComplete();
}
