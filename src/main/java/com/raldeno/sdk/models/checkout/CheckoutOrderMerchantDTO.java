package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.shipping.ShippingOptionDTO;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Merchant info for Checkout Order.
 */
public class CheckoutOrderMerchantDTO implements Serializable {

    /**
     * The merchant identifier.
     */
    @JSONRequired
    @Expose
    @SerializedName("merchantId")
    private int mMerchantId = -1;

    /**
     * The merchant name.
     */
    @Expose
    @SerializedName("merchantName")
    private String mMerchantName;

    /**
     * The amount of sales tax.
     */
    @Expose
    @SerializedName("salesTax")
    private int mSalesTax;

    /**
     * The checkout order shipping services.
     */
    @Expose
    @SerializedName("shipping")
    private ShippingOptionDTO mShipping;

    /**
     * Returns the merchant identifier.
     * @return int The merchant identifier.
     */
    public int getMerchantId() {
        // -1 when the response carries no merchantId, so -1 means unknown rather than a real
        // merchant. There are no setters, so values come only from the defaults or
        // deserialization.
        return mMerchantId;
    }

    /**
     * Returns the merchant name.
     * @return String The merchant name.
     */
    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * Returns the amount of sales tax.
     * @return int The amount of sales tax.
     */
    public int getSalesTax() {
        // Held as an int, unlike the double credit values in CreditDTO, so it cannot hold a
        // fractional amount. It is 0 when absent.
        return mSalesTax;
    }

    /**
     * Returns the checkout order shipping services.
     * @return ShippingOptionDTO The shipping services.
     */
    public ShippingOptionDTO getShipping() {
        return mShipping;
    }
}
