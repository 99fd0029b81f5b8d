/*
 * Gathers tracking data for a product listing page into a ListingTrackingModel and sends it to
 * several analytics channels. createModel builds a fresh model, and callers then fill it through
 * the setters. Every setter writes through `model?`, so a call made before a model exists does
 * nothing. setType works out a private listing type from the search filters, and dispatchEvent
 * later reads that type to choose which ListingOmniEvents page event goes out. The wishlist,
 * banner and messaging methods pass the model, or its uniqueViewId, straight to the event objects.
 */
package com.raldeno.farfetchshop.tracker.omnitracking.plp

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.data.repositories.configuration.ConfigurationRepository
import com.raldeno.domainmodels.search.facet.Facet
import com.raldeno.domainmodels.search.facet.facetValue.FacetValue
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.tracker.omnitracking.pdp.ProductOmniEvents
import com.raldeno.farfetchshop.tracker.omnitracking.utils.getDepartmentNames
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListAppsFlyerEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListFirebaseEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListMoEngageEvents
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.WishListOmniEvents
import com.raldeno.omnitrackingsdk.otmodels.eventtypes.PageAction
import com.raldeno.omnitrackingsdk.otmodels.fieldvalues.values.OTExtendedContract
import com.raldeno.tracking.dispatcher.BaseContentTrackingDispatcher
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingActionArea
import com.raldeno.tracking.models.contextualMessage.ContextualTrackingInteractionType
import com.raldeno.tracking.models.plp.FavoriteDesignerTrackingData
import com.raldeno.tracking.models.plp.ListingDispatchData
import com.raldeno.tracking.models.values.BestPriceTagListValue
import com.raldeno.ui.models.MessagingToolNavigationInformation

import java.util.Locale

open class ListingTrackingDispatcher : BaseContentTrackingDispatcher<ListingTrackingModel>() {

    /**
     * Keeps its value between dispatches. It changes only in setType, either directly or through
     * checkReferenceType.
     */
    private var type: ListingTrackingType = ListingTrackingType.DEFAULT

    /**
     * A non-null reference type is stored and returns true, which ends setType. A null one leaves
     * type untouched and returns false, so setType goes on to infer the type from the query.
     */
    private fun checkReferenceType(referenceType: ListingTrackingType?): Boolean {
        referenceType?.let { type = it } ?: run { return false }
        return true
    }

    /**
     * The safe cast yields null when the factory returns a missing or wrong-typed instance. If
     * checkInstance returns in that case, the `!!` throws NullPointerException.
     */
    private fun getConfigurationRepository(): ConfigurationRepository {
        val factory = DIFactory
        val repository = factory.factoryStrategy
            .getInstanceOf(ConfigurationRepository::class.java) as? ConfigurationRepository
        factory.checkInstance(repository, ConfigurationRepository::class.java)
        return repository!!
    }

    override fun createModel() {
        // Replaces any earlier model, so every value set before this call is lost. The new model
        // is assigned before the base implementation runs.
        model = ListingTrackingModel()
        super.createModel()
    }

    fun dispatchAddToWishlist(productId: Int, currencyCode: String, price: Double) {
        // With no model the view id is an empty string, and all four wishlist events are still
        // sent.
        val uniqueViewId = model?.uniqueViewId.orEmpty()
        WishListAppsFlyerEvents.dispatchAddToWishList(
            productId,
            currencyCode,
            price,
            uniqueViewId,
            ""
        )
        WishListFirebaseEvents.dispatchAddToWishList(productId, currencyCode, price)
        WishListOmniEvents.dispatchWishlistActionFromLocalModule(
            uniqueViewId,
            productId,
            OTExtendedContract.WishListInteraction.Add
        )
        WishListMoEngageEvents.dispatchAddToWishList(productId, "")
    }

