package com.raldeno.farfetchshop.utils.helpers;

import android.content.Context;

import com.raldeno.farfetchshop.managers.CountryManager;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.models.ContactObj;
import com.raldeno.sdk.provider.GsonProvider;

import java.util.Locale;

public class ContactsHelper {

    /**
     * Returns the text of the second contact in the resolved file, while getContactSecondaryText
     * returns the first.
     */
    public static String getContactPrimaryText() {
        String localizedContactJson;
        // The language is lower-cased and the country upper-cased with the device's default
        // locale, and both become part of the file name.
        String language = CountryManager.getInstance().getLanguage().toString().toLowerCase(Locale.getDefault());
        String countryCode = CountryManager.getInstance().getCountryCode();

        // Get contact us information from well defined JsonFile
        localizedContactJson = JSONUtils.loadJson("contacts", "contactus_" + language
                + "_" + countryCode.toUpperCase(Locale.getDefault()) + ".json");

        // If contact us information cannot be found using locale and country, try only locale
        if (localizedContactJson.equals("")) {
            // This is the fallback chain, where an empty string from loadJson means not found. For
            // language "en" and country "gb", it tries contactus_en_GB.json, then
            // contactus_en.json, then contactus_ROW.json.
            localizedContactJson = JSONUtils.loadJson("contacts", "contactus_" + language +
                    ".json");
            // if contact us information cannot be found using locale, try default country ROW
            if (localizedContactJson.equals(""))
                localizedContactJson = JSONUtils.loadJson("contacts", "contactus_ROW.json");
        }

        // if there's information for contact us...
        if (localizedContactJson != null) {
            // Map the json to a contact object
            ContactObj contactObj = loadContactObj(localizedContactJson);
            // The JSON must contain a second contact, or this dereferences null.
            return contactObj.getSecondContact().getInfo();
        } // No contact us information found
        return null;
    }

    public static String getContactSecondaryText() {
        String localizedContactJson;
        String language = CountryManager.getInstance().getLanguage().toString().toLowerCase(Locale.getDefault());
        String countryCode = CountryManager.getInstance().getCountryCode();

        // Get contact us information from well defined JsonFile
        localizedContactJson = JSONUtils.loadJson("contacts", "contactus_" + language
                + "_" + countryCode.toUpperCase(Locale.getDefault()) + ".json");

        // If contact us information cannot be found using locale and country, try only locale
        if (localizedContactJson.equals("")) {
            localizedContactJson = JSONUtils.loadJson("contacts", "contactus_" + language +
                    ".json");
            // if contact us information cannot be found using locale, try default country ROW
            if (localizedContactJson.equals(""))
                localizedContactJson = JSONUtils.loadJson("contacts", "contactus_ROW.json");
        }

        // if there's information for contact us...
        if (localizedContactJson != null) {
            // Map the json to a contact object
            ContactObj contactObj = loadContactObj(localizedContactJson);
            // Returns the text of the first contact in the resolved file.
            return contactObj.getFirstContact().getInfo();
        } // No contact us information found
        return null;
    }

    public static String getLocalizedContactText(Context context) {
        String localizedContactJson;
        String text = null;
        String language = CountryManager.getInstance().getLanguage().toString().toLowerCase(Locale.getDefault());
        String countryCode = CountryManager.getInstance().getCountryCode();

        // Get contact us information from well defined JsonFile
        localizedContactJson = JSONUtils.loadJson("contacts", "contactus_" + language
                + "_" + countryCode.toUpperCase(Locale.getDefault()) + ".json");

        // If contact us information cannot be found using locale and country, try only locale
        if (localizedContactJson.equals("")) {
            localizedContactJson = JSONUtils.loadJson("contacts", "contactus_" + language +
                    ".json");
            // if contact us information cannot be found using locale, try default country ROW
            if (localizedContactJson.equals(""))
                localizedContactJson = JSONUtils.loadJson("contacts", "contactus_ROW.json");
        }

        // if there's information for contact us...
        if (localizedContactJson != null) {
            // Get corresponding information from the String Resources
            ContactObj contactObj = loadContactObj(localizedContactJson);
            // The JSON "description" is used as a string resource name in this package. If no such
            // resource exists, getIdentifier returns 0 and getString(0) throws
            // Resources.NotFoundException.
            int id = context.getResources().getIdentifier(contactObj.getDescription(), "string", context.getPackageName());
            text = context.getResources().getString(id);
        }
        return text;
    }


    /**
     * Load the contact object from the json string with GSON
     * @param json: String containing the json representation
     * @return ContactObj mapped with json
     */
    private static ContactObj loadContactObj(String json) {
        // Uses the shared Gson instance. Fields missing from the JSON stay at their Java defaults,
        // which is null for object fields.
        return GsonProvider.getInstance().fromJson(json, ContactObj.class);
    }

}
