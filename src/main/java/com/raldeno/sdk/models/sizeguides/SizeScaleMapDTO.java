/*
 * One size scale in a size guide: its id, abbreviation and description, plus the SizeMapDTO
 * entries read from the "maps" key. getSizeMap stores an empty list when that key is missing, so
 * callers can loop over it without a null check.
 */
package com.raldeno.sdk.models.sizeguides;

import androidx.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SizeScaleMapDTO implements Serializable
{

    @SerializedName("abbreviation")
    private String mAbbreviation;

    @SerializedName("description")
    private String mDescription;

    @SerializedName("maps")
    private List<SizeMapDTO> mSizeMap;

    /**
     * Without an initializer this is 0 when "sizeScaleId" is absent.
     */
    @SerializedName("sizeScaleId")
    private int mSizeScaleId;

    //region Getters
    public String getAbbreviation()
    {
        return mAbbreviation;
    }

    public String getDescription()
    {
        return mDescription;
    }

    @NonNull
    public List<SizeMapDTO> getSizeMap()
    {
        if(mSizeMap == null) {
            mSizeMap = new ArrayList<>();
        }

        return mSizeMap;
    }

    public int getSizeScaleId()
    {
        return mSizeScaleId;
    }
    //endregion
}
