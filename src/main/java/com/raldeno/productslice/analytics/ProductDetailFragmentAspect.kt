/*
 * Records product detail page analytics by running AspectJ after-advice on the product detail
 * fragment, its view model, the multi-type adapter, the size select fragment and the size
 * selection status view. Click and scroll advice either tags an Omni page action right away or
 * writes an exit-interaction string into the shared trackingData.pageView. Visibility advice fills
 * one ImpressionModel per page module with the items shown and the indices seen. When onPageView
 * runs, it sends the page-view record, then load events, then one impression event per module not
 * yet tracked. resetData starts a new tracking record and resets the module models, and the single
 * instance is created in the companion's static initializer and reached through aspectOf().
 */
package com.raldeno.productslice.analytics

import android.graphics.Rect
import android.net.Uri
import android.view.View
import android.widget.Button
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.core.view.iterator
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.checkout.CheckoutRequest
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.common.getJsonName
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.user.getTier
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.CTAImpressionData
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.GTVModel
import com.raldeno.pandakit.size.ATBRecommendationItem
import com.raldeno.pandakit.analytics.ImpressionModel
import com.raldeno.pandakit.analytics.OmniPageActionKey
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.SizeSelectAnalyticManager
import com.raldeno.pandakit.analytics.ctaSlotIndex
import com.raldeno.pandakit.analytics.discoveryTargetFields
import com.raldeno.pandakit.analytics.initializeParentId
import com.raldeno.pandakit.analytics.interactionType
import com.raldeno.pandakit.analytics.sourceGroupDescription
import com.raldeno.pandakit.analytics.sourceId
import com.raldeno.pandakit.analytics.sourceType
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.analytics.track
import com.raldeno.pandakit.analytics.trackImpression
import com.raldeno.pandakit.content.models.EngagementBanner
import com.raldeno.pandakit.navigations.SizeSelectNotice
import com.raldeno.pandakit.taskbanner.BannerUiState
import com.raldeno.pandakit.taskbanner.TaskDetailUiState
import com.raldeno.pandakit.taskbanner.TaskUiState
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import com.raldeno.pandakit.uimodel.GridItemUiModel
import com.raldeno.pandakit.uimodel.MerchantSizeVariant
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.utils.getTierName
import com.raldeno.pandakit.utils.isMoreThanHalfVisible
import com.raldeno.pandakit.utils.orNotAvailable
import com.raldeno.pandakit.utils.replaceCommaWithSpace
import com.raldeno.productslice.ProductSlice
import com.raldeno.productslice.R
import com.raldeno.productslice.fragments.ProductDetailFragment
import com.raldeno.productslice.fragments.SizeSelectFragment
import com.raldeno.productslice.model.AccessProgressTip
import com.raldeno.productslice.model.BannerListUiState
import com.raldeno.productslice.model.TaskListUiState
import com.raldeno.productslice.model.BasicInfoUiState
import com.raldeno.productslice.model.BillboardEntry
import com.raldeno.productslice.model.BrandInfo
import com.raldeno.productslice.model.CategoryTip
import com.raldeno.productslice.model.FashionConciergeTip
import com.raldeno.productslice.model.FinalSaleTip
import com.raldeno.productslice.model.FoldableItem
import com.raldeno.productslice.model.IncentiveEntry
import com.raldeno.productslice.model.IncentiveTip
import com.raldeno.productslice.model.MainProductInfoUiState
import com.raldeno.productslice.model.OutfitUiState
import com.raldeno.productslice.model.SizeSelector
import com.raldeno.productslice.model.categoryTree
import com.raldeno.productslice.viewmodel.ProductDetailViewModel
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect
import org.json.JSONArray
import org.json.JSONObject
import java.util.Locale
import kotlin.math.roundToInt

@Aspect
class ProductDetailFragmentAspect : BaseTrackingAwareAspect<ProductTrackingData>() {
    /**
     * Holds the one instance that aspectOf() hands out; it is built once, when the companion is
     * first initialized.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: ProductDetailFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): ProductDetailFragmentAspect {
            // A successfully built instance is returned straight away.
            `ajc$perSingletonInstance`?.let { return it }
            // Reaching this line means construction failed; the thrown exception carries the
            // Throwable caught in init as its cause.
            throw NoAspectBoundException("com.raldeno.productslice.analytics.ProductDetailFragmentAspect", `ajc$initFailureCause`)
        }

        /**
         * True only when construction in the init block succeeded.
         */
        @JvmStatic
        fun hasAspect(): Boolean = `ajc$perSingletonInstance` != null

        /**
         * Null when construction succeeded, otherwise the Throwable caught while constructing.
         */
        private val `ajc$initFailureCause`: Throwable?