    override fun dispatchEvent() {
        // Sends the base events first, then the AppsFlyer event, then one Omni page event chosen
        // by type.
        super.dispatchEvent()
        model?.let { model: ListingTrackingModel ->
            ListingAppsFlyerEvents.dispatchEvent(model)
            // The MULTIPLE_ types reuse the category and designer senders with the flag set to
            // true. FAVORITE_DESIGNERS and RECOMMENDATIONS can only be reached through a
            // referenceType passed to setType.
            when (type) {
                ListingTrackingType.CATEGORY -> ListingOmniEvents.dispatchCategoriesEvent(model)
                ListingTrackingType.DESIGNER -> ListingOmniEvents.dispatchDesignersEvent(model)
                ListingTrackingType.CATEGORY_DESIGNERS -> ListingOmniEvents.dispatchCategoriesDesignersEvent(
                    model
                )
                ListingTrackingType.MULTIPLE_CATEGORIES -> ListingOmniEvents.dispatchCategoriesEvent(
                    model,
                    true
                )
                ListingTrackingType.MULTIPLE_DESIGNERS -> ListingOmniEvents.dispatchDesignersEvent(
                    model,
                    true
                )
                ListingTrackingType.NEW_IN -> ListingOmniEvents.dispatchNewInEvent(model)
                ListingTrackingType.SETS -> ListingOmniEvents.dispatchSetsEvent(model)
                ListingTrackingType.PRODUCTS_IDS -> ListingOmniEvents.dispatchProductIdsEvent(model)
                ListingTrackingType.FAVORITE_DESIGNERS -> ListingOmniEvents.dispatchFavoriteDesignerEvents(
                    model
                )
                ListingTrackingType.RECOMMENDATIONS -> ListingOmniEvents.dispatchRecommendationsEvents(
                    model
                )
                ListingTrackingType.DEFAULT -> ListingOmniEvents.dispatchEvent(model)
            }
        }
        // Cleared after each dispatch, so an exit interaction is reported with one page event
        // only.
        model?.exitInteraction = null
    }

    override fun dispatchOmniEvent(event: PageAction) {
        ProductOmniEvents.dispatch(event)
    }

    /**
     * Removal reaches only the Omni and MoEngage channels, while adding also reaches AppsFlyer and
     * Firebase.
     */
    fun dispatchRemoveFromWishlist(productId: Int) {
        val uniqueViewId = model?.uniqueViewId.orEmpty()
        WishListOmniEvents.dispatchWishlistActionFromLocalModule(
            uniqueViewId,
            productId,
            OTExtendedContract.WishListInteraction.Remove
        )
        WishListMoEngageEvents.dispatchRemoveFromWishList(productId, "")
    }

    fun setAppsFlyerListingType(listingType: String?) {
        model?.appsFlyerType = listingType
    }

    fun setBannerMessageId(messageId: String?) {
        model?.messageId = messageId
    }

    fun setBannerValue(topBannerNavigationInformation: MessagingToolNavigationInformation) {
        // A dialog takes priority over a CTA URL, so a banner with both counts as "module".
        // trackTapHomePOSWidgetAction reads this value.
        model?.posBannerValue = when {
            topBannerNavigationInformation.dialog != null -> "module"
            topBannerNavigationInformation.ctaUrl != null -> "redirect"
            else -> null
        }
    }

    /**
     * Only CATEGORIES facets at depth 1 are used. The values of all matching facets are merged
     * into one list before their names are resolved.
     */
    fun setDepartment(facets: Collection<Facet>) {
        val facetValues: List<List<FacetValue>> =
            facets.filter { it.type == Facet.Type.CATEGORIES && it.deep == 1 }
                .map { it.values }
        val values = facetValues.flatten()
        model?.department = values.map { it.value }.getDepartmentNames()
    }

    fun setListing(
        currentSearchQuery: FFSearchQuery,
        originalSearchQuery: FFSearchQuery,
        totalItems: Int,
    ) {
        model?.apply {
            updateBaseParams(currentSearchQuery)
            setFiltersData(currentSearchQuery, originalSearchQuery)
            searchResultCount = totalItems
        }
    }

    /**
     * An empty list keeps the current messageId. Otherwise the ids are joined, for example
     * ["a","b"] becomes "a,b", which overwrites any id set by setBannerMessageId.
     */
    fun setMessageIds(messageIds: List<String>) {
        model?.let { listingTrackingModel ->
            if (messageIds.isNotEmpty()) {
                listingTrackingModel.messageId = messageIds.joinToString(",")
            }
        }
    }

