/*
 * Models one product entry in search results, read from JSON by the @SerializedName keys, with
 * nested enums that spell price type, tag and gender as the API does. It has getters only, so
 * deserialization fills every field. The image and availability lists start empty, labels start
 * null, and the id and both prices start at -1.
 */
package com.raldeno.sdk.models.search;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.common.Image;
import com.raldeno.sdk.models.products.Brand;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProductSummary implements Serializable {

    /**
     * A separate type from FilterConstants.PriceType and without its VIP_PRIVATE_SALE, so the two
     * enums cannot be swapped for each other.
     */
    public enum PriceType implements Serializable {
        @SerializedName("FullPrice")
        FULLPRICE,
        @SerializedName("Sale")
        SALE,
        @SerializedName("PrivateSale")
        PRIVATESALE
    }

    public enum Tag implements Serializable {
        @SerializedName("NoTag")
        NO_TAG,
        @SerializedName("NewSeason")
        NEW_SEASON,
        @SerializedName("OutOfStock")
        OUT_OF_STOCK,
        @SerializedName("ComingSoon")
        COMING_SOON,
        @SerializedName("Exclusive")
        EXCLUSIVE
    }

    public enum Gender implements Serializable {
        @SerializedName("Woman")
        WOMAN,
        @SerializedName("Man")
        MAN,
        @SerializedName("Unisex")
        UNISEX,
        @SerializedName("Kid")
        KID
    }

    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("brand")
    private Brand mBrand;

    @Expose
    @SerializedName("shortDescription")
    private String mShortDescription;

    @Expose
    @SerializedName("gender")
    private Gender mGender;

    @Expose
    @SerializedName("images")
    private List<Image> mImages = new ArrayList<>();

    @Expose
    @SerializedName("quantity")
    private int mQuantity;

    @Expose
    @SerializedName("tag")
    private Tag mTag;

    /**
     * List of Integer entries; it starts empty, so getAvailableAt returns an empty list, not null,
     * when the JSON omits the key.
     */
    @Expose
    @SerializedName("availableAt")
    private List<Integer> mAvailableAt = new ArrayList<>();

    /**
     * Has no default, so getLabels returns null when the JSON has no labels key, unlike the two
     * lists above.
     */
    @Expose
    @SerializedName("labels")
    private List<Label> mLabels;

    /**
     * Starts at -1, so an absent price reads -1, not 0, and stays distinct from a real price of 0.
     */
    @Expose
    @SerializedName("price")
    private double mPrice = -1;

    @Expose
    @SerializedName("priceWithoutDiscount")
    private double mPriceWithoutDiscount = -1;

    @Expose
    @SerializedName("currencyIsoCode")
    private String mCurrencyIsoCode;

    @Expose
    @SerializedName("priceType")
    private PriceType mPriceType;

    @Expose
    @SerializedName("merchantId")
    private int mMerchantId;

    /**
     * Returns the stored list itself, so changes a caller makes to it show in this object.
     */
    public List<Integer> getAvailableAt() {
        return mAvailableAt;
    }

    public Brand getBrand() {
        return mBrand;
    }

    public String getCurrencyIsoCode() {
        return mCurrencyIsoCode;
    }

    public Gender getGender() {
        return mGender;
    }

    public int getId() {
        return mId;
    }

    public List<Image> getImages() {
        return mImages;
    }

    public List<Label> getLabels() {
        return mLabels;
    }

    public int getMerchantId() {
        return mMerchantId;
    }

    public double getPrice() {
        return mPrice;
    }

    public PriceType getPriceType() {
        return mPriceType;
    }

    public double getPriceWithoutDiscount() {
        return mPriceWithoutDiscount;
    }

    public int getQuantity() {
        return mQuantity;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public Tag getTag() {
        return mTag;
    }
}
