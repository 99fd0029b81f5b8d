/*
 * Immutable result wrapper carrying either a payload or a Throwable together with the source code
 * it came from; the static factories choose the constructor and isSuccessful tells the two cases
 * apart.
 */
package com.raldeno.data;

import androidx.annotation.NonNull;

import com.raldeno.data.DataRequest.SOURCE;

import java.util.Objects;

public class DataResponse<T> {
    @SOURCE
    public final int source;
    public final Object data;
    public final Throwable error;

    public DataResponse(@SOURCE int source, Object data) {
        this.source = source;
        this.data = data;
        this.error = null;
    }

    public DataResponse(@SOURCE int source, Throwable error) {
        this.source = source;
        this.error = error;
        this.data = null;
    }

    public static <T> DataResponse<T> success(@SOURCE int source, @NonNull T data) {
        // data has static type T here, so the Object constructor is chosen even when T is a
        // Throwable, keeping it as payload.
        return new DataResponse<>(source, data);
    }

    public static <T> DataResponse<T> error(@SOURCE int source, @NonNull Throwable error) {
        return new DataResponse<>(source, error);
    }

    /** A remote success carrying data. */
    public static <T> DataResponse<T> from(@NonNull T data) {
        return success(DataRequest.REMOTE, data);
    }


    public boolean isSuccessful() {
        // Only the error decides success, so a response built with null data still counts as
        // successful.
        return error == null;
    }

    public T getData() {
        return (T)data;
    }

    public Throwable getError() {
        return error;
    }

    @SOURCE
    public int getSource() {
        return source;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        DataResponse<?> that = (DataResponse<?>) o;
        return source == that.source && Objects.equals(data, that.data) && Objects.equals(error, that.error);
    }

    @Override
    public int hashCode() {
        return Objects.hash(source, data, error);
    }
}
