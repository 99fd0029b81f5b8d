/*
 * Holds a single card-type code read from or written to JSON under the key code, with no check on
 * its format or case.
 */
package com.raldeno.paymentsapi.models.payments;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreditCardType implements Serializable {
    @JSONRequired
    @Expose
    @SerializedName("code")
    private String mCode;

    public String getCode() {
        return mCode;
    }

    public void setCode(final String code) {
        mCode = code;
    }
}
