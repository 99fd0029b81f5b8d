/*
 * Extends TaskViewModel with engagement banners from the content service and merges them with
 * gamification tasks for each touch point. In init, a single fetch loads the "engagement-banner"
 * widgets into engagementBanners, and the first banner is published as an Event. bannerLiveData
 * joins a channel's task list with the banners for that touch point through a MediatorLiveData,
 * which recomputes whenever either source changes. Clicks on engagement banners navigate and emit
 * engagementBannerClickEvent; task clicks open the task detail.
 */
package com.raldeno.pandakit.taskbanner

import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.content.ContentService
import com.raldeno.appservice.content.ContentType
import com.raldeno.appservice.content.convert
import com.raldeno.appservice.content.pageToComponents
import com.raldeno.pandakit.content.models.EngagementBanner
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.repos.TaskRepository
import kotlinx.coroutines.launch

/** The tasks of the PDP and the bag together with the engagement banners shown beside them. */
class TaskAndEngagementViewModel(
    repository: TaskRepository,
    private val contentService: ContentService = ApiClient.retrofit.create(ContentService::class.java),
) : TaskViewModel(repository) {

    /**
     * Starts as an empty list, so merged banner lists can be built before the fetch finishes; it
     * stays empty if the fetch fails.
     */
    private val engagementBanners = MutableLiveData<List<EngagementBanner>>(emptyList())

    val taskDetail: LiveData<Event<TaskDetailUiState>> get() = getTaskDetailLiveData()
    val learnMoreEvent = MutableLiveData<Event<TaskDetailUiState>>()

    /** The first engagement banner, each time the banners are loaded. */
    val engagementBanner = MutableLiveData<Event<BannerUiState>>()
    val engagementBannerClickEvent = MutableLiveData<Event<EngagementBanner>>()

    init {
        viewModelScope.launch {
            try {
                // Setting value directly works because viewModelScope runs on the main thread. A
                // null page yields an empty list, and components that fail to convert are dropped.
                engagementBanners.value = contentService.searchContents("engagement-banner", ContentType.WIDGETS)
                    .pageToComponents()?.mapNotNull { it.convert(EngagementBanner::class) }.orEmpty()
                // Emits nothing when no banners came back, so observers only ever see a real
                // banner.
                engagementBanners.value?.firstOrNull()?.let { engagementBanner.value = Event(it) }
            } catch (e: Exception) {
                Logger.error("Fetch engagement banners error", e)
            }
        }
    }

    /** [detailResult] refreshing the PDP tasks on each success; null for a signed-out user, whose tasks don't load. */
    fun <T> fetchTaskDetail(detailResult: LiveData<Event<Result<T>>>): LiveData<Event<Result<T>>>? =
        if (accountRepo.currentUser?.id.isNullOrBlank()) null
        else detailResult.map { event -> event.also { if (it.peekContent() is Result.Success) fetchTask(GamificationChannel.PDP) } }

    fun claimTaskResult(channel: GamificationChannel) = getClaimResultLiveData(channel)

    /** The tasks of the touch point's channel followed by its engagement banners. */
    fun bannerLiveData(touchPoint: EngagementBanner.TouchPoint): LiveData<List<BannerUiState>> {
        // Every touch point other than BAG uses the PDP channel.
        val channel = if (touchPoint == EngagementBanner.TouchPoint.BAG) GamificationChannel.SHOPPING_BAG else GamificationChannel.PDP
        val tasks = getTaskListLiveData(channel)
        return MediatorLiveData<List<BannerUiState>>().apply {
            // The observer ignores its argument and rereads both sources, so a change to either
            // one rebuilds the whole list: the tasks first, then the banners whose touchPoints
            // include this one. With 2 tasks and 3 banners of which 1 matches, the list has 3
            // entries.
            val update = Observer<Any?> {
                value = tasks?.value.orEmpty() + engagementBanners.value.orEmpty().filter { touchPoint in it.touchPoints }
            }
            // When the channel has no task LiveData, the result holds only the banners.
            tasks?.let { addSource(it, update) }
            addSource(engagementBanners, update)
        }
    }

    /** Constructor parameters of the page view model showing the banners of [touchPoint]. */
    fun bannerParameters(touchPoint: EngagementBanner.TouchPoint): Array<Any> = arrayOf(bannerLiveData(touchPoint))

    override fun onBannerClicked(bannerUiState: BannerUiState) {
        when (bannerUiState) {
            is TaskUiState -> openTaskDetail(bannerUiState)
            is EngagementBanner -> {
                // A banner without a link does not navigate, but its click event is still emitted.
                bannerUiState.link?.let { Navigator.current.deepLink(Uri.parse(it)) }
                engagementBannerClickEvent.value = Event(bannerUiState)
            }
        }
    }
}
