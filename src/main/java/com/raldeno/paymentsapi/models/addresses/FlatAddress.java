/*
 * Holds one postal address with contact details as a plain bean that Gson maps to and from JSON,
 * each field bound to the key named in its SerializedName annotation. Callers fill it through the
 * setters or let Gson populate it, then read it back through the getters. No method checks or
 * changes a value, so any field may be null.
 */
package com.raldeno.paymentsapi.models.addresses;

import com.raldeno.paymentsapi.apiclient.JSONRequired;
import com.raldeno.paymentsapi.models.geographic.City;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.paymentsapi.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Java serialization of an instance also writes the City, Continent, Country and State objects it
 * holds, so those types must be Serializable too or writeObject fails with
 * NotSerializableException.
 */
public class FlatAddress implements Serializable {

    /* Variables ================================================================================================= */

    @SerializedName("addressLine1")
    @Expose
    private String mAddressLine1;
    @SerializedName("addressLine2")
    @Expose
    private String mAddressLine2;
    @SerializedName("addressLine3")
    @Expose
    private String mAddressLine3;
    @SerializedName("city")
    @Expose
    private City mCity;
    /**
     * Continent and State come from the sdk models package, while City and Country come from this
     * library's geographic package, as the imports show.
     */
    @SerializedName("continent")
    @Expose
    private Continent mContinent;
    @SerializedName("country")
    @Expose
    private Country mCountry;
    @SerializedName("ddd")
    @Expose
    private String mDdd;
    @SerializedName("firstName")
    @Expose
    private String mFirstName;
    /**
     * The id is the only field here tagged JSONRequired, and it is a String, unlike the int id in
     * Currency.
     */
    @SerializedName("id")
    @Expose
    @JSONRequired
    private String mId;
    @SerializedName("lastName")
    @Expose
    private String mLastName;
    @SerializedName("neighbourhood")
    @Expose
    private String mNeighbourhood;
    @SerializedName("phone")
    @Expose
    private String mPhone;
    @SerializedName("state")
    @Expose
    private State mState;
    /**
     * The VAT number and zip code are kept as Strings, so leading zeros and letters come through a
     * JSON round trip unchanged.
     */
    @SerializedName("vatNumber")
    @Expose
    private String mVatNumber;
    @SerializedName("zipCode")
    @Expose
    private String mZipCode;


    /* Gets ====================================================================================================== */

    public String getAddressLine1() {
        return mAddressLine1;
    }

    public String getAddressLine2() {
        return mAddressLine2;
    }

    public String getAddressLine3() {
        return mAddressLine3;
    }

    public City getCity() {
        return mCity;
    }

    public Continent getContinent() {
        return mContinent;
    }

    public Country getCountry() {
        return mCountry;
    }

    public String getDdd() {
        return mDdd;
    }

    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Returns null until setId is called or Gson reads an id key.
     */
    public String getId() {
        return mId;
    }

    public String getLastName() {
        return mLastName;
    }

    public String getNeighbourhood() {
        return mNeighbourhood;
    }

    public String getPhone() {
        return mPhone;
    }

    public State getState() {
        return mState;
    }

    public String getVatNumber() {
        return mVatNumber;
    }

    public String getZipCode() {
        return mZipCode;
    }


    /* Sets ====================================================================================================== */

    public void setAddressLine1(String pAddressLine1) {
        this.mAddressLine1 = pAddressLine1;
    }

    public void setAddressLine2(String pAddressLine2) {
        this.mAddressLine2 = pAddressLine2;
    }

    public void setAddressLine3(String pAddressLine3) {
        this.mAddressLine3 = pAddressLine3;
    }

    /**
     * The setters store the given reference, not a copy, so later changes made to that City,
     * Country or State object are seen through this address.
     */
    public void setCity(City pCity) {
        this.mCity = pCity;
    }

    public void setContinent(Continent pContinent) {
        this.mContinent = pContinent;
    }

    public void setCountry(Country pCountry) {
        this.mCountry = pCountry;
    }

    public void setDdd(String pDdd) {
        this.mDdd = pDdd;
    }

    public void setFirstName(String pFirstName) {
        this.mFirstName = pFirstName;
    }

    public void setId(String pId) {
        this.mId = pId;
    }

    public void setLastName(String pLastName) {
        this.mLastName = pLastName;
    }

    public void setNeighbourhood(String pNeighbourhood) {
        this.mNeighbourhood = pNeighbourhood;
    }

    public void setPhone(String pPhone) {
        this.mPhone = pPhone;
    }

    public void setState(State pState) {
        this.mState = pState;
    }

    public void setVatNumber(String pVatNumber) {
        this.mVatNumber = pVatNumber;
    }

    public void setZipCode(String pZipCode) {
        this.mZipCode = pZipCode;
    }
}
