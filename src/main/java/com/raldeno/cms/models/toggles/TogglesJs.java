/*
 * Gson target for the JSON string carried in the js field of Toggles. It holds lists of Feature,
 * Framework and Catastrophic entries under the features, frameworks and catastrophic keys; absent
 * keys leave the lists null.
 */
package com.raldeno.cms.models.toggles;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TogglesJs {

    @SerializedName("features")
    private List<Feature> mFeatures;

    @SerializedName("frameworks")
    private List<Framework> mFrameworks;

    @SerializedName("catastrophic")
    private List<Catastrophic> mCatastrophics;

    public List<Feature> getFeatures() {
        return mFeatures;
    }

    public List<Framework> getFrameworks() {
        return mFrameworks;
    }

    public List<Catastrophic> getCatastrophics() {
        return mCatastrophics;
    }
}