    fun setProducts(products: List<ProductSummary>, currentPage: Int) {
        model?.apply {
            setListParams(products)
            pageNumber = currentPage
        }
    }

    /**
     * When isFarfetched is false, any earlier recommendationsId stays on the model.
     */
    fun setRecommendationsId(recommendationsId: String, isFarfetched: Boolean) {
        if (isFarfetched) model?.recommendationsId = recommendationsId
    }

    fun setSearchTerm(originalSearchedText: String?) {
        model?.searchQuery = originalSearchedText
    }

    fun setSubmittedQuery(submittedQuery: String?) {
        model?.submittedQuery = submittedQuery
    }

    /**
     * Precedence: a single "new in" set id wins, then a non-null referenceType, then rules drawn
     * from the query filters.
     */
    fun setType(
        query: FFSearchQuery,
        referenceType: ListingTrackingType? = null,
    ) {
        val searchQueryParams = query.allQueryFilters

        // Filter keys are lowercased with the device's default locale before the lookup.
        val setId =
            searchQueryParams[ListingTrackingConstants.SET_KEY.lowercase(Locale.getDefault())]
        // Set ids that identify a "new in" listing
        val newInSetIds = listOf("9644", "9645", "11888")

        // Only exactly one set id from the list counts. Two set ids, even if both are in the list,
        // fall through and become SETS unless a referenceType is given.
        if (setId != null && setId.size == 1 && newInSetIds.contains(setId.first())) {
            type = ListingTrackingType.NEW_IN
            return
        }

        if (checkReferenceType(referenceType)) {
            return
        }

        val idsArg = searchQueryParams[ListingTrackingConstants.ID_KEY.lowercase(Locale.getDefault())]
        val boutiques = searchQueryParams[ListingTrackingConstants.BOUTIQUES_KEY.lowercase(Locale.getDefault())]
        // Any set filter beats id or boutique filters, and either of those beats the category and
        // designer rules.
        when {
            setId != null -> {
                type = ListingTrackingType.SETS
            }
            idsArg != null || boutiques != null -> {
                type = ListingTrackingType.PRODUCTS_IDS
            }
            else -> {
                // "-1" marks a missing TopSearchCategory filter. Only its first value is used.
                val categoryId =
                    searchQueryParams["TopSearchCategory".lowercase(Locale.getDefault())]?.first()
                    ?: "-1"
                // The configuration repository is resolved only on this branch, when no set, id or
                // boutique filter is present.
                val departmentCategories = getConfigurationRepository()
                    .getTopLevelCategories().values
                // Top-level categories are removed. For example, filters ["A","B"], where A is
                // top-level, leave ["B"].
                val categoriesWithOutDepartments = searchQueryParams[
                    ListingTrackingConstants.CATEGORIES_KEY.lowercase(Locale.getDefault())
                ]?.filter {
                    it !in departmentCategories
                } ?: emptyList()

                val categories = categoriesWithOutDepartments.toMutableList()
                // The top search category is appended unless it is already listed. This means
                // categoryId is never "-1" while categories is empty.
                if (categoryId != "-1" && categoryId !in categories) categories.add(categoryId)
                val designers = searchQueryParams[ListingTrackingConstants.DESIGNERS_KEY] ?: arrayListOf()

                // This reads as (categories empty and categoryId "-1") or designers empty. It
                // gives CATEGORY_DESIGNERS only when both lists are non-empty. For example,
                // designers ["x","y"] with no categories gives MULTIPLE_DESIGNERS, and categories
                // ["c1","c2"] with no designers gives MULTIPLE_CATEGORIES.
                type = if (categories.isEmpty() && categoryId == "-1" || designers.isEmpty()) {
                    when {
                        // Designer checks come first, so a designer-only listing never falls
                        // through to the category rules.
                        designers.isNotEmpty() && designers.size > 1 -> {
                            ListingTrackingType.MULTIPLE_DESIGNERS
                        }
                        designers.isNotEmpty() -> {
                            ListingTrackingType.DESIGNER
                        }
                        categories.isNotEmpty() && categories.size > 1 -> {
                            ListingTrackingType.MULTIPLE_CATEGORIES
                        }
                        categories.isNotEmpty() -> {
                            ListingTrackingType.CATEGORY
                        }
                        else -> {
                            ListingTrackingType.DEFAULT
                        }
                    }
                } else {
                    ListingTrackingType.CATEGORY_DESIGNERS
                }
            }
        }
    }

