package com.raldeno.marketingapi.models.recommendations.subscriptionpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/** A subscription package as the app reads it: the topics it groups. */
public class SubscriptionPackage implements Serializable {

    @Expose
    @SerializedName("packageTopics")
    private List<PackageTopic> packageTopics;

    public List<PackageTopic> getPackageTopics() {
        return packageTopics;
    }

}
