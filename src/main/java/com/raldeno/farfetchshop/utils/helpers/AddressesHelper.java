/*
 * Turns an address into display text, either as a multi-line Spanned with an optional styled name
 * line or as a comma-joined single line. formatAddress and formatViewModel go through
 * formatAddressWithName, which writes the name line and then calls appendAddressLines.
 * formatAddressInto skips the name and appends into the caller's builder. A nested class holds a
 * fixed, read-only table of zip-code dash positions keyed by country code.
 */
package com.raldeno.farfetchshop.utils.helpers;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TypefaceSpan;

import com.raldeno.sdk.models.addresses.FlatAddress;
import com.raldeno.sdk.models.addresses.FlatAddressViewModel;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class AddressesHelper {

    public static Spanned formatAddress(FlatAddress address) {
        // Wraps the raw address in a view model so it follows the same path as formatViewModel.
        return formatViewModel(new FlatAddressViewModel(address));
    }

    public static Spanned formatAddressInto(FlatAddress address, SpannableStringBuilder spannableInto) {
        FlatAddressViewModel viewModel = new FlatAddressViewModel(address);
        // Returns the caller's builder with the address lines added and no name line; passing null
        // gets a fresh builder.
        return appendAddressLines(viewModel, spannableInto);
    }

    public static Spanned formatAddressWithName(FlatAddressViewModel address, boolean assertBoldOnName) {
        // First line: Name
        String name = address.getFirstName() + " " + address.getLastName();
        SpannableStringBuilder spannable = new SpannableStringBuilder(name);
        // The newline goes in before the span is set, so the span ends before it; with
        // inclusive-inclusive flags, text later appended exactly at the span end would otherwise
        // take on the style.
        spannable.append("\n");
        if (assertBoldOnName) {
            spannable.setSpan(
                    new TypefaceSpan("sans-serif"),
                    0,
                    name.length(),
                    Spanned.SPAN_INCLUSIVE_INCLUSIVE
            );
        }

        appendAddressLines(address, spannable);

        return spannable;
    }

    public static Spanned appendAddressLines(FlatAddressViewModel address, SpannableStringBuilder spannable) {
        if (spannable == null) {
            spannable = new SpannableStringBuilder();
        }

        spannable.append(address.getAddressLine1());
        
        if (address.getAddressLine2() != null && !TextUtils.isEmpty(address.getAddressLine2())) {
            spannable.append("\n").append(address.getAddressLine2());
        }
        if (address.getAddressLine3() != null && !TextUtils.isEmpty(address.getAddressLine3())) {
            spannable.append("\n").append(address.getAddressLine3());
        }
        
        spannable.append("\n").append(address.getZipCode());
        if (!TextUtils.isEmpty(address.getCity().getName())) {
            spannable.append("\n").append(address.getCity().getName());
        }
        if (!TextUtils.isEmpty(address.getCountry().getName())) {
            spannable.append("\n").append(address.getCountry().getName());
        }

        return spannable;
    }

    public static Spanned formatViewModel(FlatAddressViewModel address) {
        // First line: Name
        return formatAddressWithName(address, true);
    }



    public static String toSingleLine(FlatAddressViewModel address) {
        StringBuilder addrBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(address.getAddressLine1())) {
            addrBuilder.append(address.getAddressLine1());
        }
        if (!TextUtils.isEmpty(address.getAddressLine2())) {
            addrBuilder.append(addrBuilder.length() > 0 ? ", " : "").append(address.getAddressLine2());
        }
        if (!TextUtils.isEmpty(address.getAddressLine3())) {
            addrBuilder.append(addrBuilder.length() > 0 ? ", " : "").append(address.getAddressLine3());
        }
        if (!TextUtils.isEmpty(address.getNeighbourhood())) {
            addrBuilder.append(", ").append(address.getNeighbourhood());
        }
        if (address.getCity() != null && !TextUtils.isEmpty(address.getCity().getName())) {
            addrBuilder.append(", ").append(address.getCity().getName());
        }
        if (address.getState() != null && !TextUtils.isEmpty(address.getState().getName())) {
            addrBuilder.append(", ").append(address.getState().getName());
        }
        if (address.getCountry() != null && !TextUtils.isEmpty(address.getCountry().getName())) {
            addrBuilder.append(", ").append(address.getCountry().getName());
        }

        return addrBuilder.toString();
    }



    /** Stores positions where should draw a dash on some country zip codes. */
    public static class DashPositionsForZipCode {
        // Map to put positions of dashes on zip codes depending on the
        // current country of the address.
        public static final Map<String, Integer> positionsByCountry;

        static {
            Map<String, Integer> map = new HashMap<>();
            // JAPAN
            final int japanZipCodeDashPosition = 3;
            // Only JP has an entry, so get returns null for any other code; the unmodifiable
            // wrapper makes put from callers throw UnsupportedOperationException.
            map.put("JP", japanZipCodeDashPosition);
            positionsByCountry = Collections.unmodifiableMap(map);
        }
    }

}
