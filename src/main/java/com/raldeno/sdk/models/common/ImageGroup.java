/*
 * Groups a list of Image entries with an optional FashionModel and two text labels. Gson fills it
 * when the nested JSON under "images" is parsed. It nests inside WishlistItem, and it nests the
 * Image and FashionModel types defined alongside it.
 */
package com.raldeno.sdk.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ImageGroup implements Serializable {

    /**
     * Starts empty, so callers can loop over getImages without a null check when the key is
     * absent.
     */
    @Expose
    @SerializedName("images")
    private List<Image> mImages = new ArrayList<>();
    /**
     * Null when the JSON has no "liveModel" key, because it has no initialiser.
     */
    @Expose
    @SerializedName("liveModel")
    private FashionModel mLiveModel;
    @Expose
    @SerializedName("productSize")
    private String mProductSize;
    @Expose
    @SerializedName("tag")
    private String mTag;

    public List<Image> getImages() {
        return mImages;
    }

    public FashionModel getLiveModel() {
        return mLiveModel;
    }

    public String getProductSize() {
        return mProductSize;
    }

    public String getTag() {
        return mTag;
    }

}
