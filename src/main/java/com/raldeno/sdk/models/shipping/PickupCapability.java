/*
 * Read-only Gson model for one pickup date and the hour strings offered on it. The start and end
 * hours are kept as two separate lists, and nothing here checks that the lists line up or have the
 * same length.
 */
package com.raldeno.sdk.models.shipping;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PickupCapability implements Serializable
{

    @SerializedName("availableEndHours")
    @Expose
    private List<String> mAvailableEndHours;

    @SerializedName("availableStartHours")
    @Expose
    private List<String> mAvailableStartHours;

    /**
     * The date stays a raw string, and no parsing or format check happens in this class.
     */
    @JSONRequired
    @SerializedName("pickupDate")
    @Expose
    private String mPickupDate;

    public List<String> getAvailableEndHours()
    {
        return mAvailableEndHours;
    }

    public List<String> getAvailableStartHours()
    {
        return mAvailableStartHours;
    }

    public String getPickupDate()
    {
        return mPickupDate;
    }

}
