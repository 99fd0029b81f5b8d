/*
 * Switches delivery of Maybe and Observable results to the Android main thread. A single
 * RxUiTransformer implements both transformer interfaces, so the object from uiTransformer works
 * with either compose. Only the downstream callbacks change thread; the thread the upstream work
 * runs on stays the same.
 */
package com.raldeno.farfetchshop.rx.utils;

import io.reactivex.Maybe;
import io.reactivex.MaybeSource;
import io.reactivex.MaybeTransformer;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;

public class RxThreads {

    public static <T> RxUiTransformer<T> uiTransformer() {
        return new RxUiTransformer<T>();
    }

    public static class RxUiTransformer<T>
            implements MaybeTransformer<T, T>, ObservableTransformer<T, T> {

        /**
         * Package-private, so code outside the package gets instances only through uiTransformer.
         */
        RxUiTransformer() {
        }

        @Override
        public MaybeSource<T> apply(Maybe<T> upstream) {
            return upstream.observeOn(AndroidSchedulers.mainThread());
        }

        @Override
        public ObservableSource<T> apply(Observable<T> upstream) {
            return upstream.observeOn(AndroidSchedulers.mainThread());
        }
    }

}
