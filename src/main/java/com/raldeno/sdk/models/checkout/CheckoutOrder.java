/*
 * Read-only snapshot of a checkout order as returned in JSON, covering addresses, per-merchant
 * shipping entries, items, credits, vouchers, money totals and a lifecycle status. There are no
 * setters, so state enters only through deserialization, and each getter returns the stored value
 * or list directly. Most money totals start at -1 so an absent value stays distinct from a real
 * zero, while domestic taxes and total quantity start at 0. Lists start empty so their getters
 * return an empty list rather than null for a freshly built object.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.order.Order;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
* Model representing the object for checkout order.
*/
public class CheckoutOrder implements Serializable {

    @Expose
    @SerializedName("billingAddress")
    private FlatAddress mBillingAddress;
    @Expose
    @SerializedName("checkoutOrderMerchants")
    private List<CheckoutOrderMerchant> mCheckoutOrderMerchants = new ArrayList<>();
    @Expose
    @SerializedName("clickAndCollect")
    private ClickAndCollect mClickAndCollect;
    @Expose
    @SerializedName("countryId")
    private int mCountryId;
    @Expose
    @SerializedName("createdDate")
    private String mCreatedDate;
    @Expose
    @SerializedName("credits")
    private List<Credit> mCredits = new ArrayList<>();
    @Expose
    @SerializedName("currency")
    private String mCurrency;
    @Expose
    @SerializedName("customerType")
    private Order.CustomerType mCustomerType;
    @Expose
    @SerializedName("grandTotal")
    private double mGrandTotal = -1;
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("items")
    private List<CheckoutItem> mItems = new ArrayList<>();
    @Expose
    @SerializedName("locale")
    private String mLocale;
    @Expose
    @SerializedName("orderId")
    private String mOrderId;
    @Expose
    @SerializedName("promocode")
    private String mPromocode;
    @Expose
    @SerializedName("shippingAddress")
    private FlatAddress mShippingAddress;
    @Expose
    @SerializedName("status")
    private Status mStatus;
    @Expose
    @SerializedName("subTotalAmount")
    private double mSubTotalAmount = -1;
    @Expose
    @SerializedName("subTotalAmountExclTaxes")
    private double mSubTotalAmountExclTaxes = -1;
    @Expose
    @SerializedName("totalCredit")
    private double mTotalCredit = -1;
    @Expose
    @SerializedName("totalDiscount")
    private double mTotalDiscount = -1;
    @Expose
    @SerializedName("totalDomesticTaxes")
    private double mTotalDomesticTaxes;
    @Expose
    @SerializedName("totalQuantity")
    private int mTotalQuantity;
    @Expose
    @SerializedName("totalShippingFee")
    private double mTotalShippingFee = -1;
    @Expose
    @SerializedName("totalTaxes")
    private double mTotalTaxes = -1;
    @Expose
    @SerializedName("updatedDate")
    private String mUpdatedDate;
    @JSONRequired
    @Expose
    @SerializedName("userId")
    private int mUserId = -1;
    @Expose
    @SerializedName("vouchers")
    private List<Voucher> mVouchers = new ArrayList<>();

    public FlatAddress getBillingAddress() {
        return mBillingAddress;
    }

    public List<CheckoutOrderMerchant> getCheckoutOrderMerchants() {
        return mCheckoutOrderMerchants;
    }

    public ClickAndCollect getClickAndCollect() {
        return mClickAndCollect;
    }

    public int getCountryId() {
        return mCountryId;
    }

    public String getCreatedDate() {
        return mCreatedDate;
    }

    public List<Credit> getCredits() {
        return mCredits;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public Order.CustomerType getCustomerType() {
        return mCustomerType;
    }

    public double getGrandTotal() {
        return mGrandTotal;
    }

    public int getId() {
        return mId;
    }

    public List<CheckoutItem> getItems() {
        return mItems;
    }

    public String getLocale() {
        return mLocale;
    }

    /**
     * @return The identification number of the order.
     * */
    public String getOrderId() {
        return mOrderId;
    }

    public String getPromocode() {
        return mPromocode;
    }

    public FlatAddress getShippingAddress() {
        return mShippingAddress;
    }

    public Status getStatus() {
        return mStatus;
    }

    public double getSubTotalAmount() {
        return mSubTotalAmount;
    }

    public double getSubTotalAmountExclTaxes() {
        return mSubTotalAmountExclTaxes;
    }

    public double getTotalCredit() {
        return mTotalCredit;
    }

    public double getTotalDiscount() {
        return mTotalDiscount;
    }

    public double getTotalDomesticTaxes() {
        return mTotalDomesticTaxes;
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

    /**
     * @return A list os vouchers associated with the checkout order.
     * */
    public List<Voucher> getVouchers() {
        return mVouchers;
    }

    public enum Status {
        @SerializedName("Opened") OPENED,
        @SerializedName("Freezed") FREEZED,
        @SerializedName("Paid") PAID,
        @SerializedName("OrderCreated") ORDER_CREATED
    }
}
