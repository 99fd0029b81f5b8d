/*
 * Size guide for a brand and category id pair, listing annotation strings and the size scale maps
 * that SizeScaleMap describes. Both list getters swap a null field for an empty list and store
 * that list in the field. Unlike most models here, these fields carry no @Expose.
 */
package com.raldeno.sdk.models.sizeguides;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SizeGuide implements Serializable
{

    @SerializedName("annotations")
    private List<String> mAnnotations;

    @SerializedName("brandId")
    private int mBrandId;

    @SerializedName("categoryId")
    private int mCategoryId;

    @SerializedName("maps")
    private List<SizeScaleMap> mSizeScalesMap;

    /**
     * On first call with no parsed list, the getter stores a new empty list and returns it. Later
     * calls then return that same list, so anything a caller adds to it stays on this guide.
     */
    @NonNull
    public List<String> getAnnotations()
    {
        if(mAnnotations == null)
        {
            mAnnotations = new ArrayList<>();
        }
        return mAnnotations;
    }

    public int getBrandId()
    {
        return mBrandId;
    }

    public int getCategoryId()
    {
        return mCategoryId;
    }

    @NonNull
    public List<SizeScaleMap> getSizeScalesMap()
    {
        if(mSizeScalesMap == null)
        {
            mSizeScalesMap = new ArrayList<>();
        }
        return mSizeScalesMap;
    }
}
