/*
 * Debug screen with six buttons, Home, Me, Wishlist, Orders, Exclusives and Communication
 * preferences, each navigating along its MockingToolsFragmentDirections action.
 */
package com.raldeno.farfetchshop.fragments.debug.fragments.mockingtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raldeno.farfetchshop.fragments.debug.debugNavigationList

/** Debug screen that opens the app's main destinations. */
class MockingToolsFragment : Fragment() {

    /**
     * Buttons appear top to bottom in this argument order. A new entry needs a matching action in
     * MockingToolsFragmentDirections.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        debugNavigationList(
            "Home" to MockingToolsFragmentDirections.openHome(),
            "Me" to MockingToolsFragmentDirections.openMe(),
            "Wishlist" to MockingToolsFragmentDirections.openWishlist(),
            "Orders" to MockingToolsFragmentDirections.openOrderList(),
            "Exclusives" to MockingToolsFragmentDirections.openExclusives(),
            "Communication preferences" to MockingToolsFragmentDirections.openCommunicationPreferences()
        )
}
