/*
 * Gives the debug screen the effective on or off state of a feature guard and writes switch
 * changes back. Reads use only the guard object itself. Writes go by feature key to the shared
 * CheckoutFeaturesManager, which persists the change.
 */
package com.raldeno.checkout.ui.debug;

import android.content.Context;

import com.raldeno.checkout.data.models.guards.CheckoutFeatureGuard;
import com.raldeno.checkout.ui.base.BaseCheckoutCallback;
import com.raldeno.checkout.ui.base.BaseCheckoutDataSource;
import com.raldeno.core.tracking_v2.TrackingFragment;

public class CheckoutFeatureGuardDataSource extends BaseCheckoutDataSource<BaseCheckoutCallback, TrackingFragment> {

    public boolean getFeatureGuardEnabled(CheckoutFeatureGuard featureGuard) {
        if (featureGuard == null) {
            throw new NullPointerException("CheckoutFeatureGuard was null! Error!");
        } else {
            // Debug guard state: 0 = not set, -1 = forced off, 1 = forced on
            if (featureGuard.getDebugGuardEnabled() != 0) {
                if (featureGuard.getDebugGuardEnabled() == -1) {
                    return false;
                } else if (featureGuard.getDebugGuardEnabled() == 1) {
                    return true;
                }
            }
            return featureGuard.isFeatureEnabled();
        }
    }

    public void setFeatureGuardEnabled(Context context, CheckoutFeatureGuard featureGuard, boolean enabled) {
        if (featureGuard == null) {
            throw new NullPointerException("CheckoutFeatureGuard was null! Error!");
        } else {
            // The manager matches the key without case and does nothing if no guard matches or the
            // matching guard does not allow debug overrides.
            CheckoutFeaturesManager.getInstance(context).setFeatureDebugEnabled(featureGuard.getFeatureKey(), enabled);
        }
    }
}
