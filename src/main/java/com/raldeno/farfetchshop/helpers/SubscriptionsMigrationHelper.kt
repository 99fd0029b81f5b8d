/*
 * Carries push subscriptions across a migration in shared object state:
 * getSubscriptionsPreMigration fills the list first, and addSubscriptionsPosMigration re-adds it
 * afterwards. A failed fetch empties the list and the returned Completable still fails.
 */
package com.raldeno.farfetchshop.helpers

import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import io.reactivex.rxjava3.core.Completable
import kotlin.jvm.JvmStatic

object SubscriptionsMigrationHelper {

    var subscriptionsToMigrate = emptyList<SubscriptionsUseCase.TopicWithSpecification>()
        private set

    @JvmStatic
    fun getSubscriptionsPreMigration(): Completable {
        return SubscriptionsUseCase().getPushSubscriptionToBeMigrated()
            .doOnSuccess { subscriptionsToMigrate = it }
            .doOnError { subscriptionsToMigrate = emptyList() }
            .ignoreElement()
    }

    @JvmStatic
    fun addSubscriptionsPosMigration(): Completable {
        // The list is cleared only on success, so a failed add keeps it for a retry, and an empty
        // list completes at once.
        return if (subscriptionsToMigrate.isNotEmpty())
            SubscriptionsUseCase().addPushSubscriptions(
                subscriptionsToMigrate,
                "com.raldeno.farfetchshop"
            )
                .doOnSuccess { subscriptionsToMigrate = emptyList() }
                .ignoreElement()
        else
            Completable.complete()
    }
}
