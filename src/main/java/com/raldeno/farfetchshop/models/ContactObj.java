/*
 * Gson-mapped contact entry holding an id, a country list, a description key and a list of contact
 * methods. getEmail and getPhone each pick a method out of that list by its numeric type code
 * through one shared linear scan.
 */
package com.raldeno.farfetchshop.models;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ContactObj {

    @SerializedName("id")
    private String id;

    @SerializedName("country")
    private ArrayList<String> country;

    @SerializedName("descriptionKey")
    private String descriptionKey;

    @SerializedName("contactMethods")
    private ArrayList<ContactType> contactMethods;

    /** Returns the first contact method of the given type, or null if there is none **/
    private ContactType findContactByType(int type) {
        // A missing contactMethods array leaves the field null, which yields null here rather than
        // an exception.
        if(this.contactMethods != null) {
            for(int i = 0; i < this.contactMethods.size(); i++) {
                if(this.contactMethods.get(i).getType() == type) {
                    return this.contactMethods.get(i);
                }
            }
        }
        return null;
    }

    public ArrayList<ContactType> getContactMethods() {
        return contactMethods;
    }

    public ArrayList<String> getCountry() {
        return country;
    }

    public String getDescriptionKey() {
        return descriptionKey;
    }

    /**
     * Type code 1 is the one looked up as e-mail; the result is null when no method has it.
     */
    public ContactType getEmail() { return this.findContactByType(1); };

    public String getId() {
        return id;
    }

    /**
     * Type code 2 is looked up as phone; if several methods share it, the first in list order
     * wins.
     */
    public ContactType getPhone() { return this.findContactByType(2); };
}
