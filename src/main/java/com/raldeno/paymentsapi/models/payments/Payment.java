/*
 * Models a payment as returned in JSON: Gson fills every field by key, and the class offers
 * getters only, so within this code a Payment is read, not built. It combines the inputs also seen
 * in CreatePaymentRequest with result fields such as PaymentStatus, the creation date, the billing
 * address used and confirmation data. Nested types are each read as JSON objects and stay null
 * when their key is missing.
 */
package com.raldeno.paymentsapi.models.payments;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.raldeno.paymentsapi.models.addresses.FlatAddressViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Map;

public class Payment implements Serializable {
    @JSONRequired
    @Expose
    @SerializedName("transactionId")
    private String mTransactionId;

    /**
     * Starts at -1, unlike the 0 default in CreatePaymentRequest, so a response that omits
     * checkoutOrderId reports -1, because Gson runs the implicit constructor first.
     */
    @Expose
    @SerializedName("checkoutOrderId")
    private int mCheckoutOrderId = -1;

    @Expose
    @SerializedName("paymentMethodId")
    private String mPaymentMethodId;

    @Expose
    @SerializedName("numberOfInstallments")
    private int mNumberOfInstallments;

    @Expose
    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    @Expose
    @SerializedName("cancelUrl")
    private String mCancelUrl;

    @Expose
    @SerializedName("userAgent")
    private String userAgent;

    @Expose
    @SerializedName("acceptHeader")
    private String acceptHeader;

    @Expose
    @SerializedName("recurringPayment")
    private RecurringPayment mRecurringPayment;

    @Expose
    @SerializedName("confirmationRedirectUrl")
    private String mConfirmationRedirectUrl;

    /**
     * Holds key-value pairs from JSON; with Object keys and values, Gson's default map handling
     * yields String keys and reads numbers as Double, so callers should not expect Integer values.
     */
    @Expose
    @SerializedName("confirmationRedirectUrlPostValues")
    private Map<Object, Object> mConfirmationRedirectUrlPostValues;

    @Expose
    @SerializedName("confirmationParameters")
    private Map<Object, Object> mConfirmationParameters;

    @Expose
    @SerializedName("paymentStatus")
    private PaymentStatus mPaymentStatus;

    /**
     * Kept as the raw JSON string; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("createdDate")
    private String mCreatedDate;

    @Expose
    @SerializedName("creditCard")
    private CreditCard mCreditCard;

    /**
     * A Boolean wrapper, so it is null when the response lacks the key, which is distinct from
     * false.
     */
    @Expose
    @SerializedName("savePaymentMethodAsToken")
    private Boolean mSavePaymentMethodAsToken;

    @Expose
    @SerializedName("billingAddressUsed")
    private FlatAddressViewModel mBillingAddressUsed;

    public String getAcceptHeader() {
        return acceptHeader;
    }

    public FlatAddressViewModel getBillingAddressUsed() {
        return mBillingAddressUsed;
    }

    public String getCancelUrl() {
        return mCancelUrl;
    }

    public int getCheckoutOrderId() {
        return mCheckoutOrderId;
    }

    public Map<Object, Object> getConfirmationParameters() {
        return mConfirmationParameters;
    }

    public String getConfirmationRedirectUrl() {
        return mConfirmationRedirectUrl;
    }

    public Map<Object, Object> getConfirmationRedirectUrlPostValues() {
        return mConfirmationRedirectUrlPostValues;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public CreditCard getCreditCard() {
        return mCreditCard;
    }

    public int getNumberOfInstallments() {
        return mNumberOfInstallments;
    }

    public String getPaymentMethodId() {
        return mPaymentMethodId;
    }

    public PaymentStatus getPaymentStatus() {
        return mPaymentStatus;
    }

    public RecurringPayment getRecurringPayment() {
        return mRecurringPayment;
    }

    public String getRedirectUrl() {
        return mRedirectUrl;
    }

    public Boolean getSavePaymentMethodAsToken() {
        return mSavePaymentMethodAsToken;
    }

    public String getTransactionId() {
        return mTransactionId;
    }

    public String getUserAgent() {
        return userAgent;
    }
}
