/*
 * Describes a single credit movement, read by Gson from the JSON keys createdOn, currency,
 * description, type and value; CreditMovements holds a list of these.
 */
package com.raldeno.paymentsapi.models.credits;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Movement implements Serializable {

    /* Variables ================================================================================================= */

    @SerializedName("createdOn")
    @Expose
    private String mCreatedOn;
    @SerializedName("currency")
    @Expose
    private String mCurrency;
    @SerializedName("description")
    @Expose
    private String mDescription;
    /**
     * Type and createdOn stay plain Strings; no code here parses them into an enum or a date.
     */
    @SerializedName("type")
    @Expose
    private String mType;
    /**
     * A missing value key leaves 0.0, which cannot be told apart from a real zero; as a double it
     * may also hold an inexact decimal, so 0.1 plus 0.2 gives 0.30000000000000004.
     */
    @SerializedName("value")
    @Expose
    private double mValue;


    /* Gets ====================================================================================================== */

    public String getCreatedOn() {
        return mCreatedOn;
    }

    public String getCurrency() {
        return mCurrency;
    }

    public String getDescription() {
        return mDescription;
    }

    public String getType() {
        return mType;
    }

    public double getValue() {
        return mValue;
    }


    /* Sets ====================================================================================================== */

    public void setCreatedOn(String pCreatedOn) {
        this.mCreatedOn = pCreatedOn;
    }

    public void setCurrency(String pCurrency) {
        this.mCurrency = pCurrency;
    }

    public void setDescription(String pDescription) {
        this.mDescription = pDescription;
    }

    public void setType(String pType) {
        this.mType = pType;
    }

    public void setValue(double pValue) {
        this.mValue = pValue;
    }
}
