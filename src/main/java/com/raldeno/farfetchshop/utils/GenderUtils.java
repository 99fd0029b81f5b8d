package com.raldeno.farfetchshop.utils;

import com.raldeno.common.di.factory.DIFactory;
import com.raldeno.data.repositories.settings.SettingsRepository;
import com.raldeno.sdk.models.products.ProductDTO;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

public class GenderUtils {

    public final static List menAliases = Arrays.asList("men", "man");
    public final static List womenAliases = Arrays.asList("women", "woman");

    /**
     * Ids: 0 women, 1 men, 3 kids; unhandled types give -1.
     */
    public static int getGender(ProductDTO.ProductGender type, int defaultGender) {
        switch (type) {
            case WOMAN:
                return 0;
            case MAN:
                return 1;
            case KID:
                return 3;
            case UNISEX:
                // UNISEX uses the caller's default unless it is -1, then the stored application
                // gender.
                if (defaultGender != -1) {
                    return defaultGender;
                }
                SettingsRepository settingsRepository = DIFactory.getInstance(SettingsRepository.class);
                return settingsRepository.getApplicationGender();
            default:
                return -1;
        }
    }

    /**
     * Case-insensitive match on "Women", "Men" or "Kids"; null or other text keeps the stored
     * application gender.
     */
    public static int getGender(String ffGender) {
        SettingsRepository settingsRepository = DIFactory.getInstance(SettingsRepository.class);
        int gender = settingsRepository.getApplicationGender();
        if(ffGender != null) {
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

    /**
     * Inverse of the ids above, lowercased in the device locale; any other id, including -1,
     * returns null.
     */
    public static String getGenderFromId(int gender){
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

}
