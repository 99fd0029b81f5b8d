/*
 * Turns lifecycle callbacks into an RxJava stream and keeps a shared bag of subscriptions. Once
 * registered on a lifecycle, ON_START pushes false and ON_STOP pushes true into one
 * PublishSubject, exposed by subscribeToLifecycle; callers park Disposables in the shared
 * CompositeDisposable and release them together through unSubscribe.
 */
package com.raldeno.core.utils;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import io.reactivex.rxjava3.subjects.PublishSubject;

public class FFAppLifecycleObserver implements LifecycleObserver {

    public static FFAppLifecycleObserver instance;

    public final PublishSubject lifecycleSubject = PublishSubject.create();
    public final CompositeDisposable disposables = new CompositeDisposable();

    public static FFAppLifecycleObserver getInstance() {
        if (instance == null) {
            synchronized (FFAppLifecycleObserver.class) {
                if (instance == null) {
                    instance = new FFAppLifecycleObserver();
                }
            }
        }
        return instance;
    }

    public void unSubscribe() {
        if (disposables != null) {
            // clear disposes every held subscription yet leaves the container usable for later
            // adds.
            disposables.clear();
        }
    }

    public void addDisposable(Disposable disposable) {
        if (disposables != null) {
            disposables.add(disposable);
        }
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
        // A PublishSubject replays nothing, so subscribers see only events after they subscribe;
        // values arrive on the thread that calls onStart or onStop.
        return lifecycleSubject.subscribeOn(Schedulers.io());
    }
}
