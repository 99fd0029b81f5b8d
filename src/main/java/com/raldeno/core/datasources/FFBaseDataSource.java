package com.raldeno.core.datasources;

import androidx.annotation.CallSuper;
import androidx.lifecycle.ViewModel;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.toolkit.http.RequestError;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.annotations.Nullable;
import io.reactivex.rxjava3.core.ObservableTransformer;
import io.reactivex.rxjava3.disposables.CompositeDisposable;

/**
 * Common data source. This class holds the UI callback, the tracking and a
 * {@link #compositeDisposable} that is cleared on {@link #detachUC()}
 */
public abstract class FFBaseDataSource<C extends FFBaseCallback, T extends TrackingFragment> extends ViewModel {

    protected T mTracking;

    public CompositeDisposable compositeDisposable;

    protected C mUICallback;

    /**
     * Common method to observe on the main thread and bind the subscription to the
     * {@link #compositeDisposable}
     */
    public <T> ObservableTransformer<T, T> applySchedulersAndBind() {
        // Each subscription is added to compositeDisposable, so detachUC cancels it. This needs
        // attachUC first, because compositeDisposable is null until then.
        return observable -> observable
                .doOnSubscribe(disposable -> compositeDisposable.add(disposable))
                .observeOn(AndroidSchedulers.mainThread());
    }

    public final void attachUC(C c) {
        mUICallback = c;
        // A new container is made on every attach. Subscriptions in the previous container are
        // cleared only by detachUC.
        compositeDisposable = new CompositeDisposable();
    }

    public void detachUC() {
        mUICallback = null;
        if (compositeDisposable != null) {
            // clear, not dispose, so the container still accepts subscriptions until the next
            // attach replaces it.
            compositeDisposable.clear();
        }
    }

    /**
     * Method that returns the tracking, if any
     */
    @Nullable
    public T getTracking() {
        return mTracking;
    }

    @CallSuper
    public T initTracking() {
        return provideTracking();
    }

    /**
     * Only HTTP 401 and 407 count. Any other code, 403 included, returns false.
     */
    public boolean isUnauthorizedErrorCode(int statusCode) {
        return (statusCode == 401 || statusCode == 407);
    }

    public abstract void onError(Object object);

    public abstract void onFullScreenError(RequestError error);

    public abstract void onFullScreenError(RequestError error, String title);

    public abstract T provideTracking();

    public void setTracking(@Nullable T tracking) {
        mTracking = tracking;
    }

    public void setUICallback(C c){
        mUICallback = c;
    }
}
