/*
 * Gson model of one home page entry: a label, a list of Image variants and an OnClick holding its
 * destinations.
 */
package com.raldeno.cms.models.home;

import com.raldeno.cms.models.Image;
import com.raldeno.cms.models.OnClick;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class View implements Serializable {

    @SerializedName("Label")
    private String mLabel;

    /**
     * Each image carries its own Size, so callers can choose among the variants.
     */
    @SerializedName("Images")
    private List<Image> mImages;

    @SerializedName("OnClick")
    private OnClick mOnClick;

    public List<Image> getImages() {
        return mImages;
    }

    public String getLabel() {
        return mLabel;
    }

    public OnClick getOnClick() {
        return mOnClick;
    }
    
}
