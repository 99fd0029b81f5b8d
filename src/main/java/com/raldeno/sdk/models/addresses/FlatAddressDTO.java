package com.raldeno.sdk.models.addresses;

import com.raldeno.sdk.apiclient.JSONRequired;
import com.raldeno.sdk.models.geographic.CityDTO;
import com.raldeno.sdk.models.geographic.CountryDTO;
import com.raldeno.sdk.models.geographic.StateDTO;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Represents a flat address from server.
 * Useful to easily access address fields without having hierarchy to the address.
 */
public class FlatAddressDTO implements Serializable {

    /**
     * APIs mapping name
     */
    @SerializedName(value = "addressId")
    private String mAddressId;
    /**
     * Gson leaves a field null when its key is missing from the JSON. No field here has a default
     * value.
     */
    @SerializedName(value = "addressLine1")
    private String mAddressLine1;
    @SerializedName(value = "addressLine2")
    private String mAddressLine2;
    @SerializedName(value = "addressLine3")
    private String mAddressLine3;
    /**
     * Because this class is Serializable, any CityDTO, CountryDTO or StateDTO stored here must be
     * Serializable too, or Java serialization throws NotSerializableException.
     */
    @SerializedName(value = "city")
    private CityDTO mCity;
    @SerializedName(value = "country")
    private CountryDTO mCountry;
    @SerializedName(value = "customsClearanceCode")
    private String mCustomsClearanceCode;
    /**
     * Stored under the JSON key "ddd", separate from phone.
     */
    @SerializedName(value = "ddd")
    private String mDdd;
    @SerializedName(value = "firstName")
    private String mFirstName;
    /**
     * Read from "id", which is a different key from "addressId". This is the only field in the
     * class marked JSONRequired.
     */
    @SerializedName(value = "id")
    @JSONRequired
    private String mId;
    @SerializedName(value = "identityDocument")
    private String mIdentityDocument;
    @SerializedName(value = "landmark")
    private String mLandmark;
    @SerializedName(value = "lastName")
    private String mLastName;
    @SerializedName(value = "neighbourhood")
    private String mNeighbourhood;
    @SerializedName(value = "phone")
    private String mPhone;
    @SerializedName(value = "shortAddress")
    private String mShortAddress;
    @SerializedName(value = "state")
    private StateDTO mState;
    @SerializedName(value = "vatNumber")
    private String mVatNumber;
    @SerializedName(value = "zipCode")
    private String mZipCode;

    /**
     * Default getter for Address id.
     *
     * @return Represents the server id.
     */
    public String getAddressId() {
        return mAddressId;
    }

    /**
     * Default getter for Primary address line.
     *
     * @return String represented when describing the entire Address.
     */
    public String getAddressLine1() {
        return mAddressLine1;
    }

    /**
     * Complementary information for street info on primary address.
     *
     * @return String represented when describing the entire Address.
     */
    public String getAddressLine2() {
        return mAddressLine2;
    }

    /**
     * Complementary information for street info on primary address.
     *
     * @return String represented when describing the entire Address.
     */
    public String getAddressLine3() {
        return mAddressLine3;
    }

    /**
     * Location information for the current Address.
     *
     * @return City object containing server information about the address <code>CityDTO</code> belongs to.
     */
    public CityDTO getCity() {
        return mCity;
    }

    /**
     * Location information for the current Address.
     *
     * @return Country object containing server information about the address <code>CountryDTO</code> belongs to.
     */
    public CountryDTO getCountry() {
        return mCountry;
    }

    /**
     * Additional information about customs clearance.
     *
     * @return Additional information regarding customs to give high detail on declarations.
     */
    public String getCustomsClearanceCode() {
        return mCustomsClearanceCode;
    }

    /**
     * Phone information regarding the phone number for the current address.
     *
     * @return Phone number usable for the address to be bound to.
     */
    public String getDdd() {
        return mDdd;
    }

    /**
     * First name for the address.
     *
     * @return First name for the current address to be bound to.
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * Getter for this entity id.
     *
     * @return Id for this entity, must be sent as part of the call to update a not fully filled address info.
     */
    public String getId() {
        return mId;
    }

    /**
     * Information regarding identity details for the current address.
     *
     * @return Document information which can be used to locate consumer.
     */
    public String getIdentityDocument() {
        return mIdentityDocument;
    }

    /**
     * Reference for the current address.
     *
     * @return Helps to locate the Address using landmarks and assists backend to locate the current address.
     */
    public String getLandmark() {
        return mLandmark;
    }

    /**
     * Last name for the address.
     *
     * @return Last name for the current address to be bound to.
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * Reference address details regarding the pin area.
     *
     * @return Help to define the area which the current address is located at.
     */
    public String getNeighbourhood() {
        return mNeighbourhood;
    }

    /**
     * Getter for the phone number for the current address.
     *
     * @return Phone number usable for the address to be bound to, used as contact for the PIN.
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * Help to locate PIN information. Big picture for the current address.
     *
     * @return String representation for the current address.
     */
    public String getShortAddress() {
        return mShortAddress;
    }

