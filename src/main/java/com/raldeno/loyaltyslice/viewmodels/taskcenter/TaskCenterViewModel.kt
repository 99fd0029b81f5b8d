/*
 * Drives the task center screen: a refresh trigger feeds a loader that fetches static info, task
 * groups and the claimable rewards count and converts them into one UI model, which a mediator
 * republishes so load-more pages can be appended to it. List clicks and event bus claim events end
 * in navigation, a confirm dialog or a claim request to the repository, and each claim reports
 * Loading and then Success or Failure through claimResult. A successful claim posts the refresh
 * trigger again, so the list reloads and the new first page replaces any appended pages. Focus,
 * animation and pending gift-claim state live in plain fields that the screen reads between loads.
 */
package com.raldeno.loyaltyslice.viewmodels.taskcenter

import android.net.Uri
import androidx.core.net.toUri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.liveData
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.CommonException
import com.raldeno.appkit.common.Device
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.NetworkType
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.NavMode
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.fragments.PromptFragment
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.NoInternetException
import com.raldeno.appservice.address.Address
import com.raldeno.appservice.common.getAccountRepo
import com.raldeno.appservice.common.getJurisdiction
import com.raldeno.appservice.common.toResponseException
import com.raldeno.appservice.models.Page
import com.raldeno.appservice.taskcenter.models.Reward
import com.raldeno.appservice.taskcenter.models.TaskGroup
import com.raldeno.appservice.taskcenter.models.UserTask
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.adapters.taskcenter.TaskCenterTaskAction
import com.raldeno.loyaltyslice.analytics.TaskCenterFragmentAspect
import com.raldeno.loyaltyslice.fragments.taskcenter.ClaimingRewardFragmentArgs
import com.raldeno.loyaltyslice.fragments.taskcenter.ClaimingRewardParameter
import com.raldeno.loyaltyslice.fragments.taskcenter.RewardClaimEvent
import com.raldeno.loyaltyslice.fragments.taskcenter.RewardPackageClaimedPopupFragmentArgs
import com.raldeno.loyaltyslice.fragments.taskcenter.TaskCenterDetailFragmentArgs
import com.raldeno.loyaltyslice.fragments.taskcenter.TaskCenterDetailParameter
import com.raldeno.loyaltyslice.fragments.taskcenter.TaskClaimEvent
import com.raldeno.loyaltyslice.models.taskcenter.BWTaskCenter
import com.raldeno.loyaltyslice.models.taskcenter.ClaimTaskException
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterAddressModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterItemModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTaskModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTitleModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterTouchPointModel
import com.raldeno.loyaltyslice.models.taskcenter.TaskCenterUIModel
import com.raldeno.loyaltyslice.repos.TaskCenterRepository
import com.raldeno.pandakit.navigations.BindingParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.taskbanner.isTaskAvailable
import com.raldeno.pandakit.utils.addedParametersIfNeeded
import kotlinx.coroutines.launch

/**
 * Registers itself on the event bus while alive, so the claim flow can hand it a pending user task
 * id through setPendingUserTaskId.
 */
class TaskCenterViewModel(internal val taskCenterRepository: TaskCenterRepository) : ViewModel(), TaskCenterTaskAction, TaskClaimEvent {

    // Trigger to reload data
    private val refreshTrigger = MutableLiveData<Event<Unit>>().apply { postValue(Event(Unit)) }

    // Scroll trigger
    private val scrollTrigger = MutableLiveData<Event<Unit>>()

    // Custom Url of TaskCenter Button
    private var tcButtonUrl = MutableLiveData<String?>(null)

    // Show claim task confirm dialog event
    private val claimConfirmDialog = MutableLiveData<Event<(confirmed: Boolean) -> Unit>>()

    // Claim task result
    private val claimResult = MutableLiveData<Event<Result<String?>>>()

    // Show Toast Event
    private val toastMessage = MutableLiveData<Event<String>>()
    val toast: LiveData<Event<String>> = toastMessage

    // Tc button visible
    private val tcButtonVisible: LiveData<Boolean> by lazy {
        // True only for a URL that is neither null nor empty, so the button stays hidden until a
        // URL is set.
        tcButtonUrl.map { url ->
            !url.isNullOrEmpty()
        }
    }

    // Gift claim address
    var address: TaskCenterAddressModel? = null

    // User task whose gift claim is pending
    private var pendingUserTaskId: String? = null

