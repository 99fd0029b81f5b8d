/*
 * Maps between integer gender ids (0 women, 1 men, 2 unisex, 3 kids), product gender enums and
 * gender strings. A unisex product resolves to the caller's default or, when that is -1, to the
 * application gender read from SettingsRepository through DIFactory; the string parser uses the
 * same setting as its fallback. Tab positions 0, 1 and 2 map to ids 0, 1 and 3, skipping unisex.
 * The domain and sdk product gender enums are converted by constant name into the ProductDTO enum
 * before mapping.
 */
package com.raldeno.farfetchshop.utils;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.domainmodels.product.Product;
import com.raldeno.sdk.models.products.ProductDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GenderUtils {

    /**
     * These are fixed-size lists from Arrays.asList, so calling add or remove on them throws
     * UnsupportedOperationException.
     */
    public final static List menAliases = Arrays.asList("men", "man");
    public final static List womenAliases = Arrays.asList("women", "woman");

    public static int getGender(ProductDTO.ProductGender type, int defaultGender) {
        // A null type throws NullPointerException at the switch; the other two overloads map null
        // to -1 before calling here.
        switch (type) {
            case WOMAN:
                return 0;
            case MAN:
                return 1;
            case KID:
                return 3;
            case UNISEX:
                // A default of -1 means none was given: UNISEX with 1 returns 1, and with -1
                // returns the stored application gender.
                if (defaultGender != -1) {
                    return defaultGender;
                }
                SettingsRepository settingsRepository = DIFactory.getInstance(SettingsRepository.class);
                return settingsRepository.getApplicationGender();
            default:
                return -1;
        }
    }

    /** Same ids as the ProductDTO overload, for the domain gender. */
    public static int getGender(Product.ProductGender type, int defaultGender) {
        return type == null ? -1 : getGender(ProductDTO.ProductGender.valueOf(type.name()), defaultGender);
    }

    public static int getGender(com.raldeno.sdk.models.products.Product.ProductGender type, int defaultGender) {
        // valueOf matches by name, so it throws IllegalArgumentException for any constant that
        // ProductDTO.ProductGender does not declare.
        return type == null ? -1 : getGender(ProductDTO.ProductGender.valueOf(type.name()), defaultGender);
    }

    /** Tabs are ordered women, men, kids; any other position gives null. */
    public static String getGenderStringForTabPosition(Integer position) {
        if (position == null) {
            return null;
        }
        // Position 2 becomes id 3 and yields "kids"; positions 0 and 1 pass through unchanged.
        return getGenderFromId(position == 2 ? 3 : position);
    }

    /** The gender id of a tab, tabs ordered women, men, kids. */
    public static int getGenderForTab(int position) {
        return position == 2 ? 3 : position;
    }

    /** The subscription category for a gender id, its lowercased name. */
    public static String getGenderForSubscriptions(int gender) {
        return getGenderFromId(gender);
    }

    public static int getGender(String ffGender) {
        SettingsRepository settingsRepository = DIFactory.getInstance(SettingsRepository.class);
        // The stored application gender is returned when ffGender is null or matches none of the
        // three names; "Unisex" is one such case.
        int gender = settingsRepository.getApplicationGender();
        if(ffGender != null) {
            // Matching ignores case, so "WOMEN" gives 0.
            if (ffGender.equalsIgnoreCase("Women")) {
                gender = 0;
            } else if (ffGender.equalsIgnoreCase("Men")) {
                gender = 1;
            } else if (ffGender.equalsIgnoreCase("Kids")) {
                gender = 3;
            }
        }
        return gender;
    }

    public static String getGenderFromId(int gender){
        // Id 2 (unisex) and any id not listed fall through to null; the names are lowercased in
        // the default locale.
        Locale defaultLocale = Locale.getDefault();
        switch (gender) {
            case 0:
                return "Women".toLowerCase(defaultLocale);
            case 1:
                return "Men".toLowerCase(defaultLocale);
            case 3:
                return "Kids".toLowerCase(defaultLocale);
        }
        return null;
    }

    /** The gender ids to query for a gender id: women and men also take unisex (2). */
    public static List<String> createGenderList(int gender) {
        List<String> genders = new ArrayList<>();
        genders.add(String.valueOf(gender));
        // For example, 0 gives ["0", "2"], while 3 gives only ["3"].
        if (gender == 0 || gender == 1) {
            genders.add(String.valueOf(2));
        }
        return genders;
    }

    /** The product gender of a gender id (2 unisex); other ids give null. */
    public static com.raldeno.sdk.models.products.Product.ProductGender parseToProductGender(int gender) {
        switch (gender) {
            case 0:
                return com.raldeno.sdk.models.products.Product.ProductGender.WOMAN;
            case 1:
                return com.raldeno.sdk.models.products.Product.ProductGender.MAN;
            case 2:
                return com.raldeno.sdk.models.products.Product.ProductGender.UNISEX;
            case 3:
                return com.raldeno.sdk.models.products.Product.ProductGender.KID;
        }
        return null;
    }

}
