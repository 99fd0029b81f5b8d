/*
 * Converts the filter page arguments between a Bundle and a typed object: toBundle writes
 * listingId and totalCount, and fromBundle requires both back.
 */
package com.raldeno.listingslice.filter.fragments

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Arguments of the filter page: the listing whose stored filter parameters it edits, and that
 * listing's product count.
 */
internal data class FilterFragmentArgs(
    val listingId: String,
    val totalCount: Int,
) : NavArgs {

    fun toBundle(): Bundle = Bundle().apply {
        putString("listingId", listingId)
        putInt("totalCount", totalCount)
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): FilterFragmentArgs {
            // Setting the class loader first lets the bundle unpack its values with this class's
            // loader.
            bundle.classLoader = FilterFragmentArgs::class.java.classLoader
            val listingId = bundle.getString("listingId")
                ?: throw IllegalArgumentException("Required argument \"listingId\" is missing and does not have an android:defaultValue")
            // getInt would give 0 for a missing key, so totalCount must be present; a stored count
            // of 0 is still accepted.
            if (!bundle.containsKey("totalCount")) {
                throw IllegalArgumentException("Required argument \"totalCount\" is missing and does not have an android:defaultValue")
            }
            return FilterFragmentArgs(listingId, bundle.getInt("totalCount"))
        }
    }
}
