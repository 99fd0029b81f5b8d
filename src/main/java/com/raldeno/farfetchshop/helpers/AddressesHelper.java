/*
 * Formats addresses as text and maps address field keys to hint string resources. Each public
 * method taking a FlatAddress wraps it in a FlatAddressViewModel and delegates to the matching
 * view-model overload. The spanned path builds multi-line text: addressesInfoToSpannedString
 * writes the name line, optionally styled, and then addressToSpannedString appends the address
 * fields to the same builder. flatAddressToString produces a one-line, comma-separated form
 * instead.
 */
package com.raldeno.farfetchshop.helpers;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import com.raldeno.farfetchshop.R;
import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;

public class AddressesHelper {

    /**
     * Wrapping in a FlatAddressViewModel lets this overload and the other two FlatAddress
     * overloads share one formatting path with their view-model counterparts.
     */
    public static Spanned addressToSpannedString(FlatAddress flatAddress, SpannableStringBuilder sb) {
        return addressToSpannedString(new FlatAddressViewModel(flatAddress), sb);
    }

    public static Spanned addressesInfoToSpannedString(FlatAddress address) {
        return addressesInfoToSpannedString(new FlatAddressViewModel(address));
    }

    public static String flatAddressToString(FlatAddress flatAddress) {
        return flatAddressToString(new FlatAddressViewModel(flatAddress));
    }

    /**
     * Keys match case-sensitively, as String switch uses equals. An unknown key yields -1, which
     * is not a valid resource id, so callers must check for it before resolving. A null key throws
     * NullPointerException from the switch.
     */
    @StringRes
    public static int getHintForLine(String line) {
        switch (line) {
            case "AddressLine1":
                return R.string.address_line_hint_addressline1;
            case "AddressLine2":
                return R.string.address_line_hint_addressline2;
            case "AddressLine3":
                return R.string.address_line_hint_addressline3;
            case "Neighbourhood":
                return R.string.address_line_hint_neighbourhood;
            case "Phone":
                return R.string.address_line_hint_phone;
            case "ZipCode":
                return R.string.address_line_hint_zipcode;
            case "DDD":
                return R.string.address_line_hint_ddd;
            case "Country":
                return R.string.address_line_hint_country;
            case "State":
                return R.string.address_line_hint_state;
            case "City":
                return R.string.address_line_hint_city;
            case "FirstName":
                return R.string.address_line_hint_firstname;
            case "LastName":
                return R.string.address_line_hint_lastname;
            case "VatNumber":
                return R.string.address_line_hint_vatnumber;
            default:
                return -1;
        }
    }

    /**
     * Has the same contract as getHintForLine but covers only five keys with zip-specific hints.
     * AddressLine3, ZipCode, City, Country and the name and VAT keys all return -1 here.
     */
    @StringRes
    public static int getZipExclusiveHintForLine(String line) {
        switch (line) {

            case "AddressLine1":
                return R.string.zip_address_line_hint_addressline1;
            case "AddressLine2":
                return R.string.zip_address_line_hint_addressline2;
            case "Neighbourhood":
                return R.string.zip_address_line_hint_neighbourhood;
            case "State":
                return R.string.zip_address_line_hint_state;
            case "Phone":
                return R.string.zip_address_line_hint_phone;
            default:
                return -1;
        }
    }

    /**
     * Applies the name typeface by default.
     */
    public static Spanned addressesInfoToSpannedString(FlatAddressViewModel address) {
        return addressesInfoToSpannedString(address, true);
    }

    public static Spanned addressesInfoToSpannedString(FlatAddressViewModel address, boolean addApplyStyle) {

        String firstAndLastName = address.getFirstName() + " " + address.getLastName();

        SpannableStringBuilder nameCityCountry = new SpannableStringBuilder(firstAndLastName);
        nameCityCountry.append("\n");

        // The typeface span covers only the name, from index 0 to its length, and leaves the
        // newline unstyled. SPAN_INCLUSIVE_INCLUSIVE lets text later inserted at either edge of
        // that range take the span too.
        if (addApplyStyle) {
            nameCityCountry.setSpan(new TypefaceSpan("sans-serif"), 0, firstAndLastName.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);

        }

        // Passing the prefilled builder makes the address fields follow the name line in one
        // Spanned.
        return addressToSpannedString(address, nameCityCountry);
    }

    /**
     * Appends the non-empty fields in this order: line1, line2, line3, zip code, city, country.
     * Each goes after a newline except line1, which continues the caller's text directly. State
     * and neighbourhood are left out. A null sb starts an empty builder; a given sb is modified
     * and returned. Example: "Ana Silva\n" plus line1 "Rua X", zip "1000" and country "Portugal"
     * gives "Ana Silva\nRua X\n1000\nPortugal".
     */
    public static Spanned addressToSpannedString(FlatAddressViewModel flatAddress, SpannableStringBuilder sb) {

        if (sb == null) {
            sb = new SpannableStringBuilder();
        }

        if (!TextUtils.isEmpty(flatAddress.getAddressLine1()))
            sb.append(flatAddress.getAddressLine1());

        if (flatAddress.getAddressLine2() != null && !TextUtils.isEmpty(flatAddress.getAddressLine2()))
            sb.append("\n").append(flatAddress.getAddressLine2());

        if (flatAddress.getAddressLine3() != null && !TextUtils.isEmpty(flatAddress.getAddressLine3()))
            sb.append("\n").append(flatAddress.getAddressLine3());

        if (!TextUtils.isEmpty(flatAddress.getZipCode()))
            sb.append("\n").append(flatAddress.getZipCode());

        if (flatAddress.getCity() != null && !TextUtils.isEmpty(flatAddress.getCity().getName()))
            sb.append("\n").append(flatAddress.getCity().getName());

        if (flatAddress.getCountry() != null && !TextUtils.isEmpty(flatAddress.getCountry().getName()))
            sb.append("\n").append(flatAddress.getCountry().getName());


        return sb;

    }

    public static String flatAddressToString(@NonNull FlatAddressViewModel flatAddress) {

        StringBuilder sb = new StringBuilder();

        if (!TextUtils.isEmpty(flatAddress.getAddressLine1()))
            sb.append(flatAddress.getAddressLine1());


        if (!TextUtils.isEmpty(flatAddress.getAddressLine2())) {
            sb.append(sb.length() > 0 ? ", " : "");
            sb.append(flatAddress.getAddressLine2());
        }

        if (!TextUtils.isEmpty(flatAddress.getAddressLine3())) {
            sb.append(sb.length() > 0 ? ", " : "");
            sb.append(flatAddress.getAddressLine3());
        }

        if (!TextUtils.isEmpty(flatAddress.getNeighbourhood())) {
            sb.append(", ");
            sb.append(flatAddress.getNeighbourhood());
        }

        if (flatAddress.getCity() != null && !TextUtils.isEmpty(flatAddress.getCity().getName())) {
            sb.append(", ");
            sb.append(flatAddress.getCity().getName());
        }

        if (flatAddress.getState() != null && !TextUtils.isEmpty(flatAddress.getState().getName())) {
            sb.append(", ");
            sb.append(flatAddress.getState().getName());
        }

        if (flatAddress.getCountry() != null && !TextUtils.isEmpty(flatAddress.getCountry().getName())) {
            sb.append(", ");
            sb.append(flatAddress.getCountry().getName());
        }

        return sb.toString();

    }


}
