/*
 * Extends FFBaseCallback with a completion notice that carries a boolean and a method that accepts
 * an RxJava Disposable.
 */
package com.raldeno.farfetchshop.features.onboarding;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;

import io.reactivex.rxjava3.disposables.Disposable;

public interface SplashCallback extends FFBaseCallback {

    void onInitFinished(boolean animFinished);

    boolean addDisposable(Disposable disposable);

}
