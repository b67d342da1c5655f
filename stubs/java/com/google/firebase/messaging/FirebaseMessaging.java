// Stand-in for Firebase Cloud Messaging's FirebaseMessaging: the members the merged library callbacks use.
package com.google.firebase.messaging;

import android.content.Context;

public abstract class FirebaseMessaging {
    public Context context;

    public abstract boolean isAutoInitEnabled();
}
