/*
 * Carries the all-brands page arguments between a Bundle and a typed object. toBundle writes all
 * four fields under their property names, and fromBundle reads them back, requiring every field
 * except openKeyboardOnAppear, which defaults to false.
 */
package com.raldeno.listingslice.filter.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the all-brands page: [currentGender] is a GenderType ordinal and [selectedBrands]
 * the ids of the brands already chosen.
 */
@Suppress("ArrayInDataClass")
internal data class FilterAllBrandsFragmentArgs(
    val currentGender: Int,
    val selectedBrands: Array<String>,
    val listingId: String,
    val openKeyboardOnAppear: Boolean = false,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putInt("currentGender", currentGender)
        putStringArray("selectedBrands", selectedBrands)
        putString("listingId", listingId)
        putBoolean("openKeyboardOnAppear", openKeyboardOnAppear)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterAllBrandsFragmentArgs {
            // The class loader is set before any read so the bundle unpacks its values with this
            // class's loader.
            bundle.classLoader = FilterAllBrandsFragmentArgs::class.java.classLoader
            // Returning Nothing lets missing stand on the right of the elvis operators below.
            fun missing(name: String): Nothing =
                throw IllegalArgumentException("Required argument \"$name\" is missing and does not have an android:defaultValue")
            // getInt returns 0 for an absent key, so presence is checked explicitly;
            // selectedBrands and listingId are instead rejected through the elvis calls when
            // absent or null.
            if (!bundle.containsKey("currentGender")) missing("currentGender")
            return FilterAllBrandsFragmentArgs(
                bundle.getInt("currentGender"),
                bundle.getStringArray("selectedBrands") ?: missing("selectedBrands"),
                bundle.getString("listingId") ?: missing("listingId"),
                bundle.getBoolean("openKeyboardOnAppear", false)
            )
        }
    }
}
