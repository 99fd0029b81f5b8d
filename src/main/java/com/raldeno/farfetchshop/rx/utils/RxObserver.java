/*
 * Observer whose four callbacks do nothing, so a subclass overrides only the ones it needs; errors
 * that are not overridden are dropped.
 */
package com.raldeno.farfetchshop.rx.utils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

@Deprecated
public class RxObserver<T> implements Observer<T> {

    @Override
    public void onSubscribe(Disposable d) {

    }

    @Override
    public void onNext(T value) {

    }

    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onComplete() {

    }
}
