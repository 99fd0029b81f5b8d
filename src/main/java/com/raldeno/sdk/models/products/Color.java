/*
 * Names a color by id and name, read by Gson from JSON; ProductColor wraps one of these with its
 * tags.
 */
package com.raldeno.sdk.models.products;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Color implements Serializable {

    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;
    @SerializedName("name")
    @Expose
    private String mName;

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
