/*
 * Read-only Gson model for a tenant id and description, with no setters; a missing "id" leaves the
 * int at 0.
 */
package com.raldeno.sdk.models.tenant;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Tenant
{

    @SerializedName("description")
    @Expose
    private String mDescription;

    @SerializedName("id")
    @JSONRequired
    @Expose
    private int mId;

    public String getDescription()
    {
        return mDescription;
    }

    public int getId()
    {
        return mId;
    }
}
