/*
 * An ordered video URL read from JSON. Its order stays 0 when the key is absent.
 */
package com.raldeno.sdk.models.common;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Video implements Serializable {

    @Expose
    @SerializedName("order")
    private int mOrder;
    @Expose
    @SerializedName("url")
    private String mUrl;

    public int getOrder() {
        return mOrder;
    }

    public String getUrl() {
        return mUrl;
    }

}
