// Stand-in for Firebase's events (an analytics service, not rebuilt): handlers of a type, each
// run on its executor.
package com.google.firebase.events;

import java.util.concurrent.Executor;

public interface Subscriber {
    <T> void subscribe(Class<T> type, Executor executor, EventHandler<? super T> handler);
}
