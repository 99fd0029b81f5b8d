/*
 * Records home screen analytics through advice that runs around fragment, view model, adapter and
 * view methods, and sends the results to AnalyticsSdk. One aspect instance holds mutable
 * trackingData and a map of module titles and positions. loadMoreProducts fills that map as
 * widgets load, and click advice later looks entries up by module type and current gender to fill
 * the Localytics click fields. onHomeModuleClicked builds an exit interaction string that onStop
 * sends with the page view, and onStop then replaces the tracking data. Gender switches and
 * wishlist changes are sent at once as their own events.
 */
package com.raldeno.homeslice.analytics

import android.net.Uri
import android.view.View
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.Aspectable
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.R
import com.raldeno.homeslice.fragments.HomeFragment
import com.raldeno.homeslice.models.BrandStoryWidget
import com.raldeno.homeslice.models.CellItem
import com.raldeno.homeslice.models.CommunityWidget
import com.raldeno.homeslice.models.ExclusiveBrandsWidget
import com.raldeno.homeslice.models.FFCardWidget
import com.raldeno.homeslice.models.FashionBillBoardWidget
import com.raldeno.homeslice.models.FlexibleModuleWidget
import com.raldeno.homeslice.models.HeroBannerItem
import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.models.HomeFooterWidget
import com.raldeno.homeslice.models.HomeLoadingFooterWidget
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.models.NewUserZoneWidget
import com.raldeno.homeslice.models.PosWidget
import com.raldeno.homeslice.models.PreOrderWidget
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.models.StylistWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel.Companion.currGender
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.recommendation.ProductDetail
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before

/**
 * One instance is created when the companion object initializes, so every advice method shares the
 * same trackingData and title map across all advised fragments and views.
 */
@Aspect
class GenderFragmentAspect : Aspectable<GenderTrackingData> {

    companion object {
        /**
         * Set by the companion init block and left null if the constructor threw there.
         */
        @JvmField
        var `ajc$perSingletonInstance`: GenderFragmentAspect? = null

        /**
         * Returns the shared instance, or throws NoAspectBoundException carrying the constructor
         * failure when creation failed.
         */
        @JvmStatic
        fun aspectOf(): GenderFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.homeslice.analytics.GenderFragmentAspect", `ajc$initFailureCause`)
        }

        /**
         * Holds the exception caught while creating the instance, or null when creation succeeded;
         * aspectOf passes it on as the cause.
         */
        private val `ajc$initFailureCause`: Throwable?

        init {
            // The try runs while the companion object loads, so construction failures are stored
            // here instead of propagating out of class initialization.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = GenderFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }

        /**
         * Used as the source of gender switch and wishlist events; unlike the other names here it
         * is public.
         */
        const val HOME_PAGE = "Homepage"
        private const val HOME_VIEW_V3 = "Home View v3"
        private const val GENDER_SWITCH = "Gender Switch"
        private const val ITEM_REMOVE = "Item Remove"
        private const val ADD_TO_WISHLIST = "Add To Wishlist"
        private const val AF_ADD_TO_WISHLIST = "af_add_to_wishlist"

        /**
         * Values written to ExitInteraction.Fields.interactionType, with TYPE_PRODUCT also used as
         * targetType for product clicks.
         */
        private const val TYPE_TITLE = "title"
        private const val TYPE_BANNER = "banner"
        private const val TYPE_IMAGE = "image"
        private const val TYPE_PRODUCT = "product"
        private const val TYPE_SHOWMORE = "showmore"
    }

    /**
     * Replaced wholesale by resetData, so code that keeps a reference to an old instance keeps the
     * old values.
     */
    override var trackingData = GenderTrackingData()

    /** Title and position of each loaded module, keyed "<module>_<gender plural>[_<title>]". */
    private val trackingTitleMap = mutableMapOf<String, TrackingTitleAndPosition>()

