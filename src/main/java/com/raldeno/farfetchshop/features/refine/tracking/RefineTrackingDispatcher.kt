/*
 * Adapts refine-screen calls into RefineOmniEvents calls and keeps the screen-level
 * RefineTrackingModel. The action methods flatten List<String> arguments with mapToOmni and the
 * interaction type enum to its value, then forward them; they never touch the model. createModel
 * builds the model, updateFilters and the caller fill it in, and dispatchEvent sends it as one
 * RefineEvent. Because model is nullable, updateFilters and dispatchEvent do nothing until
 * createModel has run.
 */
package com.raldeno.farfetchshop.features.refine.tracking

import com.raldeno.data.extensions.toLowerCaseFirstChar
import com.raldeno.data.model.search.FFFilterValue
import com.raldeno.farfetchshop.tracker.omnitracking.mapToOmni
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.sdk.models.search.FilterConstantsDTO
import com.raldeno.tracking.dispatcher.BaseTrackingDispatcher
import java.util.Locale

class RefineTrackingDispatcher : BaseTrackingDispatcher<RefineTrackingModel>() {
    /**
     * Replaces any previous model with a fresh one, so startedTyping returns to false and
     * filterType to empty.
     */
    override fun createModel() {
        model = RefineTrackingModel()
    }

    /**
     * Both lists are flattened by mapToOmni before forwarding, while filters passes through
     * untouched for the helper to process.
     */
    fun dispatchApplyColorFilterAction(
        uuid: String,
        actionArea: String,
        categoryList: List<String>,
        colorList: List<String>,
        filters: Map<String, List<FFFilterValue>>?
    ) {
        RefineOmniEvents.dispatchApplyColorFiltersEvent(
            uuid,
            actionArea,
            categoryList.mapToOmni(),
            colorList.mapToOmni(),
            filters
        )
    }

    fun dispatchApplyDesignerFilterAction(
        uuid: String,
        actionArea: String,
        categoryList: List<String>,
        designerList: List<String>,
        filters: Map<String, List<FFFilterValue>>?
    ) {
        RefineOmniEvents.dispatchApplyDesignerFiltersEvent(
            uuid,
            actionArea,
            categoryList.mapToOmni(),
            designerList.mapToOmni(),
            filters
        )
    }

    fun dispatchApplyFilterAction(
        uuid: String,
        actionArea: String,
        categoryList: List<String>,
        filterApplied: Map<String, List<FFFilterValue>>? = null
    ) {
        RefineOmniEvents.dispatchApplyFiltersEvent(
            uuid,
            actionArea,
            categoryList.mapToOmni(),
            filterApplied
        )
    }

    fun dispatchApplyMultiSizeByCategoryFilterAction(
        uuid: String,
        actionArea: String,
        categoryName: String,
        categoryId: Int,
        parentCategoriesIdChain: String
    ) {
        RefineOmniEvents.dispatchApplyMultiCategoryEvent(
            uuid,
            actionArea,
            categoryName,
            categoryId,
            parentCategoriesIdChain
        )
    }

    fun dispatchApplySizeFilterAction(
        uuid: String,
        actionArea: String,
        categoryList: List<String>,
        sizeList: List<String>,
        filters: Map<String, List<FFFilterValue>>?
    ) {

        RefineOmniEvents.dispatchApplySizeFiltersEvent(
            uuid,
            actionArea,
            categoryList.mapToOmni(),
            sizeList.mapToOmni(),
            filters
        )
    }
    /**
     * Only this method takes an enum; its value string is what reaches the event.
     */
    fun dispatchApplySizeInSizeByCategoryAction(
        uuid: String,
        actionArea: String,
        categoryName: String,
        categoryId: Int,
        itemSize: String,
        parentCategoryIdChain: String? = null,
        interactionType: OTExtendedContract.InteractionType
    ) {
        RefineOmniEvents.dispatchApplySizeByCategorySelectedEvent(
            uuid,
            actionArea,
            categoryName,
            categoryId,
            itemSize,
            parentCategoryIdChain,
            interactionType.value
        )
    }

    /**
     * A null model means nothing is sent and no error is raised.
     */
    override fun dispatchEvent() {
        model?.let {
            RefineOmniEvents.dispatchRefineEvent(it)
        }
    }

    fun dispatchOpenFilterSectionAction(uuid: String, filterType: String) {
        RefineOmniEvents.dispatchOpenFilterEvent(uuid, filterType)
    }

    fun dispatchSelectCountryScaleSizeAction(
        uuid: String,
        categoryName: String,
        categoryId: Int,
        scaleId: Int
    ) {
        RefineOmniEvents.dispatchApplySelectCountryScaleSizeAction(
            uuid,
            categoryName,
            categoryId,
            scaleId
        )
    }


    /**
     * Turns the active filter keys into the tracked filterType string. For example, a set holding
     * the SORT key and "designer" drops SORT, passes "designer" through
     * prepareFilterNamesForTracking, lowercases the first character of the result, and then
     * mapToOmni flattens the list.
     */
    fun updateFilters(filters: Set<String>) {
        // An empty set leaves the previous filterType in place, but a set holding only excluded
        // keys still overwrites it with mapToOmni of an empty list.
        if (filters.isNotEmpty()) {
            // The comparison is exact, so only the all-lowercase topsearchcategory key is dropped,
            // and the lowercasing uses the device's default locale.
            model?.filterType = filters
                .filter { it != FilterConstantsDTO.Keys.SORT.toString() && it != FilterConstantsDTO.Keys.FACETS.toString() && it != "TopSearchCategory".lowercase(Locale.getDefault()) }
                .map { RefineTrackingDispatcherHelper.prepareFilterNamesForTracking(it).toLowerCaseFirstChar() }
                .toList()
                .mapToOmni()
        }
    }
}
