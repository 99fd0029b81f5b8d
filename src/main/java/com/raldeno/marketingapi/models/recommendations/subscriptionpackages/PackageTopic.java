/*
 * Serializable model carrying only a topic type id from the JSON key typeId. Nothing in the class
 * sets it besides deserialization.
 */
package com.raldeno.marketingapi.models.recommendations.subscriptionpackages;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PackageTopic implements Serializable {

    @Expose
    @SerializedName("typeId")
    private String typeId;

    public String getTypeId() {
        return typeId;
    }

}
