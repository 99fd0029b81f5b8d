/*
 * Debug screen with five buttons, Home, Me, Wishlist, Orders and Exclusives, each navigating along
 * its InAppNotificationsFragmentDirections action.
 */
package com.raldeno.farfetchshop.fragments.debug.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.raldeno.farfetchshop.fragments.debug.debugNavigationList

/** Debug screen that opens the app's main destinations. */
class InAppNotificationsFragment : Fragment() {

    /**
     * Unlike the other debug screens, this one has no Communication preferences entry. Buttons
     * appear in the argument order.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        debugNavigationList(
            "Home" to InAppNotificationsFragmentDirections.openHome(),
            "Me" to InAppNotificationsFragmentDirections.openMe(),
            "Wishlist" to InAppNotificationsFragmentDirections.openWishlist(),
            "Orders" to InAppNotificationsFragmentDirections.openOrderList(),
            "Exclusives" to InAppNotificationsFragmentDirections.openExclusives()
        )
}
