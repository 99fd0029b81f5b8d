/*
 * Contract for the order-update notification prompt: recording a dismissal, enabling updates and
 * deciding asynchronously whether to show it.
 */
package com.raldeno.checkout.domain.services.contracts

import io.reactivex.rxjava3.core.Single

interface NotificationService {

    fun onDismissOrderUpdatesNotification()

    fun enableOrderUpdateNotification()

    fun shouldShowOrderUpdatesNotification(): Single<Boolean>

}
