/*
 * Gson model of an image entry: a size parsed from "Small", "Medium" or "Large", plus a URL.
 */
package com.raldeno.cms.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Image implements Serializable {

    public enum Size {
        @SerializedName("Small")
        SMALL,
        @SerializedName("Medium")
        MEDIUM,
        @SerializedName("Large")
        LARGE
    }

    /**
     * Gson's enum handling leaves this null for any other size string.
     */
    @SerializedName("Size")
    private Size mSize;

    @SerializedName("Url")
    private String mUrl;

    public Size getSize() {
        return mSize;
    }

    public String getUrl() {
        return mUrl;
    }

}
