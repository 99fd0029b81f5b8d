/*
 * Turns the text edits of a TextView into an Observable of CharSequence that never completes. Each
 * subscription builds its own Listener, gives it to the observer as the disposable, and then
 * registers it as a TextWatcher. Every onTextChanged call emits the current text until the
 * Listener is disposed.
 */
package com.raldeno.toolkit.rx;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.TextView;

import io.reactivex.rxjava3.android.MainThreadDisposable;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.core.Observer;

public class RxTextChangeObservable extends Observable<CharSequence> {

    public final TextView view;

    public static Observable<CharSequence> textChanges(TextView view) {
        return new RxTextChangeObservable(view);
    }

    public RxTextChangeObservable(TextView view) {
        this.view = view;
    }

    @Override public void subscribeActual(Observer<? super CharSequence> observer) {
        Listener listener = new Listener(view, observer);
        // onSubscribe runs before registration, so the observer already holds the disposable when
        // the first text event arrives.
        observer.onSubscribe(listener);
        view.addTextChangedListener(listener);
    }

    public static final class Listener extends MainThreadDisposable implements TextWatcher {

        public final TextView view;
        public final Observer observer;

        public Listener(TextView view, Observer observer) {
            this.view = view;
            this.observer = observer;
        }

        @Override public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override public final void onTextChanged(CharSequence s, int start, int before, int count) {
            if (!isDisposed()) {
                observer.onNext(s);
            }
        }

        @Override public final void afterTextChanged(Editable s) {
        }

        /**
         * MainThreadDisposable runs onDispose on the main thread, so the watcher is removed there
         * even when dispose is called from another thread.
         */
        @Override public final void onDispose() {
            view.removeTextChangedListener(this);
        }
    }
}
