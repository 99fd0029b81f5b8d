/*
 * One image reference made of a URL, a size label and an ordering number, read from JSON.
 */
package com.raldeno.sdk.models.common;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    /**
     * Defaults to -1, so an image whose JSON has no "order" can be spotted before it is sorted
     * alongside real orders such as 0 or 1.
     */
    @JSONRequired
    @Expose
    @SerializedName("order")
    private int mOrder = -1;
    @Expose
    @SerializedName("size")
    private String mSize;
    @Expose
    @SerializedName("url")
    private String mUrl;

    public int getOrder() {
        return mOrder;
    }

    public String getSize() {
        return mSize;
    }

    public String getUrl() {
        return mUrl;
    }

}
