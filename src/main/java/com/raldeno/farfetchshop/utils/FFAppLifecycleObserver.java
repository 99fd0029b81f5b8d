/*
 * Relays start and stop events of the lifecycle it observes to any number of Rx subscribers as one
 * shared stream. It also keeps a bag of disposables that callers clear together.
 */
package com.raldeno.farfetchshop.utils;

import android.arch.lifecycle.Lifecycle;
import android.arch.lifecycle.LifecycleObserver;
import android.arch.lifecycle.OnLifecycleEvent;

import io.reactivex.Observable;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

/**
 * Lifecycle observer used to subscribe to lifecycle start/stop events. Follows singleton pattern.
 * Emits false on start and true on stop.
 */
public class FFAppLifecycleObserver implements LifecycleObserver {
    private static FFAppLifecycleObserver instance = null;
    /**
     * A PublishSubject replays nothing, so a subscriber sees only events sent after it subscribes.
     */
    private PublishSubject<Boolean> lifecycleSubject;
    private CompositeDisposable disposables;

    private FFAppLifecycleObserver() {
        lifecycleSubject = PublishSubject.create();
        disposables = new CompositeDisposable();
    }

    public static FFAppLifecycleObserver getInstance() {
        if (instance == null){
            synchronized (FFAppLifecycleObserver.class) {
                if (instance == null) {
                    instance = new FFAppLifecycleObserver();
                }
            }
        }
        return instance;
    }

    public void addDisposable(Disposable disposable) {
        if (disposables != null) disposables.add(disposable);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void onStart() {
        lifecycleSubject.onNext(false);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void onStop() {
        lifecycleSubject.onNext(true);
    }

    public Observable<Boolean> subscribeToLifecycle() {
        // subscribeOn affects only the subscription; values still arrive on the thread that calls
        // onStart or onStop.
        return lifecycleSubject.subscribeOn(Schedulers.io());
    }

    public void unSubscribe() {
        // clear disposes every held Disposable but leaves the composite open for later adds.
        if (disposables != null) disposables.clear();
    }
}
