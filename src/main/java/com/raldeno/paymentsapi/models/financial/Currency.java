/*
 * Describes a currency by id, ISO code, name and culture code, as a Gson-mapped bean with plain
 * getters and setters.
 */
package com.raldeno.paymentsapi.models.financial;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Currency implements Serializable {

    /* Variables ================================================================================================= */

    @SerializedName("cultureCode")
    @Expose
    private String mCultureCode;
    /**
     * The id starts at -1, not 0, and Gson keeps that value when the JSON has no id key, since the
     * implicit no-argument constructor runs the initializer; so a Currency never given an id
     * reports -1.
     */
    @SerializedName("id")
    @Expose
    @JSONRequired
    private int mId = -1;
    @SerializedName("isoCode")
    @Expose
    private String mIsoCode;
    @SerializedName("name")
    @Expose
    private String mName;


    /* Getters =================================================================================================== */

    public String getCultureCode() {
        return mCultureCode;
    }

    /**
     * Returns -1 until setId is called or an id key is read.
     */
    public int getId() {
        return mId;
    }

    public String getIsoCode() {
        return mIsoCode;
    }

    public String getName() {
        return mName;
    }


    /* Setters =================================================================================================== */

    public void setCultureCode(String cultureCode) {
        this.mCultureCode = cultureCode;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setIsoCode(String isoCode) {
        this.mIsoCode = isoCode;
    }

    public void setName(String name) {
        this.mName = name;
    }
}