        init {
            // Any Throwable from the constructor is caught and kept, so a failed construction
            // leaves the instance null instead of failing companion initialization.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = ProductDetailFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Per-view tracking record that many methods write into; resetData replaces it with a new
     * object, so code must read it through this property rather than keep an older reference.
     */
    override var trackingData: ProductTrackingData = ProductTrackingData()

    /**
     * Each ImpressionModel collects the items and seen indices of one page module, keyed by that
     * module's index; trackAllImpressions turns each pending model into one GTV impression event.
     */
    private val bannerImpressions = ImpressionModel<BannerUiState>(PDPModule.BANNER_MODULE.index)
    private val shopTheLookCoverImpressions = ImpressionModel<GridItemUiModel>(PDPModule.SHOP_THE_LOOK_MAIN_COVER.index)
    private val shopTheLookPopupImpressions = ImpressionModel<GridItemUiModel>(PDPModule.SHOP_THE_LOOK_POP_UP.index)
    private val outfitImpressions = ImpressionModel<OutfitImageImpressionData>(PDPModule.SHOP_THE_LOOK.index)
    private val mainPromotionImpressions = ImpressionModel<String>(PDPModule.MAIN_PROMOTION.index)
    private val secondaryPromotionImpressions = ImpressionModel<PromoCode>(PDPModule.SECONDARY_PROMOTIONS.index)

    /**
     * Both recommendation models use the RECOMMENDATION index; this one holds a mixed list of CTA
     * entries and products, built in onRecommendationComponentImpressed.
     */
    private val recommendationImpressions = ImpressionModel<Any>(PDPModule.RECOMMENDATION.index)
    /**
     * Filled by onRecommendationImpressed and trackATBRecommendationImpression and sent only by
     * trackATBRecommendationViewEnd, never by trackAllImpressions; resetData does not touch it.
     */
    private val atbRecommendationImpressions = ImpressionModel<ATBRecommendationItem>(PDPModule.RECOMMENDATION.index)
    private val brandStoryImpressions = ImpressionModel<Any>(PDPModule.BRAND_STORY.index)
    private val uspImpressions = ImpressionModel<String>(PDPModule.USP.index)
    private val productBrandImpressions = ImpressionModel<BasicInfoUiState>(PDPModule.PRODUCT_BRAND.index)
    private val moreStyleImpressions = ImpressionModel<Any>(PDPModule.MORE_STYLE.index)
    private val pdpBannerImpressions = ImpressionModel<IncentiveTip>(PDPModule.PDP_BANNER.index)
    private val productDetailsImpressions = ImpressionModel<CTAImpressionData>(PDPModule.PRODUCT_DETAILS.index)
    private val fashionBillboardImpressions = ImpressionModel<BillboardEntry>(PDPModule.FASHION_BILLBOARD.index)
    private val quickInformationImpressions = ImpressionModel<SizeSelector>(PDPModule.QUICK_INFORMATION.index)
    private val shoppingInfoImpressions = ImpressionModel<String>(PDPModule.SHOPPING_INFO.index)
    /**
     * Visible area in container pixels. Right and bottom come from onContainerLayout and top from
     * onTopBarLayout, while left stays 0; the visibility checks measure views against it.
     */
    private val visibleRect = Rect()

    // Visible area shrunk at the top by 60dp, used for the promotion areas
    private fun promotionVisibleRect(): Rect {
        // Works on a copy, so visibleRect itself stays unchanged. With top at 150px and 60dp equal
        // to 180px on a 3x screen, top would be -30 and is coerced to 0.
        return Rect(visibleRect).apply {
            top = (visibleRect.top - 60.dp2px.roundToInt()).coerceAtLeast(0)
        }
    }

    /**
     * Binds this aspect to each newly created product detail fragment through the base class
     * helper.
     */
    @After("execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) {
        bindWithFragment(joinPoint)
    }

    /**
     * Fills the page-view record from the fragment's view model and sends it. Load events and
     * pending impressions follow, in that order.
     */
    override fun onPageView(joinPoint: JoinPoint) {
        // Returns silently when the join point target is not a ProductDetailFragment.
        val fragment = joinPoint.getThis() as? ProductDetailFragment ?: return
        val model = fragment.productDetailViewModel
        val product = model.productData.value
        // Currency comes from the first variant's price, not from the selected variant;
        // orNotAvailable fills in when the currency is missing.
        val currency = product?.variants?.firstOrNull()?.price?.currency.orNotAvailable()
        // The first node of the category tree supplies both the category id and the category name.
        val node = product?.categoryTree?.nodes?.firstOrNull()

        // The AppsFlyer content-view event needs a loaded product. The Omni page view below is
        // sent either way, with null fields when there is no product.
        if (product != null) {
            AnalyticsSdk.logEvent(
                "af_content_view",
                mapOf(
                    "af_content_id" to product.id,
                    "af_price" to model.selectedVariant?.price.orNotAvailable(),
                    "af_currency" to currency
                ),
                setOf(Supplier.APPSFLYER)
            )
        }

        // Mutated in place, because click advice may already have set exitInteraction on this same
        // object.
        val pageView = trackingData.pageView
        // Ids that are not numeric become null through toIntOrNull instead of throwing; the same
        // holds for category, designer, season and product ids below.
        pageView.storeId = model.selectedVariant?.merchantId?.toIntOrNull()
        pageView.priceCurrency = currency
        pageView.viewGender = product?.let { ProductSlice.genderOf(it) }?.trackingValue
        // Gender is also written into additionalData as the JSON object {"gender": value}. With no
        // gender, additionalData keeps whatever it held before.
        pageView.viewGender?.let { gender ->
            pageView.additionalData = moshi.adapter(Map::class.java).toJson(mapOf("gender" to gender))
        }
        pageView.categoryId = node?.id?.toIntOrNull()
        pageView.categoryName = node?.value?.name
        pageView.designerId = product?.brandId?.toIntOrNull()
        pageView.designerName = product?.brandName
        pageView.seasonId = product?.season?.id?.toIntOrNull()
        // A missing size selector counts as 0 sizes. The in-store count simply copies the overall
        // count.
        pageView.numberOfSizes = model.sizeSelect?.sizeVariants?.size ?: 0
        pageView.numberOfSizesInStore = pageView.numberOfSizes
        pageView.productId = product?.id?.toIntOrNull()
        pageView.tagList = model.selectedVariant?.productTags(model.sizeSelect?.displayTag)
        // Sums size quantities, counting a null quantity as 0, so quantities 2, null and 3 give 5.
        // Without a size selector, totalStock is null and so is totalStockInStore.
        pageView.totalStock = model.sizeSelect?.sizeVariants?.fold(0) { sum, variant ->
            sum + (variant.quantity ?: 0)
        }
        pageView.totalStockInStore = pageView.totalStock
        pageView.unitSalePrice = model.selectedVariant?.price
        pageView.unitFullPrice = model.selectedVariant?.priceWithoutDiscount
        // An exit interaction set earlier by a click handler is kept; only an empty field gets the
        // default exit interaction for this fragment.
        pageView.exitInteraction = pageView.exitInteraction ?: ExitInteraction.defaultExitInteraction(fragment)
        pageView.navigationSource = model.params.navigationSource
        // hasSourceTag and sourceTag are written only when the view model has a source tag.
        model.sourceTag?.let {
            pageView.hasSourceTag = true
            pageView.sourceTag = it
        }
        // Referrer and UTM fields are copied only when an affiliate repository exists and its
        // affiliate id is not blank.
        model.affiliateRepo
            ?.takeUnless { it.affiliateId.isNullOrBlank() }
            ?.let { repository ->
                pageView.referrer = repository.referrer
                pageView.utmCampaign = repository.utmCampaign
                pageView.utmMedium = repository.utmMedium
                pageView.utmSource = repository.utmSource
            }

        // Serializes the page view to a JSON-shaped map with Moshi. If the result is not a map,
        // params is null and the event is logged without parameters.
        val params = moshi.adapter(ProductTrackingData.PDPPageView::class.java)
            .toJsonValue(trackingData.pageView) as? Map<String, Any?>
        AnalyticsSdk.logEvent(
            OmniTracking.EventName.PRODUCT_PAGE_VISITED.value,
            params?.let { fragment.withFragmentParams(it) },
            setOf(Supplier.OMNI_TRACKING)
        )
        // Load events go out after the page-view event and before the impression batches.
        trackViewLoaded(model)
        trackAllImpressions()
    }

    /**
     * Sends the load-time events: up-rank sizes, shop-the-look content, recommendation zones and
     * promotions with the LEAVE type. When a main info section exists, access progression and the
     * engagement banner state follow.
     */
    private fun trackViewLoaded(vm: ProductDetailViewModel) {
        trackUpRankEvent(vm.sizeSelect?.sizeVariants)
        trackStlLoaded(vm.gridItems)
        trackRecommendationLoad(vm)
        trackPromotionLoaded(vm)
        // Only the first MainProductInfoUiState among the product contents is used.
        vm.productContents.value
            ?.filterIsInstance<MainProductInfoUiState>()
            ?.firstOrNull()?.let {
                trackAccessProgression(it)
                trackEngagementBannerLoaded(it)
            }
    }

    /**
     * Tags ACCESS_PROGRESSION only for an AccessProgressTip; any other tip type sends nothing. The
     * status name is lower-cased with Locale.ROOT, so the result does not depend on the device
     * language.
     */
    private fun trackAccessProgression(uiState: MainProductInfoUiState) {
        val tip = uiState.tipUiModel
        if (tip is AccessProgressTip) {
            track(
                PageAction(
                    OmniPageActions.ACCESS_PROGRESSION.value,
                    trackingData.uniqueViewId,
                    tip.status.name.lowercase(Locale.ROOT)
                )
            )
        }
    }

    private fun trackEngagementBannerLoaded(uiState: MainProductInfoUiState) {
        // Fires ENGAGEMENT_BANNER_LOADED once per call when the banner list has entries; a null
        // list state or a null list counts as empty.
        if (!uiState.bannerListUiState?.banners.isNullOrEmpty()) {
            track(PageAction(OmniPageActions.ENGAGEMENT_BANNER_LOADED.value, trackingData.uniqueViewId))
        }
    }

    /**
     * The description lists only up-rank sizes, so variants v1 and v2 give [v1,v2]. A null list,
     * or a list with no up-rank size, sends nothing.
     */
    private fun trackUpRankEvent(inStockSizes: List<MerchantSizeVariant>?) {
        inStockSizes
            ?.filter { it.isUpRank }
            ?.takeIf { it.isNotEmpty() }
            ?.let { upRankSizes ->
                val description = upRankSizes.joinToString(",", "[", "]") { it.variantId }
                val action = PageAction(OmniPageActions.PDP_UP_RANK.value, trackingData.uniqueViewId, description)
                tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
            }
    }

    private fun trackStlLoaded(outfits: List<GridItemUiModel>?) {
        // This early return matters because all() is true on an empty list, so an empty list would
        // otherwise pick the product-only description.
        if (outfits.isNullOrEmpty()) return

        // A list of products only, of content feeds only, or a mix of both picks one of three
        // fixed descriptions.
        val description = when {
            outfits.all { it is ProductItemUiModel } -> "[shopthelookoutfit,shopthelook]"
            outfits.all { it is ContentFeedsUiState } -> "[discovery_icon]"
            else -> "[shopthelookoutfit,shopthelook,discovery_icon,discovery]"
        }
        val action = PageAction(OmniPageActions.STL_LOADED.value, trackingData.uniqueViewId, description)
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    private fun trackRecommendationLoad(vm: ProductDetailViewModel) {
        val hasRecommendation = !vm.recommendedProducts.isNullOrEmpty()
        val hasBrandZone = !vm.brandProducts.isNullOrEmpty()
        // The description names the zones that have data: both give recommendation,brandzone, one
        // gives its own name, and none sends nothing.
        val description = when {
            hasRecommendation && hasBrandZone -> "recommendation,brandzone"
            hasRecommendation -> "recommendation"
            hasBrandZone -> "brandzone"
            else -> null
        }
        if (description != null) {
            val action = PageAction(
                OmniPageActions.PDP_RECOMMENDATION_LOAD.value,
                trackingData.uniqueViewId,
                description
            )
            tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
        }
    }

    /**
     * Uses LEAVE by default when called from trackViewLoaded; trackPromotionEntry passes ENTRY.
     * Nothing is sent without a selected variant.
     */
    private fun trackPromotionLoaded(
        vm: ProductDetailViewModel,
        loadedType: PromotionLoadedType = PromotionLoadedType.LEAVE
    ) {
        val variant = vm.selectedVariant ?: return
        // Sends up to two events, one for a main promotion and one for a non-empty secondary list,
        // so both present give "main <type>" and "secondary <type>". Both events carry the same
        // JSON, built from all of the variant's promotions.
        listOfNotNull(
            if (variant.mainPromotion != null) "main ${loadedType.value}" else null,
            if (variant.secondaryPromotions.isNotEmpty()) "secondary ${loadedType.value}" else null
        ).forEach { desc ->
            trackPromotionLoadedEvent(
                desc = desc,
                sourceType = buildPromotionJson(variant.promotions ?: emptyList()) { it.label().orEmpty() },
                sourceId = buildPromotionJson(variant.promotions ?: emptyList()) { getSourceValue(it) }
            )
        }
    }

    /**
     * Adds the source type and source id keys to the serialized page action; when serialization
     * gives no map, only these two keys are sent.
     */
    private fun trackPromotionLoadedEvent(desc: String, sourceType: String, sourceId: String) {
        val extra = mapOf(
            OmniPageActionKey.SOURCE_TYPE.value to sourceType,
            OmniPageActionKey.SOURCE_ID.value to sourceId
        )
        val action = PageAction(OmniPageActions.PDP_PROMOTION_LOADED.value, trackingData.uniqueViewId, desc)
        val actionMap = moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>
        tagOmniPageAction((actionMap ?: emptyMap()) + extra)
    }

    /**
     * Tags SHOW_POPUP with an optional product id and source id. A null id is left out rather than
     * sent empty, and the extra keys overwrite any key of the same name in the action map.
     */
    private fun trackPopUpPageAction(desc: String, productId: String? = null, sourceId: String? = null) {
        val extra = buildMap<String, String> {
            if (productId != null) {
                put(OmniPageActionKey.PRODUCT_ID.value, productId)
            }
            if (sourceId != null) {
                put(OmniPageActionKey.SOURCE_ID.value, sourceId)
            }
        }
        val action = PageAction(OmniPageActions.SHOW_POPUP.value, trackingData.uniqueViewId, desc)
        val actionMap = moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>
        tagOmniPageAction((actionMap ?: emptyMap()) + extra)
    }

    @After("execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.checkout(..))")
    fun trackBuyNow(joinPoint: JoinPoint) {
        // Buy-now is tagged only for a signed-in user with a non-blank id, and only when the first
        // checkout argument is a CheckoutRequest.Item; that item's product id becomes the
        // description.
        if (accountRepo.user?.id.isNullOrBlank()) return

        (joinPoint.args?.firstOrNull() as? CheckoutRequest.Item)?.let { item ->
            val action = PageAction(OmniPageActions.BUY_NOW.value, trackingData.uniqueViewId, item.productId)
            tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
        }
    }

    @After("execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.addToBag(..)) && args(variant)")
    fun trackAddToBag(joinPoint: JoinPoint, variant: MerchantSizeVariant?) {
        // Logs an AppsFlyer add-to-cart and an Omni ADD_TO_BAG for the bagged variant, with the
        // variant id as description. A null variant is only written to the debug log.
        Logger.debug("Tracking atb $variant")
        // Stops when the join point target is not the product detail view model; the currency
        // lookup needs it.
        val model = joinPoint.getThis() as? ProductDetailViewModel ?: return

        if (variant != null) {
            AnalyticsSdk.logEvent(
                "af_add_to_cart",
                mapOf(
                    "af_content_id" to variant.variantId,
                    "af_price" to variant.price.orNotAvailable(),
                    "af_currency" to model.productData.value?.variants?.firstOrNull()?.price?.currency.orNotAvailable(),
                    "af_content_type" to "product"
                ),
                setOf(Supplier.APPSFLYER)
            )
            val action = PageAction(OmniPageActions.ADD_TO_BAG.value, trackingData.uniqueViewId, variant.variantId)
            tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
        }
    }

    @After("execution(* com.raldeno.productslice.fragments.ProductDetailFragment.showSizeGuideDialog(..))")
    fun markProductDetailsDirty() {
        // Marks the product details module dirty once the size guide dialog has been shown.
        productDetailsImpressions.dirty = true
    }

    @After(
        "execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.showPromotionDetail(..)) && " +
            "args(type, productId)"
    )
    /**
     * Marks the main or the secondary promotion model dirty, depending on the type. It then tags a
     * popup with the type value and a JSON of the selected variant's promotion source values.
     */
    fun onPromotionDetailPopUpShow(joinPoint: JoinPoint, type: PromotionType, productId: String?) {
        val model = joinPoint.getThis() as? ProductDetailViewModel ?: return

        if (type == PromotionType.MainPromotion) {
            mainPromotionImpressions.dirty = true
        } else {
            secondaryPromotionImpressions.dirty = true
        }

        val sourceId = buildPromotionJson(model.selectedVariant?.promotions ?: emptyList()) { getSourceValue(it) }
        trackPopUpPageAction(type.value, productId, sourceId)
    }

    @After(
        "execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.exit(..)) && " +
            "args(source, interactionType)"
    )
    /**
     * Turns an exit from a listing zone into an exit interaction, using that zone's search filter
     * as the clicked item.
     */
    fun trackViewModelExit(
        joinPoint: JoinPoint,
        source: PDPModule,
        interactionType: ExitInteraction.InteractionType?
    ) {
        val model = joinPoint.getThis() as? ProductDetailViewModel ?: return
        // Brand story and product brand exits use the brand products filter; every other module
        // uses the similar products filter.
        val filter = if (source != PDPModule.BRAND_STORY && source != PDPModule.PRODUCT_BRAND) {
            model.similarProductsSource?.searchFilter
        } else {
            model.brandProductsSource?.searchFilter
        }

        // Slot number of the clicked part inside the module
        val number = when (source) {
            // Worked values: PRODUCT_BRAND gives 1, passed on as index 0 and written as slot
            // [module,1]. TITLE gives 0, written as [module,0]. CTA gives 99999, passed on as
            // 99998 and written back as 99999.
            PDPModule.PRODUCT_BRAND -> 1
            PDPModule.BRAND_STORY,
            PDPModule.RECOMMENDATION -> when (interactionType) {
                ExitInteraction.InteractionType.TITLE -> 0
                ExitInteraction.InteractionType.BANNER -> 1
                ExitInteraction.InteractionType.CTA -> 99999
                else -> null
            }
            else -> null
        }

        // See-similar exits write only the module's tracking name. Other modules with no slot
        // number record nothing.
        if (source == PDPModule.SEE_SIMILAR) {
            trackingData.pageView.exitInteraction = source.trackingName
        } else if (number != null) {
            // One is subtracted because setItemExitInteraction adds it back. A null filter reaches
            // that method's else branch and records nothing.
            setItemExitInteraction(filter, source, number - 1, model.productData.value?.brandName, interactionType)
        }
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onSecondaryPromotionVisible(..)) && " +
            "args(layoutCoordinates, impressedList, totalList)"
    )
    fun recordSecondaryPromotionVisible(
        layoutCoordinates: LayoutCoordinates?,
        impressedList: List<Int>,
        totalList: List<PromoCode>
    ) {
        // Counts only when coordinates exist and more than half of the node lies inside
        // promotionVisibleRect. The full list then replaces the items, and the given indices are
        // added as seen.
        if (layoutCoordinates != null && layoutCoordinates.isMoreThanHalfVisible(promotionVisibleRect())) {
            secondaryPromotionImpressions.replaceItems(totalList)
            secondaryPromotionImpressions.impressedIndices.addAll(impressedList)
        }
    }

    @After(
        "execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.showPromotionDetails(..)) && " +
            "args(productId, promotionId, promoCode)"
    )
    fun trackPromotionDetails(productId: String?, promotionId: String?, promoCode: String?) {
        // For the source id, a blank promotion id gives null whatever the code. Promotion P1 with
        // code SAVE10 gives P1_SAVE10, and P1 with no code gives P1.
        val sourceId = when {
            promotionId.isNullOrBlank() -> null
            !promoCode.isNullOrBlank() -> "${promotionId}_$promoCode"
            else -> promotionId
        }
        trackPopUpPageAction("promotion details", productId, sourceId)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onMainPromotionVisible(..)) && " +
            "args(layoutCoordinates, uiState)"
    )
    fun recordMainPromotionVisible(layoutCoordinates: LayoutCoordinates, uiState: MainProductInfoUiState) {
        if (layoutCoordinates.isMoreThanHalfVisible(promotionVisibleRect())) {
            // The impression items are the title and the description, skipping nulls, with commas
            // replaced by spaces; every entry is marked seen at once.
            val promotions = listOfNotNull(uiState.promotionTitle, uiState.promotionDescription)
                .map { it.replaceCommaWithSpace() }
            mainPromotionImpressions.replaceItems(promotions)
            mainPromotionImpressions.impressedIndices.addAll(promotions.indices)
        }
    }

