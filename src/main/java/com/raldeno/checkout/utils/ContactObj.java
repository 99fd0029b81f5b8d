/*
 * Gson model of one entry in the contact mapping: the country codes it covers, an id, a
 * description key and a list of typed contact methods. getPhone and getEmail pick a method out of
 * that list by its numeric type code.
 */
package com.raldeno.checkout.utils;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactObj {
    @SerializedName("country")
    private ArrayList<String> country;
    @SerializedName("id")
    private String id;
    @SerializedName("descriptionKey")
    private String descriptionKey;
    @SerializedName("contactMethods")
    private ArrayList<ContactType> contactMethods;

    public ArrayList<String> getCountry() {
        return country;
    }

    public String getId() {
        return id;
    }

    public ArrayList<ContactType> getContactMethods() {
        return contactMethods;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * Type code 2 marks the phone method. Returns null when the entry has no such method.
     */
    public ContactType getPhone() {
        return getContactByType(2);

    }

    /**
     * Type code 1 marks the email method.
     */
    public ContactType getEmail() {
        return getContactByType(1);
    }

    /**
     * Scans the methods in order and returns the first whose type matches, so any later method of
     * the same type is never returned. Returns null when the list is null or has no match.
     */
    private ContactType getContactByType(final int type) {
        if (contactMethods != null) {
            for (int x = 0; x < contactMethods.size(); x++) {
                if (contactMethods.get(x).getType() == type) {
                    return contactMethods.get(x);
                }
            }
        }
        return null;
    }
}
