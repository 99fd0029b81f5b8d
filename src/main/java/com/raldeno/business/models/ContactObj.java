/*
 * Contact entry read by Gson, holding an id, description key, countries and contact methods.
 * getEmail and getPhone call getByType with type code 1 or 2.
 */
package com.raldeno.business.models;

import com.raldeno.farfetchshop.models.ContactType;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactObj {

    @SerializedName("id")
    private String mId;
    @SerializedName("contactMethods")
    private ArrayList<ContactType> mContactMethods;
    @SerializedName("descriptionKey")
    private String mDescriptionKey;
    @SerializedName("country")
    private ArrayList<String> mCountry;

    /**
     * Linear scan that returns the first method with a matching type. It returns null when the
     * list is missing or nothing matches, so getEmail and getPhone can return null.
     */
    private ContactType getByType(int pType) {
        if (mContactMethods != null ) {
            for (int i = 0; i < mContactMethods.size(); i++) {
                if (mContactMethods.get(i).getType() == pType) {
                    return mContactMethods.get(i);
                }
            }
        }
        return null;
    }

    public ArrayList<ContactType> getContactMethods() {
        return mContactMethods;
    }

    public ArrayList<String> getCountry() {
        return mCountry;
    }

    public String getDescriptionKey() {
        return mDescriptionKey;
    }

    public ContactType getEmail() {
        return getByType(1);
    }

    public String getId() {
        return mId;
    }

    public ContactType getPhone() {
        return getByType(2);
    }
}