    // Triggered task-center data loader
    private val taskCenterData: LiveData<Result<TaskCenterUIModel>> = refreshTrigger.switchMap {
        // Static info is required, while the task page and rewards count are optional. A null
        // static info ends the load with a no-internet failure, but a null page or count still
        // reaches the converter and yields a success.
        liveData {
            // Fetch data
            val bwTaskCenter = fetchStaticInfo()
            if (bwTaskCenter == null) {
                emit(Result.Failure(NoInternetException().message, null))
                return@liveData
            }

            // 聚合任务列表 & 获取可领取的奖励数量
            val taskGroupItems = fetchTaskGroup()
            val rewardsCount = fetchRewardsCount()

            // 经由 ModelConverter 转换为终态 UI Model
            val taskCenterModel = TaskCenterModelConverter.convert(bwTaskCenter,
                TaskCenterModelConverter.ConvertData(
                    rewardsCount,
                    taskGroupItems
                )
            )
            emit(Result.Success(taskCenterModel))
        }
    }

    // Scroll-to position data
    var focusPosition: Int? = null
    /**
     * Set once the focus has been used or cleared, so findFocusPosition will not compute a new
     * position afterwards.
     */
    var focusConsumed = false

    // Suppresses the scroll trigger while set
    var rewardsPopupShown = false

    // Load-more trigger: each event loads the next task page through TaskCenterDataRequest
    val taskCenterLiveData = MutableLiveData<Event<Unit>>()

    // A failed page load; null again once a page loads
    val errorEvent = MutableLiveData<Event<Result<TaskCenterUIModel>>?>()

    // The paged load of the current refresh, dropped when a new one starts
    var taskCenterResult: LiveData<Result<TaskCenterUIModel>>? = null

    // Rewards info of the static info
    val rewardsCountLiveData = MutableLiveData<String?>()

    fun updateErrorVisibility() {
        // Hides the load-more error row by clearing the last failure; loadMore calls it after each
        // page it applies.
        errorEvent.value = null
    }

    fun updateViewState() = findFocusPosition()

    init {
        // Register event
        EventBus.register(TaskClaimEvent::class, this)
    }

    /**
     * True after findFocusPosition has stored a position and before clearFocus consumes it.
     */
    fun hasPendingFocus(): Boolean = focusPosition != null && !focusConsumed

    fun clearFocus() {
        focusPosition = null
        focusConsumed = true
    }

    override fun onTouchPointClick(touchPointModel: TaskCenterTouchPointModel) {
        // A touch point without a link does nothing; otherwise its URL gets the user id and the
        // touch point's experiment id added before it opens.
        touchPointModel.linkUrl?.let { url -> Uri.parse(url) }
            ?.addedParametersIfNeeded(getAccountRepo().userId, touchPointExpId = touchPointModel.expId)
            ?.let { uri -> Navigator.openUri(uri) }
    }

    override fun onTaskItemClick(taskModel: TaskCenterTaskModel) {
        // Opened tasks go to the claim flow and finished ones to reward handling. Any other status
        // only logs an assertion.
        when (taskModel.status) {
            UserTask.Status.OPENED -> onTaskOpened(taskModel)
            UserTask.Status.FINISHED -> handleFinishedTask(taskModel)
            else -> Logger.assert("[Task Center] Invalid status ${taskModel.status}")
        }
    }

    override fun onCleared() {
        EventBus.unregister(TaskClaimEvent::class, this)
    }

    override fun onTaskActionClick(taskModel: TaskCenterTaskModel) {
        try {
            // Tracking sits in finally so the detail click is recorded even when navigation
            // throws.
            Navigator.current().navigate(
                R.id.action_task_center_to_detail,
                args = TaskCenterDetailFragmentArgs(
                    TaskCenterDetailParameter(taskModel.detailId, taskModel.redirectionUrl)
                ).toBundle()
            )
        } finally {
            TaskCenterFragmentAspect.aspectOf().onTaskDetailClick(taskModel)
        }
    }

