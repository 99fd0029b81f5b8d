/*
 * Looks up the help-desk phone number and email for the user's selected country. It parses the
 * contacts JSON file into ContactObj entries and picks the one listing that country, falling back
 * to a US entry. It also formats phone numbers to E.164 using the same country as the parsing
 * region.
 */
package com.raldeno.checkout.utils;

import android.content.Context;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.raldeno.checkout.data.LocalizationData;
import com.raldeno.sdk.provider.GsonProvider;
import com.google.gson.reflect.TypeToken;

import io.michaelrocks.libphonenumber.android.PhoneNumberUtil;
import io.michaelrocks.libphonenumber.android.Phonenumber;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import timber.log.Timber;

public class ContactsHelper {

    /**
     * Returns the info string of the matched entry's phone method, or null when no entry matched
     * or the entry has no phone method.
     */
    @Nullable
    public static String getPhoneHelpContact(Context context) {
        final ContactObj contactObj = findContactForCountry(context);
        if (contactObj != null && contactObj.getPhone() != null) {
            return contactObj.getPhone().getInfo();
        }
        return null;
    }

    /**
     * Has three outcomes: the E.164 form for a number that parses and is valid, the input
     * unchanged when parsing throws, and an empty string for empty input or a number that parses
     * but is not valid.
     */
    public static String formatNumberToE164(String phoneNumber, Context context) {
        if (!TextUtils.isEmpty(phoneNumber)) {
            // The selected country code is uppercased because the parser expects uppercase region
            // codes.
            final String regionCode = LocalizationData.getInstance().getCountryCode()
                    .toUpperCase(Locale.ROOT);
            PhoneNumberUtil phoneNumberUtils = PhoneNumberUtil.createInstance(context);
            try {
                Phonenumber.PhoneNumber phone = phoneNumberUtils.parse(phoneNumber,
                        regionCode);
                if (phoneNumberUtils.isValidNumber(phone)) {
                    return phoneNumberUtils.format(phone, PhoneNumberUtil.PhoneNumberFormat.E164);
                }
            } catch (final Exception e) {
                Timber.d("Error parsing the phone number.");
                return phoneNumber;
            }
        }

        return "";
    }

    @Nullable
    public static String getEmailHelpContact(Context context) {
        final ContactObj contactObj = findContactForCountry(context);
        if (contactObj != null && contactObj.getEmail() != null) {
            return contactObj.getEmail().getInfo();
        }
        return null;
    }

    /**
     * The file is read and parsed again on every call, so each phone or email lookup repeats this
     * work.
     */
    private static ContactObj findContactForCountry(Context context) {
        final String userSelectedCountryISO = LocalizationData.getInstance().getCountryCode()
                .toUpperCase(Locale.ROOT);
        final Type listType = new TypeToken<ArrayList<ContactObj>>() {
        }.getType();
        final String contactsJson = JSONUtils
                .getJSONFile(context, "contacts", "contactus_mapping.json");
        final ArrayList<ContactObj> contactObjs = GsonProvider.getInstance().fromJson(contactsJson, listType);
        ContactObj defaultContact = null;
        // Entries are scanned in file order, and the first entry listing the user's country is
        // returned at once.
        for (final ContactObj contact : contactObjs) {
            final ArrayList<String> countries = contact.getCountry();
            for (final String country : countries) {
                // This check runs before the user-country check. Each entry listing US overwrites
                // the fallback, so when nothing matches, the last US entry scanned is returned. If
                // no entry lists US either, the result is null.
                if (country.equals("US")) {
                    defaultContact = contact;
                }
                if (userSelectedCountryISO.equals(country)) {
                    return contact;
                }
            }
        }


        return defaultContact;
    }
}
