/*
 * Holds the full description of one product as read by Gson from JSON: identity, brand, texts,
 * flags, media, and nested lists of categories, colors, compositions, care instructions,
 * measurements, variants and videos. Each variant carries its own attributes, price, merchant and
 * stock, while preferedMerchant and preferedMerchantId point at merchant data. There are no
 * setters, and the getters return the stored objects and lists themselves, so a change a caller
 * makes to a returned list shows up in the product.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.common.ImageGroup;
import com.raldeno.sdk.models.common.Measurement;
import com.raldeno.sdk.models.common.Video;
import com.raldeno.sdk.models.search.Label;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Product implements Serializable {

    @SerializedName("brand")
    @Expose
    private Brand mBrand;
    @SerializedName("brandStyleId")
    @Expose
    private String mBrandStyleId;
    /**
     * No initializer, so getCares returns null when "care" is absent, unlike categories and
     * compositions, which start as empty lists.
     */
    @SerializedName("care")
    @Expose
    private List<Care> mCares;
    @SerializedName("categories")
    @Expose
    private List<Category> mCategories = new ArrayList<>();
    /**
     * Also null when "colors" is absent.
     */
    @SerializedName("colors")
    @Expose
    private List<ProductColor> mColors;
    @SerializedName("compositions")
    @Expose
    private List<Composition> mCompositions = new ArrayList<>();
    /**
     * Kept as an unparsed string.
     */
    @SerializedName("customAttributes")
    @Expose
    private String mCustomAttributes;
    /**
     * Held as a String, even though the other ids here are ints.
     */
    @SerializedName("departmentId")
    @Expose
    private String mDepartmentId;
    @SerializedName("description")
    @Expose
    private String mDescription;
    @SerializedName("gender")
    @Expose
    private ProductGender mProductGender;
    /**
     * Boolean wrapper, null when the key is absent; unboxing it directly then throws
     * NullPointerException.
     */
    @SerializedName("hasParentProduct")
    @Expose
    private Boolean mHasParentProduct;
    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;
    @SerializedName("images")
    @Expose
    private ImageGroup mImages;
    /**
     * The same null rule as mHasParentProduct applies to this flag and the next two.
     */
    @SerializedName("isCustomizable")
    @Expose
    private Boolean mIsCustomizable;
    @SerializedName("isExclusive")
    @Expose
    private Boolean mIsExclusive;
    @SerializedName("isOnline")
    @Expose
    private Boolean mIsOnline;
    /**
     * Null when "labels" is absent.
     */
    @SerializedName("labels")
    @Expose
    private List<Label> mLabels;
    @SerializedName("madeIn")
    @Expose
    private String mMadeIn;
    @SerializedName("measurements")
    @Expose
    private List<Measurement> mMeasurements = new ArrayList<>();
    @SerializedName("parentProductId")
    @Expose
    private int mParentProductId;
    @SerializedName("preferedMerchant")
    @Expose
    private PreferedMerchant mPreferedMerchant;
    @SerializedName("preferedMerchantId")
    @Expose
    private int mPreferedMerchantId;
    @SerializedName("season")
    @Expose
    private Season mSeason;
    @SerializedName("shortDescription")
    @Expose
    private String mShortDescription;
    @SerializedName("tag")
    @Expose
    private Tag mTag;
    @SerializedName("variants")
    @Expose
    private List<ProductVariant> mVariants = new ArrayList<>();
    @SerializedName("videos")
    @Expose
    private List<Video> mVideos = new ArrayList<>();

    public Brand getBrand() {
        return mBrand;
    }

    public String getBrandStyleId() {
        return mBrandStyleId;
    }

    public List<Care> getCares() {
        return mCares;
    }

    public List<Category> getCategories() {
        return mCategories;
    }

    public List<ProductColor> getColors() {
        return mColors;
    }

    public List<Composition> getCompositions() {
        return mCompositions;
    }

    public String getCustomAttributes() {
        return mCustomAttributes;
    }

    public String getDepartmentId() {
        return mDepartmentId;
    }

    public String getDescription() {
        return mDescription;
    }

    public ProductGender getGender() {
        return mProductGender;
    }

    public Boolean getHasParentProduct() {
        return mHasParentProduct;
    }

    public int getId() {
        return mId;
    }

    public ImageGroup getImages() {
        return mImages;
    }

    public Boolean getIsCustomizable() {
        return mIsCustomizable;
    }

    public Boolean getIsExclusive() {
        return mIsExclusive;
    }

    public Boolean getIsOnline() {
        return mIsOnline;
    }

    public List<Label> getLabels() {
        return mLabels;
    }

    public String getMadeIn() {
        return mMadeIn;
    }

    public List<Measurement> getMeasurements() {
        return mMeasurements;
    }

    public int getParentProductId() {
        return mParentProductId;
    }

    public PreferedMerchant getPreferedMerchant() {
        return mPreferedMerchant;
    }

    public int getPreferedMerchantId() {
        return mPreferedMerchantId;
    }

    public Season getSeason() {
        return mSeason;
    }

    public String getShortDescription() {
        return mShortDescription;
    }

    public Tag getTag() {
        return mTag;
    }

    /**
     * Returns the live list, which is empty rather than null when "variants" is absent.
     */
    public List<ProductVariant> getVariants() {
        return mVariants;
    }

    public List<Video> getVideos() {
        return mVideos;
    }

    /**
     * Distinct from Category.ProductGender even though the constants match, so converting between
     * them needs a name lookup such as valueOf(other.name()).
     */
    public enum ProductGender {
        @SerializedName("Woman")
        WOMAN,
        @SerializedName("Man")
        MAN,
        @SerializedName("Unisex")
        UNISEX,
        @SerializedName("Kid")
        KID
    }

    public enum Tag {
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

}
