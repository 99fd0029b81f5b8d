package com.raldeno.orderslice.viewmodels

import android.os.Parcelable
import com.raldeno.appservice.order.OrderReturn
import com.raldeno.orderslice.models.OrderLiveChatCardInfo
import com.raldeno.orderslice.models.toPickupSchedule
import kotlinx.parcelize.Parcelize
import org.joda.time.DateTime

/**
 * Opens the pickup selection of return [returnId]; [selectedScheduleJson] is the schedule chosen
 * so far as JSON. The pickup must happen within [RETURN_PICKUP_DAYS] days of the return's creation.
 */
@Parcelize
data class PickupScheduleSelectionParameter(
    val returnId: String,
    val returnCreatedDate: DateTime?,
    val selectedScheduleJson: String?,
    val orderLiveChatCardInfo: OrderLiveChatCardInfo?,
) : Parcelable {
    val selectedSchedule: OrderReturn.PickupSchedule? get() = selectedScheduleJson.toPickupSchedule

    val pickupDeadline: DateTime? get() = returnCreatedDate?.plusDays(RETURN_PICKUP_DAYS)
}

private const val RETURN_PICKUP_DAYS = 14
