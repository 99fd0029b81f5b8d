/*
 * The two actions only write a debug log line, and the order-update prompt is always requested.
 */
package com.raldeno.checkout.domain.services.implementation

import com.raldeno.checkout.domain.services.contracts.NotificationService

import io.reactivex.rxjava3.core.Single

import timber.log.Timber

class FakeNotificationService : NotificationService {

    override fun onDismissOrderUpdatesNotification() {
        Timber.tag("NotificationService").d("onDismissNotifyMe")
    }

    override fun enableOrderUpdateNotification() {
        Timber.tag("NotificationService").d("enableNotifications")
    }

    /**
     * Emits true at once, so the prompt is always offered.
     */
    override fun shouldShowOrderUpdatesNotification(): Single<Boolean> {
        return Single.just(true)
    }

}
