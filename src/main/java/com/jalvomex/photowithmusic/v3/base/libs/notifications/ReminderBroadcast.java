/*
 * Broadcast receiver that, for any intent it receives, builds a ReminderNotification from the
 * given context and calls show on it.
 */
package com.jalvomex.photowithmusic.v3.base.libs.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import reminder.ReminderNotification;

public class ReminderBroadcast extends BroadcastReceiver {


    @Override
    public void onReceive(Context context, Intent intent) {
        new ReminderNotification(context).show();
    }
}
