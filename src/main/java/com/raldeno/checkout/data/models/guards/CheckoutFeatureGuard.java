/*
 * Gson model of one checkout feature flag entry: key, name, description, an enabled switch and
 * debug-guard settings. All fields are read-only after parsing except debugGuardEnabled, which
 * setDebugGuardEnabled can change.
 */
package com.raldeno.checkout.data.models.guards;

import com.google.gson.annotations.SerializedName;

public class CheckoutFeatureGuard {

    @SerializedName("featureKey")
    private String featureKey;

    @SerializedName("featureEnabled")
    private boolean featureEnabled;

    @SerializedName("featureName")
    private String featureName;

    @SerializedName("description")
    private String description;

    @SerializedName("debugGuardAllowed")
    private boolean debugGuardAllowed;

    /**
     * Stored as an int, not a boolean, and it keeps 0 when the JSON omits the key because Gson
     * runs the implicit no-argument constructor.
     */
    @SerializedName("debugGuardEnabled")
    private int debugGuardEnabled = 0;

    public int getDebugGuardEnabled() {
        return debugGuardEnabled;
    }

    public String getDescription() {
        return description;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    public String getFeatureName() {
        return featureName;
    }

    public boolean isDebugGuardAllowed() {
        return debugGuardAllowed;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public void setDebugGuardEnabled(int debugGuardEnabled) {
        this.debugGuardEnabled = debugGuardEnabled;
    }
}
