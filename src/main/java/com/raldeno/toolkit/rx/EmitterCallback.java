/*
 * Adapts a Retrofit Callback onto an RxJava ObservableEmitter so that each call result ends the
 * stream. A transport failure passes its Throwable straight to onError, and a successful response
 * emits its body and then completes.
 */
package com.raldeno.toolkit.rx;

import io.reactivex.rxjava3.core.ObservableEmitter;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

class EmitterCallback implements Callback {

    public final ObservableEmitter observableEmitter;

    public EmitterCallback(ObservableEmitter observableEmitter) {
        this.observableEmitter = observableEmitter;
    }

    @Override
    public final void onFailure(Call call, Throwable t) {
        observableEmitter.onError(t);
    }

    @Override
    public final void onResponse(Call call, Response response) {
        if (response.isSuccessful()) {
            observableEmitter.onNext(response.body());
            observableEmitter.onComplete();
        } else {
            // A 404 reply with the message Not Found yields a Throwable whose message is 404-Not
            // Found.
            observableEmitter.onError(
                    new Throwable(response.code() + "-" + response.message())
            );
        }
    }
}
