package com.raldeno.farfetchshop.rx.utils;

import com.raldeno.toolkit.http.RequestError;

/**
 * Simple resource holder for Rx return values.
 *
 * @param <T> data type
 */
public class RxResult<T> {

    /**
     * SUCCESS has a null error, ERROR has null data, and LOADING has neither.
     */
    public enum Status {
        SUCCESS,
        ERROR,
        LOADING
    }

    /**
     * Status of the result.
     */
    public final Status status;

    /**
     * Returned data.
     */
    public final T data;

    /**
     * Request error. Will be notNull if fetch failed.
     */
    public final RequestError error;

    /**
     * Private so instances come only from the factories below, which keep status, data and error
     * consistent.
     */
    private RxResult(Status status, T data, RequestError error) {
        this.status = status;
        this.data = data;
        this.error = error;
    }

    /**
     * Creates new {@link RxResult} object with {@link Status#SUCCESS} and input data.
     */
    public static <T> RxResult<T> success(T data) {
        // data may itself be null; only status marks the result as successful.
        return new RxResult<>(Status.SUCCESS, data, null);
    }

    /**
     * Creates new {@link RxResult} object with {@link Status#ERROR} and request error details.
     */
    public static <T> RxResult<T> error(RequestError error) {
        return new RxResult<>(Status.ERROR, null, error);
    }

    /**
     * Creates new {@link RxResult} object with {@link Status#LOADING}.
     */
    public static <T> RxResult<T> loading() {
        // Both data and error are null here.
        return new RxResult<>(Status.LOADING, null, null);
    }
}
