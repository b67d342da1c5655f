// Stand-in for the trinity engine's exporter interface.
package com.trinity.editor;

import com.trinity.listener.OnExportListener;

public interface VideoExportInterface {
    int export(VideoExportInfo info, OnExportListener listener);

    void cancel();

    void release();
}
