/*
 * Stand-in for RxVolley's RxBus (com.kymjs.rxvolley.rx.RxBus), which no registry serves: one
 * app-wide event bus on an RxJava 1 PublishSubject. post() hands an event, on the posting thread,
 * to every subscriber listening at that moment; take(type) gives the events of that type.
 * Posts are serialized by a lock rather than a SerializedSubject, because a SerializedSubject
 * stops for good once a subscriber throws, and the bus must keep serving the others.
 */
package com.kymjs.rxvolley.rx;

import rx.Observable;
import rx.subjects.PublishSubject;

public class RxBus {

    private static final RxBus DEFAULT = new RxBus();

    private final PublishSubject<Object> bus = PublishSubject.create();

    public static RxBus getDefault() {
        return DEFAULT;
    }

    public synchronized void post(Object event) {
        bus.onNext(event);
    }

    public <T> Observable<T> take(Class<T> eventType) {
        return bus.ofType(eventType);
    }
}
