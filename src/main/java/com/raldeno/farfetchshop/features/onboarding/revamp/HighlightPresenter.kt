/*
 * Backs the onboarding push-permission step. Enabling push subscribes the app to the order, stock
 * and promo push topics and marks push as on in tracking. Disabling writes an opt-out for three
 * push categories and then refreshes the push user id on the io scheduler. The disable path
 * reports errors as non-fatal and swallows them, while the enable path passes errors to the caller
 * after one retry. The MoEngage toggle is a separate call that the caller must make itself.
 */
package com.raldeno.farfetchshop.features.onboarding.revamp

import androidx.compose.runtime.internal.StabilityInferred
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.domain.usecase.push.SetPushPreferenceUseCase
import com.raldeno.domain.usecase.push.UpdatePushUserIdUseCase
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase.TopicWithSpecification
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.utils.ErrorUtils
import com.raldeno.omnitrackingsdk.OmniTracking
import com.raldeno.push.managers.MoEngageManager
import com.raldeno.push.models.OUT
import com.raldeno.push.models.PushPreference.PrefMarketing
import com.raldeno.push.models.PushPreference.PrefOrderUpdates
import com.raldeno.push.models.PushPreference.PrefStockUpdates
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * When the MoEngageManager and SetPushPreferenceUseCase defaults are not passed in, they are
 * looked up through DIFactory. The `as?` cast turns a wrong type into null, and `!!` then throws
 * at construction time.
 */
@StabilityInferred(parameters = 0)
class HighlightPresenter(
    private val subscriptionsUseCase: SubscriptionsUseCase = SubscriptionsUseCase(),
    private val updatePushUserIdUseCase: UpdatePushUserIdUseCase = UpdatePushUserIdUseCase(),
    private val moEngageManager: MoEngageManager =
        (DIFactory.factoryStrategy.getInstanceOf(MoEngageManager::class.java) as? MoEngageManager)
            .also { DIFactory.checkInstance(it, MoEngageManager::class.java) }!!,
    private val setPushPreferenceUseCase: SetPushPreferenceUseCase =
        (DIFactory.factoryStrategy.getInstanceOf(SetPushPreferenceUseCase::class.java) as? SetPushPreferenceUseCase)
            .also { DIFactory.checkInstance(it, SetPushPreferenceUseCase::class.java) }!!
): BaseDataSource<FFBaseCallback, TrackingFragment>() {
    // Runs synchronously and is not part of either Completable chain.
    fun moEngagePushEnabled(accepted: Boolean) {
        moEngageManager.setPushEnabled(accepted)
    }

    fun onNotificationDisabled(): Completable {
        // The inner chain is subscribed each time the returned Completable is subscribed. Only
        // onComplete is ever signalled on the emitter, so callers never see an error from this
        // method.
        return Completable.create { emitter ->
            Completable.fromAction {
                // `associateWith` builds a three-entry map that sets each preference key to OUT.
                // The push user id update runs only after this action finishes.
                setPushPreferenceUseCase(listOf(PrefOrderUpdates, PrefStockUpdates, PrefMarketing).associateWith { OUT })
            }
                    .andThen(updatePushUserIdUseCase.execute())
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .doOnError {
                        // The error is logged and reported as non-fatal, and `onErrorComplete`
                        // then turns it into normal completion.
                        it.printStackTrace()
                        ErrorUtils.throwNonFatal(it)
                    }
                    .onErrorComplete()
                    .subscribe { emitter.onComplete() }
        }
    }

    fun onNotificationEnabled(): Completable {

        // Each topic is sent with a null specification.
        val pushPreferences = mutableListOf<TopicWithSpecification>()
        pushPreferences.add(TopicWithSpecification(SubscriptionsTopics.ORDER_UPDATES, null))
        pushPreferences.add(TopicWithSpecification(SubscriptionsTopics.STOCK_UPDATES_PUSH, null))
        pushPreferences.add(TopicWithSpecification(SubscriptionsTopics.PROMO_AND_NEWS, null))

        // Push status is set to true before the subscription request runs, so tracking records it
        // even if the request fails.
        OmniTracking.changePushStatus(true)

        // `retry(1)` resubscribes once on error, allowing at most two attempts, and a second
        // failure reaches the caller. `ignoreElement` drops the returned value and keeps only
        // success or failure.
        return subscriptionsUseCase.addPushSubscriptions(
                pushPreferences,
                "com.raldeno.farfetchshop"
        ).retry(1).ignoreElement()
    }
}
