/*
 * Turns New User Zone screen events into Omni analytics. Each advice method runs after its matched
 * pointcut and does one of two things: it sends an immediate page action, or it records an exit
 * interaction on the shared page view. Page actions are built as PageAction objects keyed by the
 * current page view id, converted by Moshi to a map and passed to tagOmniPageAction. Click
 * handlers instead write a formatted ExitInteraction.Fields string into trackingData.pageView,
 * overwriting any earlier value, so onPageView later sends only the latest one. resetData swaps in
 * a fresh NewUserZoneTrackingData, which also discards the lazily built page view and its exit
 * interaction.
 */
package com.raldeno.campaign.newuserzone.analytics

import android.net.Uri
import androidx.core.net.toUri
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.campaign.newuserzone.fragments.NewUserZoneFragment
import com.raldeno.campaign.newuserzone.models.BillboardItem
import com.raldeno.campaign.newuserzone.models.KOLCTAType
import com.raldeno.campaign.newuserzone.models.KVItem
import com.raldeno.campaign.newuserzone.models.ProductUIModel
import com.raldeno.campaign.newuserzone.viewmodels.NewUserZoneViewModel
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.omnitracking.model.PageView
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.tagOmniPageAction
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect

@Aspect
class NewUserZoneFragmentAspect : BaseTrackingAwareAspect<NewUserZoneTrackingData>() {
    /**
     * Holds the single aspect instance, created when the companion is initialized; a failure
     * during construction is kept rather than thrown, so aspectOf can report it.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: NewUserZoneFragmentAspect? = null

        @JvmStatic
        fun aspectOf(): NewUserZoneFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            // Reached only if construction failed; the saved cause is attached to the exception.
            throw NoAspectBoundException("com.raldeno.campaign.newuserzone.analytics.NewUserZoneFragmentAspect", `ajc$initFailureCause`)
        }

        private val `ajc$initFailureCause`: Throwable?

        init {
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = NewUserZoneFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * String values written into the targetedTo field of an exit interaction.
     */
    enum class TargetType(val value: String) {
        PRODUCT("product"),
        BRANDS("brands")
    }

    /**
     * Module names reported as moduleName; KOL_VIEW_MORE's value is instead stored as the whole
     * exit interaction on its own.
     */
    enum class ModuleType(val value: String) {
        KOL_VIEW_MORE("kol view more"),
        KOL_STYLE("KOL style selection"),
        BEST_SELLERS("Bestsellers"),
        BRANDS("Selected brands"),
        RECOMMEND("Recommend");
    }

    /**
     * Values for the interactionType field of an exit interaction.
     */
    enum class InteractionType(val value: String) {
        PRODUCT("product"),
        BRAND("brand"),
        IMAGE("image");
    }

    /**
     * Shared by all advice methods; resetData replaces the whole object rather than clearing its
     * fields.
     */
    override var trackingData: NewUserZoneTrackingData = NewUserZoneTrackingData()

    @After(value = "onCreate()")
    fun onCreate(joinPoint: JoinPoint) {
        // Hands the join point to the base class; the page view event itself is sent by
        // onPageView.
        bindWithFragment(joinPoint)
    }

