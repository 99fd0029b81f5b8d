/*
 * Builds navigation directions from the filter screen to a category size guide screen and to a
 * full brand list screen. Each nested data class holds a fixed action id and writes its
 * constructor values into a new Bundle under string keys whenever arguments is read, so the
 * receiving screen must read those same keys. The companion offers a factory only for the brand
 * route, where openKeyboardOnAppear defaults to false.
 */
package com.raldeno.listingslice.filter.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.models.CategoryInfo

class FilterFragmentDirections private constructor() {
    /**
     * Data class equality on an Array compares references, not elements, so two directions with
     * equal categories may still be unequal.
     */
    @Suppress("ArrayInDataClass")
    data class ActionFilterFragmentToCategorySizeGuideFragment(val categories: Array<CategoryInfo>) : NavDirections {
        override val actionId: Int = R.id.action_filterFragment_to_categorySizeGuideFragment

        override val arguments: Bundle
            get() = Bundle().apply {
                // CategoryInfo is Parcelable, so the array can be stored as a parcelable array.
                putParcelableArray("categories", categories)
            }
    }

    @Suppress("ArrayInDataClass")
    data class ActionFilterFragmentToFilterAllBrandsFragment(
        val currentGender: Int,
        val selectedBrands: Array<String>,
        val listingId: String,
        val openKeyboardOnAppear: Boolean
    ) : NavDirections {
        override val actionId: Int = R.id.action_filterFragment_to_filterAllBrandsFragment

        /**
         * A fresh Bundle is built on every read, so later changes to selectedBrands show up in it.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putBoolean("openKeyboardOnAppear", openKeyboardOnAppear)
                putInt("currentGender", currentGender)
                putStringArray("selectedBrands", selectedBrands)
                putString("listingId", listingId)
            }
    }

    companion object {
        fun actionFilterFragmentToFilterAllBrandsFragment(
            currentGender: Int,
            selectedBrands: Array<String>,
            listingId: String,
            openKeyboardOnAppear: Boolean = false
        ): NavDirections = ActionFilterFragmentToFilterAllBrandsFragment(currentGender, selectedBrands, listingId, openKeyboardOnAppear)
    }
}
