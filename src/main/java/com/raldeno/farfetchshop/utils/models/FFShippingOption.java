/*
 * Wraps an SDK ShippingOption with an availability flag that starts true, plus an optional reason
 * type (cutoff, address or weekend) and reason text. setReason writes both together and leaves the
 * availability flag unchanged, so callers set availability separately.
 */
package com.raldeno.farfetchshop.utils.models;

import com.raldeno.sdk.models.shipping.ShippingOption;

import java.io.Serializable;

public class FFShippingOption implements Serializable {

	public enum ReasonType {
		CUTOFF,
		ADDRESS,
		WEEKEND
	}

	private ShippingOption shippingOption;
	private boolean available;
	private ReasonType reason;
	private String reasonText;

	public FFShippingOption(ShippingOption shippingOption) {
		this.shippingOption = shippingOption;
		this.available = true;
	}

	public ShippingOption getShippingOption() {
		return shippingOption;
	}

	public boolean isAvailable() {
		return available;
	}

	public void setAvailable(boolean availability) {
		available = availability;
	}

	public ReasonType getReason() {
		return reason;
	}

	public String getReasonText() {
		return reasonText;
	}

	public void setReason(ReasonType reason, String reasonText) {
		this.reason = reason;
		this.reasonText = reasonText;
	}
}
