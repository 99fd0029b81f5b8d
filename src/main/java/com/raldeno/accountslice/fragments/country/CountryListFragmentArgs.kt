/*
 * Passes the list's mode name under the key operationType. fromBundle throws
 * IllegalArgumentException with "operationType is missing" when the key is absent or null.
 */
package com.raldeno.accountslice.fragments.country

import android.os.Bundle
import androidx.navigation.NavArgs

/** The [CountryListFragment.OperationType] name the list is opened for. */
data class CountryListFragmentArgs(val operationType: String) : NavArgs {
    fun toBundle(): Bundle = Bundle().apply { putString("operationType", operationType) }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CountryListFragmentArgs =
            CountryListFragmentArgs(requireNotNull(bundle.getString("operationType")) { "operationType is missing" })
    }
}
