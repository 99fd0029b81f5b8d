package com.raldeno.orderslice.models

import com.raldeno.appservice.order.OrderReturn
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** Start of the pickup window, in UTC. */
fun OrderReturn.PickupSchedule.getStartDate(): DateTime? = start?.withZone(DateTimeZone.UTC)

/** End of the pickup window, in UTC. */
fun OrderReturn.PickupSchedule.getEndDate(): DateTime? = end?.withZone(DateTimeZone.UTC)

/** The schedule with both ends moved to UTC; null when there is no schedule. */
fun getAsUTCPickupSchedule(schedule: OrderReturn.PickupSchedule?): OrderReturn.PickupSchedule? =
    schedule?.let { OrderReturn.PickupSchedule(it.getStartDate(), it.getEndDate()) }

/** The pickup window as "yyyy/MM/dd" over "HH:mm-HH:mm" in [zone]; null without a start. */
fun OrderReturn.PickupSchedule.pickupDate(zone: DateTimeZone = DateTimeZone.getDefault()): String? {
    val from = start?.withZone(zone) ?: return null
    val to = end?.withZone(zone)
    return from.toString("yyyy/MM/dd") + "\n" + from.toString("HH:mm") + (to?.let { "-" + it.toString("HH:mm") } ?: "")
}
