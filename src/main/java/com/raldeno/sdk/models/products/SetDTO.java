/*
 * Gson reflection fills both fields from the named keys, and they are only read back through
 * getters; an absent id reads 0.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A set (bundle) of products, by id and name. */
public class SetDTO implements Serializable {

    @SerializedName("id")
    @Expose
    private int mId;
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
