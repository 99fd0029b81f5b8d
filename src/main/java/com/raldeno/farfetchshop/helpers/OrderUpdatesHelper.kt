package com.raldeno.farfetchshop.helpers

import android.content.Context
import android.os.Handler
import android.os.Looper
import androidx.annotation.VisibleForTesting
import com.raldeno.common.ContextProvider
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.repositories.user.UserRepository
import com.raldeno.domain.usecase.subscriptions.SubscriptionsUseCase
import com.raldeno.farfetchshop.utils.DeviceUtils
import com.raldeno.farfetchshop.utils.ErrorUtils
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

object OrderUpdatesHelper {

    /**
     * Each call builds a new use case, so nothing is cached between calls.
     */
    fun createSubscriptionsUseCase(): SubscriptionsUseCase = SubscriptionsUseCase()

    /**
     * Check if App and Order Updates notifications are allowed to be shown on Settings
     *
     * @return Boolean
     */
    fun areAppAndOrdersNotificationsAllowed(context: Context): Boolean = DeviceUtils.areNotificationsEnabled() &&
            DeviceUtils.isNotificationChannelEnabled(context, "ORDER_UPDATES_CHANNEL_ID")

    /**
     * Checks if there is a subscription to Order Updates for the user
     *
     * @return Observable<Boolean> true if is subscribed or false if is not subscribed
     */
    fun checkOrderUpdatesSubscription(): Observable<Boolean> {
        val instanceOf = DIFactory.factoryStrategy.getInstanceOf(UserRepository::class.java)
        val repository = instanceOf as? UserRepository
        DIFactory.checkInstance(repository, UserRepository::class.java)
        // The double-bang throws if the DI lookup did not yield a UserRepository.
        val user = repository!!.requireUser()
        return createSubscriptionsUseCase().isPushTopicSubscribed(user, SubscriptionsTopics.ORDER_UPDATES)
    }

    /**
     * Subscribe to Order Updates
     *
     * This method evaluates in order:
     * 1. If Notifications Channels are created. If not then it will create them.
     * 2. If user hasn't blocked app notifications from settings
     * 3. If user hasn't blocked Order Updates channel from settings
     * 4. Subscribe user to Order Updates
     *
     * If any of the steps 2 or 3 hasn't been fulfilled by the user,
     * they will be asked to go to the Settings to enable the options accordantly.
     */
    fun onSubscribeToOrderUpdates() {
        // On success the result value is ignored, errors are only reported as non-fatal, and the
        // Disposable is not kept.
        when {
            // Channels are checked first because the channel-enabled check below needs the channel
            // to exist.
            !DeviceUtils.areNotificationChannelsCreated() -> {
                DeviceUtils.createNotificationChannelsAndShouldWait()
                // After 300 ms the whole chain re-runs on the main thread. If the channels still
                // do not exist, another retry is scheduled.
                Handler(Looper.getMainLooper()).postDelayed(
                    {
                        onSubscribeToOrderUpdates()
                    },
                    300 // Waits until channel is created.
                )
            }
            // The settings branches do not subscribe, so another call is needed once the user
            // returns.
            !DeviceUtils.areNotificationsEnabled() -> DeviceUtils.openRaldenoNotificationsSettings()
            !DeviceUtils.isNotificationChannelEnabled(
                ContextProvider.appContext,
                "ORDER_UPDATES_CHANNEL_ID"
            ) -> {
                DeviceUtils.openNotificationChannelSettings("ORDER_UPDATES_CHANNEL_ID")
            }
            else -> subscribeToOrderUpdates()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError { ErrorUtils.throwNonFatal(it) }
                .subscribe({ }, { })
        }
    }

    /**
     * Subscribe to order updates
     *
     * @return Single<Boolean> true if is subscribed or false if is not subscribed
     */
    @VisibleForTesting
    fun subscribeToOrderUpdates(): Single<Boolean> = createSubscriptionsUseCase().addSubscription(
        SubscriptionsTopics.ORDER_UPDATES,
        "com.raldeno.farfetchshop"
    )

    /**
     * Unsubscribe from order updates
     *
     * @return Disposable
     */
    fun unsubscribeFromOrderUpdates(): Disposable = createSubscriptionsUseCase()
        .removeSubscriptions(SubscriptionsTopics.ORDER_UPDATES)
        .ignoreElement()
        .subscribe({ }, { ErrorUtils.throwNonFatal(it) })
}
