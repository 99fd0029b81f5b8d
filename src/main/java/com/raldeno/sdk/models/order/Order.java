/*
 * Order is a Gson-mapped record of a placed order as the API returns it. Each @Expose field reads
 * the JSON key named in its @SerializedName, and only getters expose the result, so an instance is
 * filled once by deserialization and then only read. Numeric totals start at -1, and that value
 * survives when the key is absent because the implicit no-arg constructor runs the field
 * initializers. This lets callers tell a missing amount from a real zero. Identity for equals and
 * hashCode is the string id alone, and the nested CustomerType enum maps the customerType string.
 */
package com.raldeno.sdk.models.order;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Order implements Serializable {

    @JSONRequired
    @Expose
    @SerializedName("id")
    private String mId;

    @Expose
    @SerializedName("checkoutOrderId")
    private int mCheckoutOrderId = -1;

    @Expose
    @SerializedName("createdDate")
    private String mCreateDate;

    @Expose
    @SerializedName("customerType")
    private CustomerType mCustomerType;

    @Expose
    @SerializedName("billingAddress")
    private FlatAddressViewModel mBillingAddress;

    @Expose
    @SerializedName("shippingAddress")
    private FlatAddressViewModel mShippingAddress;

    @Expose
    @SerializedName("userId")
    private int mUserId = -1;

    @Expose
    @SerializedName("items")
    private List<OrderItem> mItems;

    @Expose
    @SerializedName("paymentId")
    private String mPaymentId;

    @Expose
    @SerializedName("updatedDate")
    private String mUpdatedDate;

    @Expose
    @SerializedName("totalQuantity")
    private int mTotalQuantity = -1;

    @Expose
    @SerializedName("currency")
    private String mCurrency;

    @Expose
    @SerializedName("subTotalAmount")
    private double mSubTotalAmount = -1;

    @Expose
    @SerializedName("totalDiscount")
    private double mTotalDiscount = -1;

    @Expose
    @SerializedName("totalShippingFee")
    private double mTotalShippingFee = -1;

    @Expose
    @SerializedName("promocode")
    private String mPromoCode;

    @Expose
    @SerializedName("totalTaxes")
    private double mTotalTaxes = -1;

    @Expose
    @SerializedName("grandTotal")
    private double mGrandTotal = -1;

    @Expose
    @SerializedName("credit")
    private double mCredit = -1;

    @Expose
    @SerializedName("subTotalAmountExclTaxes")
    private double mSubTotalAmountExclTaxes = -1;

    public FlatAddressViewModel getBillingAddress() {
        return mBillingAddress;
    }

    public int getCheckoutOrderId() {
        return mCheckoutOrderId;
    }

    public String getCreateDate() {
        return mCreateDate;
    }

    public double getCredit() {
        return mCredit;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public CustomerType getCustomerType() {
        return mCustomerType;
    }

    public double getGrandTotal() {
        return mGrandTotal;
    }

    public String getId() {
        return mId;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this order; it is null when
     * the JSON has no items key.
     */
    public List<OrderItem> getItems() {
        return mItems;
    }

    public String getPaymentId() {
        return mPaymentId;
    }

    public String getPromoCode() {
        return mPromoCode;
    }

    public FlatAddressViewModel getShippingAddress() {
        return mShippingAddress;
    }

    public double getSubTotalAmount() {
        return mSubTotalAmount;
    }

    public double getSubTotalAmountExclTaxes() {
        return mSubTotalAmountExclTaxes;
    }

    public double getTotalDiscount() {
        return mTotalDiscount;
    }

    public int getTotalQuantity() {
        return mTotalQuantity;
    }

    public double getTotalShippingFee() {
        return mTotalShippingFee;
    }

    public double getTotalTaxes() {
        return mTotalTaxes;
    }

    public String getUpdatedDate() {
        return mUpdatedDate;
    }

    public int getUserId() {
        return mUserId;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Order compared = (Order) o;

        // Orders are equal when their ids match, whatever their totals or items, so orders with id
        // "A1" and different grandTotal values compare equal; two orders whose ids are both null
        // are also equal.
        return mId != null ? mId.equals(compared.mId) : compared.mId == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null id hashes to 0, so every id-less order shares one hash value.
        return mId != null ? mId.hashCode() : 0;
    }

    public enum CustomerType {
        @SerializedName("Normal")
        NORMAL,
        @SerializedName("PersonalShopper")
        PERSONAL_SHOPPER,
        @SerializedName("VipBrazil")
        VIP_BRAZIL
    }

}
