/*
 * A postal address keyed by zip code. It holds address lines and a neighbourhood as text, plus
 * nested City, Country and State objects. Every field can be read from JSON by Gson or set through
 * the setters. The nested objects are stored by reference, so the City or Country passed to a
 * setter is the same instance later returned by its getter.
 */
package com.raldeno.sdk.models.geographic;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ZipAddress implements Serializable {

    @Expose
    @SerializedName("addressLine1")
    private String mAddressLine1;
    @Expose
    @SerializedName("addressLine2")
    private String mAddressLine2;
    /**
     * The City, Country and State fields are null until set or parsed, because none of them has an
     * initialiser.
     */
    @Expose
    @SerializedName("city")
    private City mCity;
    @Expose
    @SerializedName("country")
    private Country mCountry;
    @Expose
    @SerializedName("neighbourhood")
    private String mNeighbourhood;
    @Expose
    @SerializedName("state")
    private State mState;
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

    public City getCity() {
        return mCity;
    }

    public Country getCountry() {
        return mCountry;
    }

    public String getNeighbourhood() {
        return mNeighbourhood;
    }

    public State getState() {
        return mState;
    }

    public String getZipCode() {
        return mZipCode;
    }

    public void setAddressLine1(String addressLine1) {
        mAddressLine1 = addressLine1;
    }

    public void setAddressLine2(String addressLine2) {
        mAddressLine2 = addressLine2;
    }

    public void setCity(City city) {
        mCity = city;
    }

    public void setCountry(Country country) {
        mCountry = country;
    }

    public void setNeighbourhood(String neighbourhood) {
        mNeighbourhood = neighbourhood;
    }

    public void setState(State state) {
        mState = state;
    }

    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }

}
