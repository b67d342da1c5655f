/*
 * onReceive is empty, so every broadcast this receiver gets is dropped, whatever its action or
 * extras.
 */
package com.jalvomex.photowithmusic.v3.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** MyApplication registers it for CONNECTIVITY_ACTION; no code reads a connectivity change from it. */
public class InternetStateChange extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
