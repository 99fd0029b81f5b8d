/*
 * Tracks analytics for the article and video detail screens by running AspectJ after-advice on
 * fragment, view-model and UI callbacks. The advice fills the mutable fields of one singleton:
 * cover pages seen, tag, category and feed positions, module click flags and the screen region
 * used for visibility checks. onPageView then builds the page-view record held in trackingData and
 * sends it with a generic page-visited event, followed by one impression per module. Click
 * handlers store an exit interaction string on that same page view, and onPageView only fills in a
 * default when none is set. markImpressionsReady must run before brand impressions can go out, and
 * the bottom bar must reach full opacity before the category impression is sent. resetData clears
 * all of this state.
 */
package com.raldeno.discoveryslice.analytics

import android.graphics.Rect
import android.net.Uri
import androidx.compose.ui.layout.LayoutCoordinates
import com.raldeno.analyticssdk.AnalyticsSdk
import com.raldeno.analyticssdk.BaseTrackingAwareAspect
import com.raldeno.analyticssdk.Supplier
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.discoveryslice.common.BaseDetailFragment
import com.raldeno.discoveryslice.common.STLSource
import com.raldeno.discoveryslice.common.data.CommonSTLUiState
import com.raldeno.discoveryslice.common.data.DiscoveryReactionData
import com.raldeno.discoveryslice.common.data.DiscoverySourceType
import com.raldeno.discoveryslice.common.data.ProductsByImageSTLUiState
import com.raldeno.discoveryslice.common.ui.BOTTOM_BAR_HEIGHT
import com.raldeno.discoveryslice.detail.ArticleDetailFragment
import com.raldeno.discoveryslice.detail.ArticleDetailViewModel
import com.raldeno.discoveryslice.detail.data.ArticleDataUiModel.CoverPageUiState
import com.raldeno.discoveryslice.detail.data.RecommendationUiModel
import com.raldeno.discoveryslice.video.VideoDetailFragment
import com.raldeno.discoveryslice.video.VideoDetailViewModel
import com.raldeno.omnitracking.OmniTracking
import com.raldeno.omnitracking.model.PageAction
import com.raldeno.pandakit.analytics.ExitInteraction
import com.raldeno.pandakit.analytics.ExitInteraction.ContentType.CURATED
import com.raldeno.pandakit.analytics.ExitInteraction.ContentType.DYNAMIC
import com.raldeno.pandakit.analytics.ExitInteraction.InteractionType
import com.raldeno.pandakit.analytics.ExitInteraction.TargetType
import com.raldeno.pandakit.analytics.GTVModel
import com.raldeno.pandakit.analytics.GTVModel.ItemCoordinate
import com.raldeno.pandakit.analytics.GTVModel.SourceGroupDescription
import com.raldeno.pandakit.analytics.ImpressionModel
import com.raldeno.pandakit.analytics.OmniPageActions
import com.raldeno.pandakit.analytics.getSourceGroupDescription
import com.raldeno.pandakit.analytics.tagOmniPageAction
import com.raldeno.pandakit.analytics.trackImpression
import com.raldeno.pandakit.discovery.model.DiscoveryTargetType.ARTICLE_DETAIL
import com.raldeno.pandakit.discovery.model.DiscoveryTargetType.LISTING_CATEGORY
import com.raldeno.pandakit.discovery.model.DiscoveryTargetType.LISTING_TAG
import com.raldeno.pandakit.discovery.model.DiscoveryTargetType.VIDEO_DETAIL
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import com.raldeno.pandakit.uimodel.getSourceGroupDescription
import com.raldeno.pandakit.utils.isMoreThanHalfVisible
import kotlin.math.max
import kotlin.math.roundToInt
import org.aspectj.lang.NoAspectBoundException
import org.aspectj.lang.JoinPoint
import org.aspectj.lang.annotation.After
import org.aspectj.lang.annotation.Aspect
import retrofit2.HttpException

/**
 * AOP aspect for tracking detail page analytics (page views, impressions, module interactions).
 */