    /**
     * Called from onStop after the page view events are sent, which starts a fresh record for the
     * next visit.
     */
    override fun resetData() {
        trackingData = GenderTrackingData()
    }

    /**
     * Looks up the module by type and current gender only, so it finds entries stored without a
     * title suffix.
     */
    private fun initHomeLocalyticsData(
        trackingData: HomeLocalytics?,
        moduleType: String,
        productId: String = ""
    ) {
        // For example a module named "newIn" with a current gender plural of "women" looks up the
        // key "newIn_women".
        val key = "${moduleType}_${currGender.pluralValue}"
        initOtherData(trackingTitleMap[key], trackingData, moduleType, productId)
    }

    /**
     * Matches the keys that loadMoreProducts builds for FlexibleModuleWidget, where a non-empty
     * title is appended.
     */
    private fun initHomeLocalyticsDataWithTitle(
        trackingData: HomeLocalytics?,
        title: String?,
        moduleType: String,
        productId: String = ""
    ) {
        // A null or empty title gives the same key as initHomeLocalyticsData.
        var key = "${moduleType}_${currGender.pluralValue}"
        if (!title.isNullOrEmpty()) {
            key += "_$title"
        }
        initOtherData(trackingTitleMap[key], trackingData, moduleType, productId)
    }

    /**
     * Copies the looked-up module details into the Localytics click fields; nothing changes when
     * trackingData is null.
     */
    private fun initOtherData(
        trackingTitleAndPosition: TrackingTitleAndPosition?,
        trackingData: HomeLocalytics?,
        moduleType: String,
        productId: String = ""
    ) {
        // A missing map entry still writes the click, with an empty title and position -1.
        trackingData?.run {
            moduleTypeClicked = moduleType
            moduleTitleClicked = trackingTitleAndPosition?.title ?: ""
            // One-based position, -1 when the module is unknown
            moduleClickedPosition = (trackingTitleAndPosition?.position ?: -2) + 1
            this.productId = productId
            gender = currGender.pluralValue
            // Joins non-null benefit codes with commas, so codes "A" and "B" give "A,B"; the value
            // is null when there is no user or no benefits list.
            userBenefits = accountRepo.user?.benefits?.mapNotNull {
                it.code
            }?.joinToString(",")
        }
    }

