/*
 * A code with a list of values, used in both directions. Gson fills it through the no-argument
 * constructor when reading, and callers build one with the two-argument constructor or the setters
 * when sending.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserPreference implements Serializable {

    @SerializedName("code")
    @Expose
    private String mCode;

    @SerializedName("values")
    @Expose
    private List<String> mValues;

    public UserPreference() {
    }

    /**
     * Keeps the caller's list itself, not a copy, so later changes to that list show through
     * getValues.
     */
    public UserPreference(String code, List<String> values) {
        this.mCode = code;
        this.mValues = values;
    }

    public String getCode() {
        return mCode;
    }

    public List<String> getValues() {
        return mValues;
    }

    public void setCode(String code) {
        mCode = code;
    }

    public void setValues(List<String> values) {
        mValues = values;
    }
}
