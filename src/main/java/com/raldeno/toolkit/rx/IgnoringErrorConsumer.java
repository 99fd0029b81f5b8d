package com.raldeno.toolkit.rx;

import io.reactivex.rxjava3.functions.Consumer;

/**
 * Global Rx error handler that drops errors which can no longer be delivered, such as those of a
 * call whose observer has been disposed. Up to {@code maxLogged} of them are printed.
 */
final class IgnoringErrorConsumer implements Consumer<Throwable> {

    private final int maxLogged;
    private int logged;

    IgnoringErrorConsumer(int maxLogged) {
        this.maxLogged = maxLogged;
    }

    @Override
    public void accept(Throwable throwable) {
        if (logged < maxLogged) {
            logged++;
            throwable.printStackTrace();
        }
    }
}
