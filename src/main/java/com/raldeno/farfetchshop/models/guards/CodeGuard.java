/*
 * Carries one feature guard deserialized by Gson: the feature flag, whether a debug override is
 * permitted, the override value, and the feature's key, name and description. Only the override
 * value has a setter; the other fields are read-only after deserialization.
 */
package com.raldeno.farfetchshop.models.guards;

import com.google.gson.annotations.SerializedName;

public class CodeGuard {
    @SerializedName("featureEnabled")
    private boolean featureEnabled;

    @SerializedName("debugGuardAllowed")
    private boolean debugGuardAllowed;

    /**
     * Kept as an int rather than a boolean, and stays 0 when the JSON lacks this key, since the
     * field initializer runs in the implicit no-argument constructor.
     */
    @SerializedName("debugGuardEnabled")
    private int debugGuardEnabled = 0;

    @SerializedName("featureKey")
    private String featureKey;

    @SerializedName("featureName")
    private String featureName;

    @SerializedName("description")
    private String description;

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
