/*
 * RxJava 1 subscriber base that keeps the latest emitted value for later reading through getData,
 * logs errors by printing their stack trace, and can carry a local_DB_ID string set at
 * construction.
 */
package com.drasadex.app.common;

import rx.Subscriber;

public abstract class BaseSubscriber<T> extends Subscriber<T> {

    private T data;
    private boolean needToast = true;
    private String  local_DB_ID;

    public String getLocal_DB_ID() {
        return local_DB_ID;
    }

    public BaseSubscriber(){}

    public BaseSubscriber(boolean needToast) {
        this.needToast = needToast;
    }

    public BaseSubscriber(String local_DB_ID) {
        this.local_DB_ID = local_DB_ID;
    }

    /**
     * Passing another subscriber makes this one share its subscription list, so unsubscribing
     * either one cancels both.
     */
    public BaseSubscriber(Subscriber<?> op) {
        super(op);
    }

    public BaseSubscriber(Subscriber<?> op, String local_DB_ID) {
        super(op);
        this.local_DB_ID = local_DB_ID;
    }

    public BaseSubscriber(Subscriber<?> op, boolean shareSubscriptions, String local_DB_ID) {
        super(op, shareSubscriptions);
        this.local_DB_ID = local_DB_ID;
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        e.printStackTrace();
    }

    @Override
    public void onNext(T t) {
        // Overwrites on each emission, so only the last value is kept; the field stays null until
        // the first one arrives.
        this.data = t;
    }

    public T getData() {
        return data;
    }

    /**
     * Unsubscribes only while still subscribed; calling it again does nothing.
     */
    public void CancelSubscriber(){
        if (!isUnsubscribed()) {
            unsubscribe();
        }
    }
}
