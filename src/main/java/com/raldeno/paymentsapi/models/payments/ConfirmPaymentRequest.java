/*
 * Wraps a map under the JSON key confirmationParameters, the same key and type that Payment
 * exposes, so a map read from a Payment can be passed straight in.
 */
package com.raldeno.paymentsapi.models.payments;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class ConfirmPaymentRequest implements Serializable {

    @Expose
    @SerializedName("confirmationParameters")
    private Map<Object, Object> mConfirmationParameters;


    public ConfirmPaymentRequest() { }

    /**
     * Stores the caller's map itself, not a copy, so later edits to that map appear in the
     * request.
     */
    public ConfirmPaymentRequest(final Map<Object, Object> confirmationParameters) {
        mConfirmationParameters = confirmationParameters;
    }

    public Map<Object, Object> getConfirmationParameters() {
        return mConfirmationParameters;
    }

    public void setConfirmationParameters(final Map<Object, Object> confirmationParameters) {
        mConfirmationParameters = confirmationParameters;
    }
}
