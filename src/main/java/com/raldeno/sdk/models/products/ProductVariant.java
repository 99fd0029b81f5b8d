/*
 * Describes one purchasable variant of a product: its attributes such as size, the merchant
 * selling it, its price, stock quantity, measurements and how it can be bought. The lists start
 * empty, so absent keys give empty lists, while price and purchase channel stay null.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.models.common.Measurement;
import com.raldeno.sdk.models.price.ProductPrice;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductVariant implements Serializable {

    @SerializedName("attributes")
    @Expose
    private List<VariantAttribute> mAttributes = new ArrayList<>();
    @SerializedName("availableAt")
    @Expose
    private List<Integer> mAvailableAt = new ArrayList<>();
    @SerializedName("measurements")
    @Expose
    private List<Measurement> mMeasurements = new ArrayList<>();
    @SerializedName("merchantId")
    @Expose
    private int mMerchantId;
    @SerializedName("price")
    @Expose
    private ProductPrice mPrice;
    @SerializedName("purchaseChannel")
    @Expose
    private PurchaseChannel mPurchaseChannel;
    @SerializedName("quantity")
    @Expose
    private int mQuantity;

    public List<VariantAttribute> getAttributes() {
        return mAttributes;
    }

    public List<Integer> getAvailableAt() {
        return mAvailableAt;
    }

    public List<Measurement> getMeasurements() {
        return mMeasurements;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public ProductPrice getPrice() {
        return mPrice;
    }

    public PurchaseChannel getPurchaseChannel() {
        return mPurchaseChannel;
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * An unlisted channel string leaves mPurchaseChannel null, so callers need a null case besides
     * these four constants.
     */
    public enum PurchaseChannel {
        @SerializedName("AddToBag")
        ADD_TO_BAG,
        @SerializedName("EmailOnly")
        EMAIL_ONLY,
        @SerializedName("PhoneOnly")
        PHONE_ONLY,
        @SerializedName("SuperCatalog")
        SUPER_CATALOG
    }
}
