/*
 * Forwards fingerprint sign-in and account-creation outcomes to a fingerprint tracking dispatcher.
 * Each track method passes its arguments unchanged to the inherited mTracking field, one
 * dispatcher call per event. provideTracking supplies a dispatcher bound to the given Lifecycle.
 */
package com.raldeno.farfetchshop.datasources.fingerprint;

import android.arch.lifecycle.Lifecycle;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.farfetchshop.datasources.BaseDataSource;
import com.raldeno.farfetchshop.tracker.trackingv2.fingerprint.FingerprintTrackingDispatcher;

public class FingerprintPresenter extends BaseDataSource<FFBaseCallback, FingerprintTrackingDispatcher> {

    public void trackFingerPrintResult(boolean isFingerprintValid, String fingerprint){
        mTracking.trackSignInResult(isFingerprintValid, fingerprint);
    }
    public void trackFingerPrintCreateAccount(boolean fingerPrintAdded, boolean turnOnFingerPrint){
        mTracking.trackCreateAccountFingerPrint(fingerPrintAdded, turnOnFingerPrint);
    }
    public void trackFingerPrintSignIn(boolean fingerPrintAdded, String isUserrRgistered, boolean isUserValid){
        mTracking.trackFingerprintSignIn(fingerPrintAdded, isUserrRgistered, isUserValid);
    }

    /**
     * Creates a new dispatcher on each call, tied to the lifecycle it receives.
     */
    @Override
    protected FingerprintTrackingDispatcher provideTracking(Lifecycle lifecycle) {
        return new FingerprintTrackingDispatcher(lifecycle);
    }
}
