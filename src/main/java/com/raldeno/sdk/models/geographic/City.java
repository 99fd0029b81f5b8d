/*
 * A city record with its own id, a name, and the ids of the country and state it belongs to. It is
 * mutable through setters and mapped to JSON by Gson. ZipAddress holds one.
 */
package com.raldeno.sdk.models.geographic;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {

    @Expose
    @SerializedName("countryId")
    private int mCountryId;
    /**
     * -1 marks an unset city id. countryId and stateId have no initialiser and stay 0 until set.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
    @Expose
    @SerializedName("name")
    private String mName;
    @Expose
    @SerializedName("stateId")
    private int mStateId;

    public int getCountryId() {
        return mCountryId;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public int getStateId() {
        return mStateId;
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

    public void setStateId(int stateId) {
        mStateId = stateId;
    }

}
