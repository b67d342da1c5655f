/*
 * A Handler that adds nothing of its own: every message goes straight to the base Handler's
 * default handling.
 */
package com.libs.selectdata.activity;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler extends Handler {
    @Override
    public final void handleMessage(Message message) {
        super.handleMessage(message);
    }
}
