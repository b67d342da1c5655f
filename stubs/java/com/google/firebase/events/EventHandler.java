// Stand-in for Firebase's EventHandler: told each event it subscribed to.
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
