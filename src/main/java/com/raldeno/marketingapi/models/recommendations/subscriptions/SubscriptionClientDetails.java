/*
 * Client details attached to a delivery channel. The token and application id come from the
 * constructor. The type field starts as "Android" and has no getter or setter, so it is serialized
 * under the key type with that fixed value.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptions;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubscriptionClientDetails {

    @Expose
    @SerializedName("token")
    private String mToken;

    @Expose
    @SerializedName("applicationId")
    private String mApplicationId;

    @Expose
    @SerializedName("type")
    private String mType = "Android";

    public SubscriptionClientDetails(String token, String applicationId) {
        mToken = token;
        mApplicationId = applicationId;
    }

    public String getApplicationId() {
        return mApplicationId;
    }

    public String getToken() {
        return mToken;
    }

    public void setApplicationId(String applicationId) {
        mApplicationId = applicationId;
    }

    public void setToken(String token) {
        mToken = token;
    }
}
