/*
 * Picks the favourite-designers preference path for a gender, given either as a gender code or
 * taken from the gender filter values of a search query.
 */
package com.raldeno.farfetchshop.helpers;

import com.raldeno.farfetchshop.managers.SettingsManager;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.sdk.models.search.FilterConstants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Locale;

public class UserPreferenceHelper {

    public static final String FAVOURITE_DESIGNERS_WOMEN = "UserPreferences/PreferencesByGender/Women/FavouriteDesigners";
    public static final String FAVOURITE_DESIGNERS_MEN = "UserPreferences/PreferencesByGender/Men/FavouriteDesigners";
    public static final String FAVOURITE_DESIGNERS_KIDS = "UserPreferences/PreferencesByGender/Kids/FavouriteDesigners";

    public static String getFavouriteDesignerKey(int gender) {

        // A gender of -1 means no explicit gender, so the app-wide gender from SettingsManager is
        // used. Codes 0, 1 and 3 map to women, men and kids; any other code, including 2, falls
        // back to women.
        if (gender == -1)
            gender = SettingsManager.getInstance().getApplicationGender();

        switch (gender) {
            case 0:
                return FAVOURITE_DESIGNERS_WOMEN;
            case 1:
                return FAVOURITE_DESIGNERS_MEN;
            case 3:
                return FAVOURITE_DESIGNERS_KIDS;
        }

        return FAVOURITE_DESIGNERS_WOMEN;
    }

    public static String getFavouriteDesignerKey(FFSearchQuery searchQuery) {

        if (searchQuery != null) {
            // The checks run kids, then women, then men, so a query holding several gender values
            // resolves to the first match in that order, and value 2 also maps to men. A null
            // query, or one with none of these values, returns an empty string, unlike the int
            // overload, which never returns empty.
            if (searchQuery.containsFilterValueForKey(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 3))
                return FAVOURITE_DESIGNERS_KIDS;

            if (searchQuery.containsFilterValueForKey(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 0))
                return FAVOURITE_DESIGNERS_WOMEN;

            if (searchQuery.containsFilterValueForKey(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 1))
                return FAVOURITE_DESIGNERS_MEN;

            if (searchQuery.containsFilterValueForKey(FilterConstants.Keys.GENDER.toString().toLowerCase(Locale.getDefault()), 2))
                return FAVOURITE_DESIGNERS_MEN;
        }

        return "";
    }

    /**
     * Source retention means the compiler discards this annotation, so it is never visible at run
     * time.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface Keys {
    }
}
