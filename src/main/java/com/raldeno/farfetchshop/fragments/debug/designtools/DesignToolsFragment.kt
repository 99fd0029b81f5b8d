/*
 * Debug screen with six buttons in this order: Home, Me, Wishlist, Orders, Exclusives and
 * Communication preferences. Each button navigates along the matching
 * DesignToolsFragmentDirections action.
 */
package com.raldeno.farfetchshop.fragments.debug.designtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raldeno.farfetchshop.fragments.debug.debugNavigationList

/** Debug screen that opens the app's main destinations. */
class DesignToolsFragment : Fragment() {

    /**
     * Button order follows the argument order. A new entry needs a matching action in
     * DesignToolsFragmentDirections.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        debugNavigationList(
            "Home" to DesignToolsFragmentDirections.openHome(),
            "Me" to DesignToolsFragmentDirections.openMe(),
            "Wishlist" to DesignToolsFragmentDirections.openWishlist(),
            "Orders" to DesignToolsFragmentDirections.openOrderList(),
            "Exclusives" to DesignToolsFragmentDirections.openExclusives(),
            "Communication preferences" to DesignToolsFragmentDirections.openCommunicationPreferences()
        )
}
