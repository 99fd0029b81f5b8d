package com.raldeno.sdk.models.checkout;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
* Model representing the object for response of bag promocode validation.
*/
public class CheckoutPromoCodeResponse implements Serializable {

    @Expose
    @SerializedName("isValid")
    private Boolean mIsValid;
    @Expose
    @SerializedName("message")
    private String mMessage;

    /**
     * May return null when "isValid" is absent. Unboxing it directly in a condition then throws
     * NullPointerException.
     */
    public Boolean getIsValid() {
        return mIsValid;
    }

    /**
     * @return Message returned with the promocode validation.
     */
    public String getMessage() {
        return mMessage;
    }
}
