/*
 * Records home-screen analytics by running AspectJ advice around callbacks in the home package and
 * keeping all state in one shared aspect instance. Click advice writes an ExitInteraction string
 * into trackingData.pageView. Impression advice fills per-module ImpressionModel items and seen
 * indexes, mostly only for the default gender. When onPageView fires, it sends the page-view event
 * and then calls trackImpressions, which turns the buffers into GTVModel impression events.
 * onGenderChanged sends the page view before resetting, and resetData clears every buffer so the
 * next page starts empty.
 */
package com.raldeno.homeslice.analytics

import android.graphics.Rect
import android.net.Uri
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.jsonName
import com.raldeno.appservice.feedback.Feedback
import com.raldeno.appservice.models.GenderType
import com.raldeno.homeslice.adapters.HomePagedListAdapter
import com.raldeno.homeslice.fragments.HomeFragment
import com.raldeno.homeslice.models.AccessBenefitUiState
import com.raldeno.homeslice.models.BillboardItem
import com.raldeno.homeslice.models.BillboardUiState
import com.raldeno.homeslice.models.BrandStoryWidget
import com.raldeno.homeslice.models.ConfigurableTabUiState
import com.raldeno.homeslice.models.ExclusiveBrandsUiState
import com.raldeno.homeslice.models.ExclusiveZoneUiState
import com.raldeno.homeslice.models.FFCardWidget
import com.raldeno.homeslice.models.FashionConciergeUiState
import com.raldeno.homeslice.models.HeroBannerItem
import com.raldeno.homeslice.models.HeroWidget
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.homeslice.models.MoreItem
import com.raldeno.homeslice.models.NewInItemUiState
import com.raldeno.homeslice.models.NewInUiState
import com.raldeno.homeslice.models.NewInWidget
import com.raldeno.homeslice.models.NewUserZoneWidget
import com.raldeno.homeslice.models.OperationItem
import com.raldeno.homeslice.models.OperationWidget
import com.raldeno.homeslice.models.POSModel
import com.raldeno.homeslice.models.POSWidget
import com.raldeno.homeslice.models.ProductItem
import com.raldeno.homeslice.models.RecommendationContentWidget
import com.raldeno.homeslice.models.RecommendationTitleWidget
import com.raldeno.homeslice.models.SpotlightItem
import com.raldeno.homeslice.models.StarUiState
import com.raldeno.homeslice.models.StarWidget
import com.raldeno.homeslice.models.FashionRadarItem
import com.raldeno.homeslice.models.FashionRadarUiState
import com.raldeno.homeslice.models.StylistWidget
import com.raldeno.homeslice.models.USPWidget
import com.raldeno.homeslice.viewmodels.HomeViewModel
import com.raldeno.homeslice.viewmodels.StarClickType
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.CTAImpressionData
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.FeedbackModuleType
import com.raldeno.pandakit.analytics.FeedbackPageAction
import com.raldeno.pandakit.analytics.GTVModel
import com.raldeno.pandakit.analytics.ImpressionModel
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.ctaSlotIndex
import com.raldeno.pandakit.analytics.getSourceGroupDescription
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.analytics.tagPageAction
import com.raldeno.pandakit.analytics.track
import com.raldeno.pandakit.analytics.trackImpression
import com.raldeno.pandakit.navigations.NavItemName
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.pandakit.recommendation.RecommendationWidget
import com.raldeno.pandakit.skin.AppSkin
import com.raldeno.pandakit.ui.compose.realIndex
import com.raldeno.pandakit.usp.USPUiState
import com.raldeno.pandakit.utils.getAdapterIndex
import com.raldeno.pandakit.utils.isMoreThanHalfVisible
import com.raldeno.pandakit.utils.processNavItemDeeplinkEvent
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import com.raldeno.appservice.product.ProductSummary
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect
import org.aspectj.lang.annotation.Before
import java.util.Locale

/**
 * Each pointcut matches by method name anywhere under the home package, so any class there with a
 * matching method and argument shape triggers the advice, not only HomeFragment. Advice that needs
 * the fragment casts joinPoint.target and quietly returns when the target is something else.
 */
