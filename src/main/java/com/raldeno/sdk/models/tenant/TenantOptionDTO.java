/*
 * One key/value option that belongs to a tenant. It has getters and setters, so it can be filled
 * from JSON or built in code. mId starts at -1, which tells an option whose id was never set or
 * read apart from a real id.
 */
package com.raldeno.sdk.models.tenant;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TenantOptionDTO implements Serializable
{
    @Expose
    @SerializedName("key")
    private String mKey;

    /**
     * Without an initializer this is 0 when "tenantId" is absent, unlike mId below.
     */
    @Expose
    @SerializedName("tenantId")
    private int mTenantId;

    @Expose
    @SerializedName("value")
    private String mValue;

    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    //region Getters
    public int getId()
    {
        return mId;
    }

    public String getKey()
    {
        return mKey;
    }

    public int getTenantId()
    {
        return mTenantId;
    }

    public String getValue()
    {
        return mValue;
    }
    //endregion

    //region Setters
    public void setId(int id)
    {
        mId = id;
    }

    public void setKey(String key)
    {
        mKey = key;
    }

    public void setTenantId(int tenantId)
    {
        mTenantId = tenantId;
    }

    public void setValue(String value)
    {
        mValue = value;
    }
    //endregion

}
