/*
 * Holds a payment transaction as Gson maps it: an id, a payment method type and a list of payment
 * option strings. Each field is bound to its JSON key by @SerializedName and exposed with @Expose,
 * and the getters and setters store and return the references as given, with no checks.
 */
package com.raldeno.paymentsapi.models.transactions;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Transaction implements Serializable {

    @Expose
    @SerializedName("paymentMethodType")
    private String mPaymentMethodType;

    @JSONRequired
    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("paymentOptions")
    private List<String> mPaymentOptions;

    public String getId() {
        return mId;
    }

    public String getPaymentMethodType() {
        return mPaymentMethodType;
    }

    public List<String> getPaymentOptions() {
        return mPaymentOptions;
    }

    public void setId(String id) {
        mId = id;
    }

    public void setPaymentMethodType(String paymentMethodType) {
        mPaymentMethodType = paymentMethodType;
    }

    public void setPaymentOptions(List<String> paymentOptions) {
        mPaymentOptions = paymentOptions;
    }
}
