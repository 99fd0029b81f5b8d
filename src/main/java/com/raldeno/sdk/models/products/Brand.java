/*
 * Read-only Gson model of a brand with name, description and an exclusivity flag. Id starts at -1
 * and is marked @JSONRequired; the flag reads false when absent.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Brand implements Serializable {

    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;
    @SerializedName("name")
    @Expose
    private String mName;
    @SerializedName("description")
    @Expose
    private String mDescription;
    @SerializedName("isExclusive")
    @Expose
    private boolean mIsExclusive;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getDescription() {
        return mDescription;
    }

    /**
     * The is prefix makes Kotlin see this as the property isExclusive.
     */
    public boolean isExclusive() {
        return mIsExclusive;
    }
}
