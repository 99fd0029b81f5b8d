/*
 * Carries card details as JSON fields for Gson and is marked deprecated, so javac flags its uses
 * in CreatePaymentRequest and Payment.
 */
package com.raldeno.paymentsapi.models.payments;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

@Deprecated
public class CreditCard implements Serializable {
    @JSONRequired
    @Expose
    @SerializedName("cardNumber")
    private String mCardNumber;

    /**
     * Expiry year and month are plain ints with no range checks in their setters, so a month of 13
     * or a two-digit year passes through unchanged.
     */
    @Expose
    @SerializedName("cardExpiryYear")
    private int mCardExpiryYear;

    @Expose
    @SerializedName("cardExpiryMonth")
    private int mCardExpiryMonth;

    /**
     * Kept as a String, so a value such as 012 keeps its leading zero, which an int field would
     * drop.
     */
    @Expose
    @SerializedName("cardCvv")
    private String mCardCvv;

    @JSONRequired
    @Expose
    @SerializedName("cardName")
    private String mCardName;

    public String getCardCvv() {
        return mCardCvv;
    }

    public int getCardExpiryMonth() {
        return mCardExpiryMonth;
    }

    public int getCardExpiryYear() {
        return mCardExpiryYear;
    }

    public String getCardName() {
        return mCardName;
    }

    public String getCardNumber() {
        return mCardNumber;
    }

    public void setCardCvv(final String cardCvv) {
        mCardCvv = cardCvv;
    }

    public void setCardExpiryMonth(final int cardExpiryMonth) {
        mCardExpiryMonth = cardExpiryMonth;
    }

    public void setCardExpiryYear(final int cardExpiryYear) {
        mCardExpiryYear = cardExpiryYear;
    }

    public void setCardName(final String cardName) {
        mCardName = cardName;
    }

    public void setCardNumber(final String cardNumber) {
        mCardNumber = cardNumber;
    }
}
