/*
 * Receives Firebase messages and reads the title and body of the notification payload; messages
 * without a notification payload return at once.
 */
package com.libs.notifications;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushNotificationService extends FirebaseMessagingService {
    @Override
    public final void onMessageReceived(RemoteMessage message) {
        // Retrieve the notification's title and body
        if (message.getNotification() == null) {
            return;
        }
        String title = message.getNotification().getTitle();
        String body = message.getNotification().getBody();
    }
}
