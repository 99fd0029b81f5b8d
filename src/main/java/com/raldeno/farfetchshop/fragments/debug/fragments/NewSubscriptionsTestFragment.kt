/*
 * Debug screen with six buttons, Home, Me, Wishlist, Orders, Exclusives and Communication
 * preferences, each following the matching NewSubscriptionsTestFragmentDirections action.
 */
package com.raldeno.farfetchshop.fragments.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raldeno.farfetchshop.fragments.debug.debugNavigationList

/** Debug screen that opens the app's main destinations. */
class NewSubscriptionsTestFragment : Fragment() {

    /**
     * Each label is paired with its direction here. A new button needs a matching action in
     * NewSubscriptionsTestFragmentDirections, and its position in this list sets its place on
     * screen.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        debugNavigationList(
            "Home" to NewSubscriptionsTestFragmentDirections.openHome(),
            "Me" to NewSubscriptionsTestFragmentDirections.openMe(),
            "Wishlist" to NewSubscriptionsTestFragmentDirections.openWishlist(),
            "Orders" to NewSubscriptionsTestFragmentDirections.openOrderList(),
            "Exclusives" to NewSubscriptionsTestFragmentDirections.openExclusives(),
            "Communication preferences" to NewSubscriptionsTestFragmentDirections.openCommunicationPreferences()
        )
}
