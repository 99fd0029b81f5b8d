/*
 * Gson model for a single feature switch: the key naming the feature and its on/off flag are
 * exposed through getters, while debugGuardEnabled falls back to 0 when the JSON omits it.
 */
package com.raldeno.farfetchshop.utils.models.guards;

import com.google.gson.annotations.SerializedName;

public class FeatureGuard {
    @SerializedName(value = "featureKey")
    private String featureKey;
    @SerializedName(value = "featureEnabled")
    private boolean featureEnabled;

    @SerializedName(value = "debugGuardEnabled")
    private int debugGuardEnabled = 0;

    public String getFeatureKey() {
        return featureKey;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

}
