/*
 * Mutable Gson model of a state within a country, holding its code, name, id and owning country's
 * id, each with a getter and setter.
 */
package com.raldeno.sdk.models.geographic;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class State implements Serializable {

    @Expose
    @SerializedName("code")
    private String mCode;
    @Expose
    @SerializedName("countryId")
    private int mCountryId;
    /**
     * Starts at -1, so a state read without an id reports -1, while mCountryId has no such start
     * and reads 0.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("name")
    private String mName;

    public String getCode() {
        return mCode;
    }

    public int getCountryId() {
        return mCountryId;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setCountryId(int countryId) {
        mCountryId = countryId;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

}
