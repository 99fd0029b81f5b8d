/*
 * Runs a Retrofit call synchronously on the subscribing thread each time an observer subscribes. A
 * successful response emits its body and completes. An unsuccessful response fails with a
 * RequestError that carries the URL, status code, message and error body. A thrown exception fails
 * with a network-typed RequestError. The CallDisposable is handed to the observer first, and its
 * flag is checked before each signal.
 */
package com.raldeno.toolkit.rx;

import com.raldeno.toolkit.http.RequestError;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.exceptions.CompositeException;
import io.reactivex.rxjava3.exceptions.Exceptions;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;

import java.io.IOException;

import okhttp3.Request;
import retrofit2.Call;
import retrofit2.Response;

final class RxExecuteCall<T> extends Observable<T> {

    public final Call call;

    public RxExecuteCall(Call call) {
        this.call = call;
    }

    @Override public final void subscribeActual(Observer observer) {
        // Since Call is a one-shot type, clone it for each new observer.
        Call clonedCall = call.clone();
        CallDisposable disposable = new CallDisposable(clonedCall);
        observer.onSubscribe(disposable);
        // The observer may dispose inside onSubscribe; returning here means the request is never
        // executed.
        if (disposable.isDisposed()) {
            return;
        }

        boolean executed = false;
        try {
            Response response = clonedCall.execute();
            // If the observer disposed while the request ran, neither the body nor the error is
            // delivered, and the second check below stays silent too.
            if (!disposable.isDisposed()) {
                if (response.isSuccessful()) {
                    observer.onNext(response.body());
                } else {
                    String callUrl = getCallUrl(clonedCall);
                    RequestError error = new RequestError(callUrl, response.code(), response.message());
                    if (response.errorBody() != null) {
                        // If reading the error body throws IOException, the stack trace is printed
                        // and the RequestError is still sent, only without a body.
                        try {
                            String body = response.errorBody().string();
                            error.setErrorBody(body);
                            error.setErrorsBodyRaw(body);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    observer.onError(error);
                    // Returning here keeps onComplete from following onError.
                    return;
                }
            }
            if (!disposable.isDisposed()) {
                // Setting executed before onComplete means a throw from inside onComplete goes to
                // the global handler rather than becoming a second terminal signal.
                executed = true;
                observer.onComplete();
            }
        } catch (Throwable t) {
            // Fatal errors such as VirtualMachineError are rethrown instead of delivered.
            Exceptions.throwIfFatal(t);
            // When the cloned call reports that it was canceled, the exception is dropped without
            // any signal.
            if (clonedCall.isCanceled()) {
                return;
            }
            if (executed) {
                RxJavaPlugins.onError(t);
            } else {
                if (!disposable.isDisposed()) {
                    try {
                        RequestError error = new RequestError(RequestError.Type.NETWORK, t);
                        observer.onError(error);
                    } catch (Throwable inner) {
                        // If observer.onError itself throws, both throwables reach the global
                        // RxJava handler together as one CompositeException.
                        Exceptions.throwIfFatal(inner);
                        RxJavaPlugins.onError(new CompositeException(t, inner));
                    }
                }
            }
        }
    }

    /**
     * Returns the request URL as text, or null when the call, its request or its URL is null.
     */
    private static String getCallUrl(Call call) {
        String url = null;

        if (call != null) {
            Request request = call.request();
            if (request != null && request.url() != null) {
                url = request.url().toString();
            }
        }

        return url;
    }

    /**
     * The flag is volatile, so a dispose on another thread is seen by the checks in
     * subscribeActual; disposing only sets this flag.
     */
    public static final class CallDisposable implements Disposable {
        public final Call call;
        public volatile boolean disposed;

        public CallDisposable(Call call) {
            this.call = call;
        }

        @Override public final void dispose() {
            disposed = true;
        }

        @Override public final boolean isDisposed() {
            return disposed;
        }
    }
}
