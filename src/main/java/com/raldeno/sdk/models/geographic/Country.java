/*
 * A country record holding alpha-2 and alpha-3 codes, names, region text, a continent id, a
 * culture string and a nested Currency. Gson fills the fields from the keys in @SerializedName,
 * and the setters let callers build or edit an instance by hand. ZipAddress and Continent both
 * refer to this type.
 */
package com.raldeno.sdk.models.geographic;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.financial.Currency;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Country implements Serializable {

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
     * Holds a Currency object, not just a code. It is null when the JSON has no "currency" key.
     * setCurrency stores the given reference directly, so later changes to that Currency are seen
     * here.
     */
    @Expose
    @SerializedName("currency")
    private Currency mCurrency;
    /**
     * Defaults to -1 for a country whose id never arrived. By contrast, continentId has no
     * initialiser and reads as 0 when absent.
     */
    @JSONRequired
    @Expose
    @SerializedName("id")
    private int mId = -1;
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
