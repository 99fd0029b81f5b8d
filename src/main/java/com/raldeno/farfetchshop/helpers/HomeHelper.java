/*
 * Tests, ignoring case, whether a home unit's custom type is featureStorytellingUnit.
 */
package com.raldeno.farfetchshop.helpers;

import com.raldeno.home.domain.models.FFHomeUnit;

public class HomeHelper {

    public static boolean isExclusiveModule(FFHomeUnit ffHomeUnit) {
        return ffHomeUnit.getCustomType().equalsIgnoreCase("featureStorytellingUnit");
    }
}
