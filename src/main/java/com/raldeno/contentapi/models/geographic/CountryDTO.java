/*
 * Holds one country as Gson reads it from JSON or writes it to JSON. Each field maps to the JSON
 * key named in its SerializedName and is marked Expose, so it is kept even when Gson is set to
 * skip unexposed fields. All fields are plain mutable values with matching getters and setters.
 * The currency is a nested CurrencyDTO object. The id starts at Constants.INVALID (-1), so a
 * country built with the no-argument constructor, or parsed from JSON that has no "id" key,
 * reports -1 rather than 0.
 */
package com.raldeno.contentapi.models.geographic;

import com.raldeno.contentapi.apiclient.JSONRequired;
import com.raldeno.contentapi.models.financial.CurrencyDTO;
import com.raldeno.core.Constants;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Content API Country DTO
 */

public class CountryDTO implements Serializable {

    @SerializedName("alpha2Code")
    @Expose
    private String mAlpha2Code;
    @SerializedName("alpha3Code")
    @Expose
    private String mAlpha3Code;
    @SerializedName("culture")
    @Expose
    private String mCulture;
    /**
     * Read from a nested JSON object under "currency", not from a plain string. It stays null when
     * the key is absent.
     */
    @SerializedName("currency")
    @Expose
    private CurrencyDTO mCurrency;
    @SerializedName("id")
    @JSONRequired()
    @Expose
    private int mId = Constants.INVALID;
    @SerializedName("name")
    @Expose
    private String mName;
    @SerializedName("nativeName")
    @Expose
    private String mNativeName;
    @SerializedName("region")
    @Expose
    private String mRegion;
    @SerializedName("subRegion")
    @Expose
    private String mSubRegion;

    public String getAlpha2Code() {
        return mAlpha2Code;
    }
    public String getAlpha3Code() {
        return mAlpha3Code;
    }
    public String getCulture() {
        return mCulture;
    }
    public CurrencyDTO getCurrency() {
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

    //region Setters
    public void setAlpha2Code(String alpha2Code) {
        mAlpha2Code = alpha2Code;
    }
    public void setAlpha3Code(String alpha3Code) {
        mAlpha3Code = alpha3Code;
    }
    public void setCulture(String culture) {
        mCulture = culture;
    }
    public void setCurrency(CurrencyDTO currency) {
        mCurrency = currency;
    }
    /**
     * Passing Constants.INVALID here makes the country look the same as one whose JSON had no id.
     */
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

    //endregion
}
