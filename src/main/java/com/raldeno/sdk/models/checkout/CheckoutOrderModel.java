/*
 * Request body for creating a checkout order, holding the billing and shipping addresses that the
 * caller sets before serialization.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
* Model representing the object for create checkout order.
*/
public class CheckoutOrderModel implements Serializable {

    @Expose
    @SerializedName("billingAddress")
    private FlatAddressViewModel mBillingAddress;
    @JSONRequired
    @Expose
    @SerializedName("shippingAddress")
    private FlatAddressViewModel mShippingAddress;

    public FlatAddressViewModel getBillingAddress() {
        return mBillingAddress;
    }

    public FlatAddressViewModel getShippingAddress() {
        return mShippingAddress;
    }

    public void setBillingAddress(FlatAddressViewModel billingAddress) {
        mBillingAddress = billingAddress;
    }

    public void setShippingAddress(FlatAddressViewModel shippingAddress) {
        mShippingAddress = shippingAddress;
    }
}
