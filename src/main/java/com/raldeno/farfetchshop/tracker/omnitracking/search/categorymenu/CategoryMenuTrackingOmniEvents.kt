/*
 * Builds category menu tracking events from a CategoryMenuTrackingModel and sends them through the
 * inherited dispatch. The two page view builders differ only in the exit value they report. The
 * seen and loaded list actions share a module id derived from department and page level, so both
 * actions for the same menu level carry the same id.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.search.categorymenu

import com.raldeno.farfetchshop.features.explore.categories.v2.tracking.DidInteractedWithModulePageAction
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.omnitracking.events.categoryMenu.CategoryListLoadedPageAction
import com.raldeno.tracking.omnitracking.events.categoryMenu.CategoryListSeenPageAction
import com.raldeno.tracking.omnitracking.events.categoryMenu.CategoryMenuOmniEvent
import java.util.UUID

object CategoryMenuTrackingOmniEvents : BaseOmniEvents() {

    fun dispatchGenericPageViewLegacy(model: CategoryMenuTrackingModel) {
        // A missing previous view id becomes a fresh random UUID, and a pageLevel of 3 yields the
        // page name "Level 3".
        dispatch(
            CategoryMenuOmniEvent(
                model.uniqueViewId,
                model.parentId,
                model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                model.forceExitInteraction.ifEmpty {
                    model.navigateAway.orEmpty()
                },
                model.navigatedFrom,
                OTFieldContract.ViewType.ShopMenu(OTFieldContract.ViewSubType.ShopMenuSubType.CategoryDirectory),
                model.department,
                "$VALUE_TRACKING_PAGE_NAME_FORMAT ${model.pageLevel}"
            )
        )
    }

    fun dispatchGenericPageViewLegacyContentInTheNav(model: CategoryMenuTrackingModel) {
        // Reports exitInteraction, as set by the dispatcher just before the call, and ignores
        // forceExitInteraction.
        dispatch(
            CategoryMenuOmniEvent(
                model.uniqueViewId,
                model.parentId,
                model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                model.exitInteraction.orEmpty(),
                model.navigatedFrom,
                OTFieldContract.ViewType.ShopMenu(OTFieldContract.ViewSubType.ShopMenuSubType.CategoryDirectory),
                model.department,
                "$VALUE_TRACKING_PAGE_NAME_FORMAT ${model.pageLevel}"
            )
        )
    }

    fun dispatchDidInteractedWithModule(pageAction: DidInteractedWithModulePageAction) {
        // The action is sent as given, with its unique view id already filled in by the caller.
        dispatch(pageAction)
    }

    fun dispatchTopCategoryListSeen(
        sourceDescription: String,
        model: CategoryMenuTrackingModel
    ) {
        val uniqueViewId = model.uniqueViewId
        val moduleId = calculateModuleId(model)
        // contentType is always "curated" for both list actions.
        dispatch(
            CategoryListSeenPageAction(
                moduleId = moduleId,
                contentType = "curated",
                uniqueViewId = uniqueViewId,
                sourceDescription = sourceDescription
            )
        )
    }

    fun dispatchTopCategoryListLoaded(
        sourceDescription: String,
        model: CategoryMenuTrackingModel
    ) {
        val uniqueViewId = model.uniqueViewId
        val moduleId = calculateModuleId(model)

        dispatch(
            CategoryListLoadedPageAction(
                moduleId = moduleId,
                contentType = "curated",
                uniqueViewId = uniqueViewId,
                sourceDescription = sourceDescription
            )
        )
    }

    private fun calculateModuleId(model: CategoryMenuTrackingModel): String {
        // Adds the department's String.hashCode to pageLevel in Int arithmetic, wrapping on
        // overflow, and renders the sum in decimal. A department hashing to h at level 2 gives the
        // id h + 2.
        return "${model.department.hashCode() + model.pageLevel}"
    }

    private const val VALUE_TRACKING_PAGE_NAME_FORMAT = "Level"
}