    /**
     * Server state information for the current address.
     *
     * @return Area/Sub-city information for server to locate current address containing id and name.
     */
    public StateDTO getState() {
        return mState;
    }

    /**
     * Get information regarding VAT document for the current address.
     *
     * @return VAT information including identification number.
     */
    public String getVatNumber() {
        return mVatNumber;
    }

    /**
     * Getter for ZipCode of the PIN.
     *
     * @return Zipcode with pattern for the current address being searched.
     */
    public String getZipCode() {
        return mZipCode;
    }

    /**
     * Setter for Address id.
     *
     * @param addressId Represents the server id.
     */
    public void setAddressId(String addressId) {
        // Setters store the value as given, with no validation. Passing null clears the field.
        mAddressId = addressId;
    }

    /**
     * Default setter for Primary address line.
     *
     * @param addressLine1 String represented when describing the entire Address.
     */
    public void setAddressLine1(String addressLine1) {
        mAddressLine1 = addressLine1;
    }

    /**
     * Complementary information for street info on primary address.
     *
     * @param addressLine2 String represented when describing the entire Address.
     */
    public void setAddressLine2(String addressLine2) {
        mAddressLine2 = addressLine2;
    }

    /**
     * Complementary information for street info on primary address.
     *
     * @param addressLine3 String represented when describing the entire Address.
     */
    public void setAddressLine3(String addressLine3) {
        mAddressLine3 = addressLine3;
    }

    /**
     * Location information for the current Address.
     *
     * @param city City object containing server information about the address <code>CityDTO</code> belongs to.
     */
    public void setCity(CityDTO city) {
        // Stores the given reference, so later changes to that CityDTO also show through this
        // address.
        mCity = city;
    }

    /**
     * Location information for the current Address.
     *
     * @param country Country object containing server information about the address <code>CountryDTO</code> belongs to.
     */
    public void setCountry(CountryDTO country) {
        // Stores the given reference, so later changes to that CountryDTO also show through this
        // address.
        mCountry = country;
    }

    /**
     * Additional information about customs clearance.
     *
     * @param customsClearanceCode Additional information regarding customs to give high detail on declarations.
     */
    public void setCustomsClearanceCode(String customsClearanceCode) {
        mCustomsClearanceCode = customsClearanceCode;
    }

    /**
     * Phone information regarding the phone number for the current address.
     *
     * @param ddd Phone number usable for the address to be bound to.
     */
    public void setDdd(String ddd) {
        mDdd = ddd;
    }

    /**
     * Setter for first name for the current address.
     *
     * @param firstName First name for the address.
     */
    public void setFirstName(String firstName) {
        mFirstName = firstName;
    }

    /**
     * Setter for this entity id.
     *
     * @param id Id for this entity, must be sent as part of the call to update a not fully filled address info.
     */
    public void setId(String id) {
        mId = id;
    }

    /**
     * Information regarding identity details for the current address.
     *
     * @param identityDocument Document information which can be used to locate consumer.
     */
    public void setIdentityDocument(String identityDocument) {
        mIdentityDocument = identityDocument;
    }

    /**
     * Set reference for the current address.
     *
     * @param landmark Helps to locate the Address using landmarks and assists backend to locate the current address.
     */
    public void setLandmark(String landmark) {
        mLandmark = landmark;
    }

    /**
     * Last name for the address.
     *
     * @param lastName Last name for the current address to be bound to.
     */
    public void setLastName(String lastName) {
        mLastName = lastName;
    }

    /**
     * Set reference address details regarding the pin area.
     *
     * @param neighbourhood Help to define the area which the current address is located at.
     */
    public void setNeighbourhood(String neighbourhood) {
        mNeighbourhood = neighbourhood;
    }

    /**
     * Setter for the phone number for the current address.
     *
     * @param phone Phone number usable for the address to be bound to, used as contact for the PIN.
     */
    public void setPhone(String phone) {
        mPhone = phone;
    }

    /**
     * Set information to help locate the PIN. Big picture for the current address.
     *
     * @param shortAddress String representation for the current address.
     */
    public void setShortAddress(String shortAddress) {
        mShortAddress = shortAddress;
    }

    /**
     * Set server state information for the current address.
     *
     * @param state Area/Sub-city information for server to locate current address containing id and name.
     */
    public void setState(StateDTO state) {
        // Stores the given reference, so later changes to that StateDTO also show through this
        // address.
        mState = state;
    }

    /**
     * Set information regarding VAT document for the current address.
     *
     * @param vatNumber VAT information including identification number.
     */
    public void setVatNumber(String vatNumber) {
        mVatNumber = vatNumber;
    }

    /**
     * Sets the ZipCode of the PIN.
     *
     * @param zipCode Zipcode with pattern for the current address being searched.
     */
    public void setZipCode(String zipCode) {
        mZipCode = zipCode;
    }
}
