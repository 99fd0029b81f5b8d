/*
 * Derives a product gender from the current search query held by RefineManager.
 * getGenderForCurrentSearchQuery reads the gender filter values. showSizingConversions reads the
 * TopSearchCategory values and maps two specific category ids. Both methods return the first match
 * in list order and null when nothing matches.
 */
package com.raldeno.farfetchshop.datasources.refine;

import android.support.annotation.Nullable;

import com.raldeno.farfetchshop.managers.RefineManager;
import com.raldeno.farfetchshop.models.FFFilterValue;
import com.raldeno.farfetchshop.models.FFSearchQuery;
import com.raldeno.farfetchshop.utils.logging.AppLogger;
import com.raldeno.sdk.logger.LogLevel;
import com.raldeno.sdk.models.products.Category;
import com.raldeno.sdk.models.search.FilterConstants;

import java.util.List;

public class RefineSizesPresenter extends RefineFilterPresenter<BaseRefineCallback> {

    @Nullable
    public Category.ProductGender getGenderForCurrentSearchQuery() {
        // With no gender filter in the query this check fails and the method returns null.
        if (RefineManager.getInstance().getLegacyCurrentSearchQuery().getFilterValues(FilterConstants.Keys.GENDER.toString()) != null) {
            for (FFFilterValue filterValue : RefineManager.getInstance().getLegacyCurrentSearchQuery().getFilterValues(FilterConstants.Keys.GENDER.toString())) {
                // Value 1 maps to MAN, 0 to WOMAN and 3 to KID. Any other value is skipped and the
                // next one is tried, so values [2, 0] yield WOMAN.
                if (filterValue.getValue() == 1) {
                    return Category.ProductGender.MAN;
                } else if (filterValue.getValue() == 0) {
                    return Category.ProductGender.WOMAN;
                }
                else if (filterValue.getValue() == 3) {
                    return Category.ProductGender.KID;
                }
            }
        }
        return null;
    }


    /**
     * Looks up the gender of the current top search category for sizing conversions.
     *
     * @return The matching gender, or null if no top search category matches
     */
    @Nullable
    public Category.ProductGender showSizingConversions() {
        FFSearchQuery currentQuery = RefineManager.getInstance().getLegacyCurrentSearchQuery();
        if (currentQuery != null && currentQuery.getFilters() != null) {
            List<FFFilterValue> categories = currentQuery.getFilterValues("TopSearchCategory");
            if (categories != null && categories.size() > 0) {
                for (FFFilterValue category : categories) {
                    try {
                        int categoryId = category.getValue();
                        // Only these two ids are mapped. Any other id moves on to the next
                        // category, so [100, 135967] returns WOMAN.
                        switch (categoryId) {
                            case 136330:
                                return Category.ProductGender.MAN;
                            case 135967:
                                return Category.ProductGender.WOMAN;
                        }
                    } catch (NumberFormatException nfe) {
                        AppLogger.getInstance().log(LogLevel.WARN, RefineSizesPresenter.class, "Illegal number format:" + nfe.getMessage());
                    }
                }
            }
        }
        return null;
    }

}
