// Stand-in for Firebase Cloud Messaging's TopicsSubscriber: syncs pending topic operations.
package com.google.firebase.messaging;

public abstract class TopicsSubscriber {
    public TopicsStore store;
    public boolean syncScheduledOrRunning;

    public abstract void syncWithDelaySecondsInternal(long delaySeconds);
}
