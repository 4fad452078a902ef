// Stand-in for Firebase's events (an analytics service, not rebuilt).
package com.google.firebase.events;

public interface EventHandler<T> {
    void handle(Event<T> event);
}
