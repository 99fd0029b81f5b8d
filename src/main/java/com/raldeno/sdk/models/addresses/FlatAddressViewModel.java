/*
 * Serializable Gson model of an address's contents: names, three address lines, VAT number, city,
 * state, country, zip code, phone, neighbourhood and ddd. The fields are protected, so
 * FlatAddress, which adds an id and current-address flags, shares them. Plain getters and setters
 * access each field. A copy constructor builds a view model from a FlatAddress and leaves out what
 * only FlatAddress holds.
 */
package com.raldeno.sdk.models.addresses;

import com.raldeno.sdk.models.geographic.City;
import com.raldeno.sdk.models.geographic.Country;
import com.raldeno.sdk.models.geographic.State;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FlatAddressViewModel implements Serializable
{
    /**
     * Every field is exposed to Gson under the JSON key in its SerializedName. Any key missing
     * from the JSON leaves its field null.
     */
    @Expose
    @SerializedName( "firstName" )
    protected String mFirstName;
    @Expose
    @SerializedName( "lastName" )
    protected String mLastName;
    @Expose
    @SerializedName( "addressLine1" )
    protected String mAddressLine1;
    @Expose
    @SerializedName( "addressLine2" )
    protected String mAddressLine2;
    @Expose
    @SerializedName( "addressLine3" )
    protected String mAddressLine3;
    @Expose
    @SerializedName( "vatNumber" )
    protected String mVatNumber;
    @Expose
    @SerializedName( "city" )
    protected City mCity;
    @Expose
    @SerializedName( "state" )
    protected State mState;
    @Expose
    @SerializedName( "country" )
    protected Country mCountry;
    @Expose
    @SerializedName( "zipCode" )
    protected String mZipCode;
    @Expose
    @SerializedName( "phone" )
    protected String mPhone;
    @Expose
    @SerializedName( "neighbourhood" )
    protected String mNeighbourhood;
    @Expose
    @SerializedName( "ddd" )
    protected String mDdd;

    public String getAddressLine1()
    {
        return mAddressLine1;
    }

    public String getAddressLine2()
    {
        return mAddressLine2;
    }

    public String getAddressLine3()
    {
        return mAddressLine3;
    }

    public City getCity()
    {
        return mCity;
    }

    public Country getCountry()
    {
        return mCountry;
    }

    public String getDdd()
    {
        return mDdd;
    }

    public String getFirstName()
    {
        return mFirstName;
    }

    public String getLastName()
    {
        return mLastName;
    }

    public String getNeighbourhood()
    {
        return mNeighbourhood;
    }

    public String getPhone()
    {
        return mPhone;
    }

    public State getState()
    {
        return mState;
    }

    public String getVatNumber()
    {
        return mVatNumber;
    }

    public String getZipCode()
    {
        return mZipCode;
    }

    /**
     * The setters store the value as given, null included, with no validation or trimming.
     */
    public void setAddressLine1( String addressLine1 )
    {
        mAddressLine1 = addressLine1;
    }

    public void setAddressLine2( String addressLine2 )
    {
        mAddressLine2 = addressLine2;
    }

    public void setAddressLine3( String addressLine3 )
    {
        mAddressLine3 = addressLine3;
    }

    public void setCity( City city )
    {
        mCity = city;
    }

    public void setCountry( Country country )
    {
        mCountry = country;
    }

    public void setDdd( String ddd )
    {
        mDdd = ddd;
    }

    public void setFirstName( String firstName )
    {
        mFirstName = firstName;
    }

    public void setLastName( String lastName )
    {
        mLastName = lastName;
    }

    public void setNeighbourhood( String neighbourhood )
    {
        mNeighbourhood = neighbourhood;
    }

    public void setPhone( String phone )
    {
        mPhone = phone;
    }

    public void setState( State state )
    {
        mState = state;
    }

    public void setVatNumber( String vatNumber )
    {
        mVatNumber = vatNumber;
    }

    public void setZipCode( String zipCode )
    {
        mZipCode = zipCode;
    }

    /**
     * This constructor is declared explicitly because the copy constructor would otherwise remove
     * the implicit no-argument one. FlatAddress's implicit constructor calls it through super().
     */
    public FlatAddressViewModel()
    {
    }

    //Copy all values into this instance
    public FlatAddressViewModel( FlatAddress flatAddress )
    {
        // The copy is shallow and field by field. A null flatAddress throws NullPointerException
        // here. The id and the current billing, preferred and shipping flags are not carried over,
        // and the result is a plain FlatAddressViewModel rather than a FlatAddress.
        mFirstName = flatAddress.getFirstName();
        mLastName = flatAddress.getLastName();
        mAddressLine1 = flatAddress.getAddressLine1();
        mAddressLine2 = flatAddress.getAddressLine2();
        mAddressLine3 = flatAddress.getAddressLine3();
        mVatNumber = flatAddress.getVatNumber();
        // City, state and country are shared references, so a change to one of those objects
        // through either address shows in both.
        mCity = flatAddress.getCity();
        mState = flatAddress.getState();
        mCountry = flatAddress.getCountry();
        mZipCode = flatAddress.getZipCode();
        mPhone = flatAddress.getPhone();
        mNeighbourhood = flatAddress.getNeighbourhood();
        mDdd = flatAddress.getDdd();
    }
}
