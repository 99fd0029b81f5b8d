/*
 * Builds the pickup schedule picker state for a return. It derives candidate days bounded by the
 * pickup deadline, fetches pickup capabilities for them from the order repository, and turns each
 * day's matching schedules into time slot states. Loading starts in init and can be retried, and
 * each run publishes Loading, then sets uiState and publishes Success or Failure as a one-shot
 * event. Contacting support opens live chat or a dial dialog.
 */
package com.raldeno.orderslice.viewmodels

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.orderslice.R
import com.raldeno.orderslice.models.PickupScheduleSelectionUiState
import com.raldeno.orderslice.models.ScheduleDateUiState
import com.raldeno.orderslice.models.ScheduleTimeSlotUiState
import com.raldeno.orderslice.models.isMatched
import com.raldeno.orderslice.repos.OrderRepository
import com.raldeno.pandakit.fragments.DialFragment
import com.raldeno.pandakit.livechat.LiveChatEntranceEnum
import com.raldeno.pandakit.livechat.LiveChatManager
import com.raldeno.pandakit.livechat.shouldShowLiveChatEntrance
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.Duration

internal class PickupScheduleSelectionViewModel(
    private val orderRepository: OrderRepository,
    val parameter: PickupScheduleSelectionParameter
) : ViewModel() {

    /**
     * Stays null until the first load ends, and after a failed fetch it holds an empty date list.
     */
    val uiState: MutableState<PickupScheduleSelectionUiState?> = mutableStateOf(null)

    /**
     * Each load outcome is wrapped in an Event so observers consume it once, and a Loading value
     * here also serves as the in-progress flag that loadTimeSlots checks.
     */
    private val timeSlotsEvent = MutableLiveData<Event<Result<Unit>>>()

    val timeSlotsEventLiveData: LiveData<Event<Result<Unit>>> = timeSlotsEvent

    init {
        loadTimeSlots()
    }

    // Dates from today up to the pickup deadline, at most DEFAULT_NUMBER_OF_SELECTABLE_DATES days
    private fun generateSelectableDates(): List<DateTime> {
        val startDate = DateTime.now()
        // This is null when there is no deadline, and a past deadline gives -1. Otherwise it
        // counts whole days plus one so today is included, e.g. a deadline 3.5 days away gives 3 +
        // 1 = 4 dates.
        val diffDayToTarget = parameter.pickupDeadline?.let { Duration(startDate, it).let { d -> if (d.millis < 0) -1 else d.toStandardDays().days + 1 } }
        // A value of -1 clamps to 0 and gives an empty list, a value of 20 clamps to 14, and no
        // deadline yields 14.
        val numberOfDays = diffDayToTarget?.coerceIn(0, DEFAULT_NUMBER_OF_SELECTABLE_DATES)?:DEFAULT_NUMBER_OF_SELECTABLE_DATES
        return (0 until numberOfDays).map { startDate.plusDays(it) }
    }

    fun loadTimeSlots() {
        val timeSlotsResult = timeSlotsEvent.value
        // Skips a new request while one is still running, so retries cannot start parallel
        // fetches.
        if (timeSlotsResult?.peekContent() is Result.Loading) return

        viewModelScope.launch {
            timeSlotsEvent.value = Event(Result.Loading())
            var isFetchFailure = false
            val scheduleDateUiStates = try {
                val dates = generateSelectableDates()

                val pickupCapabilities =
                    orderRepository.fetchReturnPickupCapabilities(parameter.returnId, dates)

                dates.map { date ->
                    val pickupCapability = pickupCapabilities.firstOrNull {
                        // Each local date takes the capability of its own calendar day, the
                        // capability's day being read in UTC, so the time of day does not affect
                        // matching.
                        date.toLocalDate() == it.date.withZone(DateTimeZone.UTC).toLocalDate()
                    }
                    ScheduleDateUiState(
                        date = date,
                        scheduleTimeSlotUiStates = pickupCapability
                            ?.let { pickupSlot ->
                                pickupSlot.pickupSchedules
                                    .filter { it.isMatched(pickupSlot.timeRange) }
                                    .map { ScheduleTimeSlotUiState(it) }
                            }.orEmpty()
                    )
                }
            } catch (e: Exception) {
                // Cancellation is neither logged nor reported as a failure, and the state below
                // still falls back to an empty date list.
                if (e !is CancellationException) {
                    Logger.error("Fetch return pickup capabilities fails", e)
                    isFetchFailure = true
                }
                emptyList<ScheduleDateUiState>()
            }

            uiState.value = PickupScheduleSelectionUiState(
                parameter.selectedSchedule,
                scheduleDateUiStates
            )
            // Posts Failure with a localized generic message only after a non-cancellation error,
            // and otherwise posts Success, even when no date has slots.
            timeSlotsEvent.postValue(Event(if (isFetchFailure) Result.Failure<Unit>(localizedString(R.string.order_return_process_generic_error)) else Result.Success(Unit)))
        }
    }

    fun contactSupport() {
        if (shouldShowLiveChatEntrance) {
            // When live chat is enabled but no chat card info exists, nothing is started.
            parameter.orderLiveChatCardInfo?.also {
                LiveChatManager.startLiveChat(LiveChatEntranceEnum.ODP_CONTACT_US, it.chatCard)
            }
        } else {
            DialFragment().show()
        }
    }
}

private const val DEFAULT_NUMBER_OF_SELECTABLE_DATES = 14
