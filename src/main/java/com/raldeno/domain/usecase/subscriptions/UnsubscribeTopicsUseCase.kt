/*
 * Removes each topic's subscription by zipping one removeSubscriptions Single per topic; the
 * result is true only when every removal emits true.
 */
package com.raldeno.domain.usecase.subscriptions

import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import io.reactivex.rxjava3.core.Single

class UnsubscribeTopicsUseCase(
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase()
) {

    operator fun invoke(topics: List<SubscriptionsTopics>): Single<Boolean> {
        val compositeDisposable: List<Single<Boolean>> = topics.map { topic ->
            subscriptionsUseCase.removeSubscriptions(topic)
        }
        return Single.zip(
            compositeDisposable
        ) { isSuccessfully ->
            isSuccessfully.all {
                // The zip combiner receives the results as an untyped array, so each element is
                // cast back to Boolean.
                it as Boolean
            }
        }
    }
}
