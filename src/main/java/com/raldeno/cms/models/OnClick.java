/*
 * Gson model of a click action. The JSON "Destination" array becomes a list of Destination
 * targets, which is null when the key is missing.
 */
package com.raldeno.cms.models;

import com.raldeno.cms.models.menu.Destination;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class OnClick implements Serializable {

    @SerializedName("Destination")
    private List<Destination> mDestinations;

    public List<Destination> getDestinations() {
        return mDestinations;
    }

}