@Aspect
class DetailAspect(
    trackingData: DetailTrackingData = DetailTrackingData(),
) : BaseTrackingAwareAspect<DetailTrackingData>() {
    /**
     * Holds the one instance that aspectOf returns; it is created a single time, in the
     * companion's init block.
     */
    companion object {
        @JvmField
        var `ajc$perSingletonInstance`: DetailAspect? = null

        /**
         * Returns the instance built in init. If construction threw, the instance stays null and
         * NoAspectBoundException is thrown with the stored cause attached.
         */
        @JvmStatic
        fun aspectOf(): DetailAspect {
            `ajc$perSingletonInstance`?.let { return it }
            throw NoAspectBoundException("com.raldeno.discoveryslice.analytics.DetailAspect", `ajc$initFailureCause`)
        }

        /**
         * Assigned once in init: null when the constructor succeeded, otherwise the Throwable it
         * threw.
         */
        private val `ajc$initFailureCause`: Throwable?

        init {
            // The try expression both stores the instance and yields the failure cause, so an
            // exception from the constructor is kept here instead of escaping class
            // initialisation.
            `ajc$initFailureCause` = try {
                `ajc$perSingletonInstance` = DetailAspect()
                null
            } catch (e: Throwable) {
                e
            }
        }
    }

    /**
     * resetData replaces this whole object. Its pageView carries the exit interaction written by
     * the click handlers and is serialized in onPageView.
     */
    override var trackingData: DetailTrackingData = trackingData

    /**
     * Cover page indexes recorded by recordPage; being a set, a page revisited is not added twice.
     * trackBrandImpression sorts them and keeps only indexes that have a source group.
     */
    val visiblePages = mutableSetOf<Int>()
    /**
     * Insertion-ordered, so trackOutfitImpression sends coordinates in the order they were put. It
     * returns early while this map is empty.
     */
    val productCoordinates = linkedMapOf<ProductItemUiModel, ItemCoordinate>()
    var products = emptyList<ProductItemUiModel>()
    /**
     * Keyed by tag or category id, so recording the same key again overwrites its coordinate.
     * recordTagIndexes writes row "2"; recordTagPositions and onArticleTagImpression write row
     * "3".
     */
    val tagCoordinates = linkedMapOf<String, ItemCoordinate>()
    var tags = emptyList<String>()

    /**
     * Maps a cover page index to its brand name and the source group derived from its URL.
     * onPageView fills it for articles, and its insertion order sets the order of the category and
     * description lists in the brand impression.
     */
    var sourceGroups = linkedMapOf<Int, Pair<String, SourceGroupDescription>>()

    /**
     * Set to the page id when a video page view is tracked. onVideoPageExit reads it once and
     * clears it whether or not any tracking ran.
     */
    var pendingVideoViewId: String? = null

    /**
     * Set by onBrandClicked and sent as isContentDataAvailable in the brand impression.
     */
    var brandTracked = false
    /**
     * Set by markImpressionsReady; until then trackBrandImpression sends nothing.
     */
    var impressionsReady = false

    /**
     * Set both by an STL product click and by onStlShown; sent with the outfit impression.
     */
    var stlTracked = false
    var hashtagTracked = false
    /**
     * Becomes true only when the bottom bar alpha is exactly 1f. Only resetData sets it back to
     * false, and trackCategoryImpression requires it.
     */
    var bottomBarVisible = false
    /**
     * Stays blank until an article or video load succeeds in onPageView; the category impression
     * is skipped while it is blank.
     */
    var contentId = ""
    var categoryTracked = false
    /**
     * Maps a feed position to its model, merged in by putFeedItems. Each key becomes a feed
     * impression column at key + 1.
     */
    val feedItems = linkedMapOf<Int, RecommendationUiModel>()
    var recommendations = emptyList<RecommendationUiModel>()
    var feedsTracked = false
    /**
     * Starts as an all-zero Rect. Its top comes from the top bar height, its bottom from the
     * container height minus the bottom bar, and its right from the width. STL items are tested
     * against it for visibility.
     */
    val bottomBarViewport = Rect()
    /**
     * Collects STL products and the positions seen on screen. trackStlImpression sends them only
     * while the model is not yet tracked, and flushStlImpressions forces them out.
     */
    val stlImpressions = ImpressionModel<ProductItemUiModel>(DetailModule.SHOP_THE_LOOK.moduleId)

    /**
     * Both binding advices call bindWithFragment, so binding happens when the fragment is created
     * and again once its view exists.
     */
    @After("onFragmentViewCreated()")
    fun onFragmentLifecycle(joinPoint: JoinPoint) {
        bindWithFragment(joinPoint)
    }

    @After("onFragmentCreated()")
    fun bindFragment(joinPoint: JoinPoint) {
        bindWithFragment(joinPoint)
    }

    /**
     * Sends video stats only when the target is a VideoDetailFragment and a view id is pending.
     * Clearing the id afterwards means a later visit with no new page view sends nothing.
     */
    @After("targetJoinPoint() && onPageVisit()")
    fun onVideoPageExit(joinPoint: JoinPoint) {
        val videoId = pendingVideoViewId
        val fragment = joinPoint.target as? VideoDetailFragment

        if (fragment != null && videoId != null) {
            trackVideoDetail(fragment, videoId)
        }
        pendingVideoViewId = null
    }

    /**
     * Sends up to two label-status actions, expand before contract, then the duration and the
     * percentage watched, all tagged with uniqueViewId.
     */
    fun trackVideoDetail(fragment: VideoDetailFragment, uniqueViewId: String) {
        val viewModel = fragment.detailViewModel
        val videoData = viewModel.videoData

        if (videoData != null) {
            val statuses = mutableListOf<Boolean>()

            if (videoData.hasExpand) statuses.add(true)
            if (videoData.hasContract) statuses.add(false)

            // Each collected flag becomes one action; when both hasExpand and hasContract are
            // true, "expand" is sent and then "contract".
            statuses.forEach { isExpand ->
                val status = if (isExpand) {
                    "expand"
                } else {
                    "contract"
                }

                val pageAction = PageAction(
                    tid = OmniPageActions.DISCOVERY_VIDEO_LABEL_STATUS.value,
                    uniqueViewId = uniqueViewId,
                    `val` = status,
                )

                tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>)
            }

            // Clearing both show flags stops the same toggles from being reported again on the
            // next exit.
            videoData.setShowExpand(false)
            videoData.setShowContract(false)
        }

        // A zero or negative duration stops here, which also keeps the percentage below from
        // dividing by zero.
        if (viewModel.videoDuration <= 0) {
            return
        }

        val videoLengthAction = PageAction(
            tid = OmniPageActions.VIDEO_LENGTH.value,
            uniqueViewId = uniqueViewId,
            `val` = (viewModel.videoDuration / 1000).toString(),
        )

        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(videoLengthAction) as? Map<String, Any>)

        // Rounded to the nearest whole percent: a watchedTime of 45000 with a duration of 60000
        // gives 75. No clamp is applied, so a watched time longer than the duration gives more
        // than 100.
        val percentWatched =
            (viewModel.watchedTime * 100f / viewModel.videoDuration).roundToInt()

        val videoPercentAction = PageAction(
            tid = OmniPageActions.VIDEO_PERCENT.value,
            uniqueViewId = uniqueViewId,
            `val` = percentWatched.toString(),
        )

        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(videoPercentAction) as? Map<String, Any>)
    }

    /**
     * A bar that is only partly faded in leaves the flag as it was.
     */
    @After("onBottomBarAlphaUpdate(alpha) && bindingJoinPoint()")
    fun onBottomBarAlpha(alpha: Float) {
        if (alpha == 1f) {
            bottomBarVisible = true
        }
    }

    /**
     * Tags a like or dislike action with the page id and the reaction's content id, content type
     * and source value.
     */
    @After("onReaction(data) && bindingJoinPoint()")
    fun onDiscoveryReaction(data: DiscoveryReactionData) {
        val actionType = if (data.isLiked) {
            OmniPageActions.DISCOVERY_REACTION_LIKE
        } else {
            OmniPageActions.DISCOVERY_REACTION_DISLIKE
        }

        val pageAction = DiscoveryReactionPageAction(
            actionType.value,
            trackingData.pageId,
            data.contentId,
            data.contentType,
            data.sourceType.value,
        )

        tagOmniPageAction(
            moshi.adapter(DiscoveryReactionPageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>
        )
    }

    /**
     * Returns before sending anything unless the target is an ArticleDetailFragment or a
     * VideoDetailFragment. For those it fills the page view from the view model's current result,
     * adds a default exit interaction if none is set, sends the page-visited event, sends STL
     * loaded when products exist, and then sends all impressions.
     */
    override fun onPageView(joinPoint: JoinPoint) {
        val currentTarget = joinPoint.target as? BaseDetailFragment ?: return
        val detailContentId: String?

        val trackInfo = when (currentTarget) {
            is ArticleDetailFragment -> {
                val data = currentTarget.discoveryDetailParameter
                detailContentId = data?.contentId

                // The pair holds isVideo and the page type, which is taken from the fragment's
                // pageInfo name.
                false to currentTarget.pageInfo.name
            }

            is VideoDetailFragment -> {
                val data = currentTarget.discoveryDetailParameter
                detailContentId = data?.contentId
                // Stores the view id so onVideoPageExit can tie the video stats to this view.
                pendingVideoViewId = trackingData.pageId

                true to currentTarget.pageInfo.name
            }

            else -> {
                detailContentId = null
                null
            }
        }

        // Any other BaseDetailFragment subclass is not tracked at all.
        if (trackInfo == null) return

        val (isVideo, pageType) = trackInfo
        val eventName = OmniTracking.EventName.GENERIC_PAGE_VISITED.value
        val pageView = trackingData.pageView

        pageView.setPageName(
            name = if (isVideo) {
                "Discovery Detail Video"
            } else {
                "Discovery Detail General"
            },
        )

        pageView.setPageType(pageType)
        pageView.setContentId(content = detailContentId)

        // Only a successful result fills the title, category and tags. A failure marks the page
        // view failed unless the error is an HttpException, and any other state leaves these
        // fields untouched.
        when (val viewModel = currentTarget.detailViewModel) {
            is ArticleDetailViewModel -> {
                val articleData = viewModel.articleData.value

                when (articleData) {
                    is Result.Success -> {
                        articleData.data.let { data ->
                            pageView.setTitle(data.title)
                            // The content id is also kept on the aspect so trackCategoryImpression
                            // can use it. For articles, the page category is the content id.
                            this@DetailAspect.contentId = data.contentId
                            pageView.setCategory(this@DetailAspect.contentId)
                            pageView.setTags(data.brandIds.joinToString(","))
                            this@DetailAspect.tags = data.brandIds

                            // Only covers that have both a brand name and a URL get a source
                            // group, keyed by cover index. Valid covers at 0 and 2 give the keys
                            // {0, 2}.
                            data.coverPages.forEachIndexed { index, coverPage ->
                                val name = coverPage.brandName

                                coverPage.url?.let { url ->
                                    if (name != null && url != null) {
                                        sourceGroups[index] = name to getSourceGroupDescription(
                                            Uri.parse(url)
                                        )
                                    }
                                }
                            }

                            // Null brand names are dropped, so covers named "A", null and "B" send
                            // "A,B". The action is skipped when no cover has a name.
                            val joinedBrands = joinBrandNames(data.coverPages)

                            if (joinedBrands.isNotBlank()) {
                                val pageAction = PageAction(
                                    tid = OmniPageActions.ARTICLE_BRAND_LOADED.value,
                                    uniqueViewId = pageView.uniqueViewId,
                                    `val` = joinedBrands,
                                )

                                tagOmniPageAction(
                                    moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>
                                )
                            }

                            // The banner's products feed the STL impression model; a missing
                            // banner sets it to an empty list.
                            stlImpressions.setItems(
                                list = data.bannerState?.products ?: emptyList()
                            )
                        }
                    }

                    is Result.Failure -> {
                        val error = articleData.error

                        // HTTP errors do not mark the page as failed; any other error sets the
                        // failed flag and the result's message.
                        if (error !is HttpException) {
                            pageView.setFailed(true)
                            pageView.setErrorMessage(
                                errorMessage = articleData.message
                            )
                        }
                    }

                    else -> {}
                }
            }

            is VideoDetailViewModel -> {
                val videoData = viewModel.videoDataResult.value

                when (videoData) {
                    is Result.Success -> {
                        // Recommendations are read from the live data as they stand when the page
                        // view is sent. The content id comes from videoData, read separately from
                        // videoDataResult.
                        recommendations = viewModel.recommendationsLive.value ?: emptyList()
                        contentId = viewModel.videoData?.contentId.orEmpty()
                        videoData.data.let { data ->
                            pageView.setTitle(data.title)
                            pageView.setCategory(data.contentId)
                            pageView.setTags(data.tags.joinToString(","))
                            tags = data.tags
                        }
                    }

                    is Result.Failure -> {
                        val error = videoData.error

                        if (error !is HttpException) {
                            pageView.setFailed(true)
                            pageView.setErrorMessage(
                                errorMessage = videoData.message
                            )
                        }
                    }

                    else -> {}
                }
            }

            else -> {}
        }

        // An exit interaction already stored by a click handler is kept; otherwise a default is
        // built from the fragment.
        pageView.exitInteraction = pageView.exitInteraction ?: ExitInteraction.defaultExitInteraction(currentTarget)

        // The page view is converted to a map through moshi and sent only to the OMNI_TRACKING
        // supplier.
        AnalyticsSdk.track(
            event = eventName,
            data = moshi.adapter(DetailTrackingData.DetailPageView::class.java).toJsonValue(pageView) as? Map<String, Any>,
            suppliers = setOf(Supplier.OMNI_TRACKING),
        )

        val playerState = currentTarget.detailViewModel.stlUiStateFlow.value

        // Common STL state counts as loaded only when it has products; the products-by-image state
        // always counts as loaded.
        val stlLoaded = when (playerState) {
            is CommonSTLUiState -> playerState.products.isNotEmpty()
            is ProductsByImageSTLUiState -> true
        }

        if (stlLoaded) {
            val pageAction = PageAction(
                tid = OmniPageActions.STL_LOADED.value,
                uniqueViewId = trackingData.pageId,
            )

            tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>)
        }

        trackAllImpressions(isVideo)
    }

    fun joinBrandNames(brandNames: List<CoverPageUiState>): String =
        brandNames.mapNotNull { it.brandName }.joinToString(",")

    /**
     * Video pages put the outfit, hashtag, category and feed modules on rows 1 to 4, and article
     * pages on rows 2 to 5. For example, hashtags are row "2" on a video and "3" on an article.
     */
    fun trackAllImpressions(isVideo: Boolean) {
        trackBrandImpression()
        trackOutfitImpression("1".takeIf { isVideo } ?: "2")
        trackHashtagImpression("2".takeIf { isVideo } ?: "3")
        trackCategoryImpression("3".takeIf { isVideo } ?: "4")
        trackFeedsImpression("4".takeIf { isVideo } ?: "5")
        trackStlImpression()
    }

    /**
     * Sends only when at least one viewed cover has a source group and impressionsReady is set.
     * Viewed indexes are sorted and shifted by one, so viewed pages {2, 0} with groups at 0, 1 and
     * 2 give columns "1" and "3". itemCoordinateUrl lists every group on row "1", whether viewed
     * or not.
     */
    fun trackBrandImpression() {
        val sources = sourceGroups.keys

        val itemCoordinates = visiblePages.sorted().mapNotNull { index ->
            if (sources.contains(index)) {
                ItemCoordinate(DetailModule.BRAND.moduleId.toString(), (index + 1).toString())
            } else {
                null
            }
        }

        if (
            itemCoordinates.isNotEmpty() &&
            sourceGroups.isNotEmpty() &&
            impressionsReady
        ) {
            trackImpression(
                GTVModel(
                    pageViewID = trackingData.pageId,
                    itemCoordinate = itemCoordinates,
                    moduleTitle = DetailModule.BRAND.moduleName,
                    contentType = CURATED,
                    category = sourceGroups.values.map { it.first },
                    sourceGroupDescription = sourceGroups.values.map { it.second },
                    isContentDataAvailable = brandTracked,
                    itemCoordinateUrl = sources.map { ItemCoordinate("1", (it + 1).toString()) },
                ),
            )
        }
    }

    /**
     * Coordinates come from productCoordinates. Categories and URL coordinates come from products,
     * with columns 1 to n on the given row.
     */
    fun trackOutfitImpression(row: String) {
        if (productCoordinates.isEmpty()) return

        trackImpression(
            GTVModel(
                pageViewID = trackingData.pageId,
                itemCoordinate = productCoordinates.values.toList(),
                moduleTitle = "shopthelookoutfit",
                contentType = CURATED,
                category = products.map { it.productId },
                sourceGroupDescription = List(products.size) { SourceGroupDescription.PDP },
                isContentDataAvailable = stlTracked,
                itemCoordinateUrl = products.indices.map { i ->
                    ItemCoordinate(
                        row = row,
                        column = (i + 1).toString(),
                    )
                },
            )
        )
    }

    /**
     * Keeps only the coordinates on the requested row, removes duplicates and sorts them.
     * Categories and URL coordinates cover every tag, so three tags give columns "1" to "3".
     */
    fun trackHashtagImpression(row: String) {
        val itemCoordinates = tagCoordinates.values
            .filter { it.row == row }
            .distinct()
            .sorted()

        if (itemCoordinates.isEmpty()) return

        trackImpression(
            GTVModel(
                pageViewID = trackingData.pageId,
                itemCoordinate = itemCoordinates,
                moduleTitle = "Hashtag Name",
                contentType = CURATED,
                category = tags,
                sourceGroupDescription = tags.map { SourceGroupDescription.DISCOVERY_TAG_LISTING },
                isContentDataAvailable = hashtagTracked,
                itemTags = tags,
                itemCoordinateUrl = tags.indices.map { i ->
                    ItemCoordinate(
                        row = row,
                        column = (i + 1).toString(),
                    )
                },
            ),
        )
    }

    /**
     * Sends a single cell at column "1", and only once the bottom bar is fully visible and a
     * content id is known.
     */
    fun trackCategoryImpression(row: String) {
        if (!bottomBarVisible || contentId.isBlank()) return

        val itemCoordinates = listOf(ItemCoordinate(row, "1"))

        trackImpression(
            GTVModel(
                pageViewID = trackingData.pageId,
                itemCoordinate = itemCoordinates,
                moduleTitle = "Category Name",
                contentType = CURATED,
                category = listOf(contentId),
                itemCoordinateUrl = itemCoordinates,
                sourceGroupDescription = List(1) { SourceGroupDescription.DISCOVERY_CATEGORY_LISTING },
                isContentDataAvailable = categoryTracked,
            ),
        )
    }

    /**
     * Coordinates follow the key order of feedItems, each key plus one, so keys 0 and 3 give
     * columns "1" and "4". The title, subtitle, description and code lists line up with
     * recommendations by index. The URL list drops null URLs and can therefore be shorter.
     */
    fun trackFeedsImpression(row: String) {
        if (feedItems.isEmpty()) return

        feedItems.toSortedMap { first, second -> first.compareTo(second) }
        val itemCoordinates = feedItems.keys.map { index ->
            ItemCoordinate(row, (index + 1).toString())
        }

        val recommendationsSize = recommendations.size

        trackImpression(
            GTVModel(
                pageViewID = trackingData.pageId,
                itemCoordinate = itemCoordinates,
                moduleTitle = DiscoverySourceType.CONTENT_FEEDS.value,
                contentType = DYNAMIC,
                category = List(recommendationsSize) { i ->
                    Triple(
                        first = recommendations[i].title,
                        second = recommendations[i].subtitle,
                        third = recommendations[i].description,
                    )
                }.map { it.first },
                sourceGroupDescription = recommendations.map(::getSourceGroupDescription),
                isContentDataAvailable = feedsTracked,
                itemId = List(recommendationsSize) { i ->
                    Triple(
                        first = recommendations[i].title,
                        second = recommendations[i].subtitle,
                        third = recommendations[i].description,
                    )
                }.map { it.second },
                itemDescription = List(recommendationsSize) { i ->
                    Triple(
                        first = recommendations[i].title,
                        second = recommendations[i].subtitle,
                        third = recommendations[i].description,
                    )
                }.map { it.third },
                itemVideoKnowledgeUrl = recommendations.mapNotNull { it.url },
                itemCoordinateUrl = List(recommendationsSize) { i ->
                    ItemCoordinate(
                        row = row,
                        column = (i + 1).toString(),
                    )
                },
                itemVariationId = recommendations.map { it.code },
            ),
        )
    }

    /**
     * Sends the coordinates, products and URL coordinates held by stlImpressions, and only while
     * it is not yet marked tracked.
     */
    fun trackStlImpression() {
        val themeImpressions = stlImpressions.takeIf { !it.isTracked }

        if (themeImpressions != null) {
            trackImpression(
                GTVModel(
                    pageViewID = trackingData.pageId,
                    itemCoordinate = themeImpressions.ids(),
                    moduleTitle = DetailModule.SHOP_THE_LOOK.moduleName,
                    contentType = CURATED,
                    category = themeImpressions.items().map { item -> item.productId },
                    sourceGroupDescription = List(themeImpressions.items().size) {
                        SourceGroupDescription.PDP
                    },
                    isContentDataAvailable = themeImpressions.isEnabled,
                    itemCoordinateUrl = themeImpressions.extraIds(),
                ),
            )
        }
    }

    /**
     * The bottom edge is the container height minus the bottom bar height in pixels, never below
     * 0. A height of 2000 with a 56dp bar at 3x density (168 px) gives 1832.
     */
    @After("onBottomBarPositioned(layoutCoordinates)")
    fun onBottomBarLayout(layoutCoordinates: LayoutCoordinates) {
        bottomBarViewport.bottom = max(
            a = 0,
            b = layoutCoordinates.size
                .height
                .minus(BOTTOM_BAR_HEIGHT.dp2px.roundToInt()),
        )
        bottomBarViewport.right = layoutCoordinates.size.width
    }

    /** A tap on a cover opens its image preview; the page stays the same. */
    fun onCoverPageClicked() {
        Logger.debug("Cover page ${visiblePages.lastOrNull()} clicked")
    }

    /**
     * Called for each page selected; the set keeps each index once.
     */
    @After("onPageSelected(curPage)")
    fun recordPage(curPage: Int) {
        visiblePages.add(curPage)
    }

    @After("impressionsReady()")
    fun markImpressionsReady() {
        impressionsReady = true
    }

    /**
     * Position 0 becomes the path "[1,1]". The target id and type are filled only when the link
     * parses as a URI that ExitInteraction recognises.
     */
    @After("onBrandClick(nameAndLink, position) && bindingJoinPoint()")
    fun onBrandClicked(nameAndLink: Pair<String, String>, position: Int) {
        Logger.debug("Brand $nameAndLink $position")
        brandTracked = true

        val brand = ExitInteraction.Fields(
            interactionContextPath = "[1,${position.plus(1)}]",
            interactionContextPathLabel = "Brand Name",
            contentType = CURATED.value,
            targetLabel = nameAndLink.first,
        )

        ExitInteraction.parseUri(Uri.parse(nameAndLink.second))?.let {
            brand.targetId = it.first()
            brand.targetType = it.second
        }

        trackingData.pageView.exitInteraction = brand.toString()
    }

    /**
     * The path uses the given row and always column 1.
     */
    @After("onCategoryClick(categoryName, row, categoryId) && bindingJoinPoint()")
    fun onCategoryClicked(categoryName: String, row: Int, categoryId: String?) {
        Logger.debug("Category $categoryName $row")
        categoryTracked = true

        trackingData.pageView.exitInteraction = ExitInteraction.Fields(
            interactionContextPath = "[$row,1]",
            interactionContextPathLabel = "Category Name",
            contentType = CURATED.value,
            targetLabel = categoryName,
            targetType = LISTING_CATEGORY.value,
        ).toString()
    }

    /**
     * The column arrives zero-based, so column 0 becomes 1 in the path.
     */
    @After("onHashtagClick(tag, row, column) && bindingJoinPoint()")
    fun onHashtagClicked(tag: String, row: Int, column: Int) {
        Logger.debug("Tag $tag $row $column")
        hashtagTracked = true

        trackingData.pageView.exitInteraction = ExitInteraction.Fields(
            interactionContextPath = "[$row,${column + 1}]",
            interactionContextPathLabel = "Hashtag Name",
            contentType = CURATED.value,
            targetLabel = tag,
            targetType = LISTING_TAG.value,
        ).toString()
    }

    /**
     * The target type depends on whether the recommendation is a video; the model's code becomes
     * the target id.
     */
    @After("onRecommendationClick(model, row, column) && bindingJoinPoint()")
    fun onRecommendationClicked(model: RecommendationUiModel, row: Int, column: Int) {
        Logger.debug("Rec $model $row $column")
        feedsTracked = true

        val targetType = if (model.isVideo) {
            VIDEO_DETAIL
        } else {
            ARTICLE_DETAIL
        }

        trackingData.pageView.exitInteraction = ExitInteraction.Fields(
            interactionContextPath = "[$row,${column + 1}]",
            interactionContextPathLabel = DiscoverySourceType.CONTENT_FEEDS.value,
            contentType = DYNAMIC.value,
            targetLabel = model.title,
            targetType = targetType.value,
            targetId = model.code,
            interactionName = "cell",
        ).toString()
    }

    /**
     * The row is "1" unless the join point's target is an ArticleDetailViewModel, in which case it
     * is "2". The zero-based position is shifted by one.
     */
    @After("onStlProductClick(item, position) && bindingJoinPoint2()")
    fun onStlProductClicked(
        joinPoint: JoinPoint,
        item: ProductItemUiModel,
        position: Int,
    ) {
        Logger.debug("STL ${item.productId} $position")
        stlTracked = true

        val row = if (joinPoint.target !is ArticleDetailViewModel) {
            "1"
        } else {
            "2"
        }

        trackingData.pageView.exitInteraction = ExitInteraction.Fields(
            interactionContextPath = "[$row,${position + 1}]",
            interactionContextPathLabel = "shopthelookoutfit",
            contentType = CURATED.value,
            targetLabel = "outfit",
            targetType = "product",
            targetId = item.productId,
            interactionName = "product",
        ).toString()
    }

    /**
     * Tags an EXPAND_STL action whose value is the source type's string form.
     */
    @After("bindingJoinPoint() && stlExpanded(type, data)")
    fun onStlExpanded(type: STLSource, data: CoverPageUiState?) {
        Logger.debug("Expand STL $type")

        val pageAction = PageAction(
            tid = OmniPageActions.EXPAND_STL.value,
            uniqueViewId = trackingData.pageId,
            `val` = type.toString(),
        )

        tagOmniPageAction(moshi.adapter(PageAction::class.java).toJsonValue(pageAction) as? Map<String, Any>)
    }

    /**
     * A null list is ignored, so the previous recommendations stay.
     */
    @After("trySetupRecommendations(uiState)")
    fun setRecommendations(uiState: List<RecommendationUiModel>?) {
        uiState?.let { recommendations = it }
    }

    @After("onShowStl()")
    fun onStlShown() {
        stlTracked = true
    }

    /**
     * The top edge only grows: it keeps the larger of its current value and the top bar height.
     */
    @After("onTopBarPositioned(layoutCoordinates) && bindingJoinPoint()")
    fun onTopLayout(layoutCoordinates: LayoutCoordinates) {
        bottomBarViewport.top = max(bottomBarViewport.top, layoutCoordinates.size.height)
    }

    /**
     * An index that is already present is overwritten by the new model.
     */
    @After("onSetFeedItems(items)")
    fun putFeedItems(items: Map<Int, RecommendationUiModel>) {
        feedItems.putAll(items)
    }

    @After("onObservePageView() && bindingJoinPoint()")
    fun skipNextPageView() {
        skipNextPageView() = true
    }

    /**
     * Returns every per-page field to its initial value and installs a fresh DetailTrackingData,
     * so the next page starts with no flags, positions or exit interaction.
     */
    override fun resetData() {
        trackingData = DetailTrackingData()

        visiblePages.clear()
        impressionsReady = false

        brandTracked = false
        sourceGroups.clear()

        productCoordinates.clear()
        products = emptyList()
        stlTracked = false

        tagCoordinates.clear()
        tags = emptyList()
        hashtagTracked = false

        bottomBarVisible = false
        contentId = ""
        categoryTracked = false

        feedItems.clear()
        recommendations = emptyList()
        feedsTracked = false

        stlImpressions.reset()
    }

    /**
     * Pending STL impressions are forced out before the exit interaction is recorded. The path
     * uses the SHOP_THE_LOOK module id and index + 1, and a missing product name becomes an empty
     * label.
     */
    @After("onStlItemClick(index, product) && bindingJoinPoint()")
    fun onStlItemClicked(index: Int, product: ProductItemUiModel) {
        flushStlImpressions()

        val module = DetailModule.SHOP_THE_LOOK

        trackingData.pageView.exitInteraction = ExitInteraction.Fields(
            interactionContextPath = "[${module.moduleId},${index + 1}]",
            interactionContextPathLabel = module.moduleName,
            contentType = CURATED.value,
            targetLabel = product.productName ?: "",
            targetType = TargetType.PRODUCT.value,
            targetId = product.productId,
            interactionName = InteractionType.PRODUCT.value,
        ).toString()
    }

    /**
     * Records each tag on row "2" at its index plus one; when a tag appears twice, the later index
     * wins.
     */
    @After("recordTagIndexes(tags)")
    fun recordTagIndexes(tags: List<String>) {
        tags.forEachIndexed { i, tag ->
            tagCoordinates[tag] = ItemCoordinate(
                row = "2",
                column = (i + 1).toString(),
            )
        }
    }

    /**
     * Entries with a null category id are skipped; the rest go on row "3" at column + 1.
     */
    @After("recordCategoryIndexes(tag)")
    fun recordTagPositions(tag: Map<Int, String?>) {
        tag.forEach { (column, categoryId) ->
            if (categoryId != null) {
                tagCoordinates[categoryId] = ItemCoordinate(
                    row = "3",
                    column = (column + 1).toString(),
                )
            }
        }
    }

    /**
     * Passes force = true so that collected items are flushed through the impression model's
     * forced path.
     */
    @After("flushImpressions()")
    fun flushStlImpressions() {
        stlImpressions.flush(
            force = true,
        )
    }

    /**
     * A position already recorded is skipped. Otherwise it is added only when more than half of
     * the item lies inside bottomBarViewport, and once added it stays until reset.
     */
    @After("recordStlItemIndex(position, layoutCoordinates)")
    fun onStlItemVisible(position: Int, layoutCoordinates: LayoutCoordinates) {
        stlImpressions.run {
            if (visibleIndexes.contains(position)) {
                return@run
            }

            if (layoutCoordinates.isMoreThanHalfVisible(bottomBarViewport)) {
                visibleIndexes.add(position)
            }
        }
    }

    /** The article's tags now on screen, by their index among the tags. */
    fun onArticleTagImpression(tags: Map<Int, String>) = tags.forEach { (index, tag) ->
        tagCoordinates[tag] = ItemCoordinate(row = "3", column = (index + 1).toString())
    }

    /**
     * Delegates to setRecommendations, so a null list leaves the current recommendations
     * unchanged.
     */
    fun onCollectRecommendationFeeds(feeds: List<RecommendationUiModel>?) = setRecommendations(feeds)

    /**
     * Same effect as the impressionsReady advice: brand impressions may now be sent.
     */
    fun onCoverVisible() = markImpressionsReady()

    /**
     * Reuses the bottom-bar calculation, so this layout's size sets the viewport's bottom and
     * right edges.
     */
    fun onDetailShow(layoutCoordinates: LayoutCoordinates) = onBottomBarLayout(layoutCoordinates)

    /**
     * Reuses the top-bar rule, so the viewport's top can only grow.
     */
    fun onNavBarShow(layoutCoordinates: LayoutCoordinates) = onTopLayout(layoutCoordinates)

    /**
     * Takes the column before the row but passes them to onRecommendationClicked as row, then
     * column.
     */
    fun onClickRecommendationFeed(uiModel: RecommendationUiModel, columnIndex: Int, rowIndex: Int) =
        onRecommendationClicked(uiModel, rowIndex, columnIndex)
}
