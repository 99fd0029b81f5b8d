package com.raldeno.tracking.omnitracking.events.wishlist

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract

/**
 * tid defaults to the wishlist interaction tracker. Only uniqueViewId and productId must be
 * supplied; every other field stays null unless the caller sets it.
 */
@Suppress("MemberVisibilityCanBePrivate")
/**
 * Holds information about an instance of a trackable user interaction with screen
 * A list of action trackers is declared in OTActionTrackers
 */
class WishListPageAction(
    override val tid: OTActionTrackers.OTActionInterface = OTActionTrackers.PageActionTracker.WISH_LIST_INTERACTION,
    override var uniqueViewId: String,
    val productId: Int,
    val interactionType: OTExtendedContract.WishListInteraction? = null,
    val actionArea: String? = null,
    val hasError: Boolean? = null,
    val moduleId: String? = null,
    val moduleVersion: String? = null,
    val modulePublicationDate: String? = null,
    val targetId: String? = null,
) :
    PageAction()
