package com.raldeno.sdk.models.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Address Schema line representation.
 * Represents a single entity for all metadata related to one address field.
 */
public class AddressSchemaLineDTO implements Serializable {

    @Expose
    @SerializedName(value = "apiMapping")
    private String mApiMapping;
    @Expose
    @SerializedName(value = "isMandatory")
    private boolean mIsMandatory;
    /**
     * Primitive fields default to 0 or false when the key is missing, so an absent maxLength reads
     * as 0 and an absent isMandatory as false.
     */
    @Expose
    @SerializedName(value = "maxLength")
    private int mMaxLength;
    @Expose
    @SerializedName(value = "minLength")
    private int mMinLength;
    @Expose
    @SerializedName(value = "name")
    private String mName;
    @Expose
    @SerializedName(value = "position")
    private int mPosition;
    /**
     * Null when the server sends a type string that no constant below declares.
     */
    @Expose
    @SerializedName(value = "type")
    private AddressSchemaLineDTOType mType;
    /**
     * Pattern text exactly as received. It is not compiled or checked here.
     */
    @Expose
    @SerializedName(value = "validationRegex")
    private String mValidationRegex;

    /**
     * Get the mapping name to match expected values from Server,
     * helps to ease some mismatches that may occur when using this <code>name</code> attribute.
     *
     * @return Expected mapping name.
     */
    public String getApiMapping() {
        return mApiMapping;
    }

    /**
     * Maximum expected length for schema.
     *
     * @return maximum length for expected value.
     */
    public int getMaxLength() {
        return mMaxLength;
    }

    /**
     * Minimum expected length for schema.
     *
     * @return minimum length for element.
     */
    public int getMinLength() {
        return mMinLength;
    }

    /**
     * Get name for this attribute.
     * <br/><br/>
     * Verify <code>getApiMapping</code>
     *
     * @return name of the attribute.
     * @see AddressSchemaLineDTO#getApiMapping()
     */
    public String getName() {
        return mName;
    }

    /**
     * Position represent the order to be displayed on UI.
     *
     * @return position to be used on UI.
     */
    public int getPosition() {
        return mPosition;
    }

    /**
     * Used to get the type for this attribute.
     *
     * @return Type of the element for given attribute.
     */
    public AddressSchemaLineDTOType getType() {
        return mType;
    }

    /**
     * Used to regex validate the attribute.
     *
     * @return pattern to be used on regex calls.
     */
    public String getValidationRegex() {
        return mValidationRegex;
    }

    /**
     * Check if the given attribute is mandatory.
     *
     * @return True if this attribute needs to have a value when sending data to backend. False, otherwise.
     */
    public boolean isMandatory() {
        return mIsMandatory;
    }

    /**
     * Each constant is matched to the server's string, for example "PhoneNumber" to PHONE_NUMBER.
     * Gson leaves the field null for any other string.
     */
    public enum AddressSchemaLineDTOType {
        @SerializedName(value = "FreeText")
        FREE_TEXT, @SerializedName(value = "ValuesSet")
        VALUES_SET, @SerializedName(value = "Number")
        NUMBER, @SerializedName(value = "PhoneNumber")
        PHONE_NUMBER, @SerializedName(value = "SearchableZipCode")
        SEARCHABLE_ZIP_CODE
    }
}
