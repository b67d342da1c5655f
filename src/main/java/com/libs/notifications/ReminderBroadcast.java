/*
 * On each broadcast, builds a ReminderNotifier with the receiving context and shows its
 * notification; the intent's contents are not read.
 */
package com.libs.notifications;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import reminders.ReminderNotifier;

public class ReminderBroadcast extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        ReminderNotifier reminderNotifier = new ReminderNotifier(context);
        reminderNotifier.showNotification();
    }
}
