/*
 * A currency description with an id, an ISO code, a culture code and a name. Instances can be
 * filled by Gson from JSON or built and changed through the setters. Country nests this type under
 * its "currency" key.
 */
package com.raldeno.sdk.models.financial;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {

    @Expose
    @SerializedName("cultureCode")
    private String mCultureCode;
    /**
     * Defaults to -1. An instance created with new and never given an id keeps -1 until setId is
     * called.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("isoCode")
    private String mIsoCode;
    @Expose
    @SerializedName("name")
    private String mName;

    public String getCultureCode() {
        return mCultureCode;
    }

    public int getId() {
        return mId;
    }

    public String getIsoCode() {
        return mIsoCode;
    }

    public String getName() {
        return mName;
    }

    public void setCultureCode(String cultureCode) {
        mCultureCode = cultureCode;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setIsoCode(String isoCode) {
        mIsoCode = isoCode;
    }

    public void setName(String name) {
        mName = name;
    }

}
