/*
 * Looks up the help contact for the user's current country, exposes its phone, email and
 * description, and normalises phone numbers to E.164. Each getter calls findContactByCountry. That
 * method reads and parses the contactus_mapping.json file again on every call and picks an entry
 * by the country code from LocalizationManager. formatNumberToE164 uses the same country code as
 * the default region for numbers written without an international prefix.
 */
package com.raldeno.farfetchshop.helpers;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.raldeno.farfetchshop.managers.LocalizationManager;
import com.raldeno.farfetchshop.models.ContactObj;
import com.raldeno.farfetchshop.utils.json.JSONUtils;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

public class ContactsHelper {

    /**
     * Tag passed to AppLogger for messages from this class.
     */
    public static final String TAG = "ContactsHelper";

    @Nullable
    public static String getPhoneHelpContact() {
        // Null means no entry listed the current country or US; the phone field itself may also be
        // absent, which also yields null.
        ContactObj contactObj = findContactByCountry();

        if (contactObj != null && contactObj.getPhone() != null) {
            return contactObj.getPhone().getInfo();
        } else {
            return null;
        }
    }

    /**
     * Returns "" for null or empty input, and also for a number that parses but is not valid. It
     * returns the input unchanged when parsing throws, and otherwise "+" followed by the country
     * code and national digits.
     */
    public static String formatNumberToE164(String phone, Context context) {
        if (!TextUtils.isEmpty(phone)) {
            // Uppercased with Locale.ROOT so the region matches libphonenumber's uppercase region
            // codes whatever the device locale.
            String countryCode = LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT);

            PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.createInstance(context);
            Phonenumber.PhoneNumber phoneNumber;
            try {
                phoneNumber = phoneNumberUtil.parse(phone, countryCode);
                if (phoneNumberUtil.isValidNumber(phoneNumber)) {
                    return phoneNumberUtil.format(phoneNumber, PhoneNumberUtil.PhoneNumberFormat.E164);
                }
            } catch (Exception e) {
                AppLogger.getInstance().log(LogLevel.DEBUG, TAG, "Error parsing the phone number.");
                return phone;
            }
        }

        return "";
    }

    @Nullable
    public static String getEmailHelpContact() {
        ContactObj contactObj = findContactByCountry();

        if (contactObj != null && contactObj.getEmail() != null) {
            return contactObj.getEmail().getInfo();
        } else {
            return null;
        }
    }

    public static String getContactHelpDescription(Context context) {
        ContactObj contactObj = findContactByCountry();

        if (contactObj != null) {
            // The descriptionKey from the JSON is resolved by name as a string resource in the app
            // package, so it must match a declared string name.
            int id = context.getResources().getIdentifier(contactObj.getDescriptionKey(), "string", context.getPackageName());
            return context.getResources().getString(id);
        } else {
            return null;
        }
    }

    // Returns the contact for the current country, falling back to the US contact
    private static ContactObj findContactByCountry() {
        // Holds the US fallback. It is overwritten at each US match, so the last US-listed entry
        // scanned wins when the current country never matches.
        ContactObj contactObj = null;

        String countryCode = LocalizationManager.getInstance().getCountryCode().toUpperCase(Locale.ROOT);
        Type listType = new TypeToken<ArrayList<ContactObj>>() {
        }.getType();
        String jsonContacts = JSONUtils.getJSONFile("contacts", "contactus_mapping.json");
        Gson gson = GsonProvider.getInstance();
        ArrayList<ContactObj> contacts = gson.fromJson(jsonContacts, listType);

        for (ContactObj contact : contacts) {
            for (String country : contact.getCountry()) {

                if (country.equals("US")) {
                    contactObj = contact;
                }

                // An exact match returns at once, so a country listed in two entries gets the
                // first one in file order. For country code US this also returns the first US
                // entry, not the fallback.
                if (countryCode.equals(country)) {
                    return contact;
                }
            }
        }

        return contactObj;
    }
}