    override fun onRewardClaim(
        userTaskId: String,
        rewardId: String,
        rewardType: Reward.Type,
        rewardSource: String?,
        rewardData: TaskRewardData?
    ) {
        // Each claim posts Loading first, so the screen can show progress before the request
        // returns.
        viewModelScope.launch {
            var resultMessage: String? = null
            claimResult.postValue(Event(Result.Loading()))
            try {
                taskCenterRepository.claimReward(userTaskId, rewardId, rewardSource)
                claimResult.postValue(Event(Result.Success(null)))
                EventBus.post(RewardClaimEvent::class) { it.onRewardClaimed() }
                // Reloading after a claim brings in the new task states. The stored address is
                // cleared so the next gift claim starts without one.
                refreshTrigger.postValue(Event(Unit))
                address = null
                if (rewardType == Reward.Type.REWARD_PACKAGE) {
                    showRewardPackageClaimedPopup(rewardData)
                }
            } catch (exception: Exception) {
                // Get error message
                val errorMessage: String? = when (rewardType) {
                    // For gifts the message depends on the cause: a NoInternetException keeps its
                    // own text, any other error with a live network shows the generic error, and
                    // with no network the no-internet text is used.
                    Reward.Type.GIFT -> when {
                        exception is NoInternetException -> {
                            exception.message
                        }
                        Device.networkType != null && Device.networkType != NetworkType.NONE -> {
                            CommonException.Generic().message!!
                        }
                        else -> {
                            NoInternetException().message
                        }
                    }
                    Reward.Type.REWARD_PACKAGE -> {
                        // The package failure text is also kept in resultMessage, so the tracking
                        // in finally can record it. On success resultMessage stays null.
                        resultMessage = localizedString(R.string.loyalty_gamification_center_claimreward_coupon_failed_toast_error)
                        resultMessage
                    }
                }
                claimResult.postValue(Event(Result.Failure(errorMessage, exception)))
            } finally {
                // Track coupon claimed result
                if (rewardType == Reward.Type.REWARD_PACKAGE) {
                    // Runs on success and on failure, so every package claim is tracked exactly
                    // once with its outcome.
                    trackRewardClaimed(
                        rewardData?.rewardTitle,
                        rewardData?.requirementTitles,
                        resultMessage
                    )
                }
            }
        }
    }

    // UI
    val claimConfirmDialogLiveData: LiveData<Event<(confirmed: Boolean) -> Unit>>
        get() = claimConfirmDialog
    val claimResultLiveData: LiveData<Event<Result<String?>>>
        get() = claimResult
    val taskCenterDataLiveData: LiveData<Result<TaskCenterUIModel>>
        get() = taskCenterData

    fun trackClaimCanceled(taskModel: TaskCenterTaskModel) {
        TaskCenterFragmentAspect.aspectOf().onClaimCanceled(taskModel)
    }

    fun trackClaimConfirmed(taskModel: TaskCenterTaskModel) {
        TaskCenterFragmentAspect.aspectOf().onClaimConfirmed(taskModel)
    }

    // 手动记录 Coupon claim 结果
    fun trackRewardClaimed(rewardTitle: String?, requirementTitles: List<String>?, errorMsg: String?) {
        TaskCenterFragmentAspect.aspectOf().onRewardClaimed(rewardTitle, requirementTitles, errorMsg)
    }

    fun isFocusedPosition(position: Int): Boolean =
        focusPosition == position && !focusConsumed && taskCenterData.value is Result.Success

    fun isLastItem(position: Int): Boolean {
        // Reads the refresh result in taskCenterData rather than pagedData, so rows appended by
        // loadMore are not counted. For example, with 12 items, positions 11 and above count as
        // the last item.
        val data = (taskCenterData.value as? Result.Success)?.data ?: return false
        val total = data.items.size
        if (total <= 0) return false
        return position >= (total - 1)
    }

    val tcButtonVisibleLiveData: LiveData<Boolean>
        get() = tcButtonVisible

    fun triggerScrollRefresh() {
        val data = (taskCenterData.value as? Result.Success)?.data ?: return
        // No scroll event is sent while the rewards popup is up or when there is nothing to show.
        if (data.isEmpty() || rewardsPopupShown) return
        scrollTrigger.postValue(Event(Unit))
    }

