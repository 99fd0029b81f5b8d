/*
 * Decides whether to show the wishlist subscription banner and emits the answer as a
 * Single<Boolean>. Signed-out users get false at once. Otherwise the use case checks a fixed pair
 * of stock update topics, and a subscription to either one hides the banner. For unsubscribed
 * users, the dismissal date comes from the settings debug value when its flag is on, else from the
 * date SaveWishlistSubscriptionBannerDismissedDateUseCase writes.
 * AreSubscriptionBannerDismissedDaysOverUseCase then gives the final answer. Every dependency is a
 * constructor parameter with a DIFactory lookup or a new instance as its default.
 */
package com.raldeno.domain.usecase.subscriptions.banner

import com.raldeno.auth.Authentication
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.settings.SettingsRepository
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.subscriptions.IsUserSubscribedToAnyTopicUseCase
import io.reactivex.rxjava3.core.Single

class ShouldShowWishlistSubscriptionBannerUseCase(
    private val userRepository: UserRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(UserRepository::class.java) as? UserRepository
        checkInstance(instance, UserRepository::class.java)
        instance!!
    },
    private val authentication: Authentication = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(Authentication::class.java) as? Authentication
        checkInstance(instance, Authentication::class.java)
        instance!!
    },
    private val settingsRepository: SettingsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(SettingsRepository::class.java) as? SettingsRepository
        checkInstance(instance, SettingsRepository::class.java)
        instance!!
    },
    private val areSubscriptionBannerDismissedDaysOverUseCase: AreSubscriptionBannerDismissedDaysOverUseCase =
        AreSubscriptionBannerDismissedDaysOverUseCase(),
    private val isUserSubscribedToAnyTopicUseCase: IsUserSubscribedToAnyTopicUseCase =
        IsUserSubscribedToAnyTopicUseCase()
) {

    operator fun invoke(): Single<Boolean> {
        // Sign-in is read when invoke is called, not when the Single is subscribed, so a later
        // sign-in needs a new call.
        if (!authentication.isSignIn) {
            return Single.just(false)
        }

        // Unlike the me banner, the topics are fixed here: push and email stock updates, either of
        // which is enough to hide the banner.
        return isUserSubscribedToAnyTopicUseCase(
            listOf(
                SubscriptionsTopics.STOCK_UPDATES_PUSH,
                SubscriptionsTopics.STOCK_UPDATES_EMAIL
            )
        ).map { isUserSubscribedToWishlistTopics ->
            if (isUserSubscribedToWishlistTopics) {
                false
            } else {
                // Both the debug flag and the stored date are read inside map, so their values are
                // taken when the subscription result arrives.
                val toDismissDate = if (settingsRepository.isWishlistSubscriptionBannerDismissedDebugDateEnabled) {
                    settingsRepository.wishlistSubscriptionBannerDismissedDebugDate
                } else {
                    userRepository.wishlistSubscriptionBannerDismissedDate
                }
                // A date of -1 makes the banner show; any other date shows it only once more than
                // 14 days have passed.
                areSubscriptionBannerDismissedDaysOverUseCase(toDismissDate)
            }
        }
    }

}
