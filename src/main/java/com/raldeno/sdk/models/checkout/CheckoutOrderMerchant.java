package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.merchants.Merchant;
import com.raldeno.sdk.models.shipping.ShippingOption;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
* Model representing the object for merchant to ship in checkout order.
*/
public class CheckoutOrderMerchant extends Merchant {

    /**
     * The -1 remains when the response has no "merchantId", distinguishing a missing id from 0.
     */
    @JSONRequired
    @Expose
    @SerializedName("merchantId")
    private int mMerchantId = -1;
    @Expose
    @SerializedName("merchantName")
    private String mMerchantName;
    /**
     * This is an int, so a fractional value in the JSON fails to parse into it rather than being
     * rounded.
     */
    @Expose
    @SerializedName("salesTax")
    private int mSalesTax;
    @Expose
    @SerializedName("shipping")
    private ShippingOption mShipping;

    public int getMerchantId() {
        return mMerchantId;
    }

    /**
     * @return String with the name of the merchant.
     */
    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * @return Sales tax associated with the merchant.
     */
    public int getSalesTax() {
        return mSalesTax;
    }

    public ShippingOption getShipping() {
        return mShipping;
    }
}