    /**
     * Runs after the fragment handles a module click and stores the result in
     * homeOmni.exitInteraction, where onStop picks it up; a later click overwrites an earlier one.
     */
    @After("execution(* com.raldeno.homeslice.fragments.GenderFragment.analytic_onHomeModuleClicked(..)) && args(homeWidget,position,index,itemType)")
    fun onHomeModuleClicked(
        homeWidget: HomeWidget,
        position: Int,
        index: Int,
        itemType: ItemType
    ) {
        val fieldsV3 = ExitInteraction.Fields(
            contentType = "curated"
        )

        // Both indices become one-based, so module 2 with item 0 gives "[3,1]".
        fieldsV3.itemIndex = "[" + (position + 1) + "," + (index + 1) + "]"

        fieldsV3.moduleType = homeWidget.moduleType?.omniName ?: ""

        // Each branch sets the source and interaction fields and yields the deeplink to resolve,
        // or null when only product fields apply.
        val deeplink = when (homeWidget) {
            is ExclusiveBrandsWidget -> {
                //grid
                val cells = listOf(
                    homeWidget.firstCell,
                    homeWidget.secondCell,
                    homeWidget.thirdCell,
                    homeWidget.fourthCell
                )
                // A title click uses the widget's own link; any other item type takes the cell at
                // index from the four cells, and an index outside 0 to 3 gives null.
                when (itemType) {
                    ItemType.TITLE -> {
                        fieldsV3.interactionType = TYPE_TITLE
                        fieldsV3.sourceType = homeWidget.title ?: ""
                        homeWidget.deepLink
                    }
                    else -> {
                        fieldsV3.interactionType = TYPE_BANNER
                        // When the index is out of range, sourceType and interactionType keep the
                        // banner type set above but get no source.
                        cells.getOrNull(index)?.let { cellItem ->
                            fieldsV3.sourceType = cellItem.title ?: ""
                            cellItem.deepLink
                        }
                    }
                }
            }
            is RecommendationContentWidget -> {
                // Recommendation clicks get no deeplink; their target comes from the product
                // summary set by convert.
                fieldsV3.contentType = "dynamic"
                convert(homeWidget.productDetail, fieldsV3)
                null
            }
            is NewInWidget -> {
                when (itemType) {
                    ItemType.TITLE -> {
                        fieldsV3.interactionType = TYPE_TITLE
                        fieldsV3.sourceType = homeWidget.title ?: ""
                        homeWidget.deepLink
                    }
                    ItemType.MORE -> {
                        // The source is the localized shop-more text rather than a widget value.
                        fieldsV3.sourceType = localizedString(R.string.home_phs_shopMore)
                        fieldsV3.interactionType = TYPE_SHOWMORE
                        homeWidget.deepLink
                    }
                    ItemType.ITEM -> {
                        // Product items set the target directly, so no deeplink is needed here.
                        homeWidget.items.getOrNull(index)?.let { item ->
                            convert(item, fieldsV3)
                        }
                        null
                    }
                    else -> null
                }
            }
            is StylistWidget -> {
                when (itemType) {
                    ItemType.TITLE -> {
                        fieldsV3.sourceType = homeWidget.contentTitle ?: ""
                        fieldsV3.interactionType = TYPE_IMAGE
                        homeWidget.deepLink
                    }
                    else -> {
                        homeWidget.items?.getOrNull(index)?.let { item ->
                            convert(item, fieldsV3)
                        }
                        null
                    }
                }
            }
            is PreOrderWidget -> {
                when (itemType) {
                    ItemType.TITLE -> {
                        fieldsV3.interactionType = TYPE_IMAGE
                        fieldsV3.sourceType = homeWidget.title ?: ""
                        homeWidget.deepLink
                    }
                    ItemType.MORE -> {
                        fieldsV3.sourceType = localizedString(R.string.home_phs_shopMore)
                        fieldsV3.interactionType = TYPE_SHOWMORE
                        homeWidget.deepLink
                    }
                    ItemType.ITEM -> {
                        homeWidget.products.getOrNull(index)?.let { item ->
                            convert(item, fieldsV3)
                        }
                        null
                    }
                    else -> null
                }
            }
            is PosWidget -> {
                // Only an item found at index sets fields; an index outside the list leaves them
                // unset and gives no deeplink.
                homeWidget.items.getOrNull(index)?.let { item ->
                    fieldsV3.sourceType = item.title ?: ""
                    fieldsV3.interactionType = TYPE_TITLE
                    item.deepLink
                }
            }
            is HeroWidget -> homeWidget.items?.getOrNull(index)?.let { item ->
                convert(item, fieldsV3)
                item.deepLink
            }
            is CommunityWidget -> homeWidget.items.getOrNull(index)?.let { item ->
                convert(item, fieldsV3)
                item.deepLink
            }
            is FashionBillBoardWidget -> homeWidget.items.getOrNull(index)?.let { item ->
                convert(item, fieldsV3)
                item.deepLink
            }
            is BrandStoryWidget -> homeWidget.items.getOrNull(index)?.let { item ->
                convert(item, fieldsV3)
                item.deepLink
            }
            is NewUserZoneWidget -> {
                // This widget always reports a fixed source name and the widget-level link,
                // whatever the index or item type.
                fieldsV3.sourceType = "New User Zone"
                fieldsV3.interactionType = TYPE_IMAGE
                homeWidget.deepLink
            }
            is FlexibleModuleWidget -> homeWidget.items.getOrNull(index)?.let { item ->
                convert(item, fieldsV3)
                item.deepLink
            }
            else -> return
        }

        // Filled from the resolved deeplink; both stay empty when there is no link or resolveLink
        // returns null.
        var targetType = ""
        var actionId = ""
        deeplink?.let { deepLink ->
            fieldsV3.resolveLink(Uri.parse(deepLink))?.let {
                targetType = it.first
                actionId = it.second
            }
        }
        // A target already set by the product convert wins over one resolved from a link.
        fieldsV3.targetType = fieldsV3.targetType.orEmpty().ifEmpty { targetType }
        fieldsV3.targetId = fieldsV3.targetId.orEmpty().ifEmpty { actionId }
        // Stores the string form of the fields, which is what gets serialized into the page view
        // event.
        trackingData.homeOmni.exitInteraction = fieldsV3.toString()
    }

