/*
 * Shows the notify-me module only to users not subscribed to order updates who are still under the
 * dismissal threshold.
 */
package com.raldeno.domain.usecase.orders

import com.raldeno.domain.usecase.SimpleUseCase

class ShouldShowNotifyMeModuleUseCase : SimpleUseCase<ShouldShowNotifyMeModuleData, Boolean>() {

    override fun execute(query: ShouldShowNotifyMeModuleData): Boolean {
        // Example: with threshold 3, two dismissals give true and three give false.
        return !query.isSubscribedToOrdersUpdates &&
                query.dismissedNotifyOrdersUpdatesCards < query.dismissedNotifyOrdersThreshold
    }
}
