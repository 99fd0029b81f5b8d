/*
 * Fetches content entries by code and keeps them in two places. The launch contents come in one
 * request and are spread over companion-level state flows and a text map. Other codes are fetched
 * on demand and stored in MemoryCache under a "content:" key. clearCachedContents drops only the
 * on-demand entries. clearAllLevelsCaches also resets the flows and the loaded flag, so the next
 * collection of contentFlow fetches the launch contents again.
 */
package com.raldeno.pandakit.content

import com.raldeno.appkit.cache.MemoryCache
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.content.BWEntry
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.appservice.models.Page
import com.raldeno.pandakit.content.models.AccessVideoModel
import com.raldeno.pandakit.content.models.BSFModel
import com.raldeno.pandakit.content.models.BWPromotion
import com.raldeno.pandakit.content.models.BWSearchModel
import com.raldeno.pandakit.content.models.CampaignSkin
import com.raldeno.pandakit.content.models.HotSearch
import com.raldeno.pandakit.content.models.LaunchBWCodes
import com.raldeno.pandakit.content.models.PolicyConfig
import com.raldeno.pandakit.content.models.ProductUSP
import com.raldeno.pandakit.content.models.ReturnConfirmModel
import com.raldeno.pandakit.content.models.SearchCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import java.util.concurrent.ConcurrentHashMap

/**
 * Contents of the content service, kept in memory for the life of the process: every instance
 * shares one cache, so a content fetched once is read from memory until the cache is cleared.
 */
