/*
 * Size guide for one brand id and category id: free-text annotations plus a list of size scales,
 * each holding its own size entries. The fields carry @SerializedName without @Expose, and the two
 * list getters never return null.
 */
package com.raldeno.sdk.models.sizeguides;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SizeGuideDTO implements Serializable
{

    @SerializedName("brandId")
    private int mBrandId;

    @SerializedName("categoryId")
    private int mCategoryId;

    @SerializedName("annotations")
    private List<String> mAnnotations;

    @SerializedName("maps")
    private List<SizeScaleMapDTO> mSizeScalesMap;

    //region Getters
    @NonNull
    public List<String> getAnnotations()
    {
        // A missing "annotations" key leaves the field null. The empty list is stored, so later
        // calls return the same list, and anything added through it stays; getSizeScalesMap works
        // the same way.
        if(mAnnotations == null) {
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
    public List<SizeScaleMapDTO> getSizeScalesMap()
    {
        if(mSizeScalesMap == null) {
            mSizeScalesMap = new ArrayList<>();
        }

        return mSizeScalesMap;
    }
    //endregion
}
