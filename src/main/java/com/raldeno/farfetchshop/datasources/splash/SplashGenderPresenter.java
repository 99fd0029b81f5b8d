/*
 * Supports the splash gender step. initCMS exposes CMS initialization as an Observable that emits
 * true once when it completes. onGenderSelected records the chosen gender. The tracking call
 * happens as soon as onGenderSelected runs, while the settings write waits until the returned
 * Completable is subscribed.
 */
package com.raldeno.farfetchshop.datasources.splash;

import android.arch.lifecycle.Lifecycle;
import android.support.annotation.NonNull;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.repository.CMSRepository;
import com.raldeno.farfetchshop.tracker.trackingv2.splash.gender.SplashGenderTrackingDispatcher;

import io.reactivex.Completable;
import io.reactivex.Observable;

public class SplashGenderPresenter extends BaseDataSource<FFBaseCallback, SplashGenderTrackingDispatcher> {

    @Override
    protected SplashGenderTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new SplashGenderTrackingDispatcher(lifecycle);
    }

    @NonNull
    public Observable<Boolean> initCMS() {
        // Emits true once when init completes; an init error passes through as an error.
        return CMSRepository.getInstance().init().toSingleDefault(true).toObservable();
    }


    public Completable onGenderSelected(int gender) {
        // Tracked at call time, so the event fires even if the Completable is never subscribed.
        // Each subscription writes the setting again.
        mTracking.changeGender(gender);
        return Completable.fromAction(() -> SettingsManager.getInstance().setApplicationGender(gender));
    }
}
