package com.raldeno.tracking.omnitracking.events.pdp

import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.OTActionInterface
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTActionTrackers.PageActionTracker

/**
 * tid is last and has a default, so positional arguments fill uniqueViewId, productId, moduleId,
 * targetId and hasError in order. All but uniqueViewId default to null. hasError is a nullable
 * Boolean, so unset is kept apart from false. Equality is by identity.
 */
class RemoveRecommendedProductFromWishlistAction(
    override var uniqueViewId: String,
    /**
     * Identifier of a product i.e 123456789.
     */
    val productId: Int? = null,
    /**
     * Identifier of a module i.e "mod-10"
     * Name or identifier of the recommendation module being removed.
     */
    val moduleId: String? = null,
    /**
     * Identifies the target for the module.
     * i.e ptg-1 (product-to-group), ptp-1 (product-to-product).
     */
    val targetId: String? = null,
    /**
     * Identifies whether the event has an error or not
     * values: true or false.
     */
    val hasError: Boolean? = null,
    override val tid: OTActionInterface = PageActionTracker.DID_TAP_REMOVE_RECOMMENDATION_OF_WISH_LIST,
) : PageAction()