    @After("execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onPromotionsReset(..))")
    fun resetPromotions() {
        // Clears both promotion models, so the next visibility callback fills them again from
        // scratch.
        mainPromotionImpressions.reset()
        secondaryPromotionImpressions.reset()
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onContentFeedsClick(..)) && " +
            "args(content, source, index)"
    )
    fun onContentFeedsClicked(content: ContentFeedsUiState, source: PDPModule, index: Int) {
        // Content feed clicks and product clicks go straight to setItemExitInteraction with the
        // adapter index.
        setItemExitInteraction(content, source, index)
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onProductItemClick(..)) && " +
            "args(product, source, index)"
    )
    fun onProductItemClicked(product: ProductItemUiModel, source: PDPModule, index: Int) {
        setItemExitInteraction(product, source, index)
    }

    /**
     * Writes trackingData.pageView.exitInteraction as a Fields string for a clicked item. It
     * returns without recording anything for unsupported item types.
     */
    private fun setItemExitInteraction(
        itemModel: Any?,
        source: PDPModule,
        index: Int,
        plpBrandName: String? = null,
        plpInteractionType: ExitInteraction.InteractionType? = null
    ) {
        // Picks source type, source id and interaction type by the item's runtime type. The
        // branches are tried in order, so the first matching type wins.
        val (sourceType, sourceId, interactionType) = when (itemModel) {
            is ProductItemUiModel -> Triple(
                itemModel.productName.orEmpty(), "", ExitInteraction.InteractionType.PRODUCT.value
            )
            is ContentFeedsUiState -> Triple(
                itemModel.sourceType, itemModel.sourceId, itemModel.interactionType
            )
            is SearchFilter -> Triple(
                when (plpInteractionType) {
                    // For listing filters, the source type depends on the part tapped: the zone
                    // title, the brand banner name, a fixed label for the CTA, or the brand name
                    // for a cell.
                    ExitInteraction.InteractionType.TITLE -> getRecommendationTitle(source)
                    ExitInteraction.InteractionType.BANNER -> getBrandBannerName(plpBrandName.orEmpty())
                    ExitInteraction.InteractionType.CTA -> "更多"
                    ExitInteraction.InteractionType.CELL -> plpBrandName.orEmpty()
                    else -> ""
                },
                "",
                plpInteractionType?.value.orEmpty()
            )
            is BillboardEntry -> Triple(
                itemModel.text, "", ExitInteraction.InteractionType.CELL.value
            )
            is ItemExitInteractionParameter -> Triple(
                itemModel.sourceType, itemModel.sourceId.orEmpty(), itemModel.interactionType.value
            )
            is IncentiveTip -> {
                // Only final-sale, category and fashion-concierge tips record an exit. Any other
                // tip returns here, before any model is marked dirty.
                if (itemModel !is FinalSaleTip && itemModel !is CategoryTip && itemModel !is FashionConciergeTip) {
                    return
                }
                Triple(itemModel.title, "", ExitInteraction.InteractionType.CELL.value)
            }
            else -> return
        }

        when (source) {
            // A click inside brand story or recommendation marks that listing model dirty.
            PDPModule.BRAND_STORY -> brandStoryImpressions.dirty = true
            PDPModule.RECOMMENDATION -> recommendationImpressions.dirty = true
            else -> Unit
        }

        // Modules with a negative index record no exit. The slot is 1-based, so module index 4
        // with item index 0 gives [4,1].
        source.index.takeIf { it >= 0 }?.let { moduleIndex ->
            val fields = ExitInteraction.Fields(
                "[$moduleIndex,${index + 1}]",
                source.trackingName,
                source.contentType.value,
                sourceType,
                sourceId,
                interactionType = interactionType
            )

            // Chooses target type and id by item kind. All three tip types point to return policy
            // with an empty id; a null result leaves the Fields defaults in place.
            val targetFields = when {
                itemModel is ProductItemUiModel ->
                    ExitInteraction.TargetType.PRODUCT.value to itemModel.productId
                itemModel is ContentFeedsUiState -> itemModel.discoveryTargetFields()
                itemModel is SearchFilter -> ExitInteraction.plpTargetFields(itemModel.params)
                itemModel is BillboardEntry -> ExitInteraction.targetFieldsOf(itemModel.link)
                itemModel is FinalSaleTip ||
                    itemModel is CategoryTip ||
                    itemModel is FashionConciergeTip -> "return policy" to ""
                itemModel is ItemExitInteractionParameter -> itemModel.targetFields
                else -> null
            }

            targetFields?.let { (targetType, targetId) ->
                fields.targetType = targetType
                fields.targetId = targetId
            }

            // The last writer wins: each exit replaces any earlier exit recorded for this view.
            trackingData.pageView.exitInteraction = fields.toString()
        }
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.addRecommendProductFragment(..)) && " +
            "args(pdpModule, brandInfo, productList, showMore, impressionIndex)"
    )
    /**
     * Fills the brand story or the recommendation model once, then marks the shown position as
     * seen.
     */
    fun onRecommendationComponentImpressed(
        pdpModule: PDPModule,
        brandInfo: BrandInfo?,
        productList: List<ProductItemUiModel>,
        showMore: Boolean,
        impressionIndex: Int
    ) {
        // Replaces the items only when a new list was built, and stores the impression index minus
        // one, so 3 becomes 2.
        fun addToImpressModel(items: List<Any>?, index: Int, model: ImpressionModel<Any>) {
            if (items != null) {
                model.items = items
            }
            model.impressedIndices.add(index - 1)
        }

        // Any module other than RECOMMENDATION is checked against the brand story model.
        val impressionModel = if (pdpModule == PDPModule.RECOMMENDATION) {
            recommendationImpressions
        } else {
            brandStoryImpressions
        }
        // Items are built only while the model is empty, so later calls keep the first list and
        // its slot order. The title sits at slot 0, an optional brand banner at 1, then the
        // products, then an optional CTA at 99999.
        val items = if (impressionModel.items.isEmpty()) {
            buildList<Any> {
                add(CTAImpressionData(getRecommendationTitle(pdpModule), 0))
                if (brandInfo != null) {
                    add(CTAImpressionData(getBrandBannerName(brandInfo.brandName), 1))
                }
                addAll(productList)
                if (showMore) {
                    add(CTAImpressionData("更多", 99999))
                }
            }
        } else {
            null
        }

        // Modules other than brand story and recommendation are ignored.
        when (pdpModule) {
            PDPModule.BRAND_STORY -> addToImpressModel(items, impressionIndex, brandStoryImpressions)
            PDPModule.RECOMMENDATION -> addToImpressModel(items, impressionIndex, recommendationImpressions)
            else -> Unit
        }
    }

    @After("execution(* com.raldeno.productslice.fragments.ProductDetailFragment.initReturnPolicyBag(..))")
    fun trackReturnPolicyBagClick() {
        // Both return policy hooks overwrite the exit interaction with a fixed label.
        trackingData.pageView.exitInteraction = "return policy bag"
    }

    @After("execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onReturnPolicyClick(..))")
    fun trackReturnPolicyClick() {
        trackingData.pageView.exitInteraction = "return policy"
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onShopTheLookScrolled(..)) && " +
            "args(recyclerView)"
    )
    /**
     * Records grid children of the shop-the-look list that are more than half visible. They go
     * into the cover or the popup model, depending on the current source.
     */
    fun trackStlImpressions(joinPoint: JoinPoint, recyclerView: RecyclerView) {
        val fragment = joinPoint.getThis() as? ProductDetailFragment ?: return
        // With no pending source value, nothing is recorded.
        val source = fragment.productDetailViewModel.stlSourceEvent.value?.peekContent() ?: return
        val impressionModel = if (source == STLSource.COVER) {
            shopTheLookCoverImpressions
        } else {
            shopTheLookPopupImpressions
        }
        // Grid items are taken from the view model only while the model is still empty.
        if (impressionModel.items.isEmpty()) {
            impressionModel.items = fragment.productDetailViewModel.gridItems ?: emptyList()
        }

        recyclerView.iterator().forEach { child ->
            if (child.isMoreThanHalfVisible) {
                // Children whose tag is not a grid item are skipped; the stored index is the
                // child's binding adapter position.
                if (child.tag as? GridItemUiModel != null) {
                    val position = recyclerView.getChildViewHolder(child).bindingAdapterPosition
                    impressionModel.impressedIndices.add(position)
                }
            }
        }
    }

    @After("execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onShopTheLookDismiss(..))")
    fun markStlDirty(joinPoint: JoinPoint) {
        val fragment = joinPoint.getThis() as? ProductDetailFragment ?: return
        val source = fragment.productDetailViewModel.stlSourceEvent.value?.peekContent() ?: return
        val impressionModel = if (source == STLSource.COVER) {
            shopTheLookCoverImpressions
        } else {
            shopTheLookPopupImpressions
        }
        impressionModel.dirty = true
    }

    @After(
        "execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.showShopTheLook(..)) && " +
            "args(source)"
    )
    /**
     * Tags a popup for the source, then a SHOP_THE_LOOK_CLICK. A cover click appends the cover
     * index, so index 2 gives "<cover value>_2", and a missing index is sent as 1.
     */
    fun trackShopTheLookClick(joinPoint: JoinPoint, source: STLSource) {
        val model = joinPoint.getThis() as? ProductDetailViewModel ?: return

        trackPopUpPageAction(source.value, model.params.productId)
        val description = when (source) {
            STLSource.COVER -> "${source.value}_${model.shopTheLookCoverIndex ?: 1}"
            STLSource.OUTFIT -> source.value
        }
        val action = PageAction(OmniPageActions.SHOP_THE_LOOK_CLICK.value, trackingData.uniqueViewId, description)
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.bindOutfit(..)) && " +
            "args(outfitUiState)"
    )
    /**
     * Builds the outfit items only once, in the order image, top-right product, bottom-right
     * product.
     */
    fun addOutfitImpressions(outfitUiState: OutfitUiState) {
        if (outfitImpressions.items.isNotEmpty()) {
            return
        }
        outfitImpressions.items = buildList {
            add(OutfitImageImpressionData.fromOutfitImage(outfitUiState.imageUrl))
            outfitUiState.topRightProduct?.let { add(OutfitImageImpressionData.fromProduct(it)) }
            outfitUiState.bottomRightProduct?.let { add(OutfitImageImpressionData.fromProduct(it)) }
        }
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onOutfitImageVisible(..)) && " +
            "args(layoutCoordinates, productItemUiModel)"
    )
    fun recordOutfitImageVisible(layoutCoordinates: LayoutCoordinates, productItemUiModel: ProductItemUiModel?) {
        // Marks the first outfit item whose productId matches; no match records nothing. A null
        // model matches the first item whose productId is null, if there is one.
        if (layoutCoordinates.isMoreThanHalfVisible(visibleRect)) {
            outfitImpressions.items
                .indexOfFirst { it.productId == productItemUiModel?.productId }
                .takeIf { it >= 0 }
                ?.let { outfitImpressions.impressedIndices.add(it) }
        }
    }

    @After("execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onOutfitClick(..))")
    fun markOutfitImageDirty() {
        outfitImpressions.dirty = true
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.SizeSelectFragment.onVariantSelected(..)) && " +
            "args(variant)"
    )
    fun trackSizeSelectVariant(variant: MerchantSizeVariant) {
        // Hands the chosen size variant to SizeSelectAnalyticManager.
        SizeSelectAnalyticManager.recordSelectedVariant(variant)
    }

    /**
     * The pointcut matches onPreOrderClick on any class in the product slice package tree. Only
     * the PDP source carries this view's uniqueViewId; the size select fragment sends null.
     */
    @After("execution(* com.raldeno.productslice..*.onPreOrderClick(..))")
    fun trackPreOrderSource(joinPoint: JoinPoint) {
        val source = if (joinPoint.getThis() is SizeSelectFragment) {
            PreOrderSource.SIZE_SELECT
        } else {
            PreOrderSource.PDP
        }
        val uniqueViewId = if (source == PreOrderSource.PDP) trackingData.uniqueViewId else null
        SizeSelectAnalyticManager.trackPreOrder(source.value, uniqueViewId)
    }

    @After("execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.onProductLoaded(..))")
    fun trackPromotionEntry(joinPoint: JoinPoint) {
        val model = joinPoint.getThis() as? ProductDetailViewModel ?: return
        trackPromotionLoaded(model, PromotionLoadedType.ENTRY)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onProductDetailsVisible(..)) && " +
            "args(productDetailView, productPropertiesView, measurementView, showSizeGuideButton)"
    )
    /**
     * Builds the product details item list once, then marks each section that is more than half
     * inside visibleRect as seen.
     */
    fun trackDetailViewImpressions(
        productDetailView: View,
        productPropertiesView: View,
        measurementView: View,
        showSizeGuideButton: Button
    ) {
        if (productDetailsImpressions.items.isEmpty()) {
            productDetailsImpressions.replaceItems(
                buildList {
                    add(CTAImpressionData(localizedString(R.string.product_product_info_section_title), 1))
                    add(CTAImpressionData(localizedString(R.string.product_pdp_sub_product_info), 2))
                    // The measurement entry is listed only while that view is not GONE, which
                    // matches the visibility check further down.
                    if (measurementView.visibility != View.GONE) {
                        add(
                            CTAImpressionData(
                                localizedString(com.raldeno.pandakit.R.string.pandakit_sizeGuide_MeasurementsTab),
                                3
                            )
                        )
                    }
                    // The size guide button's trimmed text is listed under slot 99999.
                    add(CTAImpressionData(showSizeGuideButton.text.toString().trim(), 99999))
                }
            )
        }

        // Each seen index is one less than the slot of its entry: 0 for slot 1, 1 for 2, 2 for 3
        // and 99998 for 99999.
        if (productDetailView.isMoreThanHalfVisible(visibleRect)) {
            productDetailsImpressions.impressedIndices.add(0)
        }

        if (productPropertiesView.isMoreThanHalfVisible(visibleRect)) {
            productDetailsImpressions.impressedIndices.add(1)
        }

        if (measurementView.visibility != View.GONE && measurementView.isMoreThanHalfVisible(visibleRect)) {
            productDetailsImpressions.impressedIndices.add(2)
        }

        if (showSizeGuideButton.isMoreThanHalfVisible(visibleRect)) {
            productDetailsImpressions.impressedIndices.add(99998)
        }
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onSizeGuideButtonClick(..)) && " +
            "args(sizeGuideBtnTitle)"
    )
    fun trackSizeGuideClick(sizeGuideBtnTitle: String) {
        // Marks product details dirty and records a CTA exit to the size guide. Index 99998
        // becomes slot [module,99999] once setItemExitInteraction adds one.
        productDetailsImpressions.dirty = true
        setItemExitInteraction(
            ItemExitInteractionParameter(
                sourceType = sizeGuideBtnTitle,
                interactionType = ExitInteraction.InteractionType.CTA,
                targetFields = "size guide" to ""
            ),
            PDPModule.PRODUCT_DETAILS,
            99998
        )
    }

    @After("execution(* com.raldeno.productslice.widget.SizeSelectionStatusView.showNormal(..))")
    fun markSizeSelectEvent() {
        // Reports that the size selector was shown, along with this view's uniqueViewId.
        SizeSelectAnalyticManager.trackSizeSelectShown(trackingData.uniqueViewId)
    }

    @After(
        "execution(* com.raldeno.productslice.widget.SizeSelectionStatusView.showNotice(..)) && " +
            "args(noticeType)"
    )
    fun trackSizeSelectNotice(noticeType: SizeSelectNotice.Type) {
        val pageView = trackingData.pageView
        // Maps the notice type to a fixed exit label. Fashion concierge returns from the method
        // and leaves the current exit interaction as it was.
        pageView.exitInteraction = when (noticeType) {
            SizeSelectNotice.Type.FINAL_SALE -> "finalsale notice"
            SizeSelectNotice.Type.FASHION_CONCIERGE -> return
            SizeSelectNotice.Type.CATEGORY -> "category notice"
            SizeSelectNotice.Type.PRE_ORDER -> "preorder notice"
            SizeSelectNotice.Type.PRICE_DIFF -> "price explanation notice"
        }
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onTopBarLayout(..)) && " +
            "args(coordinates)"
    )
    fun updateVisibleRectTop(coordinates: LayoutCoordinates) {
        // top only ever grows: a bar height of 120 after an earlier 140 leaves it at 140.
        visibleRect.top = maxOf(visibleRect.top, coordinates.size.height)
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onContainerLayout(..)) && " +
            "args(coordinates)"
    )
    fun updateVisibleRectSize(coordinates: LayoutCoordinates) {
        // Keeps top and left unchanged; a container of 1080 by 2000 px gives right 1080 and bottom
        // 2000.
        val size = coordinates.size
        visibleRect.bottom = size.height
        visibleRect.right = size.width
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onTaskBannerClick(..)) && " +
            "args(state)"
    )
    fun trackTaskBannerExit(joinPoint: JoinPoint, state: TaskDetailUiState) {
        // Task banner clicks pass the task state; engagement banner clicks below pass the banner
        // instead.
        onBannerExit(joinPoint, state)
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onEngagementBannerClick(..)) && " +
            "args(engagementBanner)"
    )
    fun trackEngagementBannerExit(joinPoint: JoinPoint, engagementBanner: EngagementBanner) {
        onBannerExit(joinPoint, engagementBanner = engagementBanner)
    }

    /**
     * Finds the clicked banner in the banner list of the first main info section and writes an
     * Engagement Banner exit with its 1-based position.
     */
    private fun onBannerExit(
        joinPoint: JoinPoint,
        state: TaskDetailUiState? = null,
        engagementBanner: EngagementBanner? = null
    ) {
        val banners = (joinPoint.getThis() as? ProductDetailFragment)
            ?.productDetailViewModel
            ?.productContents
            ?.value
            ?.filterIsInstance<MainProductInfoUiState>()
            ?.firstOrNull()
            ?.bannerListUiState
            ?.banners
            .orEmpty()

        // Target type and id come only from an engagement banner link; task clicks leave both
        // empty.
        val targetFields = engagementBanner?.link?.let { ExitInteraction.targetFieldsOf(Uri.parse(it)) }

        val banner: BannerUiState? = if (state != null) {
            // A task click looks up the TaskUiState with the same taskId. trackTaskBannerExit
            // passes no engagement banner, so a task missing from the list records nothing.
            banners.firstOrNull { (it as? TaskUiState)?.taskId == state.taskId } ?: engagementBanner
        } else {
            engagementBanner
        }

        if (banner != null) {
            // A banner missing from the list still gets position 1, because -1 is raised to 0; a
            // banner at index 2 gives position 3.
            val position = banners.indexOf(banner).coerceAtLeast(0) + 1
            // Task exits use the taskId plus the lower-cased JSON name of the status as source id;
            // engagement banners send an empty id.
            val sourceId = state?.let { "${it.taskId}_${it.status.getJsonName().lowercase(Locale.ROOT)}" }
            trackingData.pageView.exitInteraction = ExitInteraction.Fields(
                "[${PDPModule.BANNER_MODULE.index},$position]",
                "Engagement Banner",
                ExitInteraction.ContentType.CURATED.value,
                banner.trackingDesc,
                sourceId.orEmpty(),
                targetFields?.first.orEmpty(),
                targetFields?.second.orEmpty(),
                ExitInteraction.InteractionType.CELL.value
            ).toString()
        }
    }

    private val BannerUiState.trackingDesc: String
        get() = "${title.orEmpty()}_${subTitle.orEmpty()}"

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onBannerVisible(..)) && " +
            "args(index, layoutCoordinates, bannerListUiState)"
    )
    fun trackBannerVisible(
        index: Int,
        layoutCoordinates: LayoutCoordinates,
        bannerListUiState: BannerListUiState
    ) {
        // Items are replaced on every call, so the latest list decides which banners the seen
        // indices refer to.
        bannerImpressions.items = bannerListUiState.banners

        // Only count it while the product detail page is the top fragment
        if (!bannerImpressions.impressedIndices.contains(index) &&
            layoutCoordinates.isMoreThanHalfVisible(visibleRect) &&
            Navigator.currentFragment is ProductDetailFragment
        ) {
            // The contains check keeps each index stored at most once.
            bannerImpressions.impressedIndices.add(index)
        }
    }

    @After("execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onBannerClick(..))")
    fun markBannerDirty() {
        // Marks the banner model dirty after a banner click.
        bannerImpressions.dirty = true
    }

    @After("execution(* com.raldeno.productslice.viewmodel.ProductDetailViewModel.launchLiveChat(..))")
    fun trackLiveChatClick(joinPoint: JoinPoint) {
        // Tags the live chat launch with no description.
        val action = PageAction(OmniPageActions.LIVE_CHAT_PDP_TOP.value, trackingData.uniqueViewId)
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onBillboardClick(..)) && " +
            "args(billboardEntry)"
    )
    fun trackBillboardClick(billboardEntry: BillboardEntry) {
        // A billboard click is recorded at index 0, which becomes slot [FASHION_BILLBOARD
        // index,1].
        setItemExitInteraction(billboardEntry, PDPModule.FASHION_BILLBOARD, 0)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onFashionConciergeClick(..)) && " +
            "args(fashionConciergeTip)"
    )
    fun trackFashionConciergeClick(fashionConciergeTip: FashionConciergeTip) {
        // A concierge click is recorded under the PDP banner module at slot 1 with a return policy
        // target.
        setItemExitInteraction(fashionConciergeTip, PDPModule.PDP_BANNER, 0)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onIncentiveEntryVisible(..)) && " +
            "args(incentiveEntry)"
    )
    fun addIncentiveImpression(incentiveEntry: IncentiveEntry) {
        // Billboard entries and size selector entries each fill their own one-item model and mark
        // index 0 as seen.
        if (incentiveEntry is BillboardEntry) {
            fashionBillboardImpressions.replaceItems(listOf(incentiveEntry))
            fashionBillboardImpressions.impressedIndices.add(0)
        } else if (incentiveEntry is SizeSelector) {
            quickInformationImpressions.replaceItems(listOf(incentiveEntry))
            quickInformationImpressions.impressedIndices.add(0)
        }
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onIncentiveEntryClick(..)) && " +
            "args(incentiveEntry)"
    )
    fun markIncentiveDirty(incentiveEntry: IncentiveEntry) {
        // The when has no else branch, which Kotlin accepts only when these two types cover every
        // IncentiveEntry.
        val impressionModel = when (incentiveEntry) {
            is BillboardEntry -> fashionBillboardImpressions
            is SizeSelector -> quickInformationImpressions
        }
        impressionModel.dirty = true
    }

    /**
     * These public methods run the same logic as the advice methods and can be called directly on
     * the instance that aspectOf() returns.
     */
    fun onIncentiveEntryImpressed(incentiveEntry: IncentiveEntry) {
        addIncentiveImpression(incentiveEntry)
    }

    fun onIncentiveEntryInteracted(incentiveEntry: IncentiveEntry) {
        markIncentiveDirty(incentiveEntry)
    }

    fun onBrandNameImpressed(uiState: BasicInfoUiState) = setProductBrandImpression(uiState)

    fun onMainPromotionImpressed(layoutCoordinates: LayoutCoordinates, uiState: MainProductInfoUiState) =
        recordMainPromotionVisible(layoutCoordinates, uiState)

    fun onMoreStyleImpressed(
        index: Int,
        productId: String,
        curItemImageUrl: String?,
        moreStyles: List<ProductItemUiModel>
    ) = addMoreStyles(index, productId, curItemImageUrl, moreStyles)

    fun onMoreStyleInteracted() = markMoreStyleDirty()

    fun onSecondaryPromotionsImpressed(
        layoutCoordinates: LayoutCoordinates?,
        impressedList: List<Int>,
        totalList: List<PromoCode>
    ) = recordSecondaryPromotionVisible(layoutCoordinates, impressedList, totalList)

    fun onUSPImpressed(totalList: List<String>) = recordUspList(totalList)

    /** The task carousel is part of the banner module, so its pages count as banner impressions. */
    fun onTaskEntranceImpressed(index: Int, layoutCoordinates: LayoutCoordinates, taskListUiState: TaskListUiState) =
        trackBannerVisible(index, layoutCoordinates, BannerListUiState(taskListUiState.tasks))

    fun onTaskInteracted() = markBannerDirty()

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onIncentiveTipVisible(..)) && " +
            "args(tip)"
    )
    fun addPdpBannerImpression(tip: IncentiveTip) {
        // Replaces the PDP banner items with the single visible tip and marks index 0 as seen.
        pdpBannerImpressions.replaceItems(listOf(tip))
        pdpBannerImpressions.impressedIndices.add(0)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onIncentiveTipClick(..)) && " +
            "args(tip)"
    )
    fun trackPdpBannerClick(tip: IncentiveTip) {
        // Marks the PDP banner model dirty. Fashion concierge tips stop here, and
        // trackFashionConciergeClick is the method that records their exit. Other tips go through
        // setItemExitInteraction, which records exits for final-sale and category tips only.
        pdpBannerImpressions.dirty = true
        if (tip is FashionConciergeTip) {
            return
        }
        setItemExitInteraction(tip, PDPModule.PDP_BANNER, 0)
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onProductBrandVisible(..)) && " +
            "args(uiState)"
    )
    fun setProductBrandImpression(uiState: BasicInfoUiState) {
        // The brand row is a one-item model with index 0 seen.
        productBrandImpressions.replaceItems(listOf(uiState))
        productBrandImpressions.impressedIndices.add(0)
    }

    @After("execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onProductBrandClick(..))")
    fun markProductBrandDirty() {
        productBrandImpressions.dirty = true
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onMoreStylesVisible(..)) && " +
            "args(index, productId, curItemImageUrl, moreStyles)"
    )
    fun addMoreStyles(
        index: Int,
        productId: String,
        curItemImageUrl: String?,
        moreStyles: List<ProductItemUiModel>
    ) {
        // Builds the list once: a CTA entry holding the product id at slot 0 when the current item
        // has an image, then the other styles. The given index is marked seen on every call.
        if (moreStyleImpressions.items.isEmpty()) {
            moreStyleImpressions.replaceItems(
                buildList<Any> {
                    // Without an image URL there is no leading entry, so the same index then
                    // points one position further into the list.
                    if (curItemImageUrl != null) {
                        add(CTAImpressionData(productId, 0))
                    }
                    addAll(moreStyles)
                }
            )
        }
        moreStyleImpressions.impressedIndices.add(index)
    }

    @After("execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onMoreStyleClick(..))")
    fun markMoreStyleDirty() {
        moreStyleImpressions.dirty = true
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onFoldableVisible(..)) && " +
            "args(index, foldItems)"
    )
    fun addFoldableImpression(index: Int, foldItems: List<FoldableItem>) {
        // Items are the localized titles of the foldable sections, replaced on each call; the
        // given index is marked seen.
        shoppingInfoImpressions.items = foldItems.map { localizedString(it.titleRes) }
        shoppingInfoImpressions.impressedIndices.add(index)
    }

    @After("execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onFoldableClick(..))")
    fun markShoppingInfoDirty() {
        shoppingInfoImpressions.dirty = true
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onFoldToggle(..)) && " +
            "args(foldableItem, isFold)"
    )
    fun trackFoldToggle(foldableItem: FoldableItem, isFold: Boolean) {
        // The description is fold_ or unfold_ followed by the localized section title.
        val state = if (isFold) "fold" else "unfold"
        val action = PageAction(
            OmniPageActions.ON_EXPAND_OR_HIDE.value,
            trackingData.uniqueViewId,
            state + "_" + localizedString(foldableItem.titleRes)
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After("execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.onUspClick(..))")
    fun trackUspClick() {
        // Marks USP dirty and tags a usp popup without ids.
        uspImpressions.dirty = true
        trackPopUpPageAction("usp")
    }

    @After(
        "execution(* com.raldeno.productslice.adapter.ProductDetailMultiTypeAdapter.updateUspContent(..)) && " +
            "args(totalList)"
    )
    fun recordUspList(totalList: List<String>) {
        // Every USP entry counts as seen as soon as the list is set.
        uspImpressions.impressedIndices.addAll(totalList.indices)
        uspImpressions.items = totalList
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onImageClick(..)) && " +
            "args(index)"
    )
    fun trackImageClick(index: Int) {
        // Raises the inherited skipNextPageView flag, then tags the clicked image index as given,
        // without the +1 that scrolls use.
        skipNextPageView = true
        val action = PageAction(OmniPageActions.IMAGE_CLICK.value, trackingData.uniqueViewId, index.toString())
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    fun onImageClicked(index: Int) = trackImageClick(index)

    fun onImageScrolled(oldIndex: Int, index: Int) {
        // Sends a scroll event only when the index actually changed.
        if (oldIndex != index) trackImageScroll(index)
    }

    /** Positions in the add-to-bag recommendation sheet that came into view. */
    fun onRecommendationImpressed(indexList: List<Int>) {
        atbRecommendationImpressions.impressedIndices.addAll(indexList)
    }

    fun trackATBRecommendationImpression(items: List<ATBRecommendationItem>) {
        // Replaces the sheet's items and marks the model dirty.
        atbRecommendationImpressions.items = items
        atbRecommendationImpressions.dirty = true
    }

    fun trackATBRecommendationItemClick(item: ATBRecommendationItem, index: Int) =
        tagATBRecommendationAction(OmniPageActions.PRODUCT_CLICKED, "${item.productId},${index + 1}")

    /**
     * Tapping through to the bag tags a popup exit with the value bag.
     */
    fun trackATBRecommendationBagClick() = tagATBRecommendationAction(OmniPageActions.POPUP_EXIT, "bag")

    /** A null [type] is a back press or an outside tap. */
    fun trackATBRecommendationClose(type: ATBRecommendationCloseType?) =
        tagATBRecommendationAction(OmniPageActions.POPUP_EXIT, (type ?: ATBRecommendationCloseType.BLANK).value)

    /** Sends the sheet's seen products once, when it stops. */
    fun trackATBRecommendationViewEnd() {
        val model = atbRecommendationImpressions
        // Skips when the model is already tracked or when no position was seen.
        if (model.isTracked || model.impressedIndices.isEmpty()) return
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = model.getItemCoordinates(),
                sourceType = ATB_RECOMMENDATION,
                contentType = ExitInteraction.ContentType.DYNAMIC,
                sourceIds = model.items.map { it.productId },
            )
        )
        // Clears dirty and the seen positions after sending, so the next showing of the sheet
        // starts with no seen positions; the items stay.
        model.dirty = false
        model.impressedIndices.clear()
    }

    private fun tagATBRecommendationAction(action: OmniPageActions, value: String) {
        // Prefixes the value with the atb recommendation label, so every sheet action has the same
        // shape.
        val pageAction = PageAction(action.value, trackingData.uniqueViewId, "$ATB_RECOMMENDATION,$value")
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any?>)
    }

    @After(
        "execution(* com.raldeno.productslice.fragments.ProductDetailFragment.onImageScrolled(..)) && " +
            "args(index)"
    )
    fun trackImageScroll(index: Int) {
        // Scroll descriptions are 1-based: index 0 is sent as 1.
        val action = PageAction(OmniPageActions.IMAGE_SCROLL.value, trackingData.uniqueViewId, (index + 1).toString())
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After("execution(* com.raldeno.productslice.fragments.ProductDetailFragment.setSourceType(..))")
    fun initParentId(joinPoint: JoinPoint) {
        // Sets the parent id from this view's uniqueViewId once the fragment's source type has
        // been set.
        initializeParentId(joinPoint, trackingData.uniqueViewId)
    }

    override fun resetData() {
        // Starts a new tracking record and resets every page module model.
        // atbRecommendationImpressions and visibleRect are left as they are.
        trackingData = ProductTrackingData()
        bannerImpressions.reset()
        shopTheLookCoverImpressions.reset()
        shopTheLookPopupImpressions.reset()
        outfitImpressions.reset()
        mainPromotionImpressions.reset()
        secondaryPromotionImpressions.reset()
        recommendationImpressions.reset()
        brandStoryImpressions.reset()
        uspImpressions.reset()
        productBrandImpressions.reset()
        moreStyleImpressions.reset()
        pdpBannerImpressions.reset()
        productDetailsImpressions.reset()
        fashionBillboardImpressions.reset()
        quickInformationImpressions.reset()
        shoppingInfoImpressions.reset()
    }

    private fun trackAllImpressions() {
        // Each helper returns early when its model isTracked, so only pending modules send an
        // impression event.
        trackBannerImpressions()
        trackGridImpression(shopTheLookCoverImpressions, STLSource.COVER.value)
        trackGridImpression(shopTheLookPopupImpressions, STLSource.OUTFIT.value)
        trackBillboardImpressions()
        trackQuickInfoImpressions()
        trackProductBrandImpressions()
        trackPdpBannerImpressions()
        trackMoreStyleImpressions()
        trackOutfitImpressions()
        trackProductTagImpressions()
        trackPromotionImpressions()
        trackListingImpressions(PDPModule.RECOMMENDATION, recommendationImpressions)
        trackListingImpressions(PDPModule.BRAND_STORY, brandStoryImpressions)
        trackUspImpressions()
        trackCtaImpressions()
        trackShoppingInfoImpressions()
    }

    private fun trackBannerImpressions() {
        if (bannerImpressions.isTracked) {
            return
        }
        // Source ids are taskId_status for tasks and title_subtitle for other banners. Group
        // descriptions come from the engagement banner link, or TASK_CENTER_MAIN when there is
        // none. Target ids use the task target or the banner id.
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = bannerImpressions.getItemCoordinates(),
                sourceType = "Engagement Banner",
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = bannerImpressions.items.map {
                    if (it is TaskUiState) {
                        "${it.taskId}_${it.status.getJsonName().lowercase(Locale.ROOT)}"
                    } else {
                        it.trackingDesc
                    }
                },
                sourceGroupDescriptions = bannerImpressions.items.map { banner ->
                    (banner as? EngagementBanner)?.link
                        ?.let { Uri.parse(it).sourceGroupDescription }
                        ?: GTVModel.SourceGroupDescription.TASK_CENTER_MAIN
                },
                isDifferentIndex = bannerImpressions.isDynamic,
                targetIds = bannerImpressions.items.map {
                    (it as? TaskUiState)?.targetId ?: it.bannerId.orEmpty()
                },
                merchantPosition = bannerImpressions.items.map { it.trackingDesc },
                ctaSlotIndex = bannerImpressions.getCtaSlotCoordinates()
            )
        )
    }

    /**
     * Shared by the cover and popup grids. The when branches without else need ProductItemUiModel
     * and ContentFeedsUiState to cover every GridItemUiModel, and content feeds get empty price
     * strings.
     */
    private fun trackGridImpression(impressionModel: ImpressionModel<GridItemUiModel>, sourceType: String) {
        if (impressionModel.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = impressionModel.getItemCoordinates(),
                sourceType = sourceType,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = impressionModel.items.map {
                    when (it) {
                        is ProductItemUiModel -> it.productId
                        is ContentFeedsUiState -> it.contentId
                    }
                },
                sourceGroupDescriptions = impressionModel.items.map {
                    when (it) {
                        is ProductItemUiModel -> GTVModel.SourceGroupDescription.PDP
                        is ContentFeedsUiState -> it.sourceGroupDescription
                    }
                },
                isDifferentIndex = impressionModel.isDynamic,
                originalPrice = impressionModel.items.map {
                    if (it is ProductItemUiModel) it.priceWithoutDiscount.toString() else ""
                },
                listingSaleLabel = impressionModel.items.map {
                    if (it is ProductItemUiModel) it.price.toString() else ""
                },
                originalCurrency = jurisdiction.currencyCode,
                ctaSlotIndex = impressionModel.getCtaSlotCoordinates(),
                originalSourceId = impressionModel.items.map {
                    when (it) {
                        is ProductItemUiModel -> it.brandName ?: ""
                        is ContentFeedsUiState -> it.code
                    }
                }
            )
        )
    }

    private fun trackBillboardImpressions() {
        if (fashionBillboardImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = fashionBillboardImpressions.getItemCoordinates(),
                sourceType = PDPModule.FASHION_BILLBOARD.trackingName,
                contentType = ExitInteraction.ContentType.DYNAMIC,
                sourceIds = fashionBillboardImpressions.items.map { it.text },
                sourceGroupDescriptions = fashionBillboardImpressions.items.map { it.link.sourceGroupDescription },
                isDifferentIndex = fashionBillboardImpressions.isDynamic,
                ctaSlotIndex = fashionBillboardImpressions.getCtaSlotCoordinates()
            )
        )
    }

    private fun trackQuickInfoImpressions() {
        if (quickInformationImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = quickInformationImpressions.getItemCoordinates(),
                sourceType = PDPModule.QUICK_INFORMATION.trackingName,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = quickInformationImpressions.items.map { it.text },
                sourceGroupDescriptions = quickInformationImpressions.items.map {
                    GTVModel.SourceGroupDescription.OTHERS
                },
                isDifferentIndex = quickInformationImpressions.isDynamic,
                ctaSlotIndex = quickInformationImpressions.getCtaSlotCoordinates()
            )
        )
    }

    private fun trackProductBrandImpressions() {
        if (productBrandImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = productBrandImpressions.getItemCoordinates(),
                sourceType = PDPModule.PRODUCT_BRAND.trackingName,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = productBrandImpressions.items.map { it.brandId },
                sourceGroupDescriptions = productBrandImpressions.items.map {
                    GTVModel.SourceGroupDescription.LISTING
                },
                isDifferentIndex = productBrandImpressions.isDynamic,
                ctaSlotIndex = productBrandImpressions.getCtaSlotCoordinates(),
                originalSourceId = productBrandImpressions.items.map { it.displayData ?: "" }
            )
        )
    }

    private fun trackPdpBannerImpressions() {
        if (pdpBannerImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = pdpBannerImpressions.getItemCoordinates(),
                sourceType = PDPModule.PDP_BANNER.trackingName,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = pdpBannerImpressions.items.map {
                    if (it is AccessProgressTip) {
                        // Access progress tips report the signed-in user's tier name, falling back
                        // to the tip title; other tips report their title.
                        accountRepo.user?.getTier()?.getTierName() ?: it.title
                    } else {
                        it.title
                    }
                },
                sourceGroupDescriptions = pdpBannerImpressions.items.map { GTVModel.SourceGroupDescription.OTHERS },
                isDifferentIndex = pdpBannerImpressions.isDynamic,
                ctaSlotIndex = pdpBannerImpressions.getCtaSlotCoordinates()
            )
        )
    }

    private fun trackMoreStyleImpressions() {
        if (moreStyleImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = moreStyleImpressions.getItemCoordinates(),
                sourceType = PDPModule.MORE_STYLE.trackingName,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = moreStyleImpressions.items.map {
                    // CTA entries report their name as id and the OTHERS group; products report
                    // their product id and the PDP group.
                    when (it) {
                        is CTAImpressionData -> it.name
                        is ProductItemUiModel -> it.productId
                        else -> ""
                    }
                },
                sourceGroupDescriptions = moreStyleImpressions.items.map {
                    when (it) {
                        is CTAImpressionData -> GTVModel.SourceGroupDescription.OTHERS
                        is ProductItemUiModel -> GTVModel.SourceGroupDescription.PDP
                        else -> GTVModel.SourceGroupDescription.OTHERS
                    }
                },
                isDifferentIndex = moreStyleImpressions.isDynamic,
                ctaSlotIndex = moreStyleImpressions.getCtaSlotCoordinates()
            )
        )
    }

    private fun trackOutfitImpressions() {
        if (outfitImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = outfitImpressions.getItemCoordinates(),
                sourceType = "shopthelook_default",
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = outfitImpressions.items.map { it.contentId ?: it.productId ?: "" },
                sourceGroupDescriptions = outfitImpressions.items.map { it.sourceGroupDescription },
                isDifferentIndex = outfitImpressions.isDynamic,
                originalPrice = outfitImpressions.items.map { it.originalPrice },
                listingSaleLabel = outfitImpressions.items.map { it.price },
                originalCurrency = jurisdiction.currencyCode,
                ctaSlotIndex = outfitImpressions.getCtaSlotCoordinates()
            )
        )
    }

    private fun trackProductTagImpressions() {
        if (mainPromotionImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = mainPromotionImpressions.getItemCoordinates(),
                sourceType = "Product Tag",
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = mainPromotionImpressions.items,
                sourceGroupDescriptions = mainPromotionImpressions.items.map {
                    GTVModel.SourceGroupDescription.OTHERS
                },
                isDifferentIndex = mainPromotionImpressions.isDynamic,
                ctaSlotIndex = mainPromotionImpressions.getCtaSlotCoordinates()
            )
        )
    }

    private fun trackPromotionImpressions() {
        if (secondaryPromotionImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = secondaryPromotionImpressions.getItemCoordinates(),
                sourceType = "Promotion",
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = secondaryPromotionImpressions.items.map { getSourceValue(it) },
                sourceGroupDescriptions = secondaryPromotionImpressions.items.map {
                    GTVModel.SourceGroupDescription.OTHERS
                },
                isDifferentIndex = secondaryPromotionImpressions.isDynamic,
                targetIds = secondaryPromotionImpressions.items.map { getCategoryName(it.redemptionMethod) },
                merchantPosition = secondaryPromotionImpressions.items.map {
                    it.label().orEmpty().replaceCommaWithSpace()
                },
                ctaSlotIndex = secondaryPromotionImpressions.getCtaSlotCoordinates()
            )
        )
    }

    /**
     * Sends the recommendation or the brand story listing; image URLs and brand names are filled
     * in only for brand story.
     */
    private fun trackListingImpressions(
        source: PDPModule,
        impressionModel: ImpressionModel<Any>
    ) {
        if (impressionModel.isTracked) {
            return
        }
        val imageUrls = if (source == PDPModule.BRAND_STORY) {
            // Non-product entries get an empty image URL, so the list stays as long as the items
            // list.
            impressionModel.items.map { (it as? ProductItemUiModel)?.imageUrl.orEmpty() }
        } else {
            emptyList()
        }
        // Brand story repeats the brand of its first product for every slot
        val brandNames = if (source == PDPModule.BRAND_STORY) {
            val brandName = impressionModel.items
                .filterIsInstance<ProductItemUiModel>()
                .firstOrNull()
                ?.brandName
                .orEmpty()
            // One copy for each item, CTA entries included, so this list matches the items list in
            // length.
            List(impressionModel.items.size) { brandName }
        } else {
            null
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = impressionModel.getItemCoordinates(),
                sourceType = source.trackingName,
                contentType = ExitInteraction.ContentType.DYNAMIC,
                sourceIds = impressionModel.items.map {
                    when (it) {
                        is CTAImpressionData -> it.name
                        is ProductItemUiModel -> it.productId
                        else -> ""
                    }
                },
                sourceGroupDescriptions = impressionModel.items.map {
                    when (it) {
                        is ProductItemUiModel -> GTVModel.SourceGroupDescription.PDP
                        else -> GTVModel.SourceGroupDescription.LISTING
                    }
                },
                isDifferentIndex = impressionModel.isDynamic,
                productRecommendationImg = imageUrls,
                originalPrice = impressionModel.items.map {
                    (it as? ProductItemUiModel)?.priceWithoutDiscount.toString()
                },
                listingSaleLabel = impressionModel.items.map {
                    (it as? ProductItemUiModel)?.price.toString()
                },
                originalCurrency = jurisdiction.currencyCode,
                respBrandId = impressionModel.items.map {
                    (it as? ProductItemUiModel)?.brandId.toString()
                },
                ctaSlotIndex = ctaSlotIndex(impressionModel.items, impressionModel.slotIndices),
                originalSourceId = brandNames
            )
        )
    }

    private fun trackUspImpressions() {
        if (uspImpressions.isTracked) {
            return
        }
        // USP strings are sent as their own source ids.
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = uspImpressions.getItemCoordinates(),
                sourceType = PDPModule.USP.trackingName,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = uspImpressions.items,
                sourceGroupDescriptions = uspImpressions.items.map { GTVModel.SourceGroupDescription.OTHERS },
                isDifferentIndex = uspImpressions.isDynamic,
                ctaSlotIndex = uspImpressions.getCtaSlotCoordinates()
            )
        )
    }

    private fun trackCtaImpressions() {
        if (productDetailsImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = productDetailsImpressions.getItemCoordinates(),
                sourceType = PDPModule.PRODUCT_DETAILS.trackingName,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = productDetailsImpressions.items.map { it.name },
                sourceGroupDescriptions = productDetailsImpressions.items.map {
                    // The entry at slot 99999 is grouped as PRODUCT_SIZE_GUIDE and all others as
                    // OTHERS. Slots come from ctaSlotIndex over the items and their slot indices.
                    if (it.slotIndex == 99999) {
                        GTVModel.SourceGroupDescription.PRODUCT_SIZE_GUIDE
                    } else {
                        GTVModel.SourceGroupDescription.OTHERS
                    }
                },
                isDifferentIndex = productDetailsImpressions.isDynamic,
                ctaSlotIndex = ctaSlotIndex(productDetailsImpressions.items, productDetailsImpressions.slotIndices)
            )
        )
    }

    private fun trackShoppingInfoImpressions() {
        if (shoppingInfoImpressions.isTracked) {
            return
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = shoppingInfoImpressions.getItemCoordinates(),
                sourceType = PDPModule.SHOPPING_INFO.trackingName,
                contentType = ExitInteraction.ContentType.CURATED,
                sourceIds = shoppingInfoImpressions.items,
                sourceGroupDescriptions = shoppingInfoImpressions.items.map {
                    GTVModel.SourceGroupDescription.OTHERS
                },
                isDifferentIndex = shoppingInfoImpressions.isDynamic,
                ctaSlotIndex = shoppingInfoImpressions.getCtaSlotCoordinates()
            )
        )
    }

    // Groups the promotions by redemption method into a JSON object of transformed values
    private fun buildPromotionJson(
        promotions: List<PromoCode>,
        transform: (PromoCode) -> String
    ): String {
        // Empty groups are left out, so no promotions give {}. A promotion with neither redemption
        // method falls into neither group.
        val (autoApplyList, promoCodeList) = splitPromotions(promotions)
        val json = JSONObject()
        // Two auto-apply promotions and one code promotion give an object with two keys, each a
        // category name from getCategoryName, holding two and one transformed values.
        if (autoApplyList != null) {
            json.put(
                getCategoryName(PromoCode.RedemptionMethod.AUTO_APPLY),
                JSONArray(autoApplyList.map(transform))
            )
        }
        if (promoCodeList != null) {
            json.put(
                getCategoryName(PromoCode.RedemptionMethod.PROMO_CODE),
                JSONArray(promoCodeList.map(transform))
            )
        }
        return json.toString()
    }

    /**
     * A null list, or a group with no members, comes back as null, never as an empty list.
     */
    private fun splitPromotions(list: List<PromoCode>?): Pair<List<PromoCode>?, List<PromoCode>?> {
        val autoApplyList = list
            ?.filter { it.redemptionMethod == PromoCode.RedemptionMethod.AUTO_APPLY }
            ?.takeIf { it.isNotEmpty() }
        val promoCodeList = list
            ?.filter { it.redemptionMethod == PromoCode.RedemptionMethod.PROMO_CODE }
            ?.takeIf { it.isNotEmpty() }
        return autoApplyList to promoCodeList
    }

    /**
     * Order is the one-left label, then promotion labels with nulls dropped, then the displayed
     * tag, joined with commas; with no tags the result is an empty string.
     */
    private fun MerchantSizeVariant.productTags(displayingTag: String?): String {
        val tags = mutableListOf<String>()
        if (isOneLeft) {
            tags.add(localizedString(R.string.product_pdp_oneLeftStock))
        }
        promotions?.let { promotions ->
            tags.addAll(promotions.mapNotNull { it.label() })
        }
        if (displayingTag != null) {
            tags.add(displayingTag)
        }
        return tags.joinToString(",")
    }

    /**
     * Carries exit fields for clicks with no UI model of their own, such as the size guide button;
     * setItemExitInteraction reads it field by field.
     */
    data class ItemExitInteractionParameter(
        val sourceType: String,
        val sourceId: String? = null,
        val interactionType: ExitInteraction.InteractionType,
        val targetFields: Pair<String, String>? = null
    )

    /**
     * Moshi generates an adapter for this class, and the JSON names are sizeID and storeID.
     */
    @JsonClass(generateAdapter = true)
    data class VariantInfo(
        @Json(name = "sizeID")
        val sizeId: String,
        @Json(name = "storeID")
        val storeId: Int?
    )
}

/**
 * Used as the GTV source type and as the first part of every add-to-bag recommendation action
 * description.
 */
private const val ATB_RECOMMENDATION = "atb recommendation"
