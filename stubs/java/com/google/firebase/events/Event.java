// Stand-in for Firebase's Event: a payload published on the components' event bus.
package com.google.firebase.events;

public class Event<T> {
}