    /**
     * Like the other track methods below, nothing is sent when no model exists.
     */
    fun trackBestPriceBottomSheetInteraction(trackingValue: BestPriceTagListValue, interactionType: String) {
        model?.let { listingTrackingModel ->
            ListingOmniEvents.dispatchBestPriceBottomSheetInteraction(listingTrackingModel.uniqueViewId, trackingValue, interactionType)
        }
    }

    fun trackContextualMessagingInteractionAction(
        actionArea: ContextualTrackingActionArea,
        interactionType: ContextualTrackingInteractionType
    ) {
        model?.let {
            ListingOmniEvents
                .trackContextualMessagingInteraction(
                    model = it,
                    actionArea = actionArea,
                    interactionType = interactionType
                )
        }
    }

    /** A top banner tap: [actionArea] is the reported area value, the interaction follows the banner value set before. */
    fun trackTapHomePOSWidgetAction(actionArea: String) {
        // An area string matching no ContextualTrackingActionArea value makes the tap go
        // untracked.
        val area = ContextualTrackingActionArea.entries.firstOrNull { it.value == actionArea } ?: return
        // Any banner value other than "module", including null, is reported as Redirect.
        val interactionType = if (model?.posBannerValue == "module") {
            ContextualTrackingInteractionType.Module
        } else {
            ContextualTrackingInteractionType.Redirect
        }
        trackContextualMessagingInteractionAction(area, interactionType)
    }

    fun trackContextualModalInteraction(interactionType: ContextualTrackingInteractionType, messageId: String) {
        model?.let { listingTrackingModel ->
            ListingOmniEvents.dispatchContextualModalInteraction(listingTrackingModel.uniqueViewId, interactionType, messageId)
        }
    }

    fun trackLoadContextualComponent(messageIds: List<String>, actionArea: ContextualTrackingActionArea) {
        model?.let { listingTrackingModel ->
            ListingOmniEvents.dispatchLoadedMessagingToolComponent(listingTrackingModel.uniqueViewId, actionArea, messageIds)
        }
    }

    /**
     * Sends the model's set, category, designer and boutique ids to Firebase as they stand when
     * this is called.
     */
    fun trackPlpVisited() {
        model?.let { model ->
            ListingFirebaseEvents.dispatchPlpVisited(
                model.setId,
                model.categoryId,
                model.designerId,
                model.boutiqueId
            )
        }
    }
    fun trackShowBestPriceBottomSheet(trackingValue: BestPriceTagListValue) {
        model?.let { listingTrackingModel ->
            ListingOmniEvents.dispatchShowBestPriceBottomSheet(listingTrackingModel.uniqueViewId, trackingValue)
        }
    }

    /**
     * The add, remove and premium-header methods all hand the whole model to ListingOmniEvents
     * together with the designer data.
     */
    fun trackTapAddFavoriteDesigner(favoriteDesigner: FavoriteDesignerTrackingData) {
        model?.let {
            ListingOmniEvents.trackTapAddFavouriteDesigner(
                model = it,
                favoriteDesigner = favoriteDesigner
            )
        }
    }

    fun trackTapPremiumBrandsHeaderMoreButton(favoriteDesigner: FavoriteDesignerTrackingData) {
        model?.let {
            ListingOmniEvents.trackTapPremiumBrandsHeaderMoreButton(
                model = it,
                favoriteDesigner = favoriteDesigner
            )
        }
    }

    fun trackTapRemoveFavoriteDesigner(favoriteDesigner: FavoriteDesignerTrackingData) {
        model?.let {
            ListingOmniEvents.trackTapRemoveFavouriteDesigner(
                model = it,
                favoriteDesigner = favoriteDesigner
            )
        }
    }

    /**
     * The listing items to report come from listingDispatchData, and the model supplies the page
     * context.
     */
    fun trackViewProductListingItems(listingDispatchData: ListingDispatchData) {
        model?.let {
            ListingOmniEvents.trackViewProductListingItems(model = it, listingDispatchData = listingDispatchData)
        }
    }

}