    /**
     * Cell clicks are reported as image interactions with the cell title as source.
     */
    private fun convert(cellItem: CellItem, fields: ExitInteraction.Fields) {
        fields.sourceType = cellItem.title ?: ""
        fields.interactionType = TYPE_IMAGE
    }

    /**
     * Hero banner items are reported as banner interactions.
     */
    private fun convert(heroBannerItem: HeroBannerItem, fields: ExitInteraction.Fields) {
        fields.sourceType = heroBannerItem.title ?: ""
        fields.interactionType = TYPE_BANNER
    }

    /**
     * Sets the product id as both target type and id; without a product summary the fields are
     * left as they were.
     */
    private fun convert(productDetail: ProductDetail, fields: ExitInteraction.Fields) {
        productDetail.productSummary?.let { productSummary ->
            fields.sourceType = productSummary.shortDescription ?: ""
            fields.interactionType = TYPE_PRODUCT
            fields.targetType = TYPE_PRODUCT
            fields.targetId = productSummary.id ?: ""
        }
    }

    /**
     * Sends the page view when the home fragment stops and then resets the tracking data for the
     * next visit.
     */
    @Suppress("ThrowableNotThrown")
    @After("execution(* com.raldeno.homeslice.fragments.HomeFragment.onStop(..))")
    fun onStop(joinPoint: JoinPoint) {
        try {
            // If the advised object is not a HomeFragment, no events are sent but the data is
            // still reset.
            val fragment = joinPoint.`this` as? HomeFragment
            fragment?.let {
                trackingData.homeOmni.run {
                    // A click exit from onHomeModuleClicked is kept; only when none was recorded
                    // does the fragment supply a fallback.
                    exitInteraction = exitInteraction ?: ExitInteraction.getExitInteraction(
                        fragment
                    )
                    // The gender at stop time is recorded, which may differ from the gender active
                    // when a module was clicked.
                    viewGender = currGender.pluralValue
                }
                AnalyticsSdk.tagEvent(
                    HOME_VIEW_V3,
                    trackingData.homeLocalytics?.let {
                        // The Localytics attributes are null when homeLocalytics is null, and also
                        // when the JSON value is not a map.
                        moshi.adapter(HomeLocalytics::class.java).toJsonValue(it) as? Map<String, Any?>
                    },
                    setOf(Supplier.LOCALYTICS)
                )
                // The Omni page visit is sent even when the Localytics data was null.
                AnalyticsSdk.tagEvent(
                    OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                    moshi.adapter(HomeOmni::class.java).toJsonValue(trackingData.homeOmni) as? Map<String, Any?>,
                    setOf(Supplier.OMNI_TRACKING)
                )
                Logger.debug(
                    "HomeLog = tracking ${trackingData.homeLocalytics}, omni ${trackingData.homeOmni}"
                )
            }
            // Runs only if the steps above finished; an exception skips it, so the old data
            // carries into the next visit.
            resetData()
        } catch (e: Exception) {
            // Errors are logged and swallowed so that analytics never breaks the fragment's
            // onStop.
            Logger.debug("Home PageView error", e)
        }
    }

