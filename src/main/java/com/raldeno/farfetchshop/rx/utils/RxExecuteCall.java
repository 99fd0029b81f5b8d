/*
 * Wraps a Retrofit Call in an Observable that runs the request synchronously on the subscribing
 * thread. It emits the body once and then completes, or fails with a RequestError for an HTTP
 * error status or a request that produced no response. Each subscription executes its own clone of
 * the call. Disposing the subscription cancels that clone, and once it is cancelled no later
 * events reach the observer.
 */
package com.raldeno.farfetchshop.rx.utils;

import com.raldeno.toolkit.http.ErrorBody;
import com.raldeno.toolkit.http.RequestError;
import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;

import retrofit2.Call;
import retrofit2.Response;

final class RxExecuteCall<T> extends Observable<T> {

    private final Call<T> call;

    RxExecuteCall(Call<T> call) {
        this.call = call;
    }

    @Override
    protected void subscribeActual(Observer<? super T> observer) {

        // A Retrofit Call can be executed only once, so cloning lets the same Observable be
        // subscribed again.
        Call<T> call = this.call.clone();
        // onSubscribe comes before execute so the observer can dispose, and so cancel, a request
        // still in flight.
        observer.onSubscribe(new CallDisposable(call));
        // Set just before onError or onComplete, so an exception thrown by those callbacks is not
        // delivered to the observer a second time.
        boolean terminated = false;

        Response<T> response = null;

        try {
            response = call.execute();

            // When the call was cancelled during execute, nothing is emitted.
            if (!call.isCanceled()) {
                if (response.isSuccessful()) {
                    observer.onNext(response.body());
                } else {
                    // Non-2xx status, for example 404: the error carries the code, the message and
                    // the request URL.
                    terminated = true;
                    observer.onError(buildRequestError(response, requestUrl(call)));
                    return;
                }
            }

            // Checked again because onNext may have disposed the subscription.
            if (!call.isCanceled()) {
                terminated = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (terminated) {
                // The observer failed in onError or onComplete, so the error goes to the global error handler.
                RxJavaPlugins.onError(t);
            } else {
                if (!call.isCanceled()) {
                    try {

                        String requestUrl = requestUrl(call);

                        // A null response means execute itself threw, for example an IOException,
                        // so the failure is reported as a NETWORK error.
                        if (response == null) {
                            //call was unsuccessful but there is no response
                            observer.onError(new RequestError(RequestError.Type.NETWORK, new CompositeException(t), requestUrl));
                        } else {
                            //the observer failed while handling the response, pass its error on
                            observer.onError(t);
                        }
                    } catch (Throwable inner) {
                        Exceptions.throwIfFatal(inner);
                        // onError itself threw, so both throwables go together to the global
                        // handler.
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }
    }

    /**
     * When reading the error body throws, including when there is no error body, the RequestError
     * is built without a body.
     */
    private RequestError buildRequestError(Response response, String requestUrl) {
        RequestError requestError;
        try {
            String errorBody = response.errorBody().string();
            requestError = new RequestError(requestUrl, response.code(), response.message());
            requestError.setErrorBody(errorBody);

        } catch (Exception parseException) {
            requestError = new RequestError(requestUrl, response.code(), response.message());
        }

        return requestError;
    }

    /**
     * Returns null when the call, its request or its URL is missing.
     */
    private static String requestUrl(Call call) {
        return call != null && call.request() != null && call.request().url() != null ? call.request().url().toString() : null;
    }

    /**
     * Its disposed state is the call's cancelled state, so disposing and cancelling are the same
     * thing.
     */
    private static final class CallDisposable implements Disposable {
        private final Call<?> call;

        CallDisposable(Call<?> call) {
            this.call = call;
        }

        @Override
        public void dispose() {
            call.cancel();
        }

        @Override
        public boolean isDisposed() {
            return call.isCanceled();
        }
    }
}
