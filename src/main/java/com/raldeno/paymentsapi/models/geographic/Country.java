/*
 * Holds one country as exchanged in JSON, with Gson mapping each key onto a field through its
 * serialized name and nesting a Currency object under currency. Getters and setters pass values
 * through unchanged and keep no rules between fields, so codes, names and region strings are never
 * checked against each other. Java serialization also walks into the nested Currency, which has to
 * be serializable itself for writing a Country to succeed.
 */
package com.raldeno.paymentsapi.models.geographic;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.raldeno.paymentsapi.models.financial.Currency;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {

    /**
     * Initialized to -1, which survives when the JSON has no id key, because Gson runs the
     * implicit no-argument constructor before filling fields; a real id of 0 therefore stays
     * distinguishable from a missing one.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;

    @Expose
    @SerializedName("alpha2Code")
    private String mAlpha2Code;

    @Expose
    @SerializedName("alpha3Code")
    private String mAlpha3Code;

    @Expose
    @SerializedName("continentId")
    private int mContinentId;

    @Expose
    @SerializedName("culture")
    private String mCulture;

    /**
     * Read and written as a nested JSON object; it is left null when the key is absent, so callers
     * of getCurrency must handle null.
     */
    @Expose
    @SerializedName("currency")
    private Currency mCurrency;

    @Expose
    @SerializedName("name")
    private String mName;

    @Expose
    @SerializedName("nativeName")
    private String mNativeName;

    @Expose
    @SerializedName("region")
    private String mRegion;

    @Expose
    @SerializedName("subRegion")
    private String mSubRegion;

    public String getAlpha2Code() {
        return mAlpha2Code;
    }

    public String getAlpha3Code() {
        return mAlpha3Code;
    }

    public int getContinentId() {
        return mContinentId;
    }

    public String getCulture() {
        return mCulture;
    }

    public Currency getCurrency() {
        return mCurrency;
    }

    public int getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }

    public String getNativeName() {
        return mNativeName;
    }

    public String getRegion() {
        return mRegion;
    }

    public String getSubRegion() {
        return mSubRegion;
    }

    public void setAlpha2Code(String alpha2Code) {
        mAlpha2Code = alpha2Code;
    }

    public void setAlpha3Code(String alpha3Code) {
        mAlpha3Code = alpha3Code;
    }

    public void setContinentId(int continentId) {
        mContinentId = continentId;
    }

    public void setCulture(String culture) {
        mCulture = culture;
    }

    public void setCurrency(Currency currency) {
        mCurrency = currency;
    }

    public void setId(int id) {
        mId = id;
    }

    public void setName(String name) {
        mName = name;
    }

    public void setNativeName(String nativeName) {
        mNativeName = nativeName;
    }

    public void setRegion(String region) {
        mRegion = region;
    }

    public void setSubRegion(String subRegion) {
        mSubRegion = subRegion;
    }
}
