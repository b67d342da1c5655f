/*
 * Handler subclass that hands every message straight to the base Handler's handleMessage and adds
 * no behavior of its own.
 */
package com.jalvomex.photowithmusic.v3.base.libs.selectdata.activity;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
