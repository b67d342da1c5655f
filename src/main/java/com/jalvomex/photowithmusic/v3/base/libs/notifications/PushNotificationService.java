/*
 * Receives Firebase Cloud Messaging messages. When h() is non-null, its fields a and b are read
 * into locals; any message where h() is null returns at once.
 */
package com.jalvomex.photowithmusic.v3.base.libs.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        if (remoteMessage.h() == null) {
            return;
        }
        String getTitle = remoteMessage.h().a;
        String getBody = remoteMessage.h().b;

    }
}
