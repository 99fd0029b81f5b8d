/*
 * Reports an applied colour filter with the current category and colour selections, after
 * signalling that filters changed.
 */
package com.raldeno.farfetchshop.features.refine

import android.annotation.SuppressLint
import com.raldeno.domainmodels.search.facet.Facet

class RefineColorsPresenter() : RefineFilterPresenter<BaseRefineCallback>() {

    @SuppressLint("DefaultLocale")
    override fun trackApplyFilter(actionArea: String) {
        val currentCategories = getCurrentFilters(Facet.Type.CATEGORIES)
        val currentColors = getCurrentFilters(Facet.Type.COLORS)
        onFilterModified()
        // The !! on both selections throws a NullPointerException when getCurrentFilters returns
        // null for either type.
        tracking?.dispatchApplyColorFilterAction(
            uniqueViewId,
            actionArea,
            currentCategories!!,
            currentColors!!,
            refineCurrentSearchQuery?.filters
        )
    }
}
