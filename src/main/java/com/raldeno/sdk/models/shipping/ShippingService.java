/*
 * Read-only Gson model for a shipping service: its id, type string, name, description and an
 * estimated delivery window in hours. Id and hour fields start at -1, so a key missing from the
 * payload reads back as -1.
 */
package com.raldeno.sdk.models.shipping;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ShippingService implements Serializable
{

    @SerializedName("description")
    @Expose
    private String mDescription;

    @JSONRequired
    @SerializedName("id")
    @Expose
    private int mId = -1;

    /**
     * The hours are doubles and keep a -1 default when the key is absent, so check for -1 before
     * computing a window from min to max.
     */
    @SerializedName("maxEstimatedDeliveryHour")
    @Expose
    private double mMaxEstimatedDeliveryHour = -1;

    @SerializedName("minEstimatedDeliveryHour")
    @Expose
    private double mMinEstimatedDeliveryHour = -1;

    @SerializedName("name")
    @Expose
    private String mName;

    @JSONRequired
    @SerializedName("type")
    @Expose
    private String mType;

    public String getDescription()
    {
        return mDescription;
    }

    public int getId()
    {
        return mId;
    }

    public double getMaxEstimatedDeliveryHour()
    {
        return mMaxEstimatedDeliveryHour;
    }

    public double getMinEstimatedDeliveryHour()
    {
        return mMinEstimatedDeliveryHour;
    }

    public String getName()
    {
        return mName;
    }

    public String getType()
    {
        return mType;
    }
}
