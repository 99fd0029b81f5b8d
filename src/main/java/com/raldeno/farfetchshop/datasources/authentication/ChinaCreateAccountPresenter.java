/*
 * First create-account step: it keeps the shared creation logic and adds tracking for the submit
 * and sign-in buttons through its own dispatcher, which provideTracking creates and getTracking
 * casts back to.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.arch.lifecycle.Lifecycle;

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.ChinaCreateAccountTrackingDispatcher;

public class ChinaCreateAccountPresenter extends ChinaBaseCreateAccountPresenter {

    @Override
    public ChinaCreateAccountTrackingDispatcher getTracking() {
        return (ChinaCreateAccountTrackingDispatcher) super.getTracking();
    }

    @Override
    protected ChinaCreateAccountTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new ChinaCreateAccountTrackingDispatcher(lifecycle);
    }

    public void trackSignInButton() {
        getTracking().trackSignInClicked();
    }

    public void trackCreateAccountSubmit(String source) {
        getTracking().trackCreateAccountSubmit(source);
    }
}
