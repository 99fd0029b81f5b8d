package com.raldeno.sdk.models.addresses;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Address schema representation.
 *
 * @see AddressSchemaLineDTO that represents the Address element.
 */

public class AddressSchemaDTO implements Serializable {

    /**
     * Starts as an empty list, so a response without this key gives an empty list rather than
     * null.
     */
    @Expose
    @SerializedName(value = "addressSchemaLines")
    private List<AddressSchemaLineDTO> mAddressSchemaLines = new ArrayList<>();

    /**
     * Getter for address elements.
     *
     * @return All address elements of the schema.
     */
    public List<AddressSchemaLineDTO> getAddressSchemaLines() {
        return mAddressSchemaLines;
    }

}
