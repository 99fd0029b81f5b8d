/*
 * One size scale inside a SizeGuide, holding its id, abbreviation, description and the SizeMap
 * entries parsed from "maps". The entry list is created lazily so callers never receive null from
 * it.
 */
package com.raldeno.sdk.models.sizeguides;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SizeScaleMap implements Serializable
{

    @SerializedName("abbreviation")
    private String mAbbreviation;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("maps")
    private List<SizeMap> mSizeMap;

    @SerializedName("sizeScaleId")
    private int mSizeScaleId;

    public String getAbbreviation()
    {
        return mAbbreviation;
    }

    public String getDescription()
    {
        return mDescription;
    }

    /**
     * When "maps" was absent or null, the getter stores a new empty list in the field, so repeated
     * calls, and any additions a caller makes, share one list.
     */
    @NonNull
    public List<SizeMap> getSizeMap()
    {
        if(mSizeMap == null)
        {
            mSizeMap = new ArrayList<>();
        }
        return mSizeMap;
    }

    public int getSizeScaleId()
    {
        return mSizeScaleId;
    }
}
