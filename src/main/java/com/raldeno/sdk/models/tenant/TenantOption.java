/*
 * Key and value option belonging to a tenant, readable and writable through getters and setters,
 * so it can be parsed from JSON or filled in by code. The id starts at -1, while the tenant id
 * starts at Java's default of 0.
 */
package com.raldeno.sdk.models.tenant;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class TenantOption implements Serializable {

    /**
     * The -1 default lets code tell an option that came without an "id" from a parsed one; setId
     * overwrites it with any value, with no check.
     */
    @SerializedName("id")
    @JSONRequired
    @Expose
    private int mId = -1;

    @SerializedName("key")
    @Expose
    private String mKey;

    @SerializedName("tenantId")
    @Expose
    private int mTenantId;

    @SerializedName("value")
    @Expose
    private String mValue;

    public int getId() {
        return mId;
    }

    public String getKey() {
        return mKey;
    }

    public int getTenantId() {
        return mTenantId;
    }

    public String getValue() {
        return mValue;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setKey(String key) {
        mKey = key;
    }

    public void setTenantId(int tenantId) {
        mTenantId = tenantId;
    }

    public void setValue(String value) {
        mValue = value;
    }
}
