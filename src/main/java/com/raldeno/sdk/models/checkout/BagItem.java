/*
 * Describes one line of a shopping bag as read from JSON: the product, its variant attributes,
 * brand, merchant, price, images, promotion and quantity. Fields map to JSON keys through
 * @SerializedName, and the setters let callers build or change an item in memory. The bag item id
 * and product id start at -1, and the attribute list starts empty, so a freshly built item never
 * holds a null list.
 */
package com.raldeno.sdk.models.checkout;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.price.Price;
import com.raldeno.sdk.models.products.VariantAttribute;
import com.raldeno.sdk.models.promotion.ItemPromotionDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
* Model representing the object for bag item.
*/
public class BagItem implements Serializable {

    @Expose
    @SerializedName("attributes")
    private List<VariantAttribute> mAttributes = new ArrayList<>();
    @Expose
    @SerializedName("brandId")
    private int mBrandId;
    @Expose
    @SerializedName("brandName")
    private String mBrandName;
    @Expose
    @SerializedName("customAttributes")
    private String mCustomAttributes;
    @Expose
    @SerializedName("dateCreated")
    private String mDateCreated;
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("images")
    private ImageGroup mImages;
    @Expose
    @SerializedName("isAvailable")
    private Boolean mIsAvailable;
    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;
    @Expose
    @SerializedName("merchantName")
    private String mMerchantName;
    @Expose
    @SerializedName("price")
    private Price mPrice;
    @Expose
    @SerializedName("productDescription")
    private String mProductDescription;
    @JSONRequired
    @Expose
    @SerializedName("productId")
    private int mProductId = -1;
    @Expose
    @SerializedName("productName")
    private String mProductName;
    @Expose
    @SerializedName("quantity")
    private int mQuantity;
    @Expose
    @SerializedName("promotionDetail")
    private ItemPromotionDetail mPromotionDetail;

    /**
    * @return A list of product attributes.
    */
    public List<VariantAttribute> getAttributes() {
        return mAttributes;
    }

    public int getBrandId() {
        return mBrandId;
    }

    public String getBrandName() {
        return mBrandName;
    }

    public String getCustomAttributes() {
        return mCustomAttributes;
    }

    public String getDateCreated() {
        return mDateCreated;
    }

    /**
     * @return The id of the bag item.
     */
    public int getId() {
        return mId;
    }

    public ImageGroup getImages() {
        return mImages;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public String getMerchantName() {
        return mMerchantName;
    }

    public Price getPrice() {
        return mPrice;
    }

    public ItemPromotionDetail getPromotionDetail() {
        return mPromotionDetail;
    }

    public String getProductDescription() {
        return mProductDescription;
    }

    public int getProductId() {
        return mProductId;
    }

    public String getProductName() {
        return mProductName;
    }

    public int getQuantity() {
        return mQuantity;
    }

    /**
     * @return Availability of the item; false when unknown.
     */
    public boolean isIsAvailable() {
        // The null check runs first so unboxing cannot throw. Null gives false, Boolean.FALSE
        // gives false, and only Boolean.TRUE gives true.
        return mIsAvailable != null && mIsAvailable;
    }

    public void setAttributes(List<VariantAttribute> attributes) {
        mAttributes = attributes;
    }

    public void setBrandId(int brandId) {
        mBrandId = brandId;
    }

    public void setBrandName(String brandName) {
        mBrandName = brandName;
    }

    public void setCustomAttributes(String customAttributes) {
        mCustomAttributes = customAttributes;
    }

    public void setDateCreated(String dateCreated) {
        mDateCreated = dateCreated;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setImages(ImageGroup images) {
        mImages = images;
    }

    /**
     * Accepts null, which puts the item back into the unknown state that isIsAvailable reports as
     * false.
     */
    public void setIsAvailable(Boolean available) {
        mIsAvailable = available;
    }

    public void setMerchantId(int merchantId) {
        mMerchantId = merchantId;
    }

    public void setMerchantName(String merchantName) {
        mMerchantName = merchantName;
    }

    public void setPrice(Price price) {
        mPrice = price;
    }

    public void setProductDescription(String productDescription) {
        mProductDescription = productDescription;
    }

    public void setProductId(int productId) {
        mProductId = productId;
    }

    public void setProductName(String productName) {
        mProductName = productName;
    }

    public void setQuantity(int quantity) {
        mQuantity = quantity;
    }
}
