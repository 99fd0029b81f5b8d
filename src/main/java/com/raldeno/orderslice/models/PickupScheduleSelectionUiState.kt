package com.raldeno.orderslice.models

import com.raldeno.appkit.common.moshi
import com.raldeno.appservice.order.OrderReturn
import org.joda.time.DateTime

/** The pickup days offered for a return and the schedule chosen so far. */
data class PickupScheduleSelectionUiState(
    val selectedSchedule: OrderReturn.PickupSchedule?,
    val scheduleDateUiStates: List<ScheduleDateUiState>,
)

/** A pickup day with its time slots; the list is empty when none is offered that day. */
data class ScheduleDateUiState(val date: DateTime, val scheduleTimeSlotUiStates: List<ScheduleTimeSlotUiState>)

/** A pickup time slot, shown as "HH:mm-HH:mm" in the local zone. */
data class ScheduleTimeSlotUiState(val schedule: OrderReturn.PickupSchedule) {
    val text: String
        get() = listOfNotNull(schedule.start, schedule.end).joinToString("-") { it.toLocalDateTime().toString("HH:mm") }
}

/** True when this slot lies within [timeRange]; with no range every slot matches. */
fun OrderReturn.PickupSchedule.isMatched(timeRange: OrderReturn.PickupSchedule?): Boolean {
    val from = start ?: return false
    val to = end ?: return false
    return timeRange == null ||
        (timeRange.start?.isAfter(from) != true && timeRange.end?.isBefore(to) != true)
}

val OrderReturn.PickupSchedule.asUTCPickupSchedule: OrderReturn.PickupSchedule?
    get() = getAsUTCPickupSchedule(this)

/** The schedule sent back by the pickup selection as JSON; null when absent or unreadable. */
val String?.toPickupSchedule: OrderReturn.PickupSchedule?
    get() = this?.let { runCatching { moshi.adapter(OrderReturn.PickupSchedule::class.java).fromJson(it) }.getOrNull() }
