/*
 * Keeps a deprecated copy of the FlatAddress shape, with the same JSON keys, getters and setters,
 * for callers that still use the older type. The copy constructor turns a FlatAddress into this
 * model field by field, and this class has no method that converts back. Unlike FlatAddress it has
 * no id field, so an id never survives the conversion and never appears in its JSON.
 */
package com.raldeno.paymentsapi.models.addresses;

import com.raldeno.paymentsapi.models.geographic.City;
import com.raldeno.sdk.models.geographic.Continent;
import com.raldeno.paymentsapi.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Alias for {@link FlatAddress}
 *
 * @deprecated {@link FlatAddress}
 */
@Deprecated
public class FlatAddressViewModel implements Serializable {

    /* Variables ================================================================================================= */

    @SerializedName("firstName")
    @Expose
    private String mFirstName;
    /**
     * These fields are declared in a different order than in FlatAddress; Gson matches them by the
     * SerializedName key, not by position, so both classes read the same JSON keys.
     */
    @SerializedName("lastName")
    @Expose
    private String mLastName;
    @SerializedName("addressLine1")
    @Expose
    private String mAddressLine1;
    @SerializedName("addressLine2")
    @Expose
    private String mAddressLine2;
    @SerializedName("addressLine3")
    @Expose
    private String mAddressLine3;
    @SerializedName("vatNumber")
    @Expose
    private String mVatNumber;
    @SerializedName("city")
    @Expose
    private City mCity;
    @SerializedName("state")
    @Expose
    private State mState;
    @SerializedName("country")
    @Expose
    private Country mCountry;
    @SerializedName("zipCode")
    @Expose
    private String mZipCode;
    @SerializedName("phone")
    @Expose
    private String mPhone;
    @SerializedName("neighbourhood")
    @Expose
    private String mNeighbourhood;
    @SerializedName("ddd")
    @Expose
    private String mDdd;
    @SerializedName("continent")
    @Expose
    private Continent mContinent;


    /* Constructors ============================================================================================== */

    public FlatAddressViewModel() {}

    /**
     * Throws NullPointerException when pFlatAddress is null, because the first step calls one of
     * its getters. The copy is shallow: the City, State, Country and Continent objects are shared
     * with the source, so changing one in place through either model changes both, while the
     * String fields cannot change after the copy.
     */
    public FlatAddressViewModel(FlatAddress pFlatAddress) {

        // Each of the fourteen fields is copied; the source id is not, since this class has no
        // field for it.
        mFirstName = pFlatAddress.getFirstName();
        mLastName = pFlatAddress.getLastName();
        mAddressLine1 = pFlatAddress.getAddressLine1();
        mAddressLine2 = pFlatAddress.getAddressLine2();
        mAddressLine3 = pFlatAddress.getAddressLine3();
        mVatNumber = pFlatAddress.getVatNumber();
        mCity = pFlatAddress.getCity();
        mState = pFlatAddress.getState();
        mCountry = pFlatAddress.getCountry();
        mZipCode = pFlatAddress.getZipCode();
        mPhone = pFlatAddress.getPhone();
        mNeighbourhood = pFlatAddress.getNeighbourhood();
        mDdd = pFlatAddress.getDdd();
        mContinent = pFlatAddress.getContinent();
    }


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

    /**
     * Returns the same City instance that was copied from the FlatAddress or set later, or null if
     * neither happened.
     */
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
     * Setting a value here replaces only this model's reference and leaves the source FlatAddress
     * as it was, unless a shared City, State, Country or Continent object is changed in place.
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
