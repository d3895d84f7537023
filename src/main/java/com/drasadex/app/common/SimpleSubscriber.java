/*
 * Concrete subclass adding nothing to BaseSubscriber: each constructor forwards its arguments
 * unchanged to the matching parent constructor, and HomeFragment subclasses it anonymously to
 * override onNext.
 */
package com.drasadex.app.common;

import rx.Subscriber;

public class SimpleSubscriber<T> extends BaseSubscriber<T> {

    public SimpleSubscriber(){}

    public SimpleSubscriber(boolean needToast) {
        super(needToast);
    }

    public SimpleSubscriber(String local_DB_ID) {
        super(local_DB_ID);
    }

    public SimpleSubscriber(Subscriber<?> op) {
        super(op);
    }

    public SimpleSubscriber(Subscriber<?> op, String local_DB_ID) {
        super(op, local_DB_ID);
    }

    public SimpleSubscriber(Subscriber<?> op, boolean shareSubscriptions, String local_DB_ID) {
        super(op, shareSubscriptions, local_DB_ID);
    }
}
