/*
 * Handler bound to the Looper passed in; CaptureButton's context-only constructor builds one on
 * the main looper.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class CaptureHandler extends Handler {
    public CaptureHandler(Looper looper) {
        super(looper);
    }

    @Override
    public final void handleMessage(Message msg) {
    }
}
