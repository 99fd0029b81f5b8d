package com.raldeno.farfetchshop.rx.utils;

import com.raldeno.toolkit.http.RequestError;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import retrofit2.Call;

public class RxUtils {

    /**
     * Rx transformer which wraps output in {@link RxResult}.
     */
    public static <T> ObservableTransformer<T, RxResult<T>> resultTransformer() {
        // Errors never reach the subscriber: each becomes an ERROR result and the stream
        // completes. Failures that are not a RequestError become Type.OTHER, and the original
        // exception is dropped.
        return observable -> observable.map((Function<T, RxResult<T>>) RxResult::success)
                .onErrorReturn(e -> RxResult.error(
                        e instanceof RequestError
                                ? (RequestError) e
                                : new RequestError(RequestError.Type.OTHER, e)));
    }

    /**
     * Executes request within {@link Observable}.
     */
    public static <T> Observable<T> fromCall(Call<T> call) {
        // Subscribing on the io scheduler keeps the blocking execute off the caller's thread.
        return new RxExecuteCall<>(call)
                .subscribeOn(Schedulers.io());
    }

}
