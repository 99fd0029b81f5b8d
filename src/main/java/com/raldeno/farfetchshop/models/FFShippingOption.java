/*
 * Wraps a ShippingOption with an enabled flag that stays true until setEnabled changes it, and a
 * reason text with its ReasonType. Both reason fields stay null until setReason is called.
 */
package com.raldeno.farfetchshop.models;

import com.raldeno.sdk.models.shipping.ShippingOption;

import java.io.Serializable;

public class FFShippingOption implements Serializable {
    public enum ReasonType {
        CUTOFF, ADDRESS, WEEKEND
    }

    private String reason;
    private ReasonType reasonType;
    private boolean enabled = true;
    private ShippingOption shippingOption;

    public FFShippingOption(ShippingOption shippingOption) {
        this.shippingOption = shippingOption;
    }

    public String getReason() {
        return reason;
    }

    public ReasonType getReasonType() {
        return reasonType;
    }

    public ShippingOption getShippingOption() {
        return shippingOption;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Type and text are always set as a pair, so neither changes without the other.
     */
    public void setReason(ReasonType type,String reason) {
        this.reasonType = type;
        this.reason = reason;
    }
}
