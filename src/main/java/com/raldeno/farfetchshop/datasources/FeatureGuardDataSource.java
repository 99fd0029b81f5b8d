/*
 * Decides whether a feature guard is on by letting its debug override win over the guard's own
 * feature flag, and writes debug overrides through CodeGuardsManager by feature key. Both methods
 * reject a null guard at runtime, because @NonNull alone is not enforced.
 */
package com.raldeno.farfetchshop.datasources;

import android.support.annotation.NonNull;

import com.raldeno.core.datasources.callbacks.FFBaseCallback;
import com.raldeno.core.tracking_v2.TrackingFragment;
import com.raldeno.farfetchshop.managers.CodeGuardsManager;
import com.raldeno.farfetchshop.models.guards.CodeGuard;

public class FeatureGuardDataSource extends BaseDataSource<FFBaseCallback, TrackingFragment> {

    public boolean getFeatureGuardEnabled(@NonNull CodeGuard codeGuard) {
        if (codeGuard == null) {
            throw new NullPointerException("CodeGuard was null! Error!");
        }

        boolean value;

        // Debug override: -1 forces off, 1 forces on, anything else falls back to the feature flag
        if (codeGuard.getDebugGuardEnabled() != 0) {
            if (codeGuard.getDebugGuardEnabled() == -1) {
                value = false;
            } else if (codeGuard.getDebugGuardEnabled() == 1) {
                value = true;
            } else {
                value = codeGuard.isFeatureEnabled();
            }
        } else {
            value = codeGuard.isFeatureEnabled();
        }

        return value;
    }

    public void setFeatureGuardEnabled(@NonNull CodeGuard codeGuard, boolean value) {
        if (codeGuard == null) {
            throw new NullPointerException("CodeGuard was null! Error!");
        }

        // Stores the debug setting under the guard's feature key; the CodeGuard object passed in
        // is not changed here.
        CodeGuardsManager.getInstance().setCodeDebugEnabled(codeGuard.getFeatureKey(), value);
    }
}
