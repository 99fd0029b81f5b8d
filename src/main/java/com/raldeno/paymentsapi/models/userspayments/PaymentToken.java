/*
 * Carries a stored payment token for a user as Gson reads and writes it: masked card digits,
 * holder name, billing address, expiry month and year, flags for forced CVV entry and token
 * expiry, creation and last-use timestamps, and the ids linking it to a user and a payment method.
 * Every field has @Expose and a @SerializedName key. The accessors only store or return values
 * without checks, so any validation is up to callers.
 */
package com.raldeno.paymentsapi.models.userspayments;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.raldeno.paymentsapi.models.addresses.FlatAddressViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PaymentToken implements Serializable {

    @Expose
    @SerializedName("cardLast4Numbers")
    private String mCardLast4Numbers;

    @Expose
    @SerializedName("holderName")
    private String mHolderName;

    @Expose
    @SerializedName("billingAddress")
    private FlatAddressViewModel mBillingAddress;

    /**
     * Primitive int, so when the JSON omits expiryYear the field keeps Java's default of 0 rather
     * than null; expiryMonth below behaves the same way.
     */
    @Expose
    @SerializedName("expiryYear")
    private int mExpiryYear;

    /**
     * Boxed Boolean, so an absent key stays null and can be told apart from false; tokenExpired
     * uses the same type.
     */
    @Expose
    @SerializedName("forceCvvRequest")
    private Boolean mForceCvvRequest;

    @Expose
    @SerializedName("expiryMonth")
    private int mExpiryMonth;

    /**
     * Kept as the raw JSON string, and so is usedDate; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("createdDate")
    private String mCreatedDate;

    @Expose
    @SerializedName("userId")
    private String mUserId;

    @Expose
    @SerializedName("paymentMethodId")
    private String mPaymentMethodId;

    @Expose
    @SerializedName("paymentOption")
    private String mPaymentOption;

    @JSONRequired
    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("tokenExpired")
    private Boolean mTokenExpired;

    @Expose
    @SerializedName("usedDate")
    private String mUsedDate;

    /**
     * Returns the stored string as it is; nothing here checks that it holds four digits.
     */
    public String getCardLast4Numbers() {
        return mCardLast4Numbers;
    }

    public String getHolderName() {
        return mHolderName;
    }

    public FlatAddressViewModel getBillingAddress() {
        return mBillingAddress;
    }

    public int getExpiryYear() {
        return mExpiryYear;
    }

    public Boolean getForceCvvRequest() {
        return mForceCvvRequest;
    }

    public int getExpiryMonth() {
        return mExpiryMonth;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public String getUserId() {
        return mUserId;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    public String getPaymentOption() {
        return mPaymentOption;
    }

    public String getId() {
        return mId;
    }

    public Boolean getTokenExpired() {
        return mTokenExpired;
    }

    public String getUsedDate() {
        return mUsedDate;
    }

    public void setCardLast4Numbers(String cardLast4Numbers) {
        mCardLast4Numbers = cardLast4Numbers;
    }

    public void setHolderName(String holderName) {
        mHolderName = holderName;
    }

    public void setBillingAddress(FlatAddressViewModel billingAddress) {
        mBillingAddress = billingAddress;
    }

    public void setExpiryYear(int expiryYear) {
        mExpiryYear = expiryYear;
    }

    public void setForceCvvRequest(Boolean forceCvvRequest) {
        mForceCvvRequest = forceCvvRequest;
    }

    public void setExpiryMonth(int expiryMonth) {
        mExpiryMonth = expiryMonth;
    }

    public void setCreatedDate(String createdDate) {
        mCreatedDate = createdDate;
    }

    public void setUserId(String userId) {
        mUserId = userId;
    }

    public void setPaymentMethodId(String paymentMethodId) {
        mPaymentMethodId = paymentMethodId;
    }

    public void setPaymentOption(String paymentOption) {
        mPaymentOption = paymentOption;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setTokenExpired(Boolean tokenExpired) {
        mTokenExpired = tokenExpired;
    }

    public void setUsedDate(String usedDate) {
        mUsedDate = usedDate;
    }
}
