/*
 * Serializable holder pairing a ShippingOption with whether it can be chosen and, if not, the kind
 * and text of the reason.
 */
package com.raldeno.checkout.ui;

import com.raldeno.sdk.models.shipping.ShippingOption;

import java.io.Serializable;

/** class which holds a shipping option and its state */
public class FFShippingOption implements Serializable {

	public enum ReasonType {
		CUTOFF,
		ADDRESS,
		WEEKEND
	}

	private ShippingOption shippingOption;
	/**
	 * Options start selectable; callers turn them off with setEnabled and describe why with
	 * setReason.
	 */
	private boolean enabled = true;
	private ReasonType reasonType;
	private String reason;

	public FFShippingOption(ShippingOption shippingOption) {
		this.shippingOption = shippingOption;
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

	public ReasonType getReasonType() {
		return reasonType;
	}

	public String getReason() {
		return reason;
	}

	/**
	 * The only setter for both fields, so type and text are always replaced together.
	 */
	public void setReason(ReasonType reasonType, String reason) {
		this.reasonType = reasonType;
		this.reason = reason;
	}
}
