/*
 * Turns listing-page tracking data into analytics events and hands each one to the inherited
 * dispatch. The page-view methods take a ListingTrackingModel and return early when validate
 * reports true. Otherwise they pick a view type and sub-type and copy the model's fields into one
 * of five event classes; two of those classes are built by the private createCuratedEvent and
 * createDefaultEvent helpers. The interaction methods build smaller actions from a few arguments
 * or a favourite-designer record, and they skip validation. The object keeps no state of its own,
 * and every page-view event needs exitInteraction or navigateAway to be non-null, or the !!
 * throws.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.plp

import com.raldeno.domainmodels.metadata.Metadata
import com.raldeno.farfetchshop.tracker.omnitracking.BaseOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTFieldContract
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.plp.FavoriteDesignerTrackingData
import com.raldeno.tracking.models.plp.ListingDispatchData
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.ContextualModalInteractionAction
import com.raldeno.tracking.omnitracking.events.ContextualMessage.LoadMessagingToolComponentAction
import com.raldeno.tracking.omnitracking.events.bestPrice.BestPriceInteractionPageAction
import com.raldeno.tracking.omnitracking.events.bestPrice.OpenBestPricePageAction
import com.raldeno.tracking.omnitracking.events.plp.CategoriesDesignersEvent
import com.raldeno.tracking.omnitracking.events.plp.CuratedEvent
import com.raldeno.tracking.omnitracking.events.plp.ListingEvent
import com.raldeno.tracking.omnitracking.events.plp.MultipleCategoriesEvent
import com.raldeno.tracking.omnitracking.events.plp.MultipleDesignersEvent
import com.raldeno.tracking.omnitracking.events.plp.ViewProductListingItemsPageAction
import com.raldeno.tracking.omnitracking.events.premiumBrands.DidAddFavoriteDesignerAction
import com.raldeno.tracking.omnitracking.events.premiumBrands.DidRemoveFavoriteDesignerAction
import com.raldeno.tracking.omnitracking.events.premiumBrands.DidTapPremiumBrandsHeaderMoreAction

import kotlin.collections.joinToString

object ListingOmniEvents : BaseOmniEvents() {

    /**
     * The only page-view method whose event carries both the category fields and the designer
     * fields. Unlike its siblings, it passes no viewType argument to its event.
     */
    @JvmStatic
    fun dispatchCategoriesDesignersEvent(model: ListingTrackingModel) {
        // A true result from validate means nothing is built or dispatched for this model. The
        // check runs first, so a rejected model never reaches the !! below.
        if (validate(model)) return
        with(model) {
            // Inside with(model), the bare names resolve to model properties. exitInteraction
            // falls back to navigateAway, and if both are null the !! throws NullPointerException,
            // so nothing is dispatched and the exception reaches the caller. Note that the model's
            // tagsList feeds the event's tagList.
            dispatch(
                CategoriesDesignersEvent(
                    uniqueViewId = uniqueViewId,
                    previousUniqueViewId = previousUniqueViewId,
                    exitInteraction = exitInteraction ?: navigateAway!!,
                    navigatedFrom = navigatedFrom,
                    parentId = parentId,
                    isExclusive = isExclusive,
                    filterType = filterType,
                    priceType = priceType,
                    viewGender = viewGender,
                    sortOption = sortOption,
                    pageNumber = pageNumber,
                    searchResultCount = searchResultCount,
                    department = department,
                    skuItemList = skuItemList,
                    itemPriceList = itemPriceList,
                    itemSalePriceList = itemSalePriceList,
                    itemStoreList = itemStoreList,
                    itemStockList = itemStockList,
                    categoryId = categoryId,
                    categoryList = categoryList,
                    designerId = designerId,
                    designerList = designerList,
                    attributesList = attributesList,
                    tagSkuList = tagSkuList,
                    tagList = tagsList,
                    messageId = messageId,
                    searchQuery = searchQuery,
                    submittedQuery = submittedQuery,
                )
            )
        }
    }

    @JvmStatic
    fun dispatchCategoriesEvent(model: ListingTrackingModel, isMultiple: Boolean = false) {
        if (validate(model)) return
        // The sub-type is the only thing isMultiple changes. For example, true gives
        // MultipleCategory and false gives Categories, and both cases still go into a
        // MultipleCategoriesEvent.
        val viewType = OTFieldContract.ViewType.Listing(
            viewSubType = if (isMultiple) {
                OTFieldContract.ViewSubType.ListingSubType.MultipleCategory
            } else {
                OTFieldContract.ViewSubType.ListingSubType.Categories
            }
        )
        with(model) {
            // Carries categoryId and categoryList but no designer fields, setId or
            // recommendationsId.
            dispatch(
                MultipleCategoriesEvent(
                    viewType = viewType,
                    uniqueViewId = uniqueViewId,
                    previousUniqueViewId = previousUniqueViewId,
                    exitInteraction = exitInteraction ?: navigateAway!!,
                    navigatedFrom = navigatedFrom,
                    parentId = parentId,
                    isExclusive = isExclusive,
                    filterType = filterType,
                    priceType = priceType,
                    viewGender = viewGender,
                    sortOption = sortOption,
                    pageNumber = pageNumber,
                    searchResultCount = searchResultCount,
                    department = department,
                    skuItemList = skuItemList,
                    itemPriceList = itemPriceList,
                    itemSalePriceList = itemSalePriceList,
                    itemStoreList = itemStoreList,
                    itemStockList = itemStockList,
                    categoryId = categoryId,
                    categoryList = categoryList,
                    attributesList = attributesList,
                    tagSkuList = tagSkuList,
                    tagList = tagsList,
                    messageId = messageId,
                    searchQuery = searchQuery,
                    submittedQuery = submittedQuery,
                )
            )
        }
    }

    /**
     * Mirrors dispatchCategoriesEvent for designer listings, with the same default for isMultiple
     * and the same Java calling rule.
     */
    @JvmStatic
    fun dispatchDesignersEvent(model: ListingTrackingModel, isMultiple: Boolean = false) {
        if (validate(model)) return
        // isMultiple true gives the MultipleDesigners sub-type, and false gives Designers; the
        // event class is MultipleDesignersEvent either way.
        val viewType = OTFieldContract.ViewType.Listing(
            viewSubType = if (isMultiple) {
                OTFieldContract.ViewSubType.ListingSubType.MultipleDesigners
            } else {
                OTFieldContract.ViewSubType.ListingSubType.Designers
            }
        )
        with(model) {
            // Carries designerId and designerList but no category fields.
            dispatch(
                MultipleDesignersEvent(
                    viewType = viewType,
                    uniqueViewId = uniqueViewId,
                    previousUniqueViewId = previousUniqueViewId,
                    exitInteraction = exitInteraction ?: navigateAway!!,
                    navigatedFrom = navigatedFrom,
                    parentId = parentId,
                    isExclusive = isExclusive,
                    filterType = filterType,
                    priceType = priceType,
                    viewGender = viewGender,
                    sortOption = sortOption,
                    pageNumber = pageNumber,
                    searchResultCount = searchResultCount,
                    department = department,
                    skuItemList = skuItemList,
                    itemPriceList = itemPriceList,
                    itemSalePriceList = itemSalePriceList,
                    itemStoreList = itemStoreList,
                    itemStockList = itemStockList,
                    designerId = designerId,
                    designerList = designerList,
                    attributesList = attributesList,
                    tagSkuList = tagSkuList,
                    tagList = tagsList,
                    messageId = messageId,
                    searchQuery = searchQuery,
                    submittedQuery = submittedQuery,
                )
            )
        }
    }

    /**
     * Plain listing view. It goes through createDefaultEvent, so the event carries
     * recommendationsId and not setId.
     */
    @JvmStatic
    fun dispatchEvent(model: ListingTrackingModel) {
        if (validate(model)) return
        dispatch(
            createDefaultEvent(
                viewType = OTFieldContract.ViewType.Listing(
                    OTFieldContract.ViewSubType.ListingSubType.Listing
                ),
                model = model
            )
        )
    }

    /**
     * Uses a Listing view type with the FavouriteDesigners sub-type, but builds a CuratedEvent.
     * The event therefore carries setId rather than recommendationsId.
     */
    @JvmStatic
    fun dispatchFavoriteDesignerEvents(model: ListingTrackingModel) {
        if (validate(model)) return
        dispatch(
            createCuratedEvent(
                viewType = OTFieldContract.ViewType.Listing(
                    OTFieldContract.ViewSubType.ListingSubType.FavouriteDesigners,
                ), model = model
            )
        )
    }

    /**
     * New In uses the CuratedListing view type, not Listing, and is built as a CuratedEvent.
     */
    @JvmStatic
    fun dispatchNewInEvent(model: ListingTrackingModel) {
        if (validate(model)) return
        dispatch(
            createCuratedEvent(
                viewType = OTFieldContract.ViewType.CuratedListing(
                    OTFieldContract.ViewSubType.CuratedListingSubType.NewIn
                ), model = model
            )
        )
    }

    /**
     * A product-id listing is sent as a default ListingEvent with the ProductIds sub-type.
     */
    @JvmStatic
    fun dispatchProductIdsEvent(model: ListingTrackingModel) {
        if (validate(model)) return
        dispatch(
            createDefaultEvent(
                viewType = OTFieldContract.ViewType.Listing(
                    viewSubType = OTFieldContract.ViewSubType.ListingSubType.ProductIds
                ), model = model
            )
        )
    }

    /**
     * A recommendations listing is sent as a ListingEvent, which is the event kind that carries
     * the model's recommendationsId.
     */
    @JvmStatic
    fun dispatchRecommendationsEvents(model: ListingTrackingModel) {
        if (validate(model)) return
        dispatch(
            createDefaultEvent(
                viewType = OTFieldContract.ViewType.Listing(
                    OTFieldContract.ViewSubType.ListingSubType.Recommendations,
                ), model = model
            )
        )
    }

    /**
     * Sets use the CuratedListing view type and a CuratedEvent, which is where the model's setId
     * is sent.
     */
    @JvmStatic
    fun dispatchSetsEvent(model: ListingTrackingModel) {
        if (validate(model)) return
        dispatch(
            createCuratedEvent(
                viewType = OTFieldContract.ViewType.CuratedListing(
                    OTFieldContract.ViewSubType.CuratedListingSubType.Sets
                ), model = model
            )
        )
    }

    /**
     * No validate call and no model here. The caller supplies the view id and a free-form
     * interaction type string.
     */
    fun dispatchBestPriceBottomSheetInteraction(
        uniqueViewId: String,
        trackingValue: BestPriceTagListValue,
        interactionType: String
    ) {
        // The action area is the fixed literal "price info", the same one
        // dispatchShowBestPriceBottomSheet uses, so opening and interacting report the same area.
        // tagList is the tag value turned into a string by toValueString.
        dispatch(
            BestPriceInteractionPageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info",
                interactionType = interactionType
            )
        )
    }

    /**
     * Unlike trackContextualMessagingInteraction, this takes messageId as an argument instead of
     * reading it from a model.
     */
    fun dispatchContextualModalInteraction(
        uniqueViewId: String,
        interactionType: ContextualTrackingInteractionType,
        messageId: String
    ) {
        dispatch(
            ContextualModalInteractionAction(
                uniqueViewId = uniqueViewId,
                interactionType = interactionType,
                messageId = messageId
            )
        )
    }

    /**
     * Reports that a messaging component loaded, folding several message ids into the single
     * messageId field.
     */
    fun dispatchLoadedMessagingToolComponent(
        uniqueViewId: String,
        actionArea: ContextualTrackingActionArea,
        messageIdList: List<String>
    ) {
        // The ids are joined with a bare comma and no space. For example, ["m1", "m2", "m3"]
        // becomes "m1,m2,m3", and a single id is passed through unchanged.
        val message = messageIdList.joinToString(",")
        dispatch(
            LoadMessagingToolComponentAction(
                uniqueViewId = uniqueViewId,
                actionArea = actionArea,
                messageId = message
            )
        )
    }

    /**
     * Sent when the best-price sheet opens. It has no interaction type, which sets it apart from
     * dispatchBestPriceBottomSheetInteraction.
     */
    fun dispatchShowBestPriceBottomSheet(uniqueViewId: String, trackingValue: BestPriceTagListValue) {
        dispatch(
            OpenBestPricePageAction(
                uniqueViewId = uniqueViewId,
                tagList = trackingValue.toValueString(),
                actionArea = "price info"
            )
        )
    }

    /**
     * Only uniqueViewId and messageId are read from the model, and the model is not passed through
     * validate first.
     */
    fun trackContextualMessagingInteraction(
        model: ListingTrackingModel,
        actionArea: ContextualTrackingActionArea,
        interactionType: ContextualTrackingInteractionType
    ) {
        // messageId comes from the model, so it reflects whatever message the model currently
        // holds.
        dispatch(
            ContextualInteractionAction(
                uniqueViewId = model.uniqueViewId,
                actionArea = actionArea,
                interactionType = interactionType,
                messageId = model.messageId
            )
        )
    }

    /**
     * Called when a designer is added to favourites from a listing header. The action area records
     * which header control was used.
     */
    fun trackTapAddFavouriteDesigner(
        model: ListingTrackingModel,
        favoriteDesigner: FavoriteDesignerTrackingData
    ) {
        // A premium brand maps to "ctaBrandedHeader", and any other brand maps to
        // "favHeartHeader". For example, isPremiumBrand = false gives "favHeartHeader".
        val entryName = if (favoriteDesigner.isPremiumBrand) {
            "ctaBrandedHeader"
        } else {
            "favHeartHeader"
        }
        // The metadata chain uses safe calls, so a null metadata, tracking or properties makes the
        // affected module fields null instead of throwing.
        dispatch(
            DidAddFavoriteDesignerAction(
                uniqueViewId = model.uniqueViewId,
                actionArea = entryName,
                designerId = favoriteDesigner.designerId,
                designerName = favoriteDesigner.designerName,
                moduleId = favoriteDesigner.metadata?.tracking?.id,
                modulePublicationDate = favoriteDesigner.metadata?.tracking?.properties?.publicationDate,
                moduleVersion = favoriteDesigner.metadata?.tracking?.properties?.version
            )
        )
    }

    fun trackTapPremiumBrandsHeaderMoreButton(
        model: ListingTrackingModel,
        favoriteDesigner: FavoriteDesignerTrackingData
    ) {
        // actionArea, targetType and interactionType are fixed literals here. The brand's premium flag does
        // not change them.
        dispatch(
            DidTapPremiumBrandsHeaderMoreAction(
                uniqueViewId = model.uniqueViewId,
                actionArea = "ctaHeader",
                targetId = favoriteDesigner.designerId,
                targetType = "designer",
                interactionType = "more",
                moduleId = favoriteDesigner.metadata?.tracking?.id,
                modulePublicationDate = favoriteDesigner.metadata?.tracking?.properties?.publicationDate,
                moduleVersion = favoriteDesigner.metadata?.tracking?.properties?.version
            )
        )
    }

    /**
     * The same as trackTapAddFavouriteDesigner, including the header choice and the null-safe
     * module fields, but it sends a remove action.
     */
    fun trackTapRemoveFavouriteDesigner(
        model: ListingTrackingModel,
        favoriteDesigner: FavoriteDesignerTrackingData
    ) {
        // Uses the same mapping as the add path, so add and remove events from one header share an
        // action area.
        val entryName = if (favoriteDesigner.isPremiumBrand) {
            "ctaBrandedHeader"
        } else {
            "favHeartHeader"
        }
        dispatch(
            DidRemoveFavoriteDesignerAction(
                uniqueViewId = model.uniqueViewId,
                actionArea = entryName,
                designerId = favoriteDesigner.designerId,
                designerName = favoriteDesigner.designerName,
                moduleId = favoriteDesigner.metadata?.tracking?.id,
                modulePublicationDate = favoriteDesigner.metadata?.tracking?.properties?.publicationDate,
                moduleVersion = favoriteDesigner.metadata?.tracking?.properties?.version
            )
        )
    }

    fun trackViewProductListingItems(
        model: ListingTrackingModel,
        listingDispatchData: ListingDispatchData
    ) {
        // Page context (uniqueViewId, sortOption, parentId) comes from the model, and the per-item
        // lists come from listingDispatchData. sortOption and actionArea are null when the model
        // has no sort option or the data has no action area.
        dispatch(
            ViewProductListingItemsPageAction(
                uniqueViewId = model.uniqueViewId,
                interactionType = listingDispatchData.interactionType.value,
                actionArea = listingDispatchData.actionArea?.value,
                skuItemList = listingDispatchData.skus,
                itemRankTypeList = listingDispatchData.rankings,
                itemStoreList = listingDispatchData.stores,
                itemPriceList = listingDispatchData.prices,
                itemSalePriceList = listingDispatchData.salePrices,
                itemStockList = listingDispatchData.stocks,
                sortOption = model.sortOption?.value,
                value = listingDispatchData.cardTypes,
                attributesList = listingDispatchData.conditionAttributes,
                tagSkuList = listingDispatchData.tagsSku,
                tagList = listingDispatchData.tags,
                lineItems = listingDispatchData.lineItems,
                parentId = model.parentId
            )
        )
    }

    /**
     * Shared builder for FavouriteDesigners, New In and Sets. It copies the common page fields
     * plus setId and leaves out recommendationsId. The view type is chosen by the caller.
     */
    private fun createCuratedEvent(
        viewType: OTFieldContract.ViewType,
        model: ListingTrackingModel
    ): CuratedEvent {
        // The same fallback as elsewhere applies: exitInteraction, else navigateAway, which must
        // then be non-null.
        return CuratedEvent(
            viewType = viewType,
            uniqueViewId = model.uniqueViewId,
            previousUniqueViewId = model.previousUniqueViewId,
            exitInteraction = model.exitInteraction ?: model.navigateAway!!,
            navigatedFrom = model.navigatedFrom,
            parentId = model.parentId,
            isExclusive = model.isExclusive,
            filterType = model.filterType,
            priceType = model.priceType,
            viewGender = model.viewGender,
            sortOption = model.sortOption,
            pageNumber = model.pageNumber,
            searchResultCount = model.searchResultCount,
            department = model.department,
            skuItemList = model.skuItemList,
            itemPriceList = model.itemPriceList,
            itemSalePriceList = model.itemSalePriceList,
            itemStoreList = model.itemStoreList,
            itemStockList = model.itemStockList,
            setId = model.setId,
            attributesList = model.attributesList,
            tagSkuList = model.tagSkuList,
            tagList = model.tagsList,
            messageId = model.messageId,
            searchQuery = model.searchQuery,
            submittedQuery = model.submittedQuery
        )
    }

    /**
     * Shared builder for the plain, ProductIds and Recommendations listings. It matches
     * createCuratedEvent except that it sends recommendationsId instead of setId.
     */
    private fun createDefaultEvent(
        viewType: OTFieldContract.ViewType,
        model: ListingTrackingModel
    ): ListingEvent {
        // The model's tagsList is sent as tagList here as well. Both builders read the model
        // directly rather than through with, so every field is qualified.
        return ListingEvent(
            viewType = viewType,
            uniqueViewId = model.uniqueViewId,
            previousUniqueViewId = model.previousUniqueViewId,
            exitInteraction = model.exitInteraction ?: model.navigateAway!!,
            navigatedFrom = model.navigatedFrom,
            parentId = model.parentId,
            isExclusive = model.isExclusive,
            filterType = model.filterType,
            priceType = model.priceType,
            viewGender = model.viewGender,
            sortOption = model.sortOption,
            pageNumber = model.pageNumber,
            searchResultCount = model.searchResultCount,
            department = model.department,
            skuItemList = model.skuItemList,
            itemPriceList = model.itemPriceList,
            itemSalePriceList = model.itemSalePriceList,
            itemStoreList = model.itemStoreList,
            itemStockList = model.itemStockList,
            attributesList = model.attributesList,
            tagSkuList = model.tagSkuList,
            tagList = model.tagsList,
            messageId = model.messageId,
            searchQuery = model.searchQuery,
            recommendationsId = model.recommendationsId,
            submittedQuery = model.submittedQuery
        )
    }

}
