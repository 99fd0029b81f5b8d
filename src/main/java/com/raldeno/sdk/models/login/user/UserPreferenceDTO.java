/*
 * A preference code with its list of chosen values, settable through either constructor or through
 * the setters.
 */
package com.raldeno.sdk.models.login.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class UserPreferenceDTO implements Serializable {

    @Expose
    @SerializedName("code")
    private String mCode;

    @Expose
    @SerializedName("values")
    private List<String> mValues;

    /**
     * Keeps the given list itself rather than a copy.
     */
    public UserPreferenceDTO(String code, List<String> values) {
        mCode = code;
        mValues = values;
    }

    /**
     * Leaves both fields null, and Gson uses this no-argument constructor when it builds an
     * instance from JSON.
     */
    public UserPreferenceDTO() {

    }

    public String getCode() {
        return mCode;
    }

    public List<String> getValues() {
        return mValues;
    }

    public void setCode(String mCode) {
        this.mCode = mCode;
    }

    public void setValues(List<String> values) {
        this.mValues = values;
    }
}
