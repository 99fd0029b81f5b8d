/*
 * Carries the user id and recurring token that CreatePaymentRequest and Payment nest under
 * recurringPayment; only the user id is marked JSONRequired.
 */
package com.raldeno.paymentsapi.models.payments;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RecurringPayment implements Serializable {
    @JSONRequired
    @Expose
    @SerializedName("userId")
    private String mUserId;

    /**
     * Left null until set, and Gson omits null fields by default, so an unset token sends no key.
     */
    @Expose
    @SerializedName("recurringTokenId")
    private String mRecurringTokenId;

    public String getRecurringTokenId() {
        return mRecurringTokenId;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setRecurringTokenId(String recurringTokenId) {
        mRecurringTokenId = recurringTokenId;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }
}
