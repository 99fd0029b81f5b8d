/*
 * Maps a BrandsMenuTrackingModel onto a BrandsMenuPageView tagged as the designer directory shop
 * menu, and sends it through the inherited dispatch.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.brandsmenu

import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.brands.BrandsMenuPageView
import java.util.UUID

object BrandsMenuTrackingOmniEvents : BaseOmniEvents() {
    fun dispatchEvent(model: BrandsMenuTrackingModel) {
        // A missing previous view id is replaced by a fresh random UUID, and a pageLevel of 2
        // yields the page name "Level 2".
        dispatch(
            BrandsMenuPageView(
                model.uniqueViewId,
                model.parentId,
                model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                model.navigateAway.orEmpty(),
                model.navigatedFrom,
                OTFieldContract.ViewType.ShopMenu(OTFieldContract.ViewSubType.ShopMenuSubType.DesignerDirectory),
                model.department,
                "$VALUE_TRACKING_PAGE_NAME_FORMAT ${model.pageLevel}"
            )
        )
    }

    private const val VALUE_TRACKING_PAGE_NAME_FORMAT = "Level"
}
