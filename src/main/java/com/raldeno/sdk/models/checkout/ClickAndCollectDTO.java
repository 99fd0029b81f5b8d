package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Info for Collect Point.
 */
public class ClickAndCollectDTO implements Serializable
{

	/**
	 * The merchant location identifier for collect point.
	 */
    @Expose
	@SerializedName("merchantLocationId")
    private int mMerchantLocationId = -1;

	/**
	 * The collect point identifier.
	 */
    @Expose
	@SerializedName("collectPointId")
    private int mCollectPointId = -1;

	/**
	 * Returns the collect point identifier.
	 * @return int The collect point identifier.
	 */
	public int getCollectPointId() {
		return mCollectPointId;
	}

	/**
	 * Returns the merchant location identifier for collect point.
	 * @return int The merchant location identifier for collect point.
	 */
	public int getMerchantLocationId() {
		// Both IDs start at -1, so -1 means the response did not include the field. The class has
		// no setters.
		return mMerchantLocationId;
	}
}