    fun handleFinishedTask(taskModel: TaskCenterTaskModel) {
        try {
            when (taskModel.type) {
                Reward.Type.GIFT -> {
                    // Gift rewards open the claim screen with no address yet, and a missing reward
                    // id is passed as an empty id.
                    Navigator.current().navigate(
                        R.id.action_task_center_to_claim,
                        args = ClaimingRewardFragmentArgs(ClaimingRewardParameter(
                            taskModel.taskId,
                            taskModel.rewardId ?: "",
                            taskModel.rewardTitle,
                            taskModel.rewardImageUrl,
                            taskModel.requirementTitleList.map { it.title },
                            null
                        )).toBundle()
                    )
                }

                Reward.Type.REWARD_PACKAGE -> {
                    val userTaskId = taskModel.taskId
                    val rewardId = taskModel.rewardId
                    // Reward packages are claimed right here without a screen, but only when both
                    // ids are present. The reward data goes along for the claimed popup and for
                    // tracking.
                    if (userTaskId != null && rewardId != null) {
                        onRewardClaim(
                            userTaskId, rewardId, Reward.Type.REWARD_PACKAGE,
                            rewardData = TaskRewardData(
                                taskModel.rewardTitle,
                                taskModel.rewardImageUrl,
                                taskModel.requirementTitleList.map { item -> item.title })
                        )
                    }
                }

                else -> {
                    // Any other reward type shows an upgrade toast instead of a claim.
                    toastMessage.postValue(Event(localizedString(R.string.loyalty_gamification_center_claimreward_coupon_failed_toast_upgrade)))
                }
            }
        } finally {
            TaskCenterFragmentAspect.aspectOf().onFinishedTaskClick(taskModel)
        }
    }

    fun onTaskOpened(taskModel: TaskCenterTaskModel) {
        val data = loadedData() ?: return
        // Finds the title row of the group that lists this task's id, to learn how many tasks
        // share the group.
        val task = data.items.firstOrNull { item ->
            (item as? TaskCenterTitleModel)?.taskIds?.contains(taskModel.taskId) == true
        } as TaskCenterTitleModel

        // Ask for confirmation when the group holds more than one task
        if (task.taskIds.size > 1) {
            // The dialog gets a callback: confirming tracks the choice and then claims, and
            // cancelling only tracks.
            claimConfirmDialog.postValue(Event({ isConfirmed ->
                if (isConfirmed) {
                    trackClaimConfirmed(taskModel)
                    claimTask(taskModel)
                } else {
                    trackClaimCanceled(taskModel)
                }
            }))
            return
        }
        claimTask(taskModel)
    }

    private fun claimTask(taskModel: TaskCenterTaskModel) {
        // Without a claim task id the tap is silently ignored.
        val claimTaskId = taskModel.claimTaskId ?: return
        viewModelScope.launch {
            claimResult.postValue(Event(Result.Loading()))
            try {
                taskCenterRepository.claimTask(taskModel.taskId, claimTaskId, GamificationChannel.TASK_CENTER)
                // Any failure, including a server error code, is turned into a message by
                // handleClaimTaskException.
                onClaimSuccess(taskModel)
            } catch (exception: Exception) {
                handleClaimTaskException(exception)
            }
        }
    }

    fun onClaimSuccess(taskModel: TaskCenterTaskModel) {
        try {
            claimResult.postValue(Event(Result.Success(localizedString(R.string.loyalty_gamification_center_claimtask_success_toast))))
            // The success toast is posted before the reload. Tracking stays in finally so it runs
            // even if posting throws.
            refreshTrigger.postValue(Event(Unit))
        } finally {
            TaskCenterFragmentAspect.aspectOf().onTaskClaimed(taskModel)
        }
    }

    fun onTcButtonClick() {
        TaskCenterFragmentAspect.aspectOf().onTCButtonClick()
        // Tracks the click first, then opens the stored URL if one is set.
        tcButtonUrl.value?.let { url -> Navigator.openUri(url.toUri()) }
    }

    fun navigateToPendingGiftClaim() {
        // Looks the pending id up among the loaded rows, appended pages included. Only a gift task
        // opens the claim screen, this time with the chosen address.
        val task = pendingUserTaskId?.let { userTaskId ->
            loadedData()?.items?.firstOrNull {
                (it as? TaskCenterTaskModel)?.taskId == userTaskId
            }
        } as? TaskCenterTaskModel
        if (task?.type == Reward.Type.GIFT) {
            Navigator.current().navigate(
                R.id.action_task_center_to_claim,
                args = ClaimingRewardFragmentArgs(ClaimingRewardParameter(
                    task.taskId,
                    task.rewardId ?: "",
                    task.rewardTitle,
                    task.rewardImageUrl,
                    task.requirementTitleList.map { it.title },
                    address
                )).toBundle(),
            )
        }
        // Cleared whether or not navigation happened, so a stale id cannot reopen the claim screen
        // later.
        pendingUserTaskId = null
    }

    fun findFocusPosition() {
        // Computes the position only once per view model, until clearFocus. The index is -1 when
        // no task row carries a scroll marker; with the marker on the fourth row it is 3.
        if (focusPosition != null || focusConsumed) return
        val data = (taskCenterData.value as? Result.Success)?.data ?: return
        focusPosition = data.items.indexOfFirst { it is TaskCenterTaskModel && it.scrollMarker }
    }