class CachedContentRepository(
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java),
    private val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO),
) {
    val campaignSkinFlow: StateFlow<CampaignSkin> = campaignSkin.asStateFlow()
    val searchModelFlow: StateFlow<BWSearchModel?> = searchModel.asStateFlow()
    /**
     * Emits only after the USP content has loaded, and skips the null set by a reset.
     */
    val productUSPFlow: Flow<ProductUSP> = productUSP.filterNotNull()
    val bsfModel: StateFlow<BSFModel?> = bsf.asStateFlow()

    /** The brand showcase content; collecting it fetches the launch contents when they are not loaded yet. */
    val contentFlow: Flow<BSFModel?> = bsf.onStart { if (!launchContentsLoaded) fetchLaunchContents() }

    /**
     * Reads the companion's value, so every instance sees the same video.
     */
    val accessVideo: AccessVideoModel? get() = cachedAccessVideo
    val promotionCampaign: BWPromotion? get() = campaign.value

    /**
     * Returns the promotions only if fetchPromotionContent has already cached them; this getter
     * never fetches.
     */
    @Suppress("UNCHECKED_CAST")
    val promotionContent: List<BWPromotion>? get() = MemoryCache[PROMOTIONS_CODE.key] as? List<BWPromotion>

    @JvmName("accessVideoOf")
    fun getAccessVideo(): AccessVideoModel? = accessVideo

    /** A text fetched with the launch contents, null when it is not loaded. */
    fun getText(code: String): String? = texts[code]

    /** Fetches the launch contents again in the background. */
    fun refreshContents() {
        // Runs on the scope's IO dispatcher. The SupervisorJob keeps a failed launch from
        // cancelling the scope for later refreshes.
        scope.launch { fetchLaunchContents() }
    }

    /** Forgets the contents fetched on demand (texts, policies, promotions); the launch contents stay. */
    fun clearCachedContents() {
        // Only codes stored through cached are in onDemandCodes, so the launch texts and flows
        // stay untouched.
        onDemandCodes.forEach { MemoryCache[it.key] = null }
        onDemandCodes.clear()
    }

    /** Forgets every content, as they depend on the user's benefit level. */
    fun clearAllLevelsCaches() {
        clearCachedContents()
        texts.clear()
        // With the flag cleared, the next collection of contentFlow fetches the launch contents
        // again.
        launchContentsLoaded = false
        campaignSkin.value = CampaignSkin.NONE
        searchModel.value = null
        productUSP.value = null
        bsf.value = null
        campaign.value = null
        accessVideoFlow.value = null
    }

    suspend fun fetchLaunchContents() {
        // If the request fails, nothing below runs, and the earlier values remain.
        val page = search(LaunchBWCodes.ALL) ?: return
        // A page without a skin resets the skin to NONE instead of keeping the old one.
        campaignSkin.value = page.first<CampaignSkin>(LaunchBWCodes.CAMPAIGN_SKIN) ?: CampaignSkin.NONE
        productUSP.value = page.first(LaunchBWCodes.PRODUCT_USP)
        bsf.value = page.first(LaunchBWCodes.BSF)
        accessVideoFlow.value = page.first(LaunchBWCodes.ACCESS_VIDEO)
        campaign.value = page.first(LaunchBWCodes.PROMOTION_CAMPAIGN)
        val command = page.first<SearchCommand>(LaunchBWCodes.SEARCH_COMMAND)
        val hotSearch = page.first<HotSearch>(LaunchBWCodes.HOT_SEARCH)
        // The search model needs both parts; if either is missing, it becomes null.
        searchModel.value = if (command != null && hotSearch != null) BWSearchModel(command, hotSearch) else null
        // Only codes found on the page are written, so texts missing from this page keep their
        // earlier values.
        LaunchBWCodes.TEXTS.forEach { code -> page.first<String>(code)?.let { texts[code] = it } }
        // Set last, so an exception thrown by a conversion above leaves the flag false.
        launchContentsLoaded = true
    }

    /**
     * Stored under "content:policyconfig" until the on-demand contents are cleared.
     */
    suspend fun fetchPolicyConfig(): PolicyConfig? = cached(POLICY_CONFIG_CODE) { it.first<PolicyConfig>(POLICY_CONFIG_CODE) }

    suspend fun fetchReturnConfirmContents(): List<ReturnConfirmModel>? =
        cached(RETURN_CONFIRM_CODE) { it.all<ReturnConfirmModel>(RETURN_CONFIRM_CODE) }

    suspend fun fetchPromotionContent(): List<BWPromotion>? = cached(PROMOTIONS_CODE) { it.all<BWPromotion>(PROMOTIONS_CODE) }

    /** The text of [code], or [default] when the content has none. */
    suspend fun fetchContent(code: String, default: String): String = cached(code) { it.first<String>(code) } ?: default

    /**
     * Returns the MemoryCache entry for code if there is one. Otherwise it fetches that code
     * alone, applies read and stores the result. A failed fetch or a null read returns null and
     * caches nothing, so the next call tries again.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <T : Any> cached(code: String, read: (Page<BWEntry>) -> T?): T? {
        (MemoryCache[code.key] as? T)?.let { return it }
        val value = search(listOf(code))?.let(read) ?: return null
        MemoryCache[code.key] = value
        // Recorded so that clearCachedContents can find and drop the entry.
        onDemandCodes += code
        return value
    }

    /**
     * Joins the codes with commas into one request, so ["a", "b"] is sent as "a,b". Any exception
     * is logged as a warning and becomes null.
     */
    private suspend fun search(codes: List<String>): Page<BWEntry>? = try {
        contentService.searchContents(codes = codes.joinToString(","), contentTypeCode = ContentType.VIEWS)
    } catch (e: Exception) {
        Logger.warn("Contents ${codes.joinToString(",")} could not be fetched", e)
        null
    }

    /**
     * Returns the first entry under code that converts to T; entries that fail to convert are
     * skipped.
     */
    private inline fun <reified T : Any> Page<BWEntry>.first(code: String): T? =
        pageToComponents(code)?.firstNotNullOfOrNull { it.convert<T>() }

    /**
     * Returns every entry under code that converts to T, in page order, or null when
     * pageToComponents has nothing for code.
     */
    private inline fun <reified T : Any> Page<BWEntry>.all(code: String): List<T>? =
        pageToComponents(code)?.mapNotNull { it.convert<T>() }

    companion object {
        private const val POLICY_CONFIG_CODE = "policyconfig"
        private const val RETURN_CONFIRM_CODE = "returnconfirm"
        private const val PROMOTIONS_CODE = "promotions"

        /**
         * Held in the companion, so every instance reads and writes this same state.
         */
        private val campaignSkin = MutableStateFlow(CampaignSkin.NONE)
        private val searchModel = MutableStateFlow<BWSearchModel?>(null)
        private val productUSP = MutableStateFlow<ProductUSP?>(null)
        private val bsf = MutableStateFlow<BSFModel?>(null)
        private val campaign = MutableStateFlow<BWPromotion?>(null)
        private val accessVideoFlow = MutableStateFlow<AccessVideoModel?>(null)
        private val texts = ConcurrentHashMap<String, String>()
        /**
         * A concurrent key set, because coroutines on several IO threads can add to it at once.
         */
        private val onDemandCodes: MutableSet<String> = ConcurrentHashMap.newKeySet()

        /**
         * Volatile, so a flag set on an IO thread is seen by readers on other threads.
         */
        @Volatile
        private var launchContentsLoaded = false

        /** The access video of the launch contents, null until they are loaded. */
        val cachedAccessVideo: AccessVideoModel? get() = accessVideoFlow.value

        /**
         * For example, "promotions" becomes "content:promotions".
         */
        private val String.key: String get() = "content:$this"
    }
}
