package com.raldeno.toolkit.rx;

import com.raldeno.toolkit.http.RequestError;

/**
 * State of an Rx request: loading, its data, or the error that ended it.
 *
 * @param <T> data type
 */
public class RxResult<T> {

    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    public final Status status;

    /** Returned data; null unless {@link Status#SUCCESS}. */
    public final T data;

    /** Request error; null unless {@link Status#ERROR}. */
    public final RequestError requestError;

    private RxResult(Status status, T data, RequestError requestError) {
        this.status = status;
        this.data = data;
        this.requestError = requestError;
    }

    public static <T> RxResult<T> success(T data) {
        return new RxResult<>(Status.SUCCESS, data, null);
    }

    public static <T> RxResult<T> error(RequestError requestError) {
        return new RxResult<>(Status.ERROR, null, requestError);
    }

    public static <T> RxResult<T> loading() {
        return new RxResult<>(Status.LOADING, null, null);
    }
}
