package com.raldeno.farfetchshop.rx.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.raldeno.toolkit.http.RequestCallback;
import com.raldeno.toolkit.http.RequestError;
import com.raldeno.toolkit.rx.LegacyRxUtils;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Single;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.List;

import retrofit2.Call;

public class RxUtils {

    private static final Gson GSON = new Gson();

    /**
     * Rx transformer which wraps output in {@link RxResult}.
     */
    /** Ends the stream quietly instead of failing. */
    public static <T> ObservableTransformer<T, T> onErrorIgnore() {
        return upstream -> upstream.onErrorResumeNext(Observable.<T>empty());
    }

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

    public static <T> Observable<T> executeCallToObservable(Call<T> call) {
        return fromCall(call);
    }

    public static <T> Single<T> executeCallToSingle(Call<T> call) {
        return fromCall(call).singleOrError();
    }

    public static Completable executeCallToCompletable(Call<?> call) {
        return fromCall(call).ignoreElements();
    }

    /**
     * Runs a call answering with an SDK DTO and emits the body as the app's model of the same
     * JSON, read as {@code type}.
     */
    public static <T> Observable<T> executeCallToObservable(Call<?> call, Type type) {
        return fromCall(call).map(body -> RxUtils.<T>as(body, type));
    }

    public static <T> Single<T> executeCallToSingle(Call<?> call, Type type) {
        return RxUtils.<T>executeCallToObservable(call, type).singleOrError();
    }

    /** The RxJava 3 result of a newer client as an RxJava 2 Single. */
    public static <T> Single<T> executeCallToSingle(io.reactivex.rxjava3.core.Single<T> single) {
        return Single.fromPublisher(single.toFlowable());
    }

    public static Completable executeCallToCompletable(io.reactivex.rxjava3.core.Completable completable) {
        return Completable.fromPublisher(completable.toFlowable());
    }

    public static <T> Observable<T> fromRx3(io.reactivex.rxjava3.core.Observable<T> observable) {
        return Observable.fromPublisher(observable.toFlowable(io.reactivex.rxjava3.core.BackpressureStrategy.BUFFER));
    }

    /**
     * The app's models and the SDK DTOs carry the same JSON names, so one is read from the JSON of
     * the other.
     */
    @SuppressWarnings("unchecked")
    public static <T> T as(Object from, Type type) {
        return from == null ? null : (T) GSON.fromJson(GSON.toJsonTree(from), type);
    }

    /** Enqueues a call answering with an SDK DTO and hands the body, read as {@code type}, to the callback. */
    @SuppressWarnings("unchecked")
    public static <T> void executeCall(Call<?> call, Type type, RequestCallback<T> callback) {
        LegacyRxUtils.executeCall((Call<Object>) call, callbackAs(type, callback));
    }

    /** Hands the result of a newer client's RxJava 3 Single to a callback. */
    public static <T> void executeCall(io.reactivex.rxjava3.core.Single<T> single, RequestCallback<T> callback) {
        single.subscribe(callback::onSuccess, error -> callback.onError(requestError(error)));
    }

    public static void executeCall(io.reactivex.rxjava3.core.Completable completable, RequestCallback<Void> callback) {
        completable.subscribe(() -> callback.onSuccess(null), error -> callback.onError(requestError(error)));
    }

    private static RequestError requestError(Throwable error) {
        return error instanceof RequestError ? (RequestError) error : new RequestError(RequestError.Type.OTHER, error);
    }

    /** A callback for an SDK DTO that hands the result, read as {@code type}, to the app's callback. */
    public static <D, T> RequestCallback<D> callbackAs(Type type, RequestCallback<T> callback) {
        return new RequestCallback<D>() {
            @Override
            public void onError(RequestError error) {
                callback.onError(error);
            }

            @Override
            public void onSuccess(D response) {
                callback.onSuccess(as(response, type));
            }
        };
    }

    public static Type listOf(Class<?> type) {
        return typeOf(List.class, type);
    }

    public static Type typeOf(Class<?> raw, Type... arguments) {
        return TypeToken.getParameterized(raw, arguments).getType();
    }
}
