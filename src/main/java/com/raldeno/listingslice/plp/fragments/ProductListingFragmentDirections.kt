/*
 * Describes navigation from the listing screen to the filter screen, carrying the listing id and
 * total count as arguments.
 */
package com.raldeno.listingslice.plp.fragments

import android.os.Bundle
import androidx.navigation.NavDirections
import com.raldeno.listingslice.R

class ProductListingFragmentDirections {
    data class ActionPlpFragmentToFilterFragment(val listingId: String, val totalCount: Int) :
        NavDirections {
        override val actionId: Int = R.id.action_plpFragment_to_filterFragment

        /**
         * A new Bundle is built on each read, so edits made to a returned Bundle are not kept.
         */
        override val arguments: Bundle
            get() = Bundle().apply {
                putString("listingId", listingId)
                putInt("totalCount", totalCount)
            }
    }

    companion object
}
