/*
 * Carries an address tied to a zip code, with free-text lines and neighbourhood plus nested city,
 * country and state objects. Every field has a getter and a setter, so one instance can be filled
 * from JSON by Gson or built by hand and serialized back.
 */
package com.raldeno.sdk.models.geographic;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZipAddressDTO implements Serializable {

    @Expose
    @SerializedName("addressLine1")
    private String mAddressLine1;

    @Expose
    @SerializedName("addressLine2")
    private String mAddressLine2;

    @Expose
    @SerializedName("city")
    private CityDTO mCity;

    @Expose
    @SerializedName("country")
    private CountryDTO mCountry;

    @Expose
    @SerializedName("neighbourhood")
    private String mNeighbourhood;

    @Expose
    @SerializedName("state")
    private StateDTO mState;

    /**
     * Among these fields only the zip code carries the JSONRequired marker, and the others may
     * stay null.
     */
    @JSONRequired
    @Expose
    @SerializedName("zipCode")
    private String mZipCode;

    public String getAddressLine1() {
        return mAddressLine1;
    }

    public String getAddressLine2() {
        return mAddressLine2;
    }

    public CityDTO getCity() {
        return mCity;
    }

    public CountryDTO getCountry() {
        return mCountry;
    }

    public String getNeighbourhood() {
        return mNeighbourhood;
    }

    public StateDTO getState() {
        return mState;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setAddressLine1(String addressLine1) {
        this.mAddressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        this.mAddressLine2 = addressLine2;
    }

    /**
     * Stores the given object itself, so later changes to that object show through this address.
     */
    public void setCity(CityDTO city) {
        this.mCity = city;
    }

    public void setCountry(CountryDTO country) {
        this.mCountry = country;
    }

    public void setNeighbourhood(String neighbourhood) {
        this.mNeighbourhood = neighbourhood;
    }

    public void setState(StateDTO state) {
        this.mState = state;
    }

    public void setZipCode(String zipCode) {
        this.mZipCode = zipCode;
    }
}
