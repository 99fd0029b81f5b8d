/*
 * Pairs one Color with a list of string tags, read by Gson from JSON; both fields are null when
 * their keys are absent.
 */
package com.raldeno.sdk.models.products;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ProductColor implements Serializable {

    @SerializedName("color")
    @Expose
    private Color mColor;
    @SerializedName("tags")
    @Expose
    private List<String> mTags;

    public Color getColor() {
        return mColor;
    }

    public List<String> getTags() {
        return mTags;
    }

}
