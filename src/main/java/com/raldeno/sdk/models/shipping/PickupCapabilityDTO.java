/*
 * Holds one pickup date from the shipping API with the hour strings at which a pickup window may
 * start and end. Gson fills the fields by their serialized names, and the class has only getters,
 * so the values cannot change after parsing.
 */
package com.raldeno.sdk.models.shipping;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class PickupCapabilityDTO implements Serializable
{
    @Expose
    @SerializedName("availableEndHours")
    private List<String> mAvailableEndHours;

    @Expose
    @SerializedName("availableStartHours")
    private List<String> mAvailableStartHours;

    @JSONRequired
    @Expose
    @SerializedName("pickupDate")
    private String mPickupDate;

    //region Getters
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
    //endregion

}
