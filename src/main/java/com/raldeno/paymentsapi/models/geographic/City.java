/*
 * Holds one city as exchanged in JSON: Gson maps the keys id, name, countryId and stateId onto the
 * fields, and plain getters and setters read and write them with no checks.
 */
package com.raldeno.paymentsapi.models.geographic;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class City implements Serializable {

    /**
     * Starts at -1, so a City built with new, or read from JSON without an id, reports -1 rather
     * than 0 until setId runs.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("countryId")
    private int mCountryId;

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
