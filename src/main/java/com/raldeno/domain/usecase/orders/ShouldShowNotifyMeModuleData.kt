/*
 * Dismissal count, threshold and subscription state that decide whether notify-me shows.
 */
package com.raldeno.domain.usecase.orders

data class ShouldShowNotifyMeModuleData(

    val dismissedNotifyOrdersUpdatesCards: Int,
    val dismissedNotifyOrdersThreshold: Int,
    val isSubscribedToOrdersUpdates: Boolean
)
