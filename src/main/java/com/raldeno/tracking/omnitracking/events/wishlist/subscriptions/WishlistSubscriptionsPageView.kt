/*
 * Describes a screen view event reported through GenericPageView, carrying the view ids, where the
 * user came from and how they left; the view type defaults to the Wishlist type with the Wishlist
 * subtype.
 */
package com.raldeno.tracking.omnitracking.events.wishlist.subscriptions

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.GenericPageView
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract

/**
 * Callers can pass a different viewType to report another subtype.
 */
@Suppress("MemberVisibilityCanBePrivate")
/**
 * Key information to be reported when the user views a screen.
 */
class WishlistSubscriptionsPageView(
    override val uniqueViewId: String,
    override val parentId: String,
    override val previousUniqueViewId: String?,
    override val exitInteraction: String,
    override val navigatedFrom: String?,
    override val viewType: OTFieldContract.ViewType =
        OTFieldContract.ViewType.Wishlist(OTFieldContract.ViewSubType.WishlistSubType.Wishlist),
) : GenericPageView()
