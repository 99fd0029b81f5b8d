/*
 * Holds one search suggestion with a resource id and a type string, read by @SerializedName keys;
 * it has getters only and, unlike most models here, no @Expose.
 */
package com.raldeno.sdk.models.search;

import com.google.gson.annotations.SerializedName;

public class SearchDidYouMean {
    @SerializedName("suggestion")
    private String mSuggestion;
    @SerializedName("resourceId")
    private int mResourceId;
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
