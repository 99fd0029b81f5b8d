/*
 * Gson model wrapping the list of AddressSchemaLine entries found under addressSchemaLines. The
 * list starts empty rather than null.
 */
package com.raldeno.sdk.models.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class AddressSchema implements Serializable
{
    @Expose
    @SerializedName( "addressSchemaLines" )
    private List<AddressSchemaLine> mAddressSchemaLines = new ArrayList<>();

    public List<AddressSchemaLine> getAddressSchemaLines()
    {
        return mAddressSchemaLines;
    }
}
