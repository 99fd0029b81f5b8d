/*
 * Decides whether a banner dismissal has expired: -1 yields true; any other value is read as an
 * epoch second, turned into a date in the system zone and compared with today.
 */
package com.raldeno.domain.usecase.subscriptions.banner

import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

class AreSubscriptionBannerDismissedDaysOverUseCase {

    operator fun invoke(dismissedDateEpochSecond: Long): Boolean {
        return if (dismissedDateEpochSecond == -1L) {
            true
        } else {
            val zoneId = ZoneId.systemDefault()
            val dismissedDate = Instant.ofEpochSecond(dismissedDateEpochSecond).atZone(zoneId)

            val dismissedBannerStartOfDay = dismissedDate.toLocalDate()
            val currentDate = LocalDate.now()
            // The check is strict: for a dismissal on day 1, day 15 still gives false and day 16
            // gives true.
            dismissedBannerStartOfDay.plusDays(14).isBefore(currentDate)
        }
    }

}
