package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.order.OrderItem;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
* Model representing the object for item in checkout order.
*/
public class CheckoutItem implements Serializable {

    /**
     * This has no initializer, so it is null, not empty, when the response has no "attributes".
     */
    @Expose
    @SerializedName("attributes")
    private List<VariantAttribute> mAttributes;
    @Expose
    @SerializedName("brandName")
    private String mBrandName;
    /**
     * The -1 remains when the key is absent, unlike productId below, which defaults to 0.
     */
    @JSONRequired
    @Expose
    @SerializedName("checkoutOrderId")
    private int mCheckoutOrderId = -1;
    @Expose
    @SerializedName("creationChannel")
    private OrderItem.CreationChannel mCreationChannel;
    @Expose
    @SerializedName("customAttributes")
    private String mCustomAttributes;
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("images")
    private ImageGroup mImages;
    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;
    @Expose
    @SerializedName("merchantName")
    private String mMerchantName;
    @Expose
    @SerializedName("price")
    private Price mPrice;
    /**
     * This defaults to 0 when absent, so no sentinel marks a missing product id here.
     */
    @Expose
    @SerializedName("productId")
    private int mProductId;
    @Expose
    @SerializedName("productName")
    private String mProductName;
    @Expose
    @SerializedName("quantity")
    private int mQuantity;
    /**
     * A status string other than the three listed deserializes to null, so callers must handle a
     * null status.
     */
    @Expose
    @SerializedName("status")
    private CheckoutItemStatus mStatus;

    /**
     * @return List of VariantAttribute.
     */
    public List<VariantAttribute> getAttributes() {
        // Returns the stored list directly, and it may be null.
        return mAttributes;
    }

    /**
     * @return String with brand name.
     */
    public String getBrandName() {
        return mBrandName;
    }

    /**
     * @return The id of the checkout order this item belongs to.
     * */
    public int getCheckoutOrderId() {
        return mCheckoutOrderId;
    }

    /**
     * @return The creation channel for the item.
     */
    public OrderItem.CreationChannel getCreationChannel() {
        return mCreationChannel;
    }

    /**
     * @return String with custom atributes.
     */
    public String getCustomAttributes() {
        return mCustomAttributes;
    }

    /**
     * @return Id to identify the checkout item.
     * */
    public int getId() {
        return mId;
    }

    /**
     * @return ImageGroup.
     */
    public ImageGroup getImages() {
        return mImages;
    }

    /**
     * @return The id of the merchant.
     * */
    public int getMerchantId() {
        return mMerchantId;
    }

    /**
     * @return String with merchant name.
     */
    public String getMerchantName() {
        return mMerchantName;
    }

    /**
     * @return Price.
     */
    public Price getPrice() {
        return mPrice;
    }

    /**
     * @return Id of the product sold.
     */
    public int getProductId() {
        return mProductId;
    }

    /**
     * @return String with product name.
     */
    public String getProductName() {
        return mProductName;
    }

    /**
     * @return Quantity for checkout item.
     */
    public int getQuantity() {
        return mQuantity;
    }

    /**
     * @return The checkout item status.
     */
    public CheckoutItemStatus getStatus() {
        return mStatus;
    }

    /**
     * The quoted values are the server strings and must stay as written; only the constant names
     * can change freely.
     */
    public enum CheckoutItemStatus {
        @SerializedName("Available") AVAILABLE,
        @SerializedName("NoStock") NO_STOCK,
        @SerializedName("NotEnoughStock") NOT_ENOUGH_STOCK
    }
}
