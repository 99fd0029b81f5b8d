/*
 * Gson model for one line of an address schema. It holds the line's name, its API mapping key, its
 * input type, its position, whether it is mandatory, its length bounds and a validation regex. It
 * has only getters, so its values come from deserialization.
 */
package com.raldeno.sdk.models.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class AddressSchemaLine implements Serializable
{
    /**
     * Each constant is read from the string in its SerializedName. Under Gson's enum handling, an
     * unrecognised string leaves mType null.
     */
    public enum Type
    {
        @SerializedName( "FreeText" )
        FREE_TEXT,
        @SerializedName( "ValuesSet" )
        VALUES_SET,
        @SerializedName( "Number" )
        NUMBER,
        @SerializedName( "PhoneNumber" )
        PHONE_NUMBER,
        @SerializedName( "SearchableZipCode" )
        SEARCHABLE_ZIP_CODE
    }

    @Expose
    @SerializedName( "apiMapping" )
    private String mApiMapping;

    @Expose
    @SerializedName( "isMandatory" )
    private boolean mIsMandatory;

    /**
     * When they are absent from the JSON, both length bounds and the position stay 0, and
     * isMandatory stays false.
     */
    @Expose
    @SerializedName( "maxLength" )
    private int mMaxLength;

    @Expose
    @SerializedName( "minLength" )
    private int mMinLength;

    @Expose
    @SerializedName( "name" )
    private String mName;

    @Expose
    @SerializedName( "position" )
    private int mPosition;

    @Expose
    @SerializedName( "type" )
    private Type mType;

    @Expose
    @SerializedName( "validationRegex" )
    private String mValidationRegex;

    public String getApiMapping()
    {
        return mApiMapping;
    }

    public int getMaxLength()
    {
        return mMaxLength;
    }

    public int getMinLength()
    {
        return mMinLength;
    }

    public String getName()
    {
        return mName;
    }

    public int getPosition()
    {
        return mPosition;
    }

    public Type getType()
    {
        return mType;
    }

    public String getValidationRegex()
    {
        return mValidationRegex;
    }

    public boolean isMandatory()
    {
        return mIsMandatory;
    }
}
