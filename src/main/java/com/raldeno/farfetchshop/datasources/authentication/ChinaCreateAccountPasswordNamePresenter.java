/*
 * Create-account step that collects password and name: it reuses the shared creation logic and
 * narrows tracking to a dispatcher that records this step's submit and result. Each public method
 * here only forwards its arguments to that dispatcher.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.arch.lifecycle.Lifecycle;

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.ChinaCreateAccountPasswordNameTrackingDispatcher;

public class ChinaCreateAccountPasswordNamePresenter extends ChinaBaseCreateAccountPresenter {

    /**
     * The cast relies on the tracking object being the one created by provideTracking below.
     */
    @Override
    public ChinaCreateAccountPasswordNameTrackingDispatcher getTracking() {
        return (ChinaCreateAccountPasswordNameTrackingDispatcher) super.getTracking();
    }

    @Override
    protected ChinaCreateAccountPasswordNameTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new ChinaCreateAccountPasswordNameTrackingDispatcher(lifecycle);
    }

    public void setLastStep(boolean isLastStep) {
        getTracking().setLastStep(isLastStep);
    }

    public void trackCreateAccountResult(boolean success, String source) {
        getTracking().trackCreateAccountResult(success, source);
    }

    public void trackOnSubmitPassword(String nextActionType, boolean isFilled, String imeiNumber) {
        getTracking().trackOnSubmitPassword(nextActionType, isFilled, imeiNumber);
    }

    public void trackSubmitLastStep(String emailOrPhone, boolean subscribeToNewsletter, boolean isSubscribed) {
        getTracking().trackSubmitLastStep(emailOrPhone, subscribeToNewsletter, isSubscribed);
    }
}
