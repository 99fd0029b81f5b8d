/*
 * Keeps per-channel task lists and claim results as LiveData for the task banner on the PDP and
 * shopping bag channels. Construction registers the view model on the event bus and runs
 * refreshTasks, which either fetches both channels or cancels fetches and clears the lists when
 * isTaskAvailable is false. Account, user and locale events re-run that refresh, and a
 * task-completed event refetches one channel. Clicking an opened task claims it through the
 * repository and publishes Loading, then Success or Failure; clicking a claimed task opens its
 * detail page. onCleared undoes the three event bus registrations made in init.
 */
package com.raldeno.pandakit.taskbanner

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.taskcenter.models.Task
import com.raldeno.appservice.taskcenter.models.UserTask
import com.raldeno.appservice.user.AccountEvent
import com.raldeno.appservice.user.User
import com.raldeno.pandakit.R
import com.raldeno.pandakit.analytics.TaskBannerAspect
import com.raldeno.pandakit.events.SettingEvent
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.repos.GamificationChannel
import com.raldeno.pandakit.repos.TaskCenterEvent
import com.raldeno.pandakit.repos.TaskRepository
import com.raldeno.pandakit.utils.login
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

open class TaskViewModel(private val repository: TaskRepository) : ViewModel(), AccountEvent,
    TaskCenterEvent, TaskBannerActions, SettingEvent {
    private val channels = listOf(GamificationChannel.PDP, GamificationChannel.SHOPPING_BAG)
    /**
     * Only PDP and SHOPPING_BAG have entries, so lookups for any other channel return null. A null
     * value means nothing is loaded or the list was cleared, which differs from an empty list
     * after a successful fetch.
     */
    private val taskListLiveData: Map<GamificationChannel, MutableLiveData<List<TaskUiState>?>> =
        channels.associateWith { MutableLiveData(null) }

    /** The claim result for every channel live data, null value represents not triggered yet. */
    private val claimResultLiveData: Map<GamificationChannel, MutableLiveData<Event<Result<Unit>?>>> =
        channels.associateWith { MutableLiveData(null) }

    /**
     * Holds the latest fetch coroutine per channel so that a new fetch can cancel an older one
     * that is still running; entries are replaced and never removed.
     */
    private val fetchJobs: HashMap<GamificationChannel, Job> = HashMap()
    private val taskDetailLiveData: MutableLiveData<Event<TaskDetailUiState>> = MutableLiveData()

    init {
        EventBus.register(AccountEvent::class, this)
        EventBus.register(TaskCenterEvent::class, this)
        EventBus.register(SettingEvent::class, this)
        // Loads both channels as soon as the view model exists, without waiting for an event.
        refreshTasks()
    }

    override fun onTaskClicked(state: TaskUiState, channel: GamificationChannel) {
        // Statuses other than OPENED and CLAIMED are ignored.
        when (state.status) {
            // Not claimed then do it
            UserTask.Status.OPENED -> {
                claimTask(state, channel)
            }
            // Already claimed then route to task detail page
            UserTask.Status.CLAIMED -> openTaskDetail(state)
            else -> {}
        }
    }

    override fun openTaskDetail(taskUiState: TaskUiState) {
        try {
            Navigator.current.navigate(
                getPageName(R.string.page_task_detail), TaskDetailUiState.from(taskUiState)
            )
        } finally {
            // Tracking runs in finally, so it is recorded even when navigation throws; the
            // exception still propagates to the caller.
            TaskBannerAspect.aspectOf().trackTaskOpened(taskUiState)
        }
    }

    /**
     * Record the result for task claiming.
     */
    fun recordTaskClaimResult(task: Task, isSuccess: Boolean) {
        TaskBannerAspect.aspectOf().trackTaskClaim(task, isSuccess)
    }

    fun claimTask(taskUiState: TaskUiState, channel: GamificationChannel) {
        // A missing or blank user id sends the user to login, and no claim result is published.
        if (accountRepo.currentUser?.id.isNullOrBlank()) {
            Navigator.current.login()
            return
        }

        // The check is per channel and nothing in this class resets a claim result, so after one
        // success on PDP every later claim there is skipped while this view model lives.
        if (isClaimSuccessful(channel)) {
            // Do not claim again after a successful claim
            return
        }

        val userTaskId = taskUiState.userTaskId
        val taskId = taskUiState.taskId
        // Values are set on the main thread through viewModelScope, so observers see Loading
        // first, then Success or Failure.
        viewModelScope.launch {
            claimResultLiveData[channel].also {
                var isSuccess = true
                try {
                    it?.value = Event(Result.Loading())
                    // If the repository throws, the catch publishes a Failure and sets isSuccess
                    // to false; isSuccess stays true only when this call returns.
                    repository.claimTask(userTaskId, taskId, channel)
                    it?.value = Event(
                        Result.Success(
                            Unit,
                            localizedString(R.string.pandakit_pdp_bag_taskcenter_touchpoint_success_toast)
                        )
                    )
                } catch (e: Exception) {
                    Logger.error("Claim Task with userTaskId: $userTaskId, taskId: $taskId, channel: ${channel.value} fails")
                    it?.value = Event(
                        Result.Failure(
                            localizedString(R.string.pandakit_pdp_bag_taskcenter_touchpoint_fail_toast),
                            e
                        )
                    )
                    isSuccess = false
                } finally {
                    // Runs once per launched claim, recording the outcome whichever branch ran.
                    recordTaskClaimResult(taskUiState.task, isSuccess)
                }
            }
        }
    }

    fun getClaimResultLiveData(channel: GamificationChannel): MutableLiveData<Event<Result<Unit>?>>? =
        claimResultLiveData[channel]

    /** Fetching and displaying the opened and claimed tasks of the channel */
    fun fetchTask(channel: GamificationChannel) {
        // Cancelling the previous job keeps an older, slower response from overwriting a newer
        // list for the same channel.
        fetchJobs[channel]?.cancel()

        val job = viewModelScope.launch {
            val statusList = listOf(UserTask.Status.OPENED, UserTask.Status.CLAIMED)
            try {
                val data = repository.fetchTaskGroup(pageSize = 20, channel = channel)
                // Groups with null tasks are dropped, tasks are kept only when OPENED or CLAIMED
                // with non-null status and task, and the groups are flattened in order; for
                // example, group A with one opened task and one task of another status, plus group
                // B with one claimed task, gives A's opened task followed by B's claimed task.
                val tasks = data.entries.mapNotNull { group ->
                    group.tasks?.filter { statusList.contains(it.status) }
                        ?.mapNotNull {
                            val status = it.status
                            val task = it.task
                            if (status != null && task != null) {
                                // just in case the title could be null.
                                TaskUiState.from(it.id, status, task, group.title ?: "")
                            } else {
                                null
                            }
                        }
                }.flatten()

                taskListLiveData[channel]?.value = when (channel) {
                    // With that example list, the bag channel keeps only A's opened task; an empty
                    // list stays empty.
                    GamificationChannel.SHOPPING_BAG -> {
                        // At Bag page, take at most 1 active task from the fetched list of tasks
                        tasks.take(1)
                    }
                    else -> tasks
                }
            } catch (e: Exception) {
                // On failure the previous list value stays as it was and no error state is
                // published.
                Logger.error(
                    "Fetch tasks fails of status: ${
                        statusList.joinToString("&") {
                            it.name
                        }
                    } channel: ${channel.value}", e
                )
            }
        }
        fetchJobs[channel] = job
    }

    fun refreshTasks() {
        if (isTaskAvailable()) {
            // Clean status
            channels.forEach { taskListLiveData[it]?.value = null }
            channels.forEach { fetchTask(it) }
        } else {
            // Running fetches are cancelled so that they cannot repopulate the lists after these
            // are cleared.
            fetchJobs.forEach {
                it.value.cancel()
            }
            taskListLiveData.forEach {
                it.value.value = null
            }
        }
    }

    override fun onTaskCompleted(userTaskId: String, taskId: String, channel: GamificationChannel) {
        // Refetches only that channel, and fetchTask filters out tasks that are no longer OPENED
        // or CLAIMED.
        fetchTask(channel)
    }

    fun getTaskDetailLiveData(): MutableLiveData<Event<TaskDetailUiState>> = taskDetailLiveData

    override fun onAccountChanged() {
        // Each account and setting callback goes through refreshTasks, which rechecks
        // isTaskAvailable, so logging out or switching to an unsupported locale clears the
        // banners.
        refreshTasks()
    }

    override fun onLocaleChanged(source: SettingEvent.Source, locale: Locale) {
        refreshTasks()
    }

    override fun onUserChanged(user: User) {
        refreshTasks()
    }

    /**
     * Peeks at the last result, so a result the screen has already handled still counts. False
     * when no claim has run yet or the last result is not a success.
     */
    fun isClaimSuccessful(channel: GamificationChannel) =
        claimResultLiveData[channel]?.value?.peekContent()?.isSuccess ?: false

    fun getTaskListLiveData(channel: GamificationChannel) = taskListLiveData[channel]

    override fun onCleared() {
        // Balances the three register calls in init; jobs in viewModelScope are cancelled by the
        // ViewModel itself.
        EventBus.unregister(AccountEvent::class, this)
        EventBus.unregister(TaskCenterEvent::class, this)
        EventBus.unregister(SettingEvent::class, this)
        super.onCleared()
    }
}
