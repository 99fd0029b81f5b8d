/*
 * Records a received marketing campaign's activation code together with the local time it was
 * created. Expiry is a fixed 150-day window from that moment. Gson maps both fields, so a restored
 * instance keeps its original creation time.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

/**
 * Information about received marketing campaign
 */

public class FFMarketingCampaign implements Serializable {

    public static final long CAMPAIGN_VALID_DURATION_MILLIS = TimeUnit.DAYS.toMillis(150);

    @SerializedName("activationCode")
    private String activationCode;

    @SerializedName("createdAt")
    private long createdAt;

    public FFMarketingCampaign(String activationCode) {
        this.activationCode = activationCode;
        // Creation time comes from the device clock at construction, in milliseconds.
        this.createdAt = System.currentTimeMillis();
    }

    /**
     * @return Campaign activation code
     */
    public String getActivationCode() {
        return activationCode;
    }

    /**
     * @return Campaign received date
     */
    public long getCreatedAt() {
        return createdAt;
    }

    /**
     * Check if current campaign is expired
     */
    public boolean isExpired(long currentTimeMillis) {
        // The comparison is strict: a campaign created at T is still valid at exactly T plus 150
        // days and expired one millisecond later.
        return (createdAt + CAMPAIGN_VALID_DURATION_MILLIS) < currentTimeMillis;
    }
}