    /**
     * Tags the screen before the fragment's own onResume runs.
     */
    @Before("execution(* com.raldeno.homeslice.fragments.HomeFragment.onResume(..))")
    fun onResume() {
        AnalyticsSdk.tagScreen(HOME_VIEW_V3, setOf(Supplier.LOCALYTICS))
    }

    /**
     * Records the recommendation click with the product id, or an empty string when the summary or
     * id is missing.
     */
    @Before("execution(* com.raldeno.homeslice.fragments.GenderFragment.analytics_clickRecommendation(..)) && args(widget)")
    fun clickRecommendationItem(widget: RecommendationContentWidget) {
        // The widget's position comes from the title map; RecommendationContentWidget entries are
        // skipped by loadMoreProducts, so this lookup finds only what another module stored under
        // the same key.
        initHomeLocalyticsData(
            trackingData.homeLocalytics,
            ModuleType.RECOMMENDATION.localyticsName,
            widget.productDetail.productSummary?.id ?: ""
        )
    }

    /**
     * The deep link and title arguments are bound but not used; only the module type drives the
     * lookup.
     */
    @Before("execution(* com.raldeno.homeslice.views.exclusivebrands.ExclusiveBrandsProvider.clickExclusiveBrandsImageView(..)) && args(deepLink,title)")
    fun clickExclusiveBrandsImageView(deepLink: String?, title: String?) {
        initHomeLocalyticsData(
            trackingData.homeLocalytics,
            ModuleType.EXCLUSIVE_BRANDS.localyticsName
        )
    }

    /**
     * Title and image clicks on exclusive brands record the same module data.
     */
    @Before("execution(* com.raldeno.homeslice.views.exclusivebrands.ExclusiveBrandsProvider.clickExclusiveBrandsTitleLayout(..))")
    fun clickExclusiveBrandsTitleLayout() {
        initHomeLocalyticsData(
            trackingData.homeLocalytics,
            ModuleType.EXCLUSIVE_BRANDS.localyticsName
        )
    }

    /**
     * AOP Method to listen ProductsAdapter.analytics_clickProductItem
     */
    @Before("execution(* com.raldeno.homeslice.adapters.ProductsAdapter.analytics_clickProductItem(..)) && args(id, moduleType)")
    fun analytics_clickProductItem(id: String?, moduleType: String) {
        // The module type comes from the adapter as a string, so it must match the localyticsName
        // used when the map was filled.
        initHomeLocalyticsData(trackingData.homeLocalytics, moduleType, id ?: "")
    }

    /**
     * AOP Method to listen ImgCardViewAdapter.analytics_clickCardView
     */
    @Before("execution(* com.raldeno.homeslice.adapters.ImgCardViewAdapter.analytics_clickCardView(..)) && args(title,moduleType)")
    fun analytics_clickCardView(title: String?, moduleType: String) {
        // The title decides whether the lookup uses a title-suffixed key.
        initHomeLocalyticsDataWithTitle(trackingData.homeLocalytics, title, moduleType)
    }

    /**
     * These click advices all look up the module by a fixed type and ignore the clicked item.
     */
    @Before("execution(* com.raldeno.homeslice.views.newin.NewInProvider.clickNewIn(..)) && args(item)")
    fun clickNewIn(item: NewInWidget) {
        initHomeLocalyticsData(trackingData.homeLocalytics, ModuleType.NEW_IN.localyticsName)
    }

    @Before("execution(* com.raldeno.homeslice.views.ffcard.FFCardProvider.clickFFCard(..)) && args(item)")
    fun clickFFCard(item: FFCardWidget) {
        initHomeLocalyticsData(trackingData.homeLocalytics, ModuleType.FF_CARD.localyticsName)
    }

    @Before("execution(* com.raldeno.homeslice.views.stylist.StylistProvider.clickStylist(..)) && args(item)")
    fun clickStylist(item: StylistWidget) {
        initHomeLocalyticsData(trackingData.homeLocalytics, ModuleType.STYLIST.localyticsName)
    }

