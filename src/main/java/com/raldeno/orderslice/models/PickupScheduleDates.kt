package com.raldeno.orderslice.models

import com.raldeno.appservice.order.OrderReturn
import org.joda.time.DateTime
import org.joda.time.DateTimeZone

/** Start of the pickup window, in UTC. */
fun OrderReturn.PickupSchedule.getStartDate(): DateTime? = start?.withZone(DateTimeZone.UTC)

/** End of the pickup window, in UTC. */
fun OrderReturn.PickupSchedule.getEndDate(): DateTime? = end?.withZone(DateTimeZone.UTC)
