/*
 * Create-account step where the user enters the SMS token: token requests and checks come from the
 * shared base. This class adds tracking of the submit outcome and of resend requests through its
 * own dispatcher.
 */
package com.raldeno.farfetchshop.datasources.authentication;

import android.arch.lifecycle.Lifecycle;

import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.ChinaCreateAccountTokenValidationTrackingDispatcher;

public class ChinaCreateAccountTokenValidationPresenter extends ChinaBaseCreateAccountPresenter {

    @Override
    public ChinaCreateAccountTokenValidationTrackingDispatcher getTracking() {
        // The cast matches the dispatcher type created in provideTracking.
        return (ChinaCreateAccountTokenValidationTrackingDispatcher) super.getTracking();
    }

    @Override
    protected ChinaCreateAccountTokenValidationTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new ChinaCreateAccountTokenValidationTrackingDispatcher(lifecycle);
    }

    public void trackingActionForSubmitButton(String nextActionType, boolean success, String error) {
        getTracking().trackingActionForSubmitButton(nextActionType, success, error);
    }


    public void trackResendSms() {
        getTracking().trackResendSms();
    }
}
