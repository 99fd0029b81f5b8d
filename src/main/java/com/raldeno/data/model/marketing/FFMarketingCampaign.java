/*
 * Gson-serializable record of a marketing activation code stamped with its creation time, which
 * expires a fixed 150 days after that stamp.
 */
package com.raldeno.data.model.marketing;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.concurrent.TimeUnit;

public class FFMarketingCampaign implements Serializable {

    public static final long CAMPAIGN_VALID_DURATION_MILLIS =
            TimeUnit.DAYS.toMillis(150);
    @SerializedName("activationCode")
    private String mActivationCode;
    @SerializedName("createdAt")
    private long mCreatedAt;

    public FFMarketingCampaign(String activationCode) {
        this.mActivationCode = activationCode;
        this.mCreatedAt = System.currentTimeMillis();
    }

    public String getActivationCode() {
        return mActivationCode;
    }

    public long getCreatedAt() {
        return mCreatedAt;
    }

    /**
     * The comparison is strict: 150 days is 12,960,000,000 ms, so a campaign created at 0 is still
     * valid at exactly that instant and expired one millisecond later.
     */
    public boolean isExpired(long now) {
        return mCreatedAt + CAMPAIGN_VALID_DURATION_MILLIS < now;
    }
}