    suspend fun fetchTaskGroup(): Page<TaskGroup>? {
        // Is TaskCenter available
        if (!isTaskAvailable()) {
            return null
        }

        return try {
            taskCenterRepository.fetchTaskGroup(channel = GamificationChannel.TASK_CENTER)
        } catch (exception: Exception) {
            // A failure is logged and turned into null, so the list still loads without task
            // groups.
            Logger.error("fetch task group fails", exception)
            null
        }
    }

    suspend fun fetchRewardsCount(): Int? {
        // Is TaskCenter available
        if (!isTaskAvailable()) {
            // Same availability gate as fetchTaskGroup; a null count reaches the converter.
            return null
        }

        return try {
            taskCenterRepository.fetchRewardsCount()
        } catch (exception: Exception) {
            Logger.error("fetch rewards count fails", exception)
            null
        }
    }

    suspend fun fetchStaticInfo(): BWTaskCenter? {
        return try {
            // Null here is what makes the loader emit a failure, so errors are only logged and not
            // rethrown.
            taskCenterRepository.fetchStaticInfo()
        } catch (exception: Exception) {
            Logger.error("fetch static info  fails", exception)
            null
        }
    }

    // The loaded list: the first page of each refresh, then the pages added by loadMore
    private val pagedData = MediatorLiveData<Result<TaskCenterUIModel>>().apply {
        // Each new refresh result overwrites the value, which drops any pages appended by loadMore
        // for the previous result.
        addSource(taskCenterData) { value = it }
    }
    /**
     * Guards against overlapping page requests; loadMore resets it in finally.
     */
    private var isLoadingMore = false
    /**
     * Counts the reward animations the screen reports as played, compared with the number of
     * finished tasks.
     */
    private var playedRewardAnimations = 0

    fun uiState(): LiveData<Result<TaskCenterUIModel>> = pagedData

    fun taskIconVisible(): LiveData<Boolean> = tcButtonVisible

    fun claimPrompt(): LiveData<Event<(confirmed: Boolean) -> Unit>> = claimConfirmDialog

    fun loadingResult(): LiveData<Event<Result<String?>>> = claimResult

    fun onTaskIconClicked() = onTcButtonClick()

    private fun loadedData() = (pagedData.value as? Result.Success)?.data

    /** True when the last visible row is near the end of a list with more pages. */
    fun canLoadMore(lastVisibleItemPosition: Int): Boolean {
        val data = loadedData() ?: return false
        // Loads when the last visible row is within LOAD_MORE_THRESHOLD of the end. With 20 items
        // and a threshold of 3, position 17 or later triggers a load.
        return !isLoadingMore && !data.isLastPage && lastVisibleItemPosition >= data.items.size - LOAD_MORE_THRESHOLD
    }

    /** Loads the next task page; its groups go before the touch points. */
    fun loadMore() {
        val data = loadedData() ?: return
        if (isLoadingMore || data.isLastPage) return
        // Set before the coroutine starts, so a second call in the same frame returns early.
        isLoadingMore = true
        viewModelScope.launch {
            try {
                val page = taskCenterRepository.fetchTaskGroup(data.currentPage() + 1, GamificationChannel.TASK_CENTER)
                // Each group turns into a title row holding its task ids, then one row per task,
                // which is the shape onTaskOpened searches for.
                val groups = page.entries.orEmpty().flatMap { group ->
                    val tasks = group.tasks.orEmpty()
                    listOf<TaskCenterItemModel>(TaskCenterTitleModel(group.title, group.description.orEmpty(), tasks.map { it.id }.toSet())) +
                        tasks.map { TaskCenterTaskModel(it) }
                }
                // Touch points are split off so the new groups can go between the existing task
                // rows and the touch points, which stay at the end.
                val (touchPoints, rows) = data.items.partition { it is TaskCenterTouchPointModel }
                // The identity check drops the page when a refresh replaced the data while the
                // request ran, so the page is not merged into a newer list.
                if (loadedData() === data) {
                    pagedData.value = Result.Success(data.appendPage(page, rows + groups + touchPoints))
                    updateErrorVisibility()
                }
            } catch (e: Exception) {
                Logger.error("load more task groups fails", e)
                // A failed page sets errorEvent for the screen. The loaded list stays as it was
                // and isLoadingMore is reset, so a later call can retry.
                errorEvent.value = Event(Result.Failure(e.message, e))
            } finally {
                isLoadingMore = false
            }
        }
    }

