/*
 * Turns refine-screen interactions into typed omnitracking action objects and passes each one to
 * the inherited dispatch. Each method maps its arguments straight onto one event constructor, so
 * callers must already supply flattened strings rather than lists. The colour, designer, size and
 * generic apply events also attach two values that RefineTrackingDispatcherHelper derives from the
 * same filters map at call time. dispatchRefineEvent works differently: it reads a
 * RefineTrackingModel and fills missing fields with defaults before sending.
 */
package com.raldeno.farfetchshop.features.refine.tracking

import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.tracking.omnitracking.events.refine.DidApplyColourAction
import com.raldeno.tracking.omnitracking.events.refine.DidApplyDesignerAction
import com.raldeno.tracking.omnitracking.events.refine.DidApplyFiltersAction
import com.raldeno.tracking.omnitracking.events.refine.DidApplyMultiSizeByCategoryAction
import com.raldeno.tracking.omnitracking.events.refine.DidApplySelectCountryScaleSizeAction
import com.raldeno.tracking.omnitracking.events.refine.DidApplySelectSizeInSizeByCategoryAction
import com.raldeno.tracking.omnitracking.events.refine.DidApplySizeAction
import com.raldeno.tracking.omnitracking.events.refine.DidOpenFilterSectionAction
import com.raldeno.tracking.omnitracking.events.refine.RefineEvent
import java.util.UUID

object RefineOmniEvents : BaseOmniEvents() {

    /**
     * The helper receives filters unchanged, including null, so how a missing map appears in the
     * event is decided by RefineTrackingDispatcherHelper.
     */
    @JvmStatic
    fun dispatchApplyColorFiltersEvent(uuid: String, actionArea: String, categoryList: String, colorList: String, filters: Map<String, List<FFFilterValue>>?) {
        dispatch(
            DidApplyColourAction(
                uuid,
                actionArea,
                categoryList,
                colorList,
                RefineTrackingDispatcherHelper.getSelectedFilter(filters),
                RefineTrackingDispatcherHelper.mapSelectedFilterToObject(filters)
            )
        )
    }

    @JvmStatic
    fun dispatchApplyDesignerFiltersEvent(uuid: String, actionArea: String, categoryList: String, designerList: String, filters: Map<String, List<FFFilterValue>>?) {
        dispatch(
            DidApplyDesignerAction(
                uuid,
                actionArea,
                categoryList,
                designerList,
                RefineTrackingDispatcherHelper.getSelectedFilter(filters),
                RefineTrackingDispatcherHelper.mapSelectedFilterToObject(filters)
            )
        )
    }

    /**
     * filterApplied defaults to null, so callers with only a category list can omit it; both
     * helper calls then receive null.
     */
    @JvmStatic
    fun dispatchApplyFiltersEvent(uuid: String, actionArea: String, categoryList: String, filterApplied: Map<String, List<FFFilterValue>>? = null) {
        dispatch(
            DidApplyFiltersAction(
                uuid,
                actionArea,
                categoryList,
                RefineTrackingDispatcherHelper.getSelectedFilter(filterApplied),
                RefineTrackingDispatcherHelper.mapSelectedFilterToObject(filterApplied)
            )
        )
    }

    /**
     * Unlike the filter-apply events, this carries a single category with its id chain and no
     * filters map.
     */
    @JvmStatic
    fun dispatchApplyMultiCategoryEvent(
        uuid: String,
        actionArea: String,
        categoryName: String,
        categoryId: Int, parentCategoriesIdChain: String
    ) {

        dispatch(
            DidApplyMultiSizeByCategoryAction(
                uuid,
                actionArea,
                categoryName,
                categoryId,
                parentCategoriesIdChain
            )
        )
    }

    /**
     * Has no action area argument, unlike its neighbours; the event gets only the view id,
     * category and scale id.
     */
    @JvmStatic
    fun dispatchApplySelectCountryScaleSizeAction(
        uuid: String,
        categoryName: String,
        categoryId: Int,
        scaleId: Int
    ) {
        dispatch(
            DidApplySelectCountryScaleSizeAction(
                uuid,
                categoryName,
                categoryId,
                scaleId
            )
        )
    }

    /**
     * interactionType arrives already converted to a string, and parentCategoryIdChain may be
     * null; because a required parameter follows the defaulted one, Kotlin callers must name
     * interactionType to skip the chain.
     */
    @JvmStatic
    fun dispatchApplySizeByCategorySelectedEvent(
        uuid: String,
        actionArea: String,
        categoryName: String,
        categoryId: Int,
        itemSize: String,
        parentCategoryIdChain: String? = null,
        interactionType: String
    ) {

        dispatch(
            DidApplySelectSizeInSizeByCategoryAction(
                uuid,
                actionArea,
                categoryName,
                categoryId,
                itemSize,
                parentCategoryIdChain,
                interactionType
            )
        )
    }

    @JvmStatic
    fun dispatchApplySizeFiltersEvent(uuid: String, actionArea: String, categoryList: String, sizeList: String, filters: Map<String, List<FFFilterValue>>?) {

        dispatch(
            DidApplySizeAction(
                uuid,
                actionArea,
                categoryList,
                sizeList,
                RefineTrackingDispatcherHelper.getSelectedFilter(filters),
                RefineTrackingDispatcherHelper.mapSelectedFilterToObject(filters)
            )
        )
    }

    /**
     * Records only which filter section was opened, identified by the free-form filterType string.
     */
    @JvmStatic
    fun dispatchOpenFilterEvent(uuid: String, filterType: String) {

        dispatch(
            DidOpenFilterSectionAction(
                uuid,
                filterType
            )
        )
    }

    /**
     * When previousUniqueViewId is null, a fresh random UUID string is sent instead, so every
     * event carries some previous view id; a null navigateAway becomes an empty exitInteraction.
     */
    @JvmStatic
    fun dispatchRefineEvent(model: RefineTrackingModel) {
        dispatch(
            RefineEvent(
                uniqueViewId = model.uniqueViewId,
                parentId = model.parentId,
                previousUniqueViewId = model.previousUniqueViewId ?: UUID.randomUUID().toString(),
                exitInteraction = model.navigateAway.orEmpty(),
                navigatedFrom = model.navigatedFrom,
                startedTyping = model.startedTyping,
                filterType = model.filterType,
            )
        )
    }
}