    /**
     * Switcher clicks are recorded under the POS module type.
     */
    @Before("execution(* com.raldeno.homeslice.views.pos.TextSwitcherView.clickSwitcher(..))")
    fun clickSwitcher() {
        initHomeLocalyticsData(trackingData.homeLocalytics, ModuleType.POS.localyticsName)
    }

    /**
     * Deep link and title are bound but unused here.
     */
    @Before("execution(* com.raldeno.homeslice.views.usp.UspProvider.clickUsp(..)) && args(deepLink,title)")
    fun clickUsp(deepLink: String?, title: String?) {
        initHomeLocalyticsData(trackingData.homeLocalytics, ModuleType.USP.localyticsName)
    }

    /**
     * Runs after the fragment's genderSwitch and sends both a Localytics event and an Omni page
     * action at once.
     */
    @After("execution(* com.raldeno.homeslice.fragments.HomeFragment.genderSwitch(..)) && args(v, genderType)")
    fun genderSwitch(v: View, genderType: GenderType) {
        // MAN maps to WOMAN's plural value and every other gender maps to MAN's.
        trackingData.genderSwitchLocalytics.gender = when (genderType) {
            GenderType.MAN -> GenderType.WOMAN.pluralValue
            else -> GenderType.MAN.pluralValue
        }
        // The source is always the home page constant.
        trackingData.genderSwitchLocalytics.source = HOME_PAGE
        AnalyticsSdk.tagEvent(
            GENDER_SWITCH,
            moshi.adapter(GenderSwitchLocalytics::class.java)
                .toJsonValue(trackingData.genderSwitchLocalytics) as? Map<String, Any?>,
            setOf(Supplier.LOCALYTICS)
        )

        // The page action carries the value of currGender at the time the advice runs, not the one
        // computed above.
        val omniPageAction = PageAction(
            OmniPageActions.SWITCH_GENDER.tid,
            trackingData.uniqueViewId,
            currGender.pluralValue
        )
        AnalyticsSdk.tagEvent(
            OmniTracking.EventName.PAGE_ACTION.value,
            moshi.adapter(PageAction::class.java).toJsonValue(omniPageAction) as? Map<String, Any?>,
            setOf(Supplier.OMNI_TRACKING)
        )
    }

    /**
     * Runs before loadMoreProducts and records each loaded widget's title and its index in this
     * result list, so later clicks can report module position.
     */
    @Before("execution(* com.raldeno.homeslice.viewmodels.HomeViewModel.loadMoreProducts(..)) && args(genderType,result)")
    fun loadMoreProducts(genderType: GenderType, result: List<HomeWidget>) {
        // Positions are relative to this batch; a widget at index 0 of a later load gets position
        // 0 again.
        result.forEachIndexed { index, homeWidget ->
            val trackingTitleAndPosition = TrackingTitleAndPosition(
                title = homeWidget.title ?: "",
                position = index
            )

            // The key uses the genderType argument, so lookups built from currGender only match
            // when the two agree.
            var tempKey = "${homeWidget.moduleType?.localyticsName}_${genderType.pluralValue}"
            when (homeWidget) {
                is FlexibleModuleWidget -> {
                    // Only flexible modules with a title get a title-suffixed key, so several of
                    // them with different titles can be held for one gender.
                    if (homeWidget.title.isNullOrEmpty()) {
                        trackingTitleMap[tempKey] = trackingTitleAndPosition
                    } else {
                        tempKey += "_${homeWidget.title}"
                        trackingTitleMap[tempKey] = trackingTitleAndPosition
                    }
                }
                is HomeFooterWidget, is HomeLoadingFooterWidget, is RecommendationContentWidget -> Unit
                else -> {
                    // Widgets that share a key overwrite each other, and the last one in the list
                    // wins.
                    trackingTitleMap[tempKey] = trackingTitleAndPosition
                }
            }
        }
    }

