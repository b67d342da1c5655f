// Stand-in for Firebase Cloud Messaging's ProxyNotificationInitializer: applies the notification-delegation setting.
package com.google.firebase.messaging;

import android.content.Context;

import com.google.android.gms.tasks.TaskCompletionSource;

public final class ProxyNotificationInitializer {
    /** With no Play services here nothing takes the notifications over: the setting is recorded as applied and the source completed. */
    public static void setEnableProxyNotification(Context context, boolean enabled, TaskCompletionSource<Void> source) {
        context.getSharedPreferences("com.google.firebase.messaging", 0).edit().putBoolean("proxy_notification_initialized", true).apply();
        source.trySetResult(null);
    }
}
