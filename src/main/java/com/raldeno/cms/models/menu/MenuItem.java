/*
 * Gson model of a leaf menu entry: a label plus the targets from the "Destination" array, held as
 * a list.
 */
package com.raldeno.cms.models.menu;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class MenuItem implements Serializable {

    @SerializedName("Destination")
    private List<Destination> mDestination;

    @SerializedName("Label")
    private String mLabel;

    public List<Destination> getDestinations() {
        return mDestination;
    }

    public String getLabel() {
        return mLabel;
    }

}
