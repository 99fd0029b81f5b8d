package com.raldeno.appservice.order

import org.joda.time.DateTime

/** The pickup windows a courier offers for a return on [date], within [timeRange]. */
data class ReturnPickupCapability(
    val date: DateTime,
    val pickupSchedules: List<OrderReturn.PickupSchedule> = emptyList(),
    val timeRange: OrderReturn.PickupSchedule? = null,
)
