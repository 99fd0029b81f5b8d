/*
 * Maps a suggestion string with its resource id and type from search JSON.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchDidYouMeanDTO {
    @SerializedName("resourceId")
    private int mResourceId;
    @SerializedName("suggestion")
    private String mSuggestion;
    @SerializedName("type")
    private String mType;

    public int getResourceId() {
        return mResourceId;
    }

    public String getSuggestion() {
        return mSuggestion;
    }

    public String getType() {
        return mType;
    }
}
