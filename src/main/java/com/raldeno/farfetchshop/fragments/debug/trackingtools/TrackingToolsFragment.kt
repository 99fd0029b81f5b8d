/*
 * Debug screen with six buttons, Home, Me, Wishlist, Orders, Exclusives and Communication
 * preferences, each navigating along its TrackingToolsFragmentDirections action.
 */
package com.raldeno.farfetchshop.fragments.debug.trackingtools

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raldeno.farfetchshop.fragments.debug.debugNavigationList

/** Debug screen that opens the app's main destinations. */
class TrackingToolsFragment : Fragment() {

    /**
     * Buttons appear top to bottom in this argument order. A new entry needs a matching action in
     * TrackingToolsFragmentDirections.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        debugNavigationList(
            "Home" to TrackingToolsFragmentDirections.openHome(),
            "Me" to TrackingToolsFragmentDirections.openMe(),
            "Wishlist" to TrackingToolsFragmentDirections.openWishlist(),
            "Orders" to TrackingToolsFragmentDirections.openOrderList(),
            "Exclusives" to TrackingToolsFragmentDirections.openExclusives(),
            "Communication preferences" to TrackingToolsFragmentDirections.openCommunicationPreferences()
        )
}