    @After(value = "trackSwitchGender() && args(genderType)")
    fun trackSwitchGender(
        genderType: GenderType
    ) {
        val action = PageAction(
            tid = OmniPageActions.SWITCH_GENDER.value,
            uniqueViewId = trackingData.getPageViewId(),
            `val` = genderType.value
        )
        // Moshi turns the action into a JSON-like value; if that value is not a map, the safe cast
        // yields null, and null is what tagOmniPageAction receives.
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(value = "trackSwitchTab() && args(title)")
    fun trackSwitchTab(
        title: String?
    ) {
        val action = PageAction(
            tid = OmniPageActions.SWITCH_TAB.value,
            uniqueViewId = trackingData.getPageViewId(),
            `val` = title
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(value = "trackRemoveWishList() && args(uiModel)")
    fun trackRemoveWishList(
        uiModel: ProductUIModel
    ) {
        val action = PageAction(
            tid = OmniPageActions.REMOVE_WISH_LIST_IN_OTHER_PAGE.value,
            uniqueViewId = trackingData.getPageViewId(),
            `val` = uiModel.productId
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(value = "trackAddToWishList() && args(uiModel)")
    fun trackAddToWishList(
        uiModel: ProductUIModel
    ) {
        val action = PageAction(
            tid = OmniPageActions.ADD_TO_WISH_LIST.value,
            uniqueViewId = trackingData.getPageViewId(),
            `val` = uiModel.productId
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(value = "trackImageClick() && args(productId)")
    fun trackImageClick(
        productId: String?
    ) {
        val action = PageAction(
            tid = OmniPageActions.IMAGE_CLICK.value,
            uniqueViewId = trackingData.getPageViewId(),
            `val` = productId
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(value = "trackScroll() && args(toIndex)")
    fun trackScroll(
        toIndex: Int
    ) {
        // The index is reported 1-based: scrolling to toIndex 0 sends "1", and toIndex 9 sends
        // "10".
        val action = PageAction(
            tid = OmniPageActions.NEW_USER_ZONE_SCROLL.value,
            uniqueViewId = trackingData.getPageViewId(),
            `val` = (toIndex + 1).toString()
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(value = "trackVideoClick() && args(url)")
    fun trackVideoClick(
        url: String
    ) {
        val action = PageAction(
            tid = OmniPageActions.NUZ_CLICK_VIDEO.value,
            uniqueViewId = trackingData.getPageViewId()
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @Suppress("USELESS_CAST")
    @After(value = "trackBillboardClick() && args(item, position)")
    fun trackBillboardClick(
        item: BillboardItem,
        position: Int
    ) {
        val pageView: PageView = trackingData.pageView
        // The index pairs the module constant with a 1-based position, so position 0 gives
        // "[5,1]".
        val fields = ExitInteraction.Fields(index = "[${NewUserZoneTrackingData.BILLBOARD_INDEX},${position + 1}]",
            moduleName = ModuleType.BEST_SELLERS.value,
            contentType = ExitInteraction.ContentType.CURATED.value,
            submoduleTitle = item.title.orEmpty(),
            interactionType = InteractionType.IMAGE.value)

        val deepLink = item.deepLink
        if (deepLink != null) {
            val deepLinkUri: Uri = deepLink.toUri()
            // If parseTarget finds a target in the deep link, its first element becomes targetedTo
            // and its second becomes productId; otherwise both stay unset and only the module
            // details are reported.
            val pair = fields.parseTarget(deepLinkUri)
            if (pair != null) {
                fields.targetedTo = pair.first
                fields.productId = pair.second
            }
        }
        // Overwrites any earlier exit interaction, so only the latest click is still present when
        // the page view is sent.
        pageView.exitInteraction = fields.toString()
    }

    @Suppress("USELESS_CAST")
    @After(value = "trackKolViewMore()")
    fun trackKolViewMore() {
        val pageView: PageView = trackingData.pageView
        // Stored as a bare module name rather than as a Fields string.
        pageView.exitInteraction = ModuleType.KOL_VIEW_MORE.value
    }

    @After(value = "trackKolClick() && args(name, product, type, position)")
    fun trackKolClick(
        name: String?,
        product: ProductSummary,
        type: KOLCTAType,
        position: Int
    ) {
        val pageView: PageView = trackingData.pageView
        val fields = ExitInteraction.Fields(index = "[${NewUserZoneTrackingData.KOL_INDEX},${position + 1}]",
            moduleName = ModuleType.KOL_STYLE.value,
            contentType = ExitInteraction.ContentType.CURATED.value,
            submoduleTitle = name.orEmpty(),
            interactionType = if (type == KOLCTAType.PLP) InteractionType.BRAND.value else InteractionType.PRODUCT.value)

        // PLP call-to-actions point at brands: targetedTo is "brands" and productId carries the
        // brand id, or an empty string when the product has no brand. Any other type reports the
        // product and its id.
        fields.targetedTo = if (type == KOLCTAType.PLP) TargetType.BRANDS.value else TargetType.PRODUCT.value
        val targetValue =
            if (type == KOLCTAType.PLP) product.brand?.id
                .orEmpty() else product.id
        fields.productId = targetValue

        pageView.exitInteraction = fields.toString()
    }

    @After(value = "trackRecommendClick() && args(uiModel, tabName, position)")
    fun trackRecommendClick(
        joinPoint: JoinPoint,
        uiModel: ProductUIModel,
        tabName: String?,
        position: Int
    ) {
        // The advised method must belong to a NewUserZoneViewModel; otherwise nothing is recorded.
        val viewModel = joinPoint.`this` as? NewUserZoneViewModel ?: return
        // The position is counted from the first product in the list
        val firstProductIndex = viewModel.getAllItems()
                .indexOfFirst { item -> item is ProductUIModel }
        // Example: with two non-product items before the first product, position 5 gives itemIndex
        // 3 and index "[6,4]".
        val itemIndex = position - firstProductIndex

        val pageView: PageView = trackingData.pageView
        val fields = ExitInteraction.Fields(index = "[${NewUserZoneTrackingData.RECOMMEND_INDEX},${itemIndex + 1}]",
            moduleName = ModuleType.RECOMMEND.value,
            contentType = ExitInteraction.ContentType.CURATED.value,
            submoduleTitle = tabName.orEmpty(),
            targetedTo = TargetType.PRODUCT.value,
            productId = uiModel.productId,
            interactionType = InteractionType.PRODUCT.value)
        pageView.exitInteraction = fields.toString()
    }

    @After(value = "trackCouponClaim() && args(code)")
    fun trackCouponClaim(code: String) {
        val action = PageAction(
            tid = OmniPageActions.COUPON_CLAIM_CLICK.value,
            uniqueViewId = trackingData.getPageViewId(),
            `val` = code
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After(value = "trackBrandClick() && args(item, position)")
    fun trackBrandClick(item: KVItem, position: Int) {
        val pageView: PageView = trackingData.pageView
        val fields = ExitInteraction.Fields(index = "[${NewUserZoneTrackingData.BRAND_INDEX},${position + 1}]",
            moduleName = ModuleType.BRANDS.value,
            contentType = ExitInteraction.ContentType.CURATED.value,
            submoduleTitle = item.key.orEmpty(),
            interactionType = InteractionType.BRAND.value)

        // Uses the same deep-link parsing as billboard clicks, with the item's value as the link
        // and its key as the submodule title.
        if (item.value != null) {
            val deepLinkUri: Uri = item.value!!.toUri()
            val pair = fields.parseTarget(deepLinkUri)
            if (pair != null) {
                fields.targetedTo = pair.first
                fields.productId = pair.second
            }
        }

        pageView.exitInteraction = fields.toString()
    }

    @Suppress("USELESS_CAST")
    override fun onPageView(joinPoint: JoinPoint) {
        // Sends only when the advised object is a NewUserZoneFragment.
        val fragment = joinPoint.`this` as? NewUserZoneFragment ?: return

        try {
            AnalyticsSdk.trackEvent(eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                eventData = moshi.adapter(PageView::class.java).toJsonValue(trackingData.pageView.apply {
                    this.exitInteraction = this.exitInteraction ?: ExitInteraction.pageViewIdFromFragment(fragment)
                }) as? Map<String, Any?>,
                setOf(Supplier.OMNI_TRACKING))

        } catch (e: Exception) {
            // Exceptions from serialization or sending are only logged at debug level, so they do
            // not propagate to the page.
            Logger.debug("New User Zone PageView error", e)
        }
    }

    override fun resetData() {
        // A new instance also means a new lazy pageView, so the next page view starts with no exit
        // interaction.
        trackingData = NewUserZoneTrackingData()
    }
}
