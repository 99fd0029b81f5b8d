/*
 * Gson model pairing a list of Image entries under the Images key with a Type string; both stay
 * null when absent from the JSON.
 */
package com.raldeno.cms.models.sale;

import com.raldeno.cms.models.Image;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Contains information related to a Sale Module property
 *
 */

public class SaleModule {

    @SerializedName("Images")
    private List<Image> mImages;

    @SerializedName("Type")
    private String mType;

    public String getType() {
        return mType;
    }

    public List<Image> getImages() {
        return mImages;
    }
}
