// Stand-in for Firebase Cloud Messaging's TopicsStore: the pending topic operations.
package com.google.firebase.messaging;

public abstract class TopicsStore {
    /** The next pending operation, or null when none is pending. */
    public abstract Object getNextTopicOperation();
}
