/*
 * Gson model for one page of results: how many items were skipped and taken, the items themselves,
 * and the total count across all pages.
 */
package com.raldeno.sdk.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PagedResult<T> implements Serializable
{
    @Expose
    @SerializedName( "itemsToSkip" )
    private int mItemsToSkip;

    @Expose
    @SerializedName( "itemsToTake" )
    private int mItemsToTake;

    @Expose
    @SerializedName( "results" )
    private List<T> mResults = new ArrayList<>();

    @Expose
    @SerializedName( "totalResults" )
    private int mTotalResults;

    public int getItemsToSkip()
    {
        return mItemsToSkip;
    }

    public int getItemsToTake()
    {
        return mItemsToTake;
    }

    public List<T> getResults()
    {
        return mResults;
    }

    public int getTotalResults()
    {
        return mTotalResults;
    }
}
