package com.raldeno.cms.models.home;

import com.raldeno.cms.models.OnClick;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/** A product set on the home page: its label and click target (null when it has none). */
public class Set implements Serializable {

    @SerializedName("Label")
    private String mLabel;

    @SerializedName("OnClick")
    private OnClick mOnClick;

    public String getLabel() {
        return mLabel;
    }

    public OnClick getOnClick() {
        return mOnClick;
    }
}
