/*
 * Resolves whether a checkout feature is on, letting a stored debug override win over the guard's
 * normal setting, and writes that override through CheckoutFeaturesManager. Both methods throw
 * NullPointerException for a null guard.
 */
package com.raldeno.checkout.datasources;

import android.content.Context;

import com.raldeno.checkout.callbacks.BaseCheckoutCallback;
import com.raldeno.checkout.managers.CheckoutFeaturesManager;
import com.raldeno.checkout.models.CheckoutFeatureGuard;

public class CheckoutFeatureGuardDataSource extends BaseCheckoutDataSource<BaseCheckoutCallback> {

    public boolean getFeatureGuardEnabled(CheckoutFeatureGuard featureGuard) {
        if (featureGuard == null) {
            throw new NullPointerException("CheckoutFeatureGuard was null! Error!");
        }

        // Override -1 forces off and 1 forces on; 0 or any other value, e.g. 2, falls back to
        // isFeatureEnabled.
        if (featureGuard.getDebugGuardEnabled() != 0) {
            if (featureGuard.getDebugGuardEnabled() == -1) return false;
            if (featureGuard.getDebugGuardEnabled() == 1) return true;
        }

        return featureGuard.isFeatureEnabled();
    }

    public void setFeatureGuardEnabled(Context context, CheckoutFeatureGuard featureGuard, boolean enabled) {
        if (featureGuard == null) {
            throw new NullPointerException("CheckoutFeatureGuard was null! Error!");
        }

        // Stores a boolean override keyed by the guard's feature key.
        CheckoutFeaturesManager.getInstance(context).setFeatureDebugEnabled(featureGuard.getFeatureKey(), enabled);
    }

}
