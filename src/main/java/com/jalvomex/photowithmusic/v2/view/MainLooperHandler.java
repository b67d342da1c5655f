/*
 * A Handler bound to whatever Looper it is given; its handleMessage ignores every message it
 * receives.
 */
package com.jalvomex.photowithmusic.v2.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public final class MainLooperHandler extends Handler
{
    public MainLooperHandler(final Looper looper) {
        super(looper);
    }
    
    @Override
    public final void handleMessage(final Message message) {
    }
}
