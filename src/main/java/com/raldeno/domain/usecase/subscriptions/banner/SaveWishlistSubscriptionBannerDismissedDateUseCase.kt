/*
 * Records today's date as the wishlist banner's dismissal date, which
 * ShouldShowWishlistSubscriptionBannerUseCase later reads back; the repository defaults to a
 * DIFactory lookup that checkInstance verifies before the non-null assertion.
 */
package com.raldeno.domain.usecase.subscriptions.banner

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.user.UserRepository
import java.time.LocalDate
import java.time.ZoneId

class SaveWishlistSubscriptionBannerDismissedDateUseCase(
    private val userRepository: UserRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        checkInstance(instance, UserRepository::class.java)
        instance!!
    }
) {
    operator fun invoke() {
        // It stores the start of the day rather than the current instant, so the value converts
        // back to exactly today's date in the same zone.
        val currentDateEpochSeconds = LocalDate.now()
            .atStartOfDay(ZoneId.systemDefault())
            .toEpochSecond()

        userRepository.wishlistSubscriptionBannerDismissedDate = currentDateEpochSeconds
    }
}
