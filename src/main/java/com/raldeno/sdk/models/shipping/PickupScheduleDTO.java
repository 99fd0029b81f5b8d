/*
 * Holds the start and end strings of a pickup window. Both carry @JSONRequired and both have
 * setters, so the object can be built in code as well as parsed by Gson from the "start" and "end"
 * keys.
 */
package com.raldeno.sdk.models.shipping;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PickupScheduleDTO implements Serializable
{
    @JSONRequired
    @Expose
    @SerializedName("end")
    private String mEnd;

    @JSONRequired
    @Expose
    @SerializedName("start")
    private String mStart;

    //region Getters
    public String getEnd()
    {
        return mEnd;
    }

    public String getStart()
    {
        return mStart;
    }
    //endregion

    //region Setters
    public void setEnd(String end)
    {
        mEnd = end;
    }

    public void setStart(String start)
    {
        mStart = start;
    }

    //endregion

}
