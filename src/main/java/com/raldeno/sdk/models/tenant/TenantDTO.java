/*
 * Tenant id and description parsed from JSON. It does not implement Serializable, so Java
 * serialization of an object that holds it fails with NotSerializableException.
 */
package com.raldeno.sdk.models.tenant;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TenantDTO
{
    @Expose
    @SerializedName("description")
    private String mDescription;

    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId;

    //region Getters
    public String getDescription()
    {
        return mDescription;
    }

    public int getId()
    {
        return mId;
    }
    //endregion
}
