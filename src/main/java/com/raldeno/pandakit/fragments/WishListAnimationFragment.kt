/*
 * Swaps the wishlist icon in a page's toolbar when the activity-scoped view model reports a
 * change. Each event sets wishListIcon to the on or off drawable. It then rebuilds the toolbar's
 * trailing items, replacing only the item whose icon equals the previous drawable.
 */
package com.raldeno.pandakit.fragments

import android.os.Bundle
import android.view.View
import androidx.annotation.DrawableRes
import androidx.viewbinding.ViewBinding
import com.raldeno.appkit.common.EventObserver
import com.raldeno.appkit.ui.fragments.BaseFragment
import com.raldeno.appkit.ui.views.NavToolbar
import com.raldeno.pandakit.R
import com.raldeno.pandakit.viewmodel.WishListAnimationViewModel
import org.koin.androidx.viewmodel.ext.android.activityViewModel

/** A page whose toolbar wishlist icon turns on when an item is added to the wishlist. */
abstract class WishListAnimationFragment<VB : ViewBinding> : BaseFragment<VB>() {
    /**
     * Activity scope shares the trigger with the other fragments of the same activity.
     */
    private val wishListAnimationViewModel: WishListAnimationViewModel by activityViewModel()

    @DrawableRes
    var wishListIcon: Int = R.drawable.wishlist_icon_off
        private set

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        wishListAnimationViewModel.animationTrigger.observe(viewLifecycleOwner, EventObserver { added ->
            val old = wishListIcon
            wishListIcon = if (added) R.drawable.wishlist_icon_on else R.drawable.wishlist_icon_off
            toolbar?.let { bar ->
                bar.setTrailingNavItems(bar.trailingNavItems.map {
                    // Items are matched by their current icon, which must still equal the previous
                    // value; the replacement keeps the item's click handler and description.
                    if (it.iconRes != old) it
                    else NavToolbar.NavItem(iconResource = wishListIcon, onClick = it.onClick, contentDescription = it.contentDescription)
                })
            }
        })
    }
}
