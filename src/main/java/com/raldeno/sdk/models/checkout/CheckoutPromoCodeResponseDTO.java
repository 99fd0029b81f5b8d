package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Response info for promo code validation request.
 */
public class CheckoutPromoCodeResponseDTO implements Serializable
{

	/**
	 * The error code identifier.
	 */
    @Expose
	@SerializedName("errorCode")
    private int mErrorCode = -1;

	/**
	 * The validation status. True, if the code is valid, false otherwise.
	 */
    @Expose
	@SerializedName("isValid")
    private Boolean mIsValid;

	/**
	 * The message.
	 */
    @Expose
	@SerializedName("message")
    private String mMessage;

	/**
	 * Returns the error code identifier.
	 * @return int The error code identifier.
	 */
	public int getErrorCode() {
		// -1 when the response has no errorCode, so -1 means no code was given.
		return mErrorCode;
	}

	/**
	 * Returns the validation status. True, if the code is valid, false otherwise.
	 * @return Boolean The validation status.
	 */
	public Boolean getIsValid() {
		// May be null when isValid is absent, and unboxing it in a condition would then throw.
		return mIsValid;
	}

	/**
	 * Returns the message.
	 * @return String The message.
	 */
	public String getMessage() {
		return mMessage;
	}
}