@Aspect
@Suppress("unused", "UNCHECKED_CAST")
class HomeFragmentAspect : BaseTrackingAwareAspect<GenderTrackingData>() {
    /**
     * Holds the single instance that every advised call shares, so all buffers below are
     * effectively global for the home screen.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: HomeFragmentAspect? = null

        /**
         * Returns the instance built in the static initializer. If that construction threw, this
         * throws NoAspectBoundException carrying the stored cause instead of returning null.
         */
        @JvmStatic
        fun aspectOf(): HomeFragmentAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.homeslice.analytics.HomeFragmentAspect", `ajc$initFailureCause`)
        }

        /**
         * Set once in init: null on success, otherwise the Throwable from constructing the
         * instance, kept for aspectOf to report.
         */
        private val `ajc$initFailureCause`: Throwable?

        init {
            // The try captures any construction failure instead of letting it escape the class
            // initializer, so the failure surfaces later through aspectOf.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = HomeFragmentAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * Set by the scroll advice when a USP row is more than half visible. trackUSPImpression sends
     * nothing while this is null.
     */
    var uspWidget: USPWidget? = null
    /**
     * Gate that keeps the login-bar impression to one event between resets.
     */
    var loginBarImpressed = false
    /**
     * Accumulated recommendation impression model. updateRecommendationImpression merges new
     * snapshots into it, and trackRecommendationImpression sends it.
     */
    var recommendationImpression: GTVModel? = null
    /**
     * Last exclusive-zone tab reported as selected. It is sent as the name of the exclusive-zone
     * impression.
     */
    var selectedTabName: String? = null
    /**
     * Becomes true on any exclusive-zone scroll, tab switch or item click. It is reported as
     * isFullyRadiated for that module.
     */
    var tabSwitched = false
    /**
     * Captured once on the first scroll callback and not refreshed until the aspect instance is
     * rebuilt, since resetData leaves it alone.
     */
    var recyclerVisibleRect: Rect? = null
    override var trackingData: GenderTrackingData = GenderTrackingData()
    /**
     * Marks modules the user interacted with, keyed by module title or a ModuleType value.
     * Impression events read it as isFullyRadiated, defaulting to false.
     */
    val clickedModules = mutableMapOf<String, Boolean>()
    /**
     * 1-based adapter positions of modules seen while scrolling, keyed by USP type value or
     * brand-story title. For example, a widget at adapter index 3 is stored as 4.
     */
    val moduleIndexes = mutableMapOf<String, Int>()
    /**
     * Latest impression payload per brand-story title, replaced each time the story row is more
     * than half visible.
     */
    var brandStoryImpressions = mutableMapOf<String, BrandStoryImpression>()
    /**
     * Page indexes seen per brand-story title. LinkedHashSet keeps first-seen order, and sorting
     * happens at send time.
     */
    var brandStoryIndexes = mutableMapOf<String, MutableSet<Int>>()
    /**
     * Created with module index 0. trackImpressions sets the real index just before sending.
     */
    var recommendationImpressions = ImpressionModel<ProductDetail>(0)
    /**
     * Product ids seen on visible recommendation rows since the last update.
     * updateRecommendationImpression drains it.
     */
    val recommendationProductIds = mutableSetOf<String>()
    /**
     * One model per StarUiState.key, so several celebrity modules are tracked separately.
     */
    val starImpressions = mutableMapOf<String, ImpressionModel<StarImpressionData>>()
    /**
     * One model per exclusive-zone tab name. The map's iteration order decides the tab number in
     * reported coordinates.
     */
    val exclusiveZoneImpressions = mutableMapOf<String, ImpressionModel<ExclusiveZoneData>>()
    /**
     * One model per New In module title. Its items are laid out as title CTA, brand contents, then
     * the fixed "more" CTA.
     */
    val newInImpressions = mutableMapOf<String, ImpressionModel<Any>>()
    val billboardImpressions = ImpressionModel<Any>(0)
    val operationImpressions = ImpressionModel<OperationItem>(0)
    val posImpressions = ImpressionModel<POSModel>(0)
    val stylistImpressions = ImpressionModel<Any>(0)
    val newUserZoneImpressions = ImpressionModel<NewUserZoneWidget>(0)
    val heroBannerImpressions = ImpressionModel<HeroBannerItem>(0)
    /**
     * Keys of the form uniqueId:productId already sent, so each radar product impression goes out
     * once between resets.
     */
    private val fashionRadarImpressions = mutableSetOf<String>()

    /**
     * Any hero-banner click marks the whole hero module as interacted for its next impression
     * event.
     */
    @After("execution(* com.raldeno.homeslice..*.onHeroBannerClick(..))")
    fun onHeroBannerClick() {
        heroBannerImpressions.isInteracted = true
    }

    /**
     * The pointcut binds the intercepted method's four arguments by name, so the advised method
     * must take exactly these types in this order.
     */
    @After(
        "execution(* com.raldeno.homeslice..*.onWidgetClick(..)) " +
            "&& args(homeWidget, position, index, itemType)"
    )
    /**
     * Fills the exit interaction for a curated widget tap. The position is 1-based on both axes,
     * so position 0 and index 2 give "[1,3]". An unhandled widget type, or a hero tap with no item
     * at index, returns without changing the stored exit interaction.
     */
    fun onWidgetClick(joinPoint: JoinPoint, homeWidget: HomeWidget, position: Int, index: Int, itemType: ItemType) {
        val viewModel = (joinPoint.target as? HomeFragment)?.viewModel ?: return
        val fields = ExitInteraction.Fields(contentType = ExitInteraction.ContentType.CURATED.value)
        fields.position = "[${position + 1},${index + 1}]"
        fields.moduleName = homeWidget.moduleType?.value ?: ""
        val deepLink: String? = when (homeWidget) {
            is POSWidget -> {
                // The POS list comes from the view model's live data for the widget's gender, so a
                // tap before that data loads leaves title and target empty but still marks POS as
                // interacted.
                val models: List<POSModel>? = viewModel.posLiveData(homeWidget.gender).value
                val model = models?.getOrNull(index)
                var link: String? = null
                if (model != null) {
                    fields.title = model.title ?: ""
                    link = model.deepLink
                    fields.interactionType = ExitInteraction.InteractionType.TITLE.value
                }
                posImpressions.isInteracted = true
                link
            }
            is HeroWidget -> {
                val item = homeWidget.items?.getOrNull(index) ?: return
                fields.title = item.title ?: ""
                val link = item.deepLink
                fields.interactionType = ExitInteraction.InteractionType.IMAGE.value
                heroBannerImpressions.isInteracted = true
                link
            }
            is StylistWidget -> {
                // A stylist title tap carries the header deep link. A product tap fills title and
                // target from the product itself and has no deep link.
                val link = when (itemType) {
                    ItemType.TITLE -> {
                        fields.title = homeWidget.headerTitle ?: ""
                        val titleLink = homeWidget.deepLink
                        fields.interactionType = ExitInteraction.InteractionType.IMAGE.value
                        titleLink
                    }
                    else -> {
                        // fillExitInteraction sets targetType and targetId directly, so the
                        // deep-link lookup after the when leaves them as they are.
                        homeWidget.products?.getOrNull(index)?.fillExitInteraction(fields)
                        null
                    }
                }
                stylistImpressions.isInteracted = true
                link
            }
            is RecommendationContentWidget -> {
                fields.contentType = ExitInteraction.ContentType.DYNAMIC.value
                homeWidget.productDetail.fillExitInteraction(fields)
                null
            }
            is NewUserZoneWidget -> {
                fields.title = "New User Zone"
                val link = homeWidget.deepLink
                fields.interactionType = ExitInteraction.InteractionType.IMAGE.value
                newUserZoneImpressions.isInteracted = true
                link
            }
            is BrandStoryWidget -> {
                clickedModules[homeWidget.title ?: ""] = true
                null
            }
            is OperationWidget -> {
                fields.contentType = ExitInteraction.ContentType.DYNAMIC.value
                val item = homeWidget.items?.getOrNull(index)
                var link: String? = null
                if (item != null) {
                    fields.title = item.title ?: ""
                    fields.interactionType = ExitInteraction.InteractionType.IMAGE.value
                    link = item.deepLink
                }
                operationImpressions.isInteracted = true
                link
            }
            else -> return
        }
        // Values already set, for example by fillExitInteraction, win. Only blanks are filled from
        // the deep link's parsed type and id, and a null link leaves both empty.
        val target = deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }
        fields.targetType = fields.targetType.orEmpty().ifEmpty { target?.first ?: "" }
        fields.targetId = fields.targetId.orEmpty().ifEmpty { target?.second ?: "" }
        // Stored as a string on the page view. The next onPageView sends it as the exit
        // interaction instead of the default one.
        trackingData.pageView.exitInteraction = fields.toString()
    }

    /**
     * The three popup and in-app notification advices each send a PageAction tagged with the view
     * id and the title. Moshi turns it into a map, and a result that is not a map becomes null.
     */
    @After("execution(* com.raldeno.homeslice..*.onPopupExit(..)) && args(title)")
    fun onPopupExit(title: String?) {
        val action = PageAction(OmniPageActions.POPUP_EXIT.tid, trackingData.uniqueViewId, title)
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After("execution(* com.raldeno.homeslice..*.onInAppNotificationDismiss(..)) && args(title)")
    fun onInAppNotificationDismiss(title: String?) {
        val action = PageAction(OmniPageActions.IN_APP_NOTIFICATION_DISMISS.tid, trackingData.uniqueViewId, title)
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After("execution(* com.raldeno.homeslice..*.onInAppNotificationShow(..)) && args(title)")
    fun onInAppNotificationShow(title: String?) {
        val action = PageAction(OmniPageActions.IN_APP_NOTIFICATION_SHOW.tid, trackingData.uniqueViewId, title)
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    /**
     * action is sent as the PageAction value, so it must already be the label wanted in the event.
     */
    @After("execution(* com.raldeno.homeslice..*.onLoginBarClick(..)) && args(action)")
    fun onLoginBarClick(action: String) {
        val pageAction = PageAction(OmniPageActions.HOMEPAGE_LOGIN_BAR_CLICK.tid, trackingData.uniqueViewId, action)
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any?>)
    }

    @After("execution(* com.raldeno.homeslice..*.onLoginBarImpression(..))")
    fun onLoginBarImpression() {
        // Only the first impression after a reset is sent. Later calls do nothing until resetData
        // clears the flag.
        if (!loginBarImpressed) {
            loginBarImpressed = true
            val action = PageAction(OmniPageActions.HOMEPAGE_LOGIN_BAR_IMPRESSION.tid, trackingData.uniqueViewId)
            tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
        }
    }

    @After(
        "execution(* com.raldeno.homeslice..*.onNewInElementClick(..)) " +
            "&& args(moduleIndex, title, index, item)"
    )
    /**
     * Marks the module by title as clicked and sets the exit interaction. The position uses
     * moduleIndex and index as passed, without adding 1. titleAndInteractionType picks the name:
     * index 0 gives the module title, 99999 gives the fixed "more" label, and any other index
     * gives the item title.
     */
    fun onNewInElementClick(moduleIndex: Int, title: String, index: Int, item: NewInItemUiState?) {
        clickedModules[title] = true
        val (itemName, interactionType) = titleAndInteractionType(index, title, item?.title ?: "")
        val pageView = trackingData.pageView
        val fields = ExitInteraction.Fields(
            "[$moduleIndex,$index]",
            ModuleType.NEW_IN.value,
            ExitInteraction.ContentType.DYNAMIC.value,
            itemName,
            item?.subTitle ?: "",
            targetId = item?.targetId ?: "",
            interactionType = interactionType.value
        )
        pageView.exitInteraction = fields.toString()
    }

    @After(
        "execution(* com.raldeno.homeslice..*.onNewInElementImpressed(..)) " +
            "&& args(moduleIndex, uiState, index)"
    )
    /**
     * Records a New In impression for default-gender modules only. The model is keyed by title,
     * and index is shifted down by one before it is stored, so an index of 1 is saved as 0.
     */
    fun onNewInElementImpressed(moduleIndex: Int, uiState: NewInUiState?, index: Int) {
        if (uiState == null || uiState.widget.gender != HomeViewModel.defaultGender()) {
            return
        }
        // lazy avoids computing brand contents when the rebuild check fails early on a null model.
        val contents by lazy { uiState.brandContents() }
        val model = newInImpressions[uiState.title]
        // Only the title and "more" CTAs were recorded, rebuild once brand contents are available.
        if (model?.items?.size == 2 && contents.isNotEmpty()) {
            newInImpressions.remove(uiState.title)
        }
        newInImpressions.getOrPut(uiState.title) {
            // The title CTA sits at slot 0 and the "more" CTA at slot 99999. These match the
            // special indexes in titleAndInteractionType and whatever ctaSlotIndex derives.
            ImpressionModel<Any>(moduleIndex).apply {
                items = buildList {
                    add(CTAImpressionData(uiState.title, 0))
                    addAll(contents)
                    add(CTAImpressionData("\u66f4\u591a", 99999))
                }
            }
        }.impressedIndexes.add(index - 1)
    }

    /**
     * For the default gender only, it stores the widget as the single item the first time and
     * always records slot 0.
     */
    @After("execution(* com.raldeno.homeslice..*.onNewUserZoneImpressed(..)) && args(uiState)")
    fun onNewUserZoneImpressed(uiState: NewUserZoneWidget) {
        if (uiState.gender != HomeViewModel.defaultGender()) {
            return
        }
        with(newUserZoneImpressions) {
            if (items.isEmpty()) {
                items = buildList { add(uiState) }
            }
            impressedIndexes.add(0)
        }
    }

    /**
     * Items are captured from the first default-gender impression and kept, so a later widget with
     * different items only adds indexes against the original list.
     */
    @After("execution(* com.raldeno.homeslice..*.onOperationImpressed(..)) && args(index, uiState)")
    fun onOperationImpressed(index: Int, uiState: OperationWidget) {
        if (uiState.gender != HomeViewModel.defaultGender()) {
            return
        }
        with(operationImpressions) {
            if (items.isEmpty()) {
                items = uiState.items ?: emptyList()
            }
            impressedIndexes.add(index)
        }
    }

    /**
     * Like the operation advice: it keeps the first POS list seen and then only adds indexes.
     */
    @After("execution(* com.raldeno.homeslice..*.onPOSImpressed(..)) && args(posWidget, uiStates, index)")
    fun onPOSImpressed(posWidget: POSWidget, uiStates: List<POSModel>, index: Int) {
        if (posWidget.gender != HomeViewModel.defaultGender()) {
            return
        }
        with(posImpressions) {
            if (items.isEmpty()) {
                items = uiStates
            }
            impressedIndexes.add(index)
        }
    }

    /**
     * Sends the re-skin show page action straight away through trackingData.
     */
    @After("execution(* com.raldeno.homeslice..*.onReSkinShow(..))")
    fun onReSkinShow() {
        trackingData.tagPageAction(OmniPageActions.RE_SKIN_SHOW)
    }

    /**
     * Shared by both recommendation click advices. It sets the flag reported as isFullyRadiated
     * for recommendations.
     */
    fun markRecommendationClicked() {
        recommendationImpressions.isInteracted = true
    }

    /**
     * On each scroll it walks the currently attached children, maps each one to its adapter
     * position and matches the snapshot item there. USP, brand story, stylist and recommendation
     * rows are recorded only when more than half visible.
     */
    @After("execution(* com.raldeno.homeslice.fragments.HomeFragment.onRecyclerViewScrolled(..)) && args(recyclerView)")
    fun onRecyclerViewScrolled(joinPoint: JoinPoint, recyclerView: RecyclerView) {
        val fragment = joinPoint.target as? HomeFragment ?: return
        if (recyclerVisibleRect == null) {
            // getGlobalVisibleRect writes into the new Rect that was just stored in the field, so
            // the field holds the result after the call.
            recyclerView.getGlobalVisibleRect(Rect().also { recyclerVisibleRect = it })
        }
        val layoutManager = recyclerView.layoutManager as? GridLayoutManager ?: return
        val adapter = fragment.adapter
        for (childIndex in 0 until recyclerView.childCount) {
            val adapterIndex = recyclerView.getAdapterIndex(childIndex)
            // getOrNull gives null for a position outside the snapshot, such as a detached child,
            // and that falls into the no-op branch.
            when (val widget = adapter.snapshot().items.getOrNull(adapterIndex)) {
                is USPWidget -> {
                    val child = recyclerView.getChildAt(childIndex)
                    if (child.isMoreThanHalfVisible) {
                        moduleIndexes[ModuleType.USP.value] = adapterIndex + 1
                        uspWidget = widget
                    }
                }
                is BrandStoryWidget -> {
                    val child = recyclerView.getChildAt(childIndex)
                    if (child.isMoreThanHalfVisible) {
                        // A null title is keyed as the empty string, so two untitled stories share
                        // one entry.
                        val (uniqueId, impression) = (widget.title ?: "") to widget.toImpressionData()
                        moduleIndexes[uniqueId] = adapterIndex + 1
                        brandStoryImpressions[uniqueId] = impression
                        // Replays pages the view model already recorded for this story. This
                        // covers pages swiped before the row first became half visible.
                        fragment.viewModel.brandStoryPageIndexes[uniqueId]?.let {
                            onBrandStoryPageImpressed(uniqueId, it)
                        }
                    }
                }
                is StylistWidget -> {
                    val child = recyclerView.getChildAt(childIndex)
                    // The stylist image entry is stored once at slot 0. Product entries are
                    // appended later by onStylistProductsImpressed.
                    if (child.isMoreThanHalfVisible && widget.gender == HomeViewModel.defaultGender()) {
                        with(stylistImpressions) {
                            if (items.isEmpty()) {
                                items = buildList { add(StylistImageData(widget.title, widget.deepLink)) }
                            }
                            impressedIndexes.add(0)
                        }
                    }
                }
                is RecommendationContentWidget -> {
                    // This checks visibility through the layout manager's child rather than
                    // recyclerView.getChildAt, and a null child counts as not visible.
                    val isVisible = layoutManager.getChildAt(childIndex)?.isMoreThanHalfVisible
                    if (isVisible == true) {
                        // Only the product id is buffered here. Indexes are resolved later against
                        // the snapshot in updateRecommendationImpression.
                        widget.productDetail.productSummary?.id?.let { recommendationProductIds.add(it) }
                    }
                }
                else -> Unit
            }
        }
    }

    /**
     * Sends the greeting page action straight away through trackingData.
     */
    @After("execution(* com.raldeno.homeslice..*.onShowGreeting(..))")
    fun onShowGreeting() {
        trackingData.tagPageAction(OmniPageActions.SHOW_GREETING)
    }

    @After(
        "execution(* com.raldeno.homeslice..*.onStarModuleClick(..)) " +
            "&& args(itemIndex, title, deepLink, type, uiState)"
    )
    /**
     * Marks the celebrity module with this state key as interacted and sets the exit interaction.
     * The position uses the module index from the fragment and the raw itemIndex, and the target
     * type and id come from the deep link when one is given.
     */
    fun onStarModuleClick(
        joinPoint: JoinPoint,
        itemIndex: Int,
        title: String?,
        deepLink: String?,
        type: StarClickType,
        uiState: StarUiState
    ) {
        val fragment = joinPoint.target as? HomeFragment ?: return
        starImpressions[uiState.key]?.isInteracted = true
        val moduleIndex = fragment.moduleIndex { it.moduleType == ModuleType.CELEBRITY }
        // The when covers all three click kinds with no else branch, so adding a StarClickType
        // forces a choice here.
        val interactionType = when (type) {
            StarClickType.Card -> ExitInteraction.InteractionType.CELL
            StarClickType.Header -> ExitInteraction.InteractionType.IMAGE
            StarClickType.CTA -> ExitInteraction.InteractionType.CTA
        }
        val fields = ExitInteraction.Fields(
            "[$moduleIndex,$itemIndex]",
            ModuleType.CELEBRITY.value,
            ExitInteraction.ContentType.CURATED.value,
            title ?: "",
            interactionType = interactionType.value
        )
        deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }?.let { (targetType, targetId) ->
            fields.targetType = targetType
            fields.targetId = targetId
        }
        trackingData.pageView.exitInteraction = fields.toString()
    }

    /**
     * For the default gender only, the first impression builds the full header, cards and CTA list
     * once per key, and each call adds the given index.
     */
    @After("execution(* com.raldeno.homeslice..*.onStarModuleImpressed(..)) && args(index, uiState)")
    fun onStarModuleImpressed(index: Int, uiState: StarUiState) {
        if (uiState.gender != HomeViewModel.defaultGender()) {
            return
        }
        // getOrPut creates the model with module index 0. The real module index is looked up only
        // when the event is built.
        val model = starImpressions.getOrPut(uiState.key) { ImpressionModel(0) }
        if (model.items.isEmpty()) {
            model.items = uiState.impressionTotalList()
        }
        model.impressedIndexes.add(index)
    }

    /**
     * For the default gender only. Slot 0 belongs to the stylist image, so product index i is
     * recorded as i+1; for example product 0 becomes slot 1.
     */
    @After("execution(* com.raldeno.homeslice..*.onStylistProductsImpressed(..)) && args(index, gender, list)")
    fun onStylistProductsImpressed(index: Int, gender: GenderType?, list: List<ProductDetail>) {
        if (gender != HomeViewModel.defaultGender()) {
            return
        }
        with(stylistImpressions) {
            // Products are appended only while the list still holds just the image entry, so later
            // calls with other lists do not add items again.
            if (items.size == 1 && list.isNotEmpty()) {
                val current = items
                items = buildList {
                    addAll(current)
                    addAll(list)
                }
            }
            impressedIndexes.add(index + 1)
        }
    }

    /**
     * Marks stylist as interacted. onStylistViewScrolled also routes here, so a scroll counts as
     * an interaction too.
     */
    @After("execution(* com.raldeno.homeslice..*.onStylistClick(..))")
    fun onStylistClick() {
        stylistImpressions.isInteracted = true
    }

    /** Tracks the fashion radar product at [index] opened from the radar [item]. */
    fun onFashionRadarClicked(uiState: FashionRadarUiState, item: FashionRadarItem, index: Int, product: ProductSummary?) {
        // Other genders are ignored. The value joins the radar title, item title, product id and
        // 1-based index with commas and skips nulls, so a null item title gives "Radar,p1,3"
        // rather than a blank field.
        if (uiState.gender != HomeViewModel.defaultGender()) return
        val value = listOfNotNull(uiState.title, item.title, product?.id, (index + 1).toString()).joinToString(",")
        track(PageAction(OmniPageActions.PRODUCT_CLICKED.tid, trackingData.uniqueViewId, value))
    }

    /** Tracks each fashion radar product once, when at least half of it shows. */
    fun onFashionRadarImpressed(uiState: FashionRadarUiState, index: Int, layoutCoordinates: LayoutCoordinates) {
        // An index outside the product list returns before any visibility check.
        val product = uiState.products.getOrNull(index) ?: return
        val visibleHeight = layoutCoordinates.boundsInWindow().height
        // The half-visible rule compares window-clipped height with full height. For a 200px item,
        // 90px visible gives 180 < 200 and nothing is tracked, while 100px visible is tracked.
        if (uiState.gender != HomeViewModel.defaultGender() || visibleHeight * 2 < layoutCoordinates.size.height) return
        // add returns false when the key is already present, so each module and product pair is
        // sent once until resetData clears the set.
        if (fashionRadarImpressions.add("${uiState.uniqueId}:${product.id}")) {
            track(PageAction(OmniPageActions.PRODUCT_IMPRESSION.tid, trackingData.uniqueViewId, product.id))
        }
    }

    /**
     * Sends listName and sku joined with a comma, dropping whichever is null. With both null the
     * value is an empty string.
     */
    fun trackProductClick(sku: String?, listName: String?) =
        track(PageAction(OmniPageActions.PRODUCT_CLICKED.tid, trackingData.uniqueViewId, listOfNotNull(listName, sku).joinToString(",")))

    /** Called by FFCardProvider when the card is tapped: marks the module as clicked. */
    fun onFFCardClicked(widget: FFCardWidget) {
        // Only the module flag is set, under the FF card type value. The widget argument is not
        // read.
        clickedModules[ModuleType.FF_CARD.value] = true
    }

    /**
     * Flags USP as clicked and sends a page action whose value is every USP item title joined with
     * commas.
     */
    @After("execution(* com.raldeno.homeslice..*.onUSPClick(..)) && args(uiState)")
    fun onUSPClick(uiState: USPUiState) {
        clickedModules[ModuleType.USP.value] = true
        val action = PageAction(
            OmniPageActions.USP_CLICKED.tid,
            trackingData.uniqueViewId,
            uiState.items.map { it.title }.joinToString(",")
        )
        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>)
    }

    @After("execution(* com.raldeno.homeslice..*.onRecommendationClick(..))")
    fun onRecommendationClick() {
        markRecommendationClicked()
    }

    /**
     * Runs before the fragment handles the update, so buffered visible ids are matched against the
     * adapter snapshot as it stood before the change.
     */
    @Before("execution(* com.raldeno.homeslice.fragments.HomeFragment.onRecommendationUpdated(..))")
    fun onRecommendationUpdated(joinPoint: JoinPoint) {
        (joinPoint.target as? HomeFragment)?.let { updateRecommendationImpression(it) }
    }

    /**
     * Clears both the payloads and the page indexes, so a story must be seen and paged again
     * before it reports.
     */
    fun resetBrandStoryImpressions() {
        brandStoryImpressions.clear()
        brandStoryIndexes.clear()
    }

    /**
     * Sends nothing while no billboard impression has been recorded. The module index is found
     * only at send time, from the fragment's current widgets.
     */
    fun trackBillboardImpression(fragment: HomeFragment) {
        val billboard = billboardImpressions.takeIf { !it.isEmpty() } ?: return
        billboard.moduleIndex = fragment.moduleIndex { it.moduleType == ModuleType.FASHION_BILLBOARD }
        val coordinate = arrayListOf<String>()
        val sourceGroups = arrayListOf<GTVModel.SourceGroupDescription>()
        val sourceNames = arrayListOf<String>()
        val positions = arrayListOf<String>()
        // BillboardItem entries are content and CTA entries are the title and "more" slots. They
        // fill four parallel lists that must stay the same length, so each branch appends to every
        // list.
        for (item in billboard.items) {
            if (item is BillboardItem) {
                coordinate += item.title.orEmpty()
                sourceGroups += GTVModel.SourceGroupDescription.FASHION_BILLBOARD_LISTING
                sourceNames += item.targetId
                positions += ExitInteraction.ContentType.DYNAMIC.value
            } else if (item is CTAImpressionData) {
                coordinate += item.title
                sourceGroups += GTVModel.SourceGroupDescription.FASHION_BILLBOARD_INDEX
                sourceNames += ""
                // CTA slots report the literal string "null" as their content type, not an empty
                // value.
                positions += "null"
            }
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = billboard.itemCoordinates,
                sourceGroup = ModuleType.FASHION_BILLBOARD.value,
                pageBlockType = ExitInteraction.ContentType.DYNAMIC,
                sourceGroupName = coordinate,
                sourceGroupDescription = sourceGroups,
                isFullyRadiated = billboard.isInteracted,
                contentTypes = positions,
                position = ctaSlotIndex(billboard.items, billboard.moduleIndex),
                sourceName = sourceNames
            )
        )
    }

    /**
     * Runs before the fragment switches gender. The current page view is sent with the new gender
     * in lowercase as its exit interaction, and then the data and metadata are reset for the new
     * page.
     */
    @Before("execution(* com.raldeno.homeslice.fragments.HomeFragment.onGenderChanged(..)) && args(genderType)")
    fun onGenderChanged(joinPoint: JoinPoint, genderType: GenderType) {
        trackingData.pageView.exitInteraction = genderType.value.lowercase(Locale.ROOT)
        onPageView(joinPoint)
        (joinPoint.target as? HomeFragment)?.let { resetDataAndMetaData(it.pageMetaData) }
    }

    /**
     * Sends one event per story that has names, target ids, recorded pages and a known module
     * index. Any story missing one of these is skipped for this page view.
     */
    fun trackBrandStoryImpression() {
        for ((_, value) in brandStoryImpressions) {
            if (value.targetIds.isEmpty() || value.names.isEmpty()) {
                continue
            }
            // Stored 0-based page indexes are sorted and reported 1-based, so pages {2,0} become
            // coordinates 1 and 3.
            val indexes = brandStoryIndexes[value.uniqueId]?.sorted() ?: continue
            val moduleIndex = moduleIndexes[value.uniqueId]?.toString() ?: continue
            if (indexes.isNotEmpty()) {
                trackImpression(
                    GTVModel(
                        uniqueViewId = trackingData.uniqueViewId,
                        itemCoordinates = indexes.map {
                            GTVModel.ItemCoordinate(moduleIndex, (it + 1).toString())
                        },
                        sourceGroup = ModuleType.BRAND_STORY.value,
                        pageBlockType = ExitInteraction.ContentType.CURATED,
                        sourceGroupName = value.names,
                        sourceGroupDescription = value.names.map { GTVModel.SourceGroupDescription.LISTING },
                        isFullyRadiated = clickedModules.getOrDefault(value.uniqueId, false),
                        position = List(value.names.size) {
                            GTVModel.ItemCoordinate(moduleIndex, (it + 1).toString())
                        },
                        sourceName = value.targetIds
                    )
                )
            }
        }
    }

    /**
     * Does nothing without a product summary. Otherwise it sets title, product interaction and
     * target type, and the id, with null text fields turned into empty strings.
     */
    fun ProductDetail.fillExitInteraction(fields: ExitInteraction.Fields) {
        productSummary?.let { summary ->
            fields.title = summary.shortDescription ?: ""
            fields.interactionType = ExitInteraction.InteractionType.PRODUCT.value
            fields.targetType = ExitInteraction.TargetType.PRODUCT.value
            fields.targetId = summary.id ?: ""
        }
    }

    /**
     * Returns when there are no tabs or every tab model counts as empty. Otherwise it sends one
     * event covering all tabs.
     */
    fun trackExclusiveZoneImpression(fragment: HomeFragment) {
        val modules = exclusiveZoneImpressions
        if (modules.isEmpty() || modules.values.all { it.isEmpty() }) {
            return
        }
        val moduleIndex = fragment.exclusiveZoneModuleIndex()

        // Each coordinate is "tab.item", both 1-based. The tab number is the map's iteration
        // order, so an item at index 2 of the first tab is "1.3".
        val itemCoordinates = modules.values.mapIndexed { tabIndex, model ->
            model.impressedIndexes.sorted().map {
                GTVModel.ItemCoordinate(
                    moduleIndex.toString(),
                    "${tabIndex + 1}.${it + 1}"
                )
            }
        }.flatten()
        // The "show more" item is always reported at slot 99999.
        val slotPositions = modules.values.mapIndexed { tabIndex, model ->
            model.items.mapIndexed { index, item ->
                GTVModel.ItemCoordinate(
                    moduleIndex.toString(),
                    "${tabIndex + 1}.${
                        if (item.isShowMore) {
                            99998
                        } else {
                            index
                        } + 1
                    }"
                )
            }
        }.flatten()
        // Names, deep links and descriptions come from every item of every tab in the same order
        // as slotPositions, so the lists line up one to one.
        val allData = modules.values.flatMap { it.items }

        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = itemCoordinates,
                sourceGroup = ModuleType.EXCLUSIVE_ZONE.value,
                pageBlockType = ExitInteraction.ContentType.DYNAMIC,
                sourceGroupName = allData.map { it.name ?: "" },
                sourceName = allData.map { it.deepLink ?: "" },
                isFullyRadiated = tabSwitched,
                sourceGroupDescription = allData.map { it.sourceGroupDescription },
                position = slotPositions,
                name = selectedTabName
            )
        )
    }

    // Index 0 is the module title, 99999 the "more" CTA, anything else a content item.
    fun titleAndInteractionType(
        index: Int,
        title: String,
        itemSourceType: String
    ): Pair<String, ExitInteraction.InteractionType> =
        when (index) {
            // Example: index 0 with title "New In" gives ("New In", TITLE). Index 5 with item
            // title "Coat" gives ("Coat", IMAGE).
            0 -> title to ExitInteraction.InteractionType.TITLE
            99999 -> "\u66f4\u591a" to ExitInteraction.InteractionType.SHOWMORE
            else -> itemSourceType to ExitInteraction.InteractionType.IMAGE
        }

    /**
     * Sends nothing while no hero page has been seen. The module index is the position of the
     * first HeroWidget in the fragment.
     */
    fun trackHeroBannerImpression(fragment: HomeFragment) {
        val impression = heroBannerImpressions.takeIf { !it.isEmpty() } ?: return
        impression.moduleIndex = fragment.moduleIndex { it is HeroWidget }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = impression.itemCoordinates,
                sourceGroup = ModuleType.HERO_BANNER.value,
                pageBlockType = ExitInteraction.ContentType.CURATED,
                sourceGroupName = impression.items.map { it.title ?: "" },
                sourceGroupDescription = impression.items.map { item ->
                    item.deepLink?.let { getSourceGroupDescription(Uri.parse(it)) }
                        ?: GTVModel.SourceGroupDescription.OTHERS
                },
                isFullyRadiated = impression.isInteracted,
                position = impression.positions,
                sourceName = impression.items.map { item ->
                    item.deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }?.second ?: ""
                }
            )
        )
    }

    /**
     * Returns the brand content items, or an empty list when they are null or empty, so callers
     * never get null.
     */
    fun NewInUiState.brandContents(): List<NewInItemUiState> {
        val isContentValid: (List<NewInItemUiState>?) -> Boolean = { !it.isNullOrEmpty() }
        return brandContent.items.takeIf { isContentValid(it) } ?: emptyList()
    }

    /**
     * Called at the end of onPageView. Each helper returns early when its buffer is empty, so a
     * module with no impressions sends nothing. Recommendations are sent only when the adapter
     * contains a recommendation title widget.
     */
    fun trackImpressions(fragment: HomeFragment) {
        trackHeroBannerImpression(fragment)
        trackUSPImpression()
        trackBrandStoryImpression()
        trackExclusiveZoneImpression(fragment)
        recommendationModuleIndex(fragment.adapter)?.let { trackRecommendationImpression(fragment, it) }
        trackNewInImpression(fragment)
        trackBillboardImpression(fragment)
        trackStarModuleImpression(fragment)
        trackOperationImpression(fragment)
        trackPOSImpression(fragment)
        trackStylistImpression(fragment)
        trackNewUserZoneImpression(fragment)
    }

    /**
     * Finds the exclusive zone by its module type among the fragment's widgets.
     */
    fun HomeFragment.exclusiveZoneModuleIndex(): Int =
        moduleIndex { it.moduleType == ModuleType.EXCLUSIVE_ZONE }

    /**
     * Finds a New In widget by title, matching the keys used in newInImpressions.
     */
    fun HomeFragment.newInIndex(title: String): Int = moduleIndex { it is NewInWidget && it.title == title }

    /**
     * Sends one event per New In title. The module index is looked up by that title each time, so
     * a module that has left the fragment's widgets gets whatever moduleIndex returns for no
     * match.
     */
    fun trackNewInImpression(fragment: HomeFragment) {
        for ((key, value) in newInImpressions) {
            val newInIndex = fragment.newInIndex(key)
            value.moduleIndex = newInIndex
            val items = value.items
            val (names, targetIds, subTitles) = run {
                // Parallel arrays start as empty strings. CTA entries fill only the name, so their
                // target id and subtitle stay empty.
                val names = Array(items.size) { "" }
                val targetIds = Array(items.size) { "" }
                val subTitles = Array(items.size) { "" }
                for ((index, item) in items.withIndex()) {
                    if (item is CTAImpressionData) {
                        names[index] = item.title
                    } else if (item is NewInItemUiState) {
                        names[index] = item.title ?: ""
                        targetIds[index] = item.targetId ?: ""
                        subTitles[index] = item.subTitle ?: ""
                    }
                }
                Triple(names, targetIds, subTitles)
            }
            trackImpression(
                GTVModel(
                    uniqueViewId = trackingData.uniqueViewId,
                    itemCoordinates = value.itemCoordinates,
                    sourceGroup = ModuleType.NEW_IN.value,
                    pageBlockType = ExitInteraction.ContentType.DYNAMIC,
                    sourceGroupName = names.toList(),
                    sourceGroupDescription = List(value.items.size) { GTVModel.SourceGroupDescription.OTHERS },
                    isFullyRadiated = clickedModules.getOrDefault(key, false),
                    subTitles = subTitles.toList(),
                    position = ctaSlotIndex(value.items, newInIndex),
                    sourceName = targetIds.toList()
                )
            )
        }
    }

    /**
     * Maps a successful, non-empty spotlight list to tab items. Product items keep title and link,
     * and the "more" item becomes a show-more entry. A loading, failed or empty state gives an
     * empty list.
     */
    fun FashionConciergeUiState.impressionTotalList(): List<ExclusiveZoneData> =
        (spotlightState?.value as? Result.Success<List<SpotlightItem>>)?.data
            ?.takeIf { it.isNotEmpty() }
            ?.map { item ->
                when (item) {
                    is ProductItem -> ExclusiveZoneData(item.title, item.deepLink)
                    is MoreItem -> ExclusiveZoneData("show more", item.deepLink, true)
                }
            } ?: emptyList()

    /**
     * Sends nothing until a default-gender new-user-zone impression exists. Every item is named by
     * the module type value, not by a title.
     */
    fun trackNewUserZoneImpression(fragment: HomeFragment) {
        val newUserZoneModule = newUserZoneImpressions.takeIf { !it.isEmpty() } ?: return
        newUserZoneModule.moduleIndex = fragment.moduleIndex { it is NewUserZoneWidget }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = newUserZoneModule.itemCoordinates,
                sourceGroup = ModuleType.NEW_USER_ZONE.value,
                pageBlockType = ExitInteraction.ContentType.CURATED,
                sourceGroupName = newUserZoneModule.items.map { ModuleType.NEW_USER_ZONE.value },
                sourceGroupDescription = newUserZoneModule.items.map { widget ->
                    widget.deepLink?.let { getSourceGroupDescription(Uri.parse(it)) }
                        ?: GTVModel.SourceGroupDescription.OTHERS
                },
                isFullyRadiated = newUserZoneModule.isInteracted,
                position = newUserZoneModule.positions,
                sourceName = newUserZoneModule.items.map { widget ->
                    widget.deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }?.second ?: ""
                }
            )
        )
    }

    // Header is slot 1, cards start at slot 2 and the CTA is slot 99999.
    fun StarUiState.impressionTotalList(): List<StarImpressionData> = buildList {
        // With three cards the slots are 1, 2, 3, 4 and 99999.
        add(StarImpressionData(1, title, deepLink))
        addAll(cards.mapIndexed { index, card -> StarImpressionData(index + 2, card.title, card.deepLink) })
        add(StarImpressionData(99999, ctaTitle, ctaDeepLink))
    }

    /**
     * Sends the operation module under the BEAT_NEW source group. Names, descriptions and target
     * ids come from each item's title and deep link.
     */
    fun trackOperationImpression(fragment: HomeFragment) {
        val operationModuleImpression = operationImpressions.takeIf { !it.isEmpty() } ?: return
        operationModuleImpression.moduleIndex = fragment.moduleIndex { it is OperationWidget }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = operationModuleImpression.itemCoordinates,
                sourceGroup = ModuleType.BEAT_NEW.value,
                pageBlockType = ExitInteraction.ContentType.DYNAMIC,
                sourceGroupName = operationModuleImpression.items.map { it.title ?: "" },
                sourceGroupDescription = operationModuleImpression.items.map { item ->
                    item.deepLink?.let { getSourceGroupDescription(Uri.parse(it)) }
                        ?: GTVModel.SourceGroupDescription.OTHERS
                },
                isFullyRadiated = operationModuleImpression.isInteracted,
                position = operationModuleImpression.positions,
                sourceName = operationModuleImpression.items.map { item ->
                    item.deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }?.second ?: ""
                }
            )
        )
    }

    /**
     * 1-based position of the first RecommendationTitleWidget in the adapter snapshot, or null
     * when there is none. For example, a title at index 7 gives 8.
     */
    fun recommendationModuleIndex(adapter: HomePagedListAdapter<*>): Int? =
        adapter.snapshot().items
            .indexOfFirst { it is RecommendationTitleWidget }
            .takeIf { it >= 0 }
            ?.let { it + 1 }

    /**
     * POS slots are numbered 1..items.size for every captured item, no matter which ones were
     * seen.
     */
    fun trackPOSImpression(fragment: HomeFragment) {
        val posImpression = posImpressions.takeIf { !it.isEmpty() } ?: return
        posImpression.moduleIndex = fragment.moduleIndex { it is POSWidget }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = posImpression.itemCoordinates,
                sourceGroup = ModuleType.POS.value,
                pageBlockType = ExitInteraction.ContentType.CURATED,
                sourceGroupName = posImpression.items.map { it.title ?: "" },
                sourceGroupDescription = posImpression.items.map { model ->
                    model.deepLink?.let { getSourceGroupDescription(Uri.parse(it)) }
                        ?: GTVModel.SourceGroupDescription.OTHERS
                },
                isFullyRadiated = posImpression.isInteracted,
                position = List(posImpression.items.size) {
                    GTVModel.ItemCoordinate(posImpression.moduleIndex.toString(), (it + 1).toString())
                },
                sourceName = posImpression.items.map { model ->
                    model.deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }?.second ?: ""
                }
            )
        )
    }

    /**
     * Brings the model up to date from buffered ids and then sends the accumulated recommendation
     * impression if one exists. The passed index is not read.
     */
    fun trackRecommendationImpression(homeFragment: HomeFragment, recommendationModuleIndex: Int) {
        updateRecommendationImpression(homeFragment)
        recommendationImpression?.let { trackImpression(it) }
    }

    fun updateRecommendationImpression(fragment: HomeFragment) {
        // Only recommendation content rows count, so an item index here is a position in this
        // filtered list, not an adapter position.
        val recommendations = fragment.adapter.snapshot().items
            .filterIsInstance<RecommendationContentWidget>()
            .map { it.productDetail }

        // With no visible ids buffered since the last call, the model is left as it is.
        if (recommendationProductIds.isEmpty()) {
            return
        }

        recommendationImpressions.updateItems(recommendations)
        for (id in recommendationProductIds) {
            // Each buffered id maps to its first matching row. Ids no longer in the snapshot are
            // dropped without error.
            recommendations.indexOfFirst { it.productSummary?.id == id }
                .takeIf { it >= 0 }
                ?.also { recommendationImpressions.impressedIndexes.add(it) }
        }
        recommendationProductIds.clear()

        val impression = recommendationImpressions.takeIf { !it.isEmpty() } ?: return
        // Falls back to module 1 when the snapshot has no recommendation title.
        impression.moduleIndex = recommendationModuleIndex(fragment.adapter) ?: 1

        val model = GTVModel(
            uniqueViewId = trackingData.uniqueViewId,
            itemCoordinates = impression.itemCoordinates,
            sourceGroup = ModuleType.RECOMMENDATION.value,
            pageBlockType = ExitInteraction.ContentType.DYNAMIC,
            sourceGroupName = impression.items.map { it.productSummary?.id ?: "" },
            sourceGroupDescription = impression.items.map { GTVModel.SourceGroupDescription.PDP },
            isFullyRadiated = impression.isInteracted,
            promotionTags = impression.items.map {
                it.productSummary?.promotions?.firstOrNull()?.name ?: ""
            },
            position = impression.positions,
            subTitles = impression.items.map { it.productSummary?.brandName ?: "" },
            currency = impression.items.firstNotNullOf { it.productSummary?.currencyCode },
            originalPrices = impression.items.map { it.productSummary?.originalPrice.toString() },
            prices = impression.items.map { it.productSummary?.price.toString() }
        )
        // The first model is stored as is. Later ones are merged into the stored model instead of
        // replacing it.
        recommendationImpression = recommendationImpression?.merge(model) ?: model
    }

    /**
     * Sends one event per celebrity key that has impressions. The module index is the StarWidget
     * whose state has that key.
     */
    fun trackStarModuleImpression(fragment: HomeFragment) {
        for ((key, value) in starImpressions) {
            val impression = value.takeIf { !it.isEmpty() } ?: continue
            val moduleIndex = fragment.moduleIndex { (it as? StarWidget)?.uiState?.key == key }
            trackImpression(
                GTVModel(
                    uniqueViewId = trackingData.uniqueViewId,
                    itemCoordinates = impression.impressedIndexes.sorted().map {
                        // Recorded indexes are the slot numbers passed in by the impression
                        // advice, so unlike most modules they are not shifted by one here.
                        GTVModel.ItemCoordinate(moduleIndex.toString(), it.toString())
                    },
                    sourceGroup = ModuleType.CELEBRITY.value,
                    pageBlockType = ExitInteraction.ContentType.CURATED,
                    sourceGroupName = impression.items.map { it.title ?: "" },
                    sourceGroupDescription = impression.items.map { data ->
                        getSourceGroupDescription(data.deepLink?.let { Uri.parse(it) })
                    },
                    isFullyRadiated = impression.isInteracted,
                    position = impression.items.map {
                        GTVModel.ItemCoordinate(moduleIndex.toString(), it.index.toString())
                    }
                )
            )
        }
    }

    @After(
        "execution(* com.raldeno.homeslice..*.onBillboardElementClick(..)) " +
            "&& args(moduleIndex, title, index, element)"
    )
    /**
     * Flags the billboard as interacted. A tap with an element targets that listing, and a tap
     * without one, on the title or "more", targets the index with an empty id.
     */
    fun onBillboardElementClick(moduleIndex: Int, title: String, index: Int, element: BillboardItem?) {
        billboardImpressions.isInteracted = true
        val (itemName, interactionType) = titleAndInteractionType(index, title, element?.title ?: "")
        val (targetType, targetId) = if (element != null) {
            "billboard listing" to element.targetId
        } else {
            "billboard index" to ""
        }
        trackingData.pageView.exitInteraction = ExitInteraction.Fields(
            "[$moduleIndex,$index]",
            ModuleType.FASHION_BILLBOARD.value,
            ExitInteraction.ContentType.CURATED.value,
            itemName,
            targetType = targetType,
            targetId = targetId,
            interactionType = interactionType.value
        ).toString()
    }

    /**
     * Sends nothing while no stylist impression exists. The image entry and product entries fill
     * three parallel lists in item order.
     */
    fun trackStylistImpression(fragment: HomeFragment) {
        val stylistImpression = stylistImpressions.takeIf { !it.isEmpty() } ?: return
        stylistImpression.moduleIndex = fragment.moduleIndex { it is StylistWidget }
        val sourceGroups = mutableListOf<String>()
        val sourceGroupsDescriptions = mutableListOf<GTVModel.SourceGroupDescription>()
        val sourceNames = mutableListOf<String>()
        stylistImpression.items.forEach { item ->
            if (item is StylistImageData) {
                sourceGroups += item.title ?: ""
                sourceGroupsDescriptions += item.sourceGroupDescription
                sourceNames += item.deepLink?.let {
                    ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it))
                }?.second ?: ""
            } else if (item is ProductDetail) {
                val sourceGroup = item.productSummary?.id ?: ""
                sourceGroups += sourceGroup
                sourceGroupsDescriptions += GTVModel.SourceGroupDescription.PDP
                sourceNames += ""
            }
        }

        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = stylistImpression.itemCoordinates,
                sourceGroup = ModuleType.STYLIST.value,
                pageBlockType = ExitInteraction.ContentType.CURATED,
                sourceGroupName = sourceGroups,
                sourceGroupDescription = sourceGroupsDescriptions,
                isFullyRadiated = stylistImpression.isInteracted,
                sourceName = sourceNames,
                position = stylistImpression.positions
            )
        )
    }

    /**
     * For the default gender only. The list is built once as title CTA, billboard items, then
     * "more" CTA, and index is shifted down by one, so index 1 maps to slot 0.
     */
    @After("execution(* com.raldeno.homeslice..*.onBillboardImpressed(..)) && args(index, genderType, uiState)")
    fun onBillboardImpressed(index: Int, genderType: GenderType, uiState: BillboardUiState) {
        if (genderType != HomeViewModel.defaultGender()) {
            return
        }
        with(billboardImpressions) {
            if (items.isEmpty()) {
                items = buildList {
                    add(CTAImpressionData(uiState.title, 0))
                    addAll(uiState.items)
                    add(CTAImpressionData("\u66f4\u591a", 99999))
                }
            }
            impressedIndexes.add(index - 1)
        }
    }

    /**
     * Uses every USP item, not only the ones seen, and reports the same coordinates as both seen
     * items and positions. The module index falls back to -1 when none was recorded.
     */
    fun trackUSPImpression() {
        val items = uspWidget?.items ?: return
        val itemCoordinates = items.indices.map { index ->
            GTVModel.ItemCoordinate(
                moduleIndexes.getOrDefault(ModuleType.USP.value, -1).toString(),
                (index + 1).toString()
            )
        }
        trackImpression(
            GTVModel(
                uniqueViewId = trackingData.uniqueViewId,
                itemCoordinates = itemCoordinates,
                sourceGroup = ModuleType.USP.value,
                pageBlockType = ExitInteraction.ContentType.CURATED,
                sourceGroupName = items.map { it.title ?: "" },
                sourceGroupDescription = items.map { GTVModel.SourceGroupDescription.OTHERS },
                isFullyRadiated = clickedModules.getOrDefault(ModuleType.USP.value, false),
                position = itemCoordinates
            )
        )
    }

    /**
     * Records a brand-story page only after its payload exists and has at least one name.
     * realIndex turns the incoming index into a page index using that count.
     */
    @After("execution(* com.raldeno.homeslice..*.onBrandStoryPageImpressed(..)) && args(uniqueId, index)")
    fun onBrandStoryPageImpressed(uniqueId: String, index: Int) {
        val count = brandStoryImpressions[uniqueId]?.names?.size?.takeIf { it > 0 } ?: return
        val indexes = brandStoryIndexes.getOrPut(uniqueId) { LinkedHashSet() }
        val pageIndex = realIndex(index, count)
        // Reaching a page not seen before means the user swiped the carousel.
        if (indexes.isNotEmpty() && !indexes.contains(pageIndex)) {
            clickedModules[uniqueId] = true
        }
        indexes.add(pageIndex)
    }

    /**
     * Replaces a tab's items with its spotlight list only when the tab is already in the map with
     * an empty item list. A missing tab, or one that already has items, is left unchanged, so this
     * only fills in a concierge tab that had no items yet.
     */
    fun updateFashionConciergeImpression(state: FashionConciergeUiState) {
        val spotlightItems = (state.spotlightState?.value as? Result.Success<List<SpotlightItem>>)?.data
        if (spotlightItems.isNullOrEmpty()) {
            return
        }
        val tabName = state.name
        val model = exclusiveZoneImpressions[tabName]
        if (model?.items?.isEmpty() != true) {
            return
        }
        exclusiveZoneImpressions[tabName] = ImpressionModel<ExclusiveZoneData>(0).apply {
            items = state.impressionTotalList()
        }
    }

    /**
     * The sent value is HomeViewModel.defaultGender() read after the advised method returns, not
     * the genderType argument.
     */
    @After("execution(* com.raldeno.homeslice..*.onSwitchGender(..)) && args(genderType)")
    fun onSwitchGender(genderType: GenderType) {
        val action = PageAction(
            OmniPageActions.SWITCH_GENDER.tid,
            trackingData.uniqueViewId,
            HomeViewModel.defaultGender().value
        )
        // Goes to AnalyticsSdk directly and is limited to the Omni tracking supplier.
        AnalyticsSdk.trackEvent(
            OmniTracking.EventName.PAGE_ACTION.value,
            moshi.adapter(PageAction::class.java).toJsonValue(action) as? Map<String, Any?>,
            setOf(Supplier.OMNI_TRACKING)
        )
    }

    /**
     * Sends a play click with the fixed label "Daily Voice".
     */
    @After("execution(* com.raldeno.homeslice..*.onDailyVoicePlay(..))")
    fun onDailyVoicePlay() {
        trackingData.tagPageAction(OmniPageActions.CLICK_TO_PLAY, "Daily Voice")
    }

    @After("execution(* com.raldeno.homeslice.fragments.HomeFragment.onCreate(..))")
    fun onCreate(joinPoint: JoinPoint) {
        // Binds the aspect to the fragment before anything else. A skin load is tagged only when
        // the view model's skin differs from DEFAULT and has a skin value.
        bindWithFragment(joinPoint)
        val fragment = joinPoint.target as? HomeFragment
        val skin = fragment?.viewModel?.appSkin?.value.takeIf { it != AppSkin.DEFAULT }
        skin?.skin?.let {
            trackingData.tagPageAction(OmniPageActions.SKIN_TYPE_LOAD, it)
        }
    }

    /**
     * Sends the page-view event and then every buffered impression. Any exception along the way is
     * logged at debug level and swallowed, so a failing module also stops the ones after it in
     * trackImpressions.
     */
    override fun onPageView(joinPoint: JoinPoint) {
        try {
            val fragment = joinPoint.target as? HomeFragment ?: return
            val omni = trackingData.pageView
            // A click advice may already have set the exit interaction. Only when none exists is
            // the fragment's default used.
            omni.exitInteraction = omni.exitInteraction ?: ExitInteraction.defaultExitInteraction(fragment)
            omni.gender = HomeViewModel.defaultGender().value
            // A campaign id on the view model turns on the campaign flag and is copied into the
            // page view. Without one, the campaign fields are left as they are.
            fragment.viewModel.campaignId?.let {
                omni.isCampaign = true
                omni.campaignId = it
            }
            AnalyticsSdk.trackEvent(
                OmniTracking.EventName.GENERIC_PAGE_VISITED.value,
                moshi.adapter(HomeOmni::class.java).toJsonValue(omni) as? Map<String, Any?>,
                setOf(Supplier.OMNI_TRACKING)
            )
            trackImpressions(fragment)
        } catch (ex: Exception) {
            Logger.debug("Home PageView error", ex)
        }
    }

    /**
     * Runs the base sync handling first and then reports the home navigation deep-link event with
     * the same view id.
     */
    override fun onSyncEvent(joinPoint: JoinPoint) {
        super.onSyncEvent(joinPoint)
        processNavItemDeeplinkEvent(NavItemName.HOME, trackingData.uniqueViewId)
    }

    /**
     * Sends the re-skin click page action straight away.
     */
    @After("execution(* com.raldeno.homeslice..*.onReSkinClick(..))")
    fun onReSkinClick() {
        trackingData.tagPageAction(OmniPageActions.CLICK_RE_SKIN)
    }

    /**
     * Marks recommendations as clicked before any early return, so a missing summary, fragment or
     * title still counts as an interaction. The item number is index+1-moduleIndex; with the title
     * at module 5, index 6 gives 2.
     */
    @After("execution(* com.raldeno.homeslice..*.onRecommendationProductClick(..)) && args(index, widget)")
    fun onRecommendationProductClick(joinPoint: JoinPoint, index: Int, widget: RecommendationWidget) {
        markRecommendationClicked()
        val summary = widget.productDetail.productSummary ?: return
        val fragment = joinPoint.target as? HomeFragment ?: return
        val moduleIndex = recommendationModuleIndex(fragment.adapter) ?: return
        val fields = ExitInteraction.Fields(
            "[$moduleIndex,${index + 1 - moduleIndex}]",
            ModuleType.RECOMMENDATION.value,
            ExitInteraction.ContentType.DYNAMIC.value,
            summary.shortDescription ?: "",
            summary.marketingChannel?.jsonName ?: "",
            ExitInteraction.TargetType.PRODUCT.value,
            summary.id ?: "",
            ExitInteraction.InteractionType.PRODUCT.value
        )
        trackingData.pageView.exitInteraction = fields.toString()
    }

    @After(
        "execution(* com.raldeno.homeslice..*.onExclusiveZoneItemClick(..)) " +
            "&& args(tabIndex, itemIndex, tabName, itemName, deepLink, interactionType)"
    )
    /**
     * Any item click also sets tabSwitched, so the module reports as fully radiated. The position
     * is "[module,tab.item]" with tab and item 1-based, so tab 0, item 1 gives "[m,1.2]".
     */
    fun onExclusiveZoneItemClick(
        joinPoint: JoinPoint,
        tabIndex: Int,
        itemIndex: Int,
        tabName: String,
        itemName: String,
        deepLink: String?,
        interactionType: ExitInteraction.InteractionType
    ) {
        tabSwitched = true
        val fragment = joinPoint.target as? HomeFragment ?: return
        val moduleIndex = fragment.exclusiveZoneModuleIndex()
        val fields = ExitInteraction.Fields(
            "[$moduleIndex,${tabIndex + 1}.${itemIndex + 1}]",
            ModuleType.EXCLUSIVE_ZONE.value,
            ExitInteraction.ContentType.DYNAMIC.value,
            itemName,
            tabName,
            interactionType = interactionType.value
        )
        deepLink?.let { ExitInteraction.parseExitInteractionIdentifiers(Uri.parse(it)) }?.let { (targetType, targetId) ->
            fields.targetType = targetType
            fields.targetId = targetId
        }
        trackingData.pageView.exitInteraction = fields.toString()
    }

    /**
     * Clears every buffer and flag and replaces trackingData with a fresh instance, which also
     * gives a new view id. recyclerVisibleRect is kept.
     */
    override fun resetData() {
        trackingData = GenderTrackingData()
        uspWidget = null
        clickedModules.clear()
        moduleIndexes.clear()
        loginBarImpressed = false
        resetBrandStoryImpressions()
        exclusiveZoneImpressions.clear()
        tabSwitched = false
        selectedTabName = null
        newInImpressions.clear()
        fashionRadarImpressions.clear()
        billboardImpressions.reset()
        operationImpressions.reset()
        starImpressions.clear()
        newUserZoneImpressions.reset()
        posImpressions.reset()
        stylistImpressions.reset()
        recommendationImpressions.reset()
        recommendationImpression = null
        recommendationProductIds.clear()
        heroBannerImpressions.reset()
    }

    @After(
        "execution(* com.raldeno.homeslice..*.onExclusiveZoneItemImpressed(..)) " +
            "&& args(uiState, tabName, itemIndex)"
    )
    /**
     * For the default gender only. It builds all tab models on first use, then records the index
     * under the tab. A null or unknown tab name records nothing.
     */
    fun onExclusiveZoneItemImpressed(uiState: ExclusiveZoneUiState, tabName: String?, itemIndex: Int) {
        if (uiState.gender != HomeViewModel.defaultGender()) {
            return
        }
        initExclusiveZoneImpressions(uiState)
        exclusiveZoneImpressions[tabName]?.impressedIndexes?.add(itemIndex)
    }

    /**
     * Builds the models only when the map is empty, so later tab lists are ignored until
     * resetData. associate keeps the last tab when two tabs share a name.
     */
    fun initExclusiveZoneImpressions(uiState: ExclusiveZoneUiState) {
        if (exclusiveZoneImpressions.isNotEmpty()) {
            return
        }
        val tabs = uiState.items ?: return
        exclusiveZoneImpressions.putAll(
            tabs.associate { state ->
                val tabName = state.name
                val model = ImpressionModel<ExclusiveZoneData>(0)
                model.items = when (state) {
                    is ExclusiveBrandsUiState ->
                        state.brands?.map { ExclusiveZoneData(it.title, it.deepLink) } ?: emptyList()
                    is FashionConciergeUiState -> state.impressionTotalList()
                    is AccessBenefitUiState -> buildList<Pair<String?, String?>> {
                        state.coverCard?.let { add(it.title to it.deepLink) }
                        state.benefits?.let { benefits -> addAll(benefits.map { it.title to it.deepLink }) }
                        val currentTierDate = state.currentTierDate
                        if (currentTierDate != null && currentTierDate.tierDate != null) {
                            add(currentTierDate.title to currentTierDate.deepLink)
                        }
                    }.map { (title, deepLink) -> ExclusiveZoneData(title, deepLink) }
                    is ConfigurableTabUiState -> state.cards.map { ExclusiveZoneData(it.title, it.deepLink) }
                }
                tabName to model
            }
        )
    }

    /**
     * A scroll inside the exclusive zone counts the same as a tab switch for isFullyRadiated.
     */
    @After("execution(* com.raldeno.homeslice..*.onExclusiveZoneScroll(..))")
    fun onExclusiveZoneScroll() {
        tabSwitched = true
    }

    /**
     * A null tab name clears the reported selection.
     */
    @After("execution(* com.raldeno.homeslice..*.onExclusiveZoneTabSelected(..)) && args(tabName)")
    fun onExclusiveZoneTabSelected(tabName: String?) {
        selectedTabName = tabName
    }

    /**
     * Sets the switch flag and sends a SWITCH_TAB page action with the tab name.
     */
    @After("execution(* com.raldeno.homeslice..*.onExclusiveZoneTabSwitch(..)) && args(tabName)")
    fun onExclusiveZoneTabSwitch(tabName: String) {
        tabSwitched = true
        track(PageAction(OmniPageActions.SWITCH_TAB.tid, trackingData.uniqueViewId, tabName))
    }

    /**
     * For the default gender only. It passes each concierge tab to
     * updateFashionConciergeImpression.
     */
    @After("execution(* com.raldeno.homeslice..*.onFashionConciergeLoaded(..)) && args(uiState)")
    fun onFashionConciergeLoaded(uiState: ExclusiveZoneUiState) {
        if (uiState.gender != HomeViewModel.defaultGender()) {
            return
        }
        uiState.items?.filterIsInstance<FashionConciergeUiState>()?.forEach {
            updateFashionConciergeImpression(it)
        }
    }

    /**
     * Reports feedback only for a product that has a recommendation content row. The coordinate
     * uses the recommendation module index and the 1-based row index among recommendation rows,
     * wrapped in parentheses.
     */
    @After("execution(* com.raldeno.homeslice..*.onProductFeedback(..)) && args(productId, option)")
    fun onProductFeedback(
        joinPoint: JoinPoint,
        productId: String,
        option: Feedback.QuestionSheet.Question.Option?
    ) {
        val fragment = joinPoint.target as? HomeFragment ?: return
        val adapter = fragment.adapter
        val widgets = adapter.snapshot().items.filterIsInstance<RecommendationContentWidget>()
        val index = widgets.indexOfFirst { it.productDetail.productSummary?.id == productId }
            .takeIf { it >= 0 } ?: return
        val uiModel = widgets.getOrNull(index)?.productDetail?.getUiModel() ?: return
        // viewSubType falls back to the empty string when it is null.
        val moduleType = FeedbackModuleType(
            trackingData.pageView.viewType,
            trackingData.pageView.viewSubType ?: "",
            ModuleType.RECOMMENDATION.value
        )
        val action = FeedbackPageAction.create(
            uiModel,
            option,
            moduleType,
            trackingData.uniqueViewId,
            "(" + GTVModel.ItemCoordinate(
                recommendationModuleIndex(adapter).toString(),
                (index + 1).toString()
            ) + ")"
        )
        (moshi.adapter(FeedbackPageAction::class.java).toJsonValue(action) as? Map<String, Any?>)?.let {
            tagOmniPageAction(it)
        }
    }

    /**
     * For the default gender only. The banner list is taken from the first widget that has items,
     * and the page number is stored as given.
     */
    @After("execution(* com.raldeno.homeslice..*.onHeroBannerImpressed(..)) && args(page, heroWidget)")
    fun onHeroBannerImpressed(page: Int, heroWidget: HeroWidget) {
        if (heroWidget.gender != HomeViewModel.defaultGender()) {
            return
        }
        with(heroBannerImpressions) {
            // ifEmpty keeps the existing list once it is set, so later widgets only add pages.
            items = items.ifEmpty { heroWidget.items ?: emptyList() }
            impressedIndexes.add(page)
        }
    }

    /**
     * The plain methods from here on call the advised bodies directly, so callers outside the
     * pointcuts get the same bookkeeping, including the default-gender checks.
     */
    fun recordHeroBannerImpression(page: Int, heroWidget: HeroWidget) = onHeroBannerImpressed(page, heroWidget)

    fun markHeroBannerDirty() = onHeroBannerClick()

    fun recordNewUserZoneImpression(uiState: NewUserZoneWidget) = onNewUserZoneImpressed(uiState)

    fun onOperationElementImpressed(index: Int, uiState: OperationWidget) = onOperationImpressed(index, uiState)

    fun onPosElementImpressed(posWidget: POSWidget, uiStates: List<POSModel>, index: Int) =
        onPOSImpressed(posWidget, uiStates, index)

    fun onStylistRowImpressed(index: Int, gender: GenderType?, list: List<ProductDetail>) =
        onStylistProductsImpressed(index, gender, list)

    fun onStylistViewScrolled() = onStylistClick()

    fun trackSwitchTab(tabName: String) = onExclusiveZoneTabSwitch(tabName)

    fun recordFashionConciergeTabs(uiState: ExclusiveZoneUiState) = onFashionConciergeLoaded(uiState)

    fun recordExclusiveZoneImpression(uiState: ExclusiveZoneUiState, tabName: String?, itemIndex: Int) =
        onExclusiveZoneItemImpressed(uiState, tabName, itemIndex)

    /**
     * The JVM name differs from the Kotlin name, so Java callers see selectExclusiveZoneTab.
     */
    @JvmName("selectExclusiveZoneTab")
    fun setSelectedTabName(tabName: String?) = onExclusiveZoneTabSelected(tabName)

    /**
     * A scroll reported here sets tabSwitched, just like an exclusive-zone scroll.
     */
    fun markTabSwitched() = onExclusiveZoneScroll()
}
