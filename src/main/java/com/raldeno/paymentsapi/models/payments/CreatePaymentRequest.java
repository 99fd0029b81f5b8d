/*
 * Builds the JSON body for a payment request: callers fill fields through setters only, since the
 * class has no getters, and Gson writes each field under its serialized name. The nested
 * CreditCard and RecurringPayment objects become nested JSON objects. Under Gson's default
 * settings, reference fields left null are omitted from the output, while the two int fields are
 * always written.
 */
package com.raldeno.paymentsapi.models.payments;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CreatePaymentRequest implements Serializable {
    @Expose
    @SerializedName("clientGeneratedToken")
    private String mClientGeneratedToken;

    @Expose
    @SerializedName("redirectUrl")
    private String mRedirectUrl;

    @Expose
    @SerializedName("cancelUrl")
    private String mCancelUrl;

    @JSONRequired
    @Expose
    @SerializedName("transactionId")
    private String mTransactionId;

    /**
     * A primitive int, so it defaults to 0 and is serialized as 0 when never set; this field has
     * no way to leave the key out.
     */
    @Expose
    @SerializedName("numberOfInstallments")
    private int mNumberOfInstallments;

    @Expose
    @SerializedName("ipAddress")
    private String mIpAddress;

    @Expose
    @SerializedName("userAgent")
    private String mUserAgent;

    @Expose
    @SerializedName("acceptHeader")
    private String mAcceptHeader;

    @Expose
    @SerializedName("creditCard")
    private CreditCard mCreditCard;

    @Expose
    @SerializedName("recurringPayment")
    private RecurringPayment mRecurringPayment;

    /**
     * Like the installments count, an unset checkout order id goes out as 0, unlike Payment, which
     * starts its copy of this field at -1.
     */
    @Expose
    @SerializedName("checkoutOrderId")
    private int mCheckoutOrderId;

    @Expose
    @SerializedName("paymentMethodId")
    private String mPaymentMethodId;

    @Expose
    @SerializedName("paymentOption")
    private String mPaymentOption;

    /**
     * A Boolean wrapper rather than boolean: null, the default, drops the key from Gson's default
     * output, so the request can leave the choice unstated instead of sending false.
     */
    @Expose
    @SerializedName("savePaymentMethodAsToken")
    private Boolean mSavePaymentMethodAsToken;

    public void setAcceptHeader(final String acceptHeader) {
        mAcceptHeader = acceptHeader;
    }

    public void setCancelUrl(final String cancelUrl) {
        mCancelUrl = cancelUrl;
    }

    public void setCheckoutOrderId(final int checkoutOrderId) {
        mCheckoutOrderId = checkoutOrderId;
    }

    public void setClientGeneratedToken(final String clientGeneratedToken) {
        mClientGeneratedToken = clientGeneratedToken;
    }

    public void setCreditCard(final CreditCard creditCard) {
        mCreditCard = creditCard;
    }

    public void setIpAddress(final String ipAddress) {
        mIpAddress = ipAddress;
    }

    /**
     * Accepts any int, including zero or negative counts; no range is enforced here.
     */
    public void setNumberOfInstallments(final int numberOfInstallments) {
        mNumberOfInstallments = numberOfInstallments;
    }

    public void setPaymentMethodId(final String paymentMethodId) {
        mPaymentMethodId = paymentMethodId;
    }

    public void setPaymentOption(final String paymentOption) {
        mPaymentOption = paymentOption;
    }

    public void setRecurringPayment(final RecurringPayment recurringPayment) {
        mRecurringPayment = recurringPayment;
    }

    public void setRedirectUrl(final String redirectUrl) {
        mRedirectUrl = redirectUrl;
    }

    public void setSavePaymentMethodAsToken(final Boolean savePaymentMethodAsToken) {
        mSavePaymentMethodAsToken = savePaymentMethodAsToken;
    }

    public void setTransactionId(final String transactionId) {
        mTransactionId = transactionId;
    }

    public void setUserAgent(final String userAgent) {
        mUserAgent = userAgent;
    }
}
