/*
 * Gson model for one feature guard, read from the bundled JSON or from the persisted list, with
 * each field tied to its JSON key.
 */
package com.raldeno.checkout.models;

import com.google.gson.annotations.SerializedName;

public class CheckoutFeatureGuard {

    @SerializedName( "featureName" )
    private String featureName;
    @SerializedName( "featureKey" )
    private String featureKey;
    @SerializedName( "featureEnabled" )
    private boolean featureEnabled;
    @SerializedName( "debugGuardAllowed" )
    private boolean debugGuardAllowed;
    /**
     * Tri-state override: 0 means none, and it stays 0 when the JSON omits the key. 1 forces the
     * feature on and -1 forces it off. It is the only field with a setter.
     */
    @SerializedName( "debugGuardEnabled" )
    private int debugGuardEnabled = 0;
    @SerializedName( "description" )
    private String description;

    public String getFeatureName() {
        return featureName;
    }

    public String getFeatureKey() {
        return featureKey;
    }

    public boolean isFeatureEnabled() {
        return featureEnabled;
    }

    public boolean isDebugGuardAllowed() {
        return debugGuardAllowed;
    }

    public int getDebugGuardEnabled() {
        return debugGuardEnabled;
    }

    public void setDebugGuardEnabled( int debugGuardEnabled ) {
        this.debugGuardEnabled = debugGuardEnabled;
    }

    public String getDescription() {
        return description;
    }
}
