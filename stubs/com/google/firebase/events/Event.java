// Stand-in for Firebase's events (an analytics service, not rebuilt): an event of a type.
package com.google.firebase.events;

public class Event<T> {
    private final T payload;

    public Event(Class<T> type, T payload) {
        this.payload = payload;
    }

    public T getPayload() {
        return payload;
    }
}
