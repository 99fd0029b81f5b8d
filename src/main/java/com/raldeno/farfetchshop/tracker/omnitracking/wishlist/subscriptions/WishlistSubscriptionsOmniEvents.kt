/*
 * Turns wishlist subscription interactions into omnitracking events and passes each to the
 * inherited dispatch. Each toggle method builds one page-action event carrying the view id, the
 * action area and the new toggle state. The page-view method builds the screen's page-view event.
 * The toggle methods are @JvmStatic so Java can call them statically. The page-view method is not,
 * so Java reaches it through the object instance.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.wishlist.subscriptions

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.subscription.banner.TapEmailTogglePageAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.TapGeneralTogglePageAction
import com.raldeno.tracking.omnitracking.events.subscription.banner.TapPushTogglePageAction
import com.raldeno.tracking.omnitracking.events.wishlist.subscriptions.WishlistSubscriptionsPageView

object WishlistSubscriptionsOmniEvents : BaseOmniEvents() {

    @JvmStatic
    fun dispatchEmailToggle(
        uuid: String,
        actionArea: String,
        interactionType: Boolean,
    ) {
        // interactionType is the boolean state of the toggle, passed by name alongside actionArea;
        // the same pattern repeats for the general and push toggles.
        dispatch(
            TapEmailTogglePageAction(uuid, actionArea = actionArea, interactionType = interactionType),
        )
    }

    @JvmStatic
    fun dispatchGeneralToggle(
        uuid: String,
        actionArea: String,
        interactionType: Boolean,
    ) {
        dispatch(
            TapGeneralTogglePageAction(uuid, actionArea = actionArea, interactionType = interactionType),
        )
    }

    @JvmStatic
    fun dispatchPushToggle(
        uuid: String,
        actionArea: String,
        interactionType: Boolean,
    ) {
        dispatch(
            TapPushTogglePageAction(uuid, actionArea = actionArea, interactionType = interactionType),
        )
    }

    /**
     * navigatedFrom is the only nullable argument; every other value must be a non-null string.
     */
    fun dispatchWishlistSubscriptionsPageView(
        uuid: String,
        previousUniqueViewId: String,
        exitInteraction: String,
        navigatedFrom: String?,
        parentId: String,
    ) {
        // The constructor takes parentId second, so the arguments are reordered here relative to
        // this method's own parameter list.
        dispatch(
            WishlistSubscriptionsPageView(
                uuid,
                parentId,
                previousUniqueViewId,
                exitInteraction,
                navigatedFrom,
            ),
        )
    }
}
