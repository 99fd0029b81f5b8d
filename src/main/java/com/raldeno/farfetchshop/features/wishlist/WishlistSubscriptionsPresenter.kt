/*
 * Connects the wishlist subscriptions screen to the subscribe, unsubscribe and status use cases
 * and to its tracking dispatcher. Each topic method returns the use case's Single<Boolean>
 * unchanged, so the caller subscribes to it and decides what a false result means.
 * loadSubscriptions likewise hands back the use case's Single of NotificationInformation. The
 * three track methods forward a switch state to the dispatcher that provideTracking creates.
 */
package com.raldeno.farfetchshop.features.wishlist

import android.content.Context
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.data.model.subscriptions.SubscriptionsTopics
import com.raldeno.data.subscriptions.NotificationInformation
import com.raldeno.domain.usecase.subscriptions.SubscribeToTopicsUseCase
import com.raldeno.domain.usecase.subscriptions.UnsubscribeTopicsUseCase
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.wishlist.subscriptions.WishlistSubscriptionsTrackingDispatcher
import com.raldeno.farfetchshop.usecases.GetSubscriptionsEnableStatusUseCase
import io.reactivex.rxjava3.core.Single

/**
 * Default arguments build each use case when none is supplied, so the presenter can be created
 * with no parameters.
 */
class WishlistSubscriptionsPresenter(
    private val subscribeToTopicsUseCase: SubscribeToTopicsUseCase = SubscribeToTopicsUseCase(),
    private val unsubscribeTopicsUseCase: UnsubscribeTopicsUseCase = UnsubscribeTopicsUseCase(),
    private val getSubscriptionsEnableStatusUseCase: GetSubscriptionsEnableStatusUseCase = GetSubscriptionsEnableStatusUseCase()
) : BaseDataSource<FFBaseCallback, WishlistSubscriptionsTrackingDispatcher>() {
    override fun provideTracking(): WishlistSubscriptionsTrackingDispatcher {
        return WishlistSubscriptionsTrackingDispatcher()
    }

    /**
     * tracking is nullable; when it is null the event is dropped without error.
     */
    fun trackEmailToggle(enabling: Boolean) {
        tracking?.trackEmailToggle(enabling)
    }

    fun trackPushToggle(enabling: Boolean) {
        tracking?.trackPushToggle(enabling)
    }

    fun trackGeneralToggle(enabling: Boolean) {
        tracking?.trackGeneralToggle(enabling)
    }

    fun subscribeToTopics(topics: List<SubscriptionsTopics>): Single<Boolean> {
        // Subscribing also passes the app's package name string, while unsubscribing takes only
        // the topics.
        return subscribeToTopicsUseCase.invoke(topics, "com.raldeno.farfetchshop")
    }

    fun unsubscribeTopics(topics: List<SubscriptionsTopics>): Single<Boolean> {
        return unsubscribeTopicsUseCase.invoke(topics)
    }

    fun loadSubscriptions(context: Context): Single<List<NotificationInformation>> {
        return getSubscriptionsEnableStatusUseCase.invoke(context)
    }
}
