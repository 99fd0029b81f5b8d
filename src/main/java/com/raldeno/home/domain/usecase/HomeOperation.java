/*
 * Immutable pair of a value and an operation code, UPDATE (0) or DELETE (1), as emitted by the
 * unit loaders.
 */
package com.raldeno.home.domain.usecase;

public class HomeOperation<T> {
    public static final int UPDATE = 0;
    public static final int DELETE = 1;

    private final T data;
    private final int operation;

    public HomeOperation(T data, int operation) {
        this.data = data;
        this.operation = operation;
    }

    public T getData() {
        return data;
    }

    public int getOperation() {
        return operation;
    }
}
