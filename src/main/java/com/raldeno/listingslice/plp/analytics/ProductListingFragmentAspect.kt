/*
 * Collects analytics for the product listing page by running AspectJ @After advice on fragment,
 * view-model, navigator and composable methods and turning those calls into tracking events. On a
 * page view, trackingData.pageView is filled from the view model's applied filter, listing
 * parameters and products. It is then sent as one listing-page-visited event, with an AppsFlyer
 * event first when the filter supplies one. While the list scrolls, callbacks fill shared
 * collections of impressed products, module adapter positions, seen billboard slides and
 * per-module interaction flags; click advice writes the page view's exit interaction, and the next
 * page view reads this state to send module impressions. resetData replaces trackingData and
 * clears all five of these collections, and a single instance is created in the companion object
 * and reached through aspectOf.
 */
package com.raldeno.listingslice.plp.analytics

import android.graphics.Rect
import android.net.Uri
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.message.AccessMessage
import com.raldeno.appservice.models.PriceType
import com.raldeno.appservice.recommendation.RecommendationStrategy
import com.raldeno.listingslice.filter.analytics.appendFilterData
import com.raldeno.listingslice.filter.analytics.findAppliedFilters
import com.raldeno.listingslice.plp.adapters.ProductListingAdapter
import com.raldeno.listingslice.plp.fragments.ProductListingFragment
import com.raldeno.listingslice.plp.models.BannerItem
import com.raldeno.listingslice.plp.models.BillboardBannerCollectionModel
import com.raldeno.listingslice.plp.compose.MenuType
import com.raldeno.listingslice.plp.models.ProductListingAccessMessage
import com.raldeno.listingslice.plp.models.ProductListingItemModel
import com.raldeno.listingslice.plp.models.ProductListingProductModel
import com.raldeno.listingslice.plp.models.ProductListingSalesBannerModel
import com.raldeno.listingslice.plp.models.QuickFilterItem
import com.raldeno.listingslice.plp.models.QuickFilterType
import com.raldeno.listingslice.plp.models.isNewInSetId
import com.raldeno.listingslice.plp.repos.isFCSetId
import com.raldeno.listingslice.plp.utils.brandIds
import com.raldeno.listingslice.plp.utils.promotionId
import com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.GTVModel
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.initializeParentId
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.analytics.tagPageAction
import com.raldeno.pandakit.analytics.trackImpression
import com.raldeno.pandakit.navigations.DidYouMean
import com.raldeno.pandakit.repos.brandMap
import com.raldeno.pandakit.repos.getCategories
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.utils.VisibilityType
import com.raldeno.pandakit.utils.getAdapterIndex
import com.raldeno.pandakit.utils.getCategoriesExcludeTop
import com.raldeno.pandakit.utils.getVisibilityType
import com.raldeno.pandakit.utils.isMoreThanHalfVisible
import com.raldeno.pandakit.utils.orNotAvailable
import com.raldeno.pandakit.utils.toTrackingData
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
internal class ProductListingFragmentAspect :
    BaseTrackingAwareAspect<ProductListingTrackingData>() {

    /**
     * Holds the page-view fields and view id for the current page. Every method reads it through
     * this property at call time, so a replacement made by resetData is seen by the next call.
     */
    override var trackingData = ProductListingTrackingData()

    /**
     * Does nothing unless the join point's target is a ProductListingFragment with a view model.
     * When both exist it sends the AppsFlyer event, then the page view, then the module
     * impressions, in that order.
     */
    override fun onPageView(joinPoint: JoinPoint) {
        val fragment = joinPoint.target as? ProductListingFragment

        // The applied filter goes through newBuilder, build and newBuilder again before its
        // AppsFlyer payload is requested. A null at any step skips only that event and leaves the
        // page view below unaffected.
        fragment?.productListingViewModel?.let { viewModel ->
            viewModel.appliedFilter?.newBuilder()?.build()?.newBuilder()?.let { searchFilter ->
                searchFilter.getAppsFlyer()?.let { filter ->
                    AnalyticsSdk.trackEvent(
                        filter.eventName,
                        moshi.adapter(ProductListingTrackingData.AppsFlyerListing::class.java)
                            .toJsonValue(filter) as? Map<String, Any>,
                        setOf(Supplier.APPSFLYER)
                    )
                }
            }
            // The page view is sent before the impressions, so any exit interaction and filter
            // data it carries belong to the same page as the impressions that follow.
            trackListingPageView(fragment, viewModel)
            // Impressions use the state gathered by trackProductImpressions, onBillboardVisible
            // and the click handlers while the list was on screen.
            trackListingImpressions(viewModel)
        }
    }

    /**
     * Binds the navigation uri from the navigator call's arguments and tags an enter-PLP action
     * under the current view id.
     */
    @After("execution(* com.raldeno.pandakit.navigations.Navigator.navigateToProductListingPageWithSource(..)) && args(uri)")
    fun trackEnterPlp(uri: String) {
        val action = PageAction(OmniPageActions.ENTER_PLP.tid, trackingData.viewId, uri)
        // The action is serialised to a JSON value and passed on as a map. If the value is not a
        // map, null is passed instead; the other tagging calls below follow the same pattern.
        tagOmniPageAction(
            moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any>
        )
    }

    @After("execution(* com.raldeno.listingslice.plp.fragments.ProductListingComposeFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) {
        // Hands the join point to bindWithFragment once the compose fragment's onCreate has
        // finished.
        bindWithFragment(joinPoint)
    }

    @After("execution(* com.raldeno.pandakit.analytics.BaseFragmentOmniTagging.initializeParentId(..))")
    fun initializeParentId(joinPoint: JoinPoint) {
        // Passes this page's view id to the join point's initializeParentId extension after
        // BaseFragmentOmniTagging.initializeParentId has run.
        joinPoint.initializeParentId(trackingData.viewId)
    }

    /**
     * Builds the listing-page-visited event in four steps. It derives ids from the applied filter,
     * picks a view subtype and copies product and price data. It then adds category, designer and
     * search details for matching subtypes and merges the filter differences. Finally it sends the
     * serialised pageView, with the fragment's parent ids and UT params, to Omni tracking only.
     */
    private fun trackListingPageView(
        fragment: ProductListingFragment,
        viewModel: ProductListingViewModel
    ) {
        // Both builders feed findAppliedFilters below. If either filter is null, no filter data or
        // UT params are added to the event.
        val appliedFilterBuilder = viewModel.appliedFilter?.newBuilder()
        val selectedFilterBuilder = viewModel.selectedFilter?.newBuilder()
        // Every id read below comes from this builder. It is null when no filter is applied, which
        // leaves the id lists empty and the ids null.
        val searchParamBuilder = appliedFilterBuilder?.build()?.newBuilder()
        // Only product rows are tracked; banners and messages in listingItems are dropped by
        // filterIsInstance.
        val listingItems =
            viewModel.listingItems.orEmpty().filterIsInstance<ProductListingProductModel>()
                .map { it.productItem }
        val setIds = searchParamBuilder?.getCategoriesExcludeTop().orEmpty()
        val designerIds = searchParamBuilder?.brandIds.orEmpty()
        // Only the first set and the first boutique are considered, and a non-numeric id becomes
        // null. For example, sets ["abc"] give a null curatedSetId, so classification falls
        // through to the later branches.
        val curatedSetId = searchParamBuilder?.sets?.firstOrNull()?.toIntOrNull()
        val searchTerm = searchParamBuilder?.query
        val boutiqueBrandId = searchParamBuilder?.boutiques?.firstOrNull()?.toIntOrNull()
        val toPriceTypes = viewModel.priceTypes
        // A non-null search tracking parameter alone marks the page as a search listing, ahead of
        // sets and boutiques.
        val searchTrackingParameter = viewModel.listingParameter?.searchTrackingParameter
        val dataSourceType = viewModel.listingParameter?.dataSource?.sourceType

        trackingData.pageView.run {
            viewGender = viewModel.appliedFilter?.getViewGender()
            listingName = viewModel.listingParameter?.pageName
            // Branches are checked from top to bottom. For example, a page with curated set 123
            // and boutique 5 is classified as a Curated Listing by its set, and boutiqueId stays
            // unset.
            viewSubType =
                when {
                    searchTrackingParameter != null -> {
                        // viewType is assigned as a side effect inside the branch, so only the
                        // search and curated branches set it here.
                        viewType = "Search Listing"
                        "Search Results"
                    }

                    curatedSetId != null -> {
                        viewType = "Curated Listing"
                        when {
                            // New In sets leave curatedSet unset; other sets record their id and
                            // can rename the listing.
                            isNewInSetId(curatedSetId.toString()) -> "New In"
                            else -> {
                                curatedSet = curatedSetId
                                if(isFCSetId(curatedSetId.toString())) {
                                    listingName = "Fashion Concierge"
                                }
                                "Sets"
                            }
                        }
                    }
                    boutiqueBrandId != null -> {
                        boutiqueId = boutiqueBrandId
                        "Boutiques"
                    }

                    // isLookListing is read on a nullable source type, so it is an extension
                    // property declared on the nullable receiver.
                    dataSourceType.isLookListing -> "Look Listing"

                    else -> {
                        // this.strategy is the pageView's own field, because run makes pageView
                        // the receiver. A page counts as recommendations when it matches the
                        // empty-bag strategy or uses a dynamic-key data source.
                        val isRecommendationsPage =
                            (this.strategy == RecommendationStrategy.EmptyBagRecs.rawValue) ||
                                    dataSourceType == ProductListDataSource.SourceType.DYNAMIC_KEY
                        // For example, designers {12} with no categories give "Designers", both
                        // lists non-empty give "Categories + Designers", and neither gives
                        // "Listing".
                        if (isRecommendationsPage)
                            "Recommendations"
                        else when {
                            (designerIds.isNotEmpty() && setIds.isNotEmpty()) -> "Categories + Designers"
                            (designerIds.isNotEmpty()) -> "Designers"
                            (setIds.isNotEmpty()) -> "Categories"
                            else -> "Listing"
                        }
                    }

                }
            sidStrategy = viewModel.listingParameter?.dataSource?.sidStrategy
            // Products are converted once, and their id, price, brand, category and stock lists
            // are copied into the page view.
            val data = listingItems.toTrackingData()
            productIds = data.productIds
            productPrices = data.productPrices
            productBrandIds = data.productBrandIds
            productCategoryIds = data.productCategoryIds
            productStocks = data.productStocks
            priceTypeText = toPriceTypes?.getToPriceTypeText()
            // Unlike the line above, getSaleType is called without a safe call, so it is an
            // extension that accepts a null set.
            saleType = toPriceTypes.getSaleType()
            // sortType combines the current sort selection held in the view model's state with the
            // applied filter.
            sortOption = sortType(viewModel.sortModelState.value, viewModel.appliedFilter)

            // Set to false first, because pageView persists between page views until resetData.
            // Without this, a page without designers would keep a true value from an earlier page.
            allBrandsFeatured = false

            // Category and designer details are added only for these four subtypes; Sets,
            // Boutiques and the other subtypes leave these fields as they already were.
            if (viewSubType == "Designers" || viewSubType == "Categories" || viewSubType == "Categories + Designers" || viewSubType == "Search Results") {
                if (setIds.isNotEmpty()) {
                    // Ids are joined with a bare comma, while the names below use the default ", "
                    // separator.
                    categoryIdList = setIds.joinToString(",")
                    // Names come from the cached category map, and an unknown id yields an empty
                    // entry. For example, ids [10, 99] where only 10 is cached as "A" give "A, ".
                    categoryNames = setIds.joinToString { categoryId ->
                        getCategories(MemoryCache)?.categoryMap
                            ?.get(categoryId)?.name.orEmpty()
                    }
                }
                if (designerIds.isNotEmpty()) {
                    designerIdList = designerIds.joinToString(",")
                    val brands = designerIds.map { brandId ->
                        brandMap?.get(brandId)
                    }
                    designerNames = brands.joinToString { it?.name.orEmpty() }
                    // True only when every brand was found and flagged as featured; a brand
                    // missing from brandMap counts as not featured.
                    allBrandsFeatured = brands.all { it?.isFeatured == true }
                }
            }

            // Search fields are filled only for search results. An explicit query in the filter
            // takes precedence over the tracked keyword.
            if (viewSubType == "Search Results") {
                selectedPosition = viewModel.selectedPosition
                searchResultsType = getSearchResultsType(setIds, designerIds.toList())
                searchKeyword = searchTerm ?: searchTrackingParameter?.keyword
                searchType = searchTrackingParameter?.searchType
                searchMethod = searchTrackingParameter?.searchMethod
                searchEntry = searchTrackingParameter?.searchEntry
                // DidYouMean is stored as a JSON string rather than as a nested object.
                didYouMean = searchTrackingParameter?.didYouMean?.let { mean ->
                    moshi.adapter(DidYouMean::class.java).toJson(mean)
                }
                // The safe calls keep the field null when no suggestion value exists;
                // orNotAvailable is applied only to a present value.
                suggestionType = searchTrackingParameter?.suggestionType?.value?.orNotAvailable()
            }
        }
        // An exit interaction already recorded by a click handler is kept. Only when none exists
        // is one derived from the fragment.
        trackingData.pageView.exitInteraction =
            trackingData.pageView.exitInteraction ?: ExitInteraction.fromFragment(fragment)
        // Stays null, and so adds nothing to the event, when either filter is missing or the JSON
        // cannot be parsed.
        var utParamParams: Map<String, Any>? = null
        if (appliedFilterBuilder != null && selectedFilterBuilder != null) {
            // The second element of the pair is cast to a String and parsed as a JSON object. A
            // failed cast throws inside the try and is swallowed just like a parse failure.
            val appliedFilters = selectedFilterBuilder.findAppliedFilters(
                appliedFilterBuilder
            )
            utParamParams = try {
                mapJsonAdapter.fromJson(appliedFilters.second as String)
            } catch (e: Exception) {
                null
            }

            // The same pair is also appended to the page view's own fields, so filter data reaches
            // the event both inside pageView and as UT params.
            trackingData.pageView.appendFilterData(appliedFilters)
        }
        trackingData.pageView.shareId = viewModel.listingParameter?.shareId
        // Parent ids are added to the serialised page view first and UT params last, so a UT key
        // replaces an equal key from the page view. If the page view does not serialise to a map,
        // the event is sent with null parameters.
        AnalyticsSdk.trackEvent(
            OmniTracking.EventName.LISTING_PAGE_VISITED.value,
            (moshi.adapter(ProductListingTrackingData.OmniListingPageView::class.java)
                .toJsonValue(trackingData.pageView) as? Map<String, Any>)
                ?.let(fragment::appendParentIds)
                ?.plus(utParamParams.orEmpty()),
            setOf(Supplier.OMNI_TRACKING)
        )
    }

    /**
     * Created on first use and reused for every page view; it parses a JSON object into a
     * String-to-Any map.
     */
    private val mapJsonAdapter: JsonAdapter<Map<String, Any>> by lazy {
        moshi.adapter<Map<String, Any>>(
            Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)
        )
    }

    /**
     * Ids recorded for products seen more than half visible. trackBrandImpressions joins them into
     * one action, and only resetData empties this set.
     */
    private val impressedBrandIds = mutableSetOf<String>()
    /**
     * Maps each impressed product id to its adapter position, so rows that scroll out of layout
     * can be found and their products impressed again.
     */
    private val impressedProductIndexes = mutableMapOf<String, Int>()
    /**
     * Latest adapter position of each non-product module, keyed by module name. A module missing
     * here gets no impression and no position-based exit interaction.
     */
    private val sectionIndexes = mutableMapOf<String, Int>()
    /**
     * Set to true when the user interacts with a module, and sent as isPersonalized in that
     * module's impression.
     */
    private val sectionImpressedFlags = mutableMapOf<String, Boolean>()
    /**
     * Billboard slide indexes seen during this page, kept without duplicates and sorted when
     * reported.
     */
    private val visibleBillboardIndexes = mutableSetOf<Int>()

    /**
     * These methods forward to the matching advice methods, so the same tracking can also be
     * triggered by a direct call.
     */
    fun onRecyclerViewImpressed(rv: RecyclerView, clearFlag: Boolean) = trackProductImpressions(rv, clearFlag)

    fun onNotificationOptInClosed() = onCloseOptInBanner()

    fun onPageExit() = onBackClick()

    fun onCreateView(joinPoint: JoinPoint) = bindWithFragment(joinPoint)

    fun onItemClick(itemModel: ProductListingItemModel) = onProductClick(itemModel)

    /**
     * Runs after ProductListingFragment.trackProductImpression with its RecyclerView and flag. It
     * first forgets products whose rows are no longer laid out. It then walks the attached
     * children, impressing products that are more than half visible and recording the positions of
     * non-product modules.
     */
    @After("execution(* com.raldeno.listingslice.plp.fragments.ProductListingFragment.trackProductImpression(..)) && args(rv, clearFlag)")
    fun trackProductImpressions(rv: RecyclerView, clearFlag: Boolean) {
        // visibleRect is also the reference area of the billboard visibility check
        if (visibleRect.isEmpty) {
            // Captured only while empty, so the first RecyclerView's on-screen bounds are kept for
            // later calls and for billboard checks.
            rv.getGlobalVisibleRect(visibleRect)
        }

        // Clearing lets every visible product be impressed again, while ids already in
        // impressedBrandIds are kept.
        if (clearFlag) {
            impressedProductIndexes.clear()
        }

        val adapter = rv.adapter as? ProductListingAdapter
        val layoutManager = rv.layoutManager

        // Without a ProductListingAdapter and a layout manager nothing is tracked.
        if (adapter == null || layoutManager == null) return
        try {
            // The positions are copied into a list because the loop below removes entries from the
            // map they came from.
            val indexes = impressedProductIndexes.values.toList()

            // Products that are no longer laid out may be impressed again
            indexes.forEach { index ->
                val holder = layoutManager.findViewByPosition(index)
                if (holder == null) {
                    // Removal goes by the product now at that position in the current list; a
                    // non-product item or an out-of-range index removes nothing.
                    adapter.currentList.getOrNull(index)?.let { item ->
                        if (item is ProductListingProductModel) {
                            impressedProductIndexes.remove(item.productItem.productId)
                        }
                    }
                }
            }

            for (i in 0 until rv.childCount) {
                val childView = rv.getChildAt(i)
                // Each child slot is converted to an adapter position before currentList is
                // indexed; an index outside the list gives null, and that child is skipped.
                val index = rv.getAdapterIndex(i)
                val item = adapter.currentList.getOrNull(index)
                when {
                    item is ProductListingProductModel -> {
                        val productId = item.productItem.productId
                        // Fully hidden products are forgotten, products more than half visible are
                        // impressed, and other visibility types change nothing.
                        when (childView.getVisibilityType()) {
                            VisibilityType.NOT_VISIBLE -> {
                                removeImpressedProduct(productId)
                            }

                            VisibilityType.MORE_THAN_HALF_VISIBLE -> {
                                // The null check records a product only once while it stays
                                // impressed. For example, a product seen at position 7 is recorded
                                // once, however many scroll callbacks follow.
                                if (impressedProductIndexes[productId] == null) {
                                    impressedBrandIds += productId
                                    impressedProductIndexes[productId] = index
                                }
                            }

                            else -> Unit
                        }
                    }

                    // The billboard records its position and current slide without checking how
                    // much of its row is visible.
                    item is BillboardBannerCollectionModel -> {
                        sectionIndexes[MODULE_FASHION_BILLBOARD] = index
                        visibleBillboardIndexes += item.currentIndex
                    }

                    item is ProductListingSalesBannerModel -> {
                        // The sales banner and the access message record their positions only when
                        // more than half of their row is visible.
                        if (childView.isMoreThanHalfVisible) {
                            sectionIndexes[MODULE_SALES_BANNER] = index
                        }

                    }

                    item is ProductListingAccessMessage -> {
                        if (childView.isMoreThanHalfVisible) {
                            sectionIndexes[MODULE_ACCESS_MESSAGE] = index
                        }
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure is logged, and the rest of this pass is skipped.
            Logger.error("Fail to impress product in PLP", e)
        }

    }

    /**
     * Runs after the billboard composable with the slide index and its layout coordinates. A slide
     * is added once it is more than half inside visibleRect.
     */
    @After("execution(* com.raldeno.listingslice.plp.composables.ListingItemBillboardCollection(..)) && args(index, layoutCoordinates)")
    fun onBillboardVisible(index: Int, layoutCoordinates: LayoutCoordinates) {
        // Slides already counted are not measured again.
        if (index !in visibleBillboardIndexes) {
            layoutCoordinates
                .takeIf { it.isMoreThanHalfVisible(visibleRect) }
                ?.also {
                    visibleBillboardIndexes += index
                }
        }
    }

    private fun removeImpressedProduct(productId: String) {
        impressedProductIndexes.remove(productId)
    }

    /**
     * Starts empty and is filled by the first trackProductImpressions call; until then,
     * onBillboardVisible measures against an empty rect.
     */
    private val visibleRect: Rect = Rect()

    /**
     * Runs after the view model's onUseMyCoupon. It flags the access touchpoint as interacted with
     * and tags a use-coupon action with a fixed label.
     */
    @After("execution(* com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel.onUseMyCoupon(..))")
    fun onUseCouponClick() {
        sectionImpressedFlags[MODULE_ACCESS_MESSAGE] = true
        val action = PageAction(
            OmniPageActions.USE_COUPON.tid,
            trackingData.viewId,
            "freeshipping reward"
        )
        tagOmniPageAction(
            moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any>
        )
    }

    @After("execution(* com.raldeno.listingslice.plp.composables.AccessMessage.onClick(..)) && args(model)")
    fun onAccessMessageClick(model: ProductListingAccessMessage) {
        // The module is flagged on every click. The exit interaction is written only when the
        // message's position has been recorded and the message is not a birthday capture type.
        sectionImpressedFlags[MODULE_ACCESS_MESSAGE] = true
        sectionIndexes[MODULE_ACCESS_MESSAGE]?.let {
            if (model.accessMessage.type == AccessMessage.AccessType.BIRTHDAY_CAPTURE) {
                return@let
            }

            // Stored as the string form of the fields, using the same fixed position that its
            // impression reports.
            trackingData.pageView.exitInteraction =
                ExitInteraction.Fields(
                    itemCoordinates = "[0,1.1]",
                    contentName = MODULE_ACCESS_MESSAGE,
                    contentType = ExitInteraction.ContentType.CURATED.value,
                    targetContentId = model.accessMessage.id.orEmpty(),
                    interactionType = ExitInteraction.InteractionType.CELL.value
                ).apply {
                    // Destination fields are filled only when a deeplink exists and destinationOf
                    // resolves it; otherwise they keep the defaults of Fields.
                    model.accessMessage.deeplink?.also {
                        val destination = ExitInteraction.destinationOf(Uri.parse(it))
                        destination?.let { link ->
                            destinationType = link.first
                            destinationId = link.second
                        }
                    }
                }.toString()
        }
    }

    /**
     * Only sales banner models are handled. The exit interaction is written only after
     * trackProductImpressions has recorded the banner's position.
     */
    @After("execution(* com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel.onSelectSalesBannerGear(..)) && args(itemModel)")
    fun onSalesBannerClick(itemModel: ProductListingItemModel) {
        if (itemModel is ProductListingSalesBannerModel) {
            sectionImpressedFlags[MODULE_SALES_BANNER] = true
            sectionIndexes[MODULE_SALES_BANNER]?.let { index ->
                trackingData.pageView.exitInteraction =
                    ExitInteraction.Fields(
                        itemCoordinates = getNonProductItemIndex(index),
                        contentName = MODULE_SALES_BANNER,
                        contentType = ExitInteraction.ContentType.DYNAMIC.value,
                        targetContentId = itemModel.bannerId,
                        interactionType = ExitInteraction.InteractionType.CELL.value
                    ).apply {
                        // An unresolvable destination falls back to a null pair, which becomes two
                        // empty strings.
                        val (scheme, landCode) =
                            ExitInteraction.destinationOfUrl(itemModel.destination.toString())
                                ?: (null to null)
                        destinationType = scheme.orEmpty()
                        destinationId = landCode.orEmpty()
                    }.toString()
            }
        }
    }

    /**
     * Combines the module's adapter position with the clicked slide. For example, section index 4
     * and slide 1 give "[3,1.2]".
     */
    @After("execution(* com.raldeno.listingslice.plp.composables.ListingItemBillboard.onClick(..)) && args(bannerItem, index)")
    fun onBillboardBannerClick(bannerItem: BannerItem, index: Int) {
        sectionImpressedFlags[MODULE_FASHION_BILLBOARD] = true
        sectionIndexes[MODULE_FASHION_BILLBOARD]?.let { sectionIndex ->
            trackingData.pageView.exitInteraction =
                ExitInteraction.Fields(
                    itemCoordinates = getNonProductItemIndex(sectionIndex, index),
                    contentName = MODULE_FASHION_BILLBOARD,
                    contentType = ExitInteraction.ContentType.DYNAMIC.value,
                    targetContentId = bannerItem.contentId.orEmpty(),
                    interactionType = ExitInteraction.InteractionType.CELL.value
                ).apply {
                    // `?: null to null` parses as `?: (null to null)`, because infix calls bind
                    // tighter than the elvis operator. A missing or unresolved deep link therefore
                    // gives empty destination strings.
                    val (scheme, landCode) = bannerItem.deepLink?.let {
                        ExitInteraction.destinationOf(it)
                    } ?: null to null
                    destinationType = scheme.orEmpty()
                    destinationId = landCode.orEmpty()
                }.toString()
        }
    }

    @After("execution(* com.raldeno.listingslice.plp.composables.BackButton.onClick())")
    fun onBackClick() {
        // Replaces any earlier exit interaction with the fixed value "back".
        trackingData.pageView.exitInteraction = "back"
    }

    @After("execution(* com.raldeno.listingslice.plp.fragments.ProductListingFragment.onMenuClick(..)) && args(menu)")
    fun onMenuClick(menu: MenuType?) {
        // Only Home, Category, Bag and Me change the exit interaction; other types and null leave
        // it as it was.
        when (menu) {
            MenuType.Home -> "homepage"
            MenuType.Category -> "category"
            MenuType.Bag -> "shoppingbag"
            MenuType.Me -> "my account"
            else -> null
        }?.also {
            trackingData.pageView.exitInteraction = it
        }

        // Every menu type, including null, still tags a PLP menu action, using "close" for null or
        // for types not listed.
        val action = PageAction(
            OmniPageActions.PLP_MENU.tid,
            trackingData.viewId,
            when (menu) {
                MenuType.Home -> "homepage"
                MenuType.Category -> "category"
                MenuType.Bag -> "shoppingbag"
                MenuType.Me -> "myaccount"
                MenuType.Message -> "messagecenter"
                MenuType.LiveChat -> "livechat"
                MenuType.WishList -> "wishlist"
                else -> "close"
            }
        )
        tagOmniPageAction(
            moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any>
        )
    }

    /**
     * Tags a product-clicked action with the product id; other item models are ignored.
     */
    @After("execution(* com.raldeno.listingslice.plp.viewmodels.ProductListingViewModel.onProductClick(..)) && args(itemModel)")
    fun onProductClick(itemModel: ProductListingItemModel) {
        if (itemModel is ProductListingProductModel) {
            val action = PageAction(
                OmniPageActions.PRODUCT_CLICKED.tid,
                trackingData.viewId,
                itemModel.productItem.productId
            )
            tagOmniPageAction(
                moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any>
            )
        }
    }

    /**
     * Runs after the QuickFilter composable. It returns early unless the join point's target is a
     * ProductListingViewModel, and otherwise reports the clicked quick filter's type together with
     * its current value.
     */
    @After("execution(* com.raldeno.listingslice.plp.composables.QuickFilter(..)) && args(item, ..)")
    fun onQuickFilterItemClick(joinPoint: JoinPoint, item: QuickFilterItem) {
        val viewModel = joinPoint.target as? ProductListingViewModel ?: return

        // The value is read from the selected filter, not the applied one, and nothing is tagged
        // when no filter is selected.
        viewModel.selectedFilter?.newBuilder()?.also { searchParam ->
            val (type, label, filter) = item
                .type
                .let {
                    when (it) {
                        QuickFilterType.PROMOTION -> QuickFilterTrackingData(
                            type = "promotion",
                            label = "promoFilter",
                            value = searchParam.promotionId
                        )

                        // Designer ids are sorted by their numeric value, with non-numeric ids
                        // (null keys) first. For example, ["30","4"] becomes "4,30".
                        QuickFilterType.FAV_DESIGNER -> QuickFilterTrackingData(
                            type = "favoriteDesigner",
                            label = "favoriteDesignerFilter",
                            value = searchParam.brandIds?.sortedBy { ci -> ci.toIntOrNull() }
                                ?.joinToString(",")
                        )

                        QuickFilterType.NEW_SEASON -> QuickFilterTrackingData(
                            type = "newSeason",
                            label = "newSeasonFilter",
                            value = searchParam.seasons?.joinToString(",")
                        )

                        // The selected filter is built and read through a new builder, and its
                        // price types are classified by getSaleType, which accepts null.
                        QuickFilterType.DISCOUNT -> QuickFilterTrackingData(
                            type = "sale",
                            label = "saleList",
                            value = searchParam.build()
                                ?.newBuilder()
                                ?.priceTypes
                                .let(Set<PriceType>?::getSaleType)
                        )
                    }
                }

            // The type goes under "filterType" and the value under the label chosen for that type;
            // a null value is sent as an empty string.
            trackingData.tagPageAction(
                action = OmniPageActions.FILTER_CATEGORY,
                customParams = mapOf(
                    "filterType" to type,
                    label to filter.orEmpty()
                )
            )
        }

    }

    @After("execution(* com.raldeno.listingslice.plp.composables.BrandHeader(..)) && args(brandId, expand)")
    fun onToggleBrandStory(brandId: String, expand: Boolean) {
        // Reports "open" or "close" for the brand story of the given brand.
        val action = ProductListingTrackingData.BrandPageAction(
            OmniPageActions.TOGGLE_BRAND_STORY.tid,
            trackingData.viewId,
            if (expand) "open" else "close",
            brandId
        )
        tagOmniPageAction(
            moshi.adapter(ProductListingTrackingData.BrandPageAction::class.java)
                .toJsonValue(action) as? Map<String, Any>
        )
    }

    @After("execution(* com.raldeno.listingslice.plp.composables.BrandHeaderButton.onToggleBrandPronunciation(..)) && args(brandId)")
    fun onBrandPronunciationClick(brandId: String) {
        // Uses named arguments, leaving the other BrandPageAction fields at their defaults.
        val action = ProductListingTrackingData.BrandPageAction(
            event = OmniPageActions.CLICK_BRAND_PRONUNCIATION.tid,
            pageName = trackingData.viewId,
            brandId = brandId
        )
        tagOmniPageAction(
            moshi.adapter(ProductListingTrackingData.BrandPageAction::class.java)
                .toJsonValue(action) as? Map<String, Any>
        )
    }

    @After("execution(* com.raldeno.listingslice.plp.fragments.ProductListingFragment.onOptInButtonClick(..)) && args(hasError, errorMessage)")
    fun onOptInButtonClick(hasError: Boolean, errorMessage: String?) {
        // Carries the opt-in error flag and optional message along with the view id.
        val action = ProductListingTrackingData.ListingPageOptInPageAction(
            OmniPageActions.CLICK_OPT_IN_BUTTON.tid,
            trackingData.viewId,
            hasError,
            errorMessage
        )
        tagOmniPageAction(
            moshi.adapter(ProductListingTrackingData.ListingPageOptInPageAction::class.java)
                .toJsonValue(action) as? Map<String, Any>
        )
    }

    /**
     * More direct entry points, each forwarding to the corresponding advice method.
     */
    fun onDeepLinkOpened(uri: String) = trackEnterPlp(uri)

    fun onOptInClicked(hasError: Boolean, errorMessage: String?) = onOptInButtonClick(hasError, errorMessage)

    fun onPronunciationClick(brandId: String) = onBrandPronunciationClick(brandId)

    fun onBrandHeaderExpand(brandId: String, expand: Boolean) = onToggleBrandStory(brandId, expand)

    /**
     * Has no pointcut. It flags the access touchpoint as interacted with and tags a coupon-claim
     * action with the same label as the use-coupon action.
     */
    fun onClaimFreeShippingSuccess() {
        sectionImpressedFlags[MODULE_ACCESS_MESSAGE] = true
        val action = PageAction(OmniPageActions.COUPON_CLAIM_CLICK.tid, trackingData.viewId, "freeshipping reward")
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any>)
    }

    /**
     * Tags closing of the opt-in banner after BrandBanner.onClose runs; it is also reachable
     * through onNotificationOptInClosed.
     */
    @After("execution(* com.raldeno.listingslice.plp.composables.BrandBanner.onClose(..))")
    fun onCloseOptInBanner(){
        val action = PageAction(OmniPageActions.CLOSE_OPT_IN_BANNER.tid, trackingData.viewId)
        tagOmniPageAction(
            moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any>
        )
    }

    /**
     * Starts a new page by replacing trackingData and emptying every impression collection;
     * visibleRect keeps its captured bounds.
     */
    override fun resetData() {
        trackingData = ProductListingTrackingData()
        impressedBrandIds.clear()
        impressedProductIndexes.clear()
        sectionIndexes.clear()
        sectionImpressedFlags.clear()
        visibleBillboardIndexes.clear()
    }

    /**
     * Reports modules in a fixed order, and each reporter returns without tagging when its module,
     * data or visible slides are missing.
     */
    private fun trackListingImpressions(vm: ProductListingViewModel) {
        trackAccessTouchpointImpression(vm)
        trackBrandImpressions()
        trackBillboardImpression(vm)
        trackSalesBannerImpression(vm)
    }

    /**
     * Sent only once the access message's position has been recorded. Its target id comes from the
     * view model's current access message and is empty when there is none.
     */
    private fun trackAccessTouchpointImpression(vm: ProductListingViewModel) {
        sectionIndexes[MODULE_ACCESS_MESSAGE]?.let {
            val accessMessage = vm.accessMessageFlow.value
            // The access touchpoint is always reported at a fixed position
            val itemCoordinates = listOf(GTVModel.ItemCoordinate(row = "0", column = "1.1"))
            trackImpression(
                GTVModel(
                    pageName = trackingData.viewId,
                    itemCoordinates = itemCoordinates,
                    contentName = MODULE_ACCESS_MESSAGE,
                    contentType = ExitInteraction.ContentType.CURATED,
                    targetContentId = listOf(accessMessage?.accessMessage?.id.orEmpty()),
                    location = listOf(GTVModel.SourceGroupDescription.CONTENT),
                    isPersonalized = sectionImpressedFlags[MODULE_ACCESS_MESSAGE] ?: false,
                    realCoordinates = itemCoordinates
                )
            )
        }
    }

    private fun trackBrandImpressions() {
        // Nothing is tagged when no product was impressed.
        if (impressedBrandIds.isEmpty()) return

        val action = ProductListingTrackingData.BrandPageAction(
            event = OmniPageActions.PRODUCT_IMPRESSION.tid,
            pageName = trackingData.viewId,
            brandIds = impressedBrandIds.joinToString(",")
        )
        tagOmniPageAction(
            moshi.adapter(ProductListingTrackingData.BrandPageAction::class.java)
                .toJsonValue(action) as? Map<String, Any>
        )
    }

    /**
     * Needs a billboard model, a recorded position and at least one seen slide. Seen slides fill
     * itemCoordinates in order, while realCoordinates, content ids and locations cover every
     * banner.
     */
    private fun trackBillboardImpression(vm: ProductListingViewModel) {
        val billboard = vm.billboardBannerModel ?: return
        sectionIndexes[MODULE_FASHION_BILLBOARD]?.let { index ->
            if (visibleBillboardIndexes.isEmpty()) return
            // For example, position 6 with slides {2, 0} seen gives row 4 and columns "1.1" and
            // "1.3".
            trackImpression(
                GTVModel(
                    pageName = trackingData.viewId,
                    contentType = ExitInteraction.ContentType.DYNAMIC,
                    contentName = MODULE_FASHION_BILLBOARD,
                    isPersonalized = sectionImpressedFlags[MODULE_FASHION_BILLBOARD] ?: false,
                    itemCoordinates = visibleBillboardIndexes
                        .sorted()
                        .map { i ->
                            getNonProductItemCoordinate(
                                adapterIndex = index,
                                colIndex = i
                            )
                        },
                    realCoordinates = billboard
                        .banners
                        .mapIndexed { i, _ ->
                            getNonProductItemCoordinate(
                                adapterIndex = index,
                                colIndex = i
                            )
                        },
                    targetContentId = billboard.banners.map { it.contentId.orEmpty() },
                    location = billboard.banners.map { GTVModel.SourceGroupDescription.CONTENT }
                )
            )
        }
    }

    /**
     * Uses one coordinate without a slide suffix for both item and real coordinates, and places
     * the banner in the listing rather than in content.
     */
    private fun trackSalesBannerImpression(vm: ProductListingViewModel) {
        val salesBanner = vm.salesBannerModel ?: return
        sectionIndexes[MODULE_SALES_BANNER]?.let { index ->
            val itemCoordinates = listOf(getNonProductItemCoordinate(index))
            trackImpression(
                GTVModel(
                    pageName = trackingData.viewId,
                    contentType = ExitInteraction.ContentType.DYNAMIC,
                    contentName = MODULE_SALES_BANNER,
                    isPersonalized = sectionImpressedFlags[MODULE_SALES_BANNER] ?: false,
                    itemCoordinates = itemCoordinates,
                    realCoordinates = itemCoordinates,
                    targetContentId = listOf(salesBanner.bannerId),
                    location = listOf(GTVModel.SourceGroupDescription.LISTING)
                )
            )
        }
    }

    /**
     * Formats a coordinate as "[row,column]". For example, adapterIndex 5 with colIndex 2 gives
     * "[3,2.3]".
     */
    private fun getNonProductItemIndex(
        adapterIndex: Int,
        colIndex: Int? = null
    ): String {
        return "[${getNonProductRowIndex(adapterIndex)},${
            getNonProductColumnIndex(
                adapterIndex,
                colIndex
            )
        }]"
    }

    /**
     * Gives the same row and column as getNonProductItemIndex, returned as an ItemCoordinate for
     * impression models.
     */
    private fun getNonProductItemCoordinate(
        adapterIndex: Int,
        colIndex: Int? = null
    ) = GTVModel.ItemCoordinate(
        row = getNonProductRowIndex(adapterIndex),
        column = getNonProductColumnIndex(adapterIndex, colIndex),
    )

    // Non-product modules are laid out in two columns
    private fun getNonProductColumnIndex(
        adapterIndex: Int,
        colIndex: Int? = null
    ): String {
        // The column is 1 for even positions and 2 for odd ones, and a slide index adds a
        // one-based suffix. For example, position 2 with no slide gives "1", and position 3 with
        // slide 0 gives "2.1".
        return "${adapterIndex % 2 + 1}${if (colIndex == null) "" else ".${colIndex + 1}"}"
    }

    /**
     * Integer division pairs positions into rows: positions 0 and 1 form row 1, and positions 2
     * and 3 form row 2.
     */
    private fun getNonProductRowIndex(adapterIndex: Int) =
        (adapterIndex / 2 + 1).toString()

    /**
     * Holds the single aspect instance and the module names used as keys and content names.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: ProductListingFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): ProductListingFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.listingslice.plp.analytics.ProductListingFragmentAspect", `ajc$initFailureCause`)
        }

        private val `ajc$initFailureCause`: Throwable?

        init {
            // The instance is built eagerly when the companion is initialised, and any Throwable
            // is kept as the failure cause instead of propagating.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = ProductListingFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }

        // These strings are the keys of sectionIndexes and sectionImpressedFlags, and also the
        // content names sent in impressions and exit interactions.
        private const val MODULE_FASHION_BILLBOARD = "Fashion Billboard"
        private const val MODULE_SALES_BANNER = "Sales Banner"
        private const val MODULE_INLINE_DESIGNER = "Inline Designer"
        private const val MODULE_ACCESS_MESSAGE = "Access Touchpoint"
    }
}