    /** A list shown empty or with pages left loads on without waiting for a scroll. */
    fun onContentShown() {
        // Only a success that still has pages left starts a load; a failed or missing result does
        // nothing.
        if (loadedData()?.isLastPage == false) loadMore()
    }

    fun onAddressSelected(address: Address) {
        // The address is stored before navigating, because navigateToPendingGiftClaim passes it to
        // the claim screen.
        setAddress(address)
        navigateToPendingGiftClaim()
    }

    fun onAddressFlowCancelled() {
        // Dropping the id means a later address selection will not open the claim screen for this
        // task.
        pendingUserTaskId = null
    }

    /** A finished task's reward waits to be claimed. */
    fun isClaimable(position: Int): Boolean =
        (loadedData()?.items?.getOrNull(position) as? TaskCenterTaskModel)?.status == UserTask.Status.FINISHED

    fun hasPendingRewardAnimations(): Boolean =
        playedRewardAnimations < loadedData()?.items?.count { it is TaskCenterTaskModel && it.status == UserTask.Status.FINISHED } ?: 0

    fun onRewardAnimationPlayed() {
        playedRewardAnimations++
    }

    fun setAddress(address: Address) {
        // Stored in the screen's own model form, which navigateToPendingGiftClaim passes to the
        // claim screen.
        this.address = TaskCenterAddressModel.from(address)
    }

    fun checkShowRegionRestrictionDialog() {
        // Show only once
        if (regionRestrictionDialogShowed || getJurisdiction().isRegionSupported) {
            return
        }
        // The flag is set before showing, so calls made while the prompt is open return early.
        regionRestrictionDialogShowed = true

        val fragment = PromptFragment.create(RegionRestrictionPromptConfigurer)
        fragment.setOnPositiveClickListener { fragment.dismissAllowingStateLoss() }
        fragment.show()
    }

    fun handleClaimTaskException(exception: Exception) {
        // The starting message follows the network state, like the gift branch of onRewardClaim.
        // Known server errors then replace it.
        var errorMessage = when (exception) {
            is NoInternetException -> exception.message
            else -> if (Device.networkType != null && Device.networkType != NetworkType.NONE) {
                CommonException.Generic().message!!
            } else {
                NoInternetException().message
            }
        }

        when (exception.toResponseException(ClaimTaskException)) {
            ClaimTaskException.NeedWait -> {
                errorMessage = localizedString(R.string.loyalty_gamification_center_claimtask_error_message_common)
            }
            ClaimTaskException.NeedRefresh -> {
                errorMessage = localizedString(R.string.loyalty_gamification_center_claimtask_error_message_available)
            }
            ClaimTaskException.NeedBindPhone -> {
                // A missing phone binding shows a prompt that cannot be dismissed by back or
                // outside touch. Its positive button closes the prompt and presents the mobile
                // binding page.
                val fragment = PromptFragment.create(ErrorPromptConfigurer)
                fragment.isCancelable = false
                fragment.setOnPositiveClickListener {
                    fragment.dismissAllowingStateLoss()
                    fragment.navigator.navigate(
                        getPageName(R.string.page_binding_mobile),
                        BindingParameter(BindingParameter.Mode.BINDING_MOBILE),
                        navMode = NavMode.PRESENT)
                }
                fragment.setOnNegativeClickListener { fragment.dismissAllowingStateLoss() }
                fragment.show()
                errorMessage = ""
            }
        }
        // Every path, the bound-phone case included, ends with a Failure so the screen leaves the
        // loading state.
        claimResult.postValue(Event(Result.Failure(message = errorMessage)))
    }

    fun showRewardPackageClaimedPopup(rewardData: TaskRewardData?) {
        // Without reward data no popup is shown.
        rewardData?.let {
            Navigator.current().navigate(
                R.id.rewardPackageClaimedPopupFragment,
                args = RewardPackageClaimedPopupFragmentArgs(it).toBundle()
            )
        }
    }

    override fun setPendingUserTaskId(userTaskId: String) {
        // Called through the TaskClaimEvent registration. The id waits here until an address is
        // selected or the address flow is cancelled.
        pendingUserTaskId = userTaskId
    }

}

/**
 * Rows from the end of the list at which canLoadMore starts to return true.
 */
private const val LOAD_MORE_THRESHOLD = 3