    /**
     * Runs after a home wishlist add and sends Localytics, AppsFlyer and Omni events in turn.
     */
    @After("execution(* com.raldeno.homeslice.viewmodels.HomeViewModel.addItemToWishList(..)) && args(item, moduleType)")
    fun addItemToWishList(item: ProductDetail, moduleType: ModuleType) {
        // The wishlist objects in trackingData are updated in place, so their values stay until
        // onStop resets the data.
        trackingData.run {
            wishListLocalytics.itemId = item.productSummary?.id
            wishListLocalytics.source = HOME_PAGE
            wishListLocalytics.retailPrice = item.productSummary?.price?.price
            wishListLocalytics.merchantId = item.productSummary?.merchantId
            AnalyticsSdk.tagEvent(
                ADD_TO_WISHLIST,
                moshi.adapter(WishListLocalytics::class.java).toJsonValue(wishListLocalytics) as? Map<String, Any?>,
                setOf(Supplier.LOCALYTICS)
            )

            // Price and currency come from the same product summary; null values are passed
            // through unchanged.
            wishListAFData.contentId = item.productSummary?.id
            wishListAFData.price = item.productSummary?.price?.price
            wishListAFData.currency = item.productSummary?.currencyCode
            AnalyticsSdk.tagEvent(
                AF_ADD_TO_WISHLIST,
                moshi.adapter(WishListAFData::class.java).toJsonValue(wishListAFData) as? Map<String, Any?>,
                setOf(Supplier.APPSFLYER)
            )

            // The Omni action links the add to the page through uniqueViewId and records which
            // module it came from.
            val wishListPageAction = WishListPageAction(
                OmniPageActions.ADD_TO_WISH_LIST.tid,
                uniqueViewId,
                item.productSummary?.id,
                moduleType.omniName
            )
            AnalyticsSdk.tagEvent(
                OmniTracking.EventName.PAGE_ACTION.value,
                moshi.adapter(WishListPageAction::class.java).toJsonValue(wishListPageAction) as? Map<String, Any?>,
                setOf(Supplier.OMNI_TRACKING)
            )
        }
    }

    /**
     * Runs after a wishlist removal and sends a Localytics item-removal event and an Omni page
     * action.
     */
    @After("execution(* com.raldeno.homeslice.viewmodels.HomeViewModel.deleteItemFromWishList(..)) && args(item, moduleType)")
    fun deleteItemFromWishList(item: ProductDetail, moduleType: ModuleType) {
        trackingData.run {
            // Fields left null when the product summary is missing are sent as they are.
            wishListRemoveLocalytics.productId = item.productSummary?.id
            wishListRemoveLocalytics.source = HOME_PAGE
            wishListRemoveLocalytics.retailPrice = item.productSummary?.price?.price
            wishListRemoveLocalytics.merchantId = item.productSummary?.merchantId
            AnalyticsSdk.tagEvent(
                ITEM_REMOVE,
                moshi.adapter(WishListRemoveLocalytics::class.java)
                    .toJsonValue(trackingData.wishListRemoveLocalytics) as? Map<String, Any?>,
                setOf(Supplier.LOCALYTICS)
            )

            // Removals use the remove-in-other-page action id with the same view id and module
            // name as adds.
            val wishListPageAction = WishListPageAction(
                OmniPageActions.REMOVE_WISH_LIST_IN_OTHER_PAGE.tid,
                uniqueViewId,
                item.productSummary?.id,
                moduleType.omniName
            )
            AnalyticsSdk.tagEvent(
                OmniTracking.EventName.PAGE_ACTION.value,
                moshi.adapter(WishListPageAction::class.java).toJsonValue(wishListPageAction) as? Map<String, Any?>,
                setOf(Supplier.OMNI_TRACKING)
            )
        }
    }
}
