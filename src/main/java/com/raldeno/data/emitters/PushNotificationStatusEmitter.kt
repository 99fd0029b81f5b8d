/*
 * Relays push-enabled flags from any caller to current subscribers through one shared
 * PublishSubject, which replays nothing to late subscribers.
 */
package com.raldeno.data.emitters

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.PublishSubject

object PushNotificationStatusEmitter {

    fun emitAuthenticationChanges(pushEnabled: Boolean) {
        statusSubject.onNext(pushEnabled)
    }

    fun observeAuthenticationChanges(): Observable<Boolean> = statusSubject

    private val statusSubject: PublishSubject<Boolean> = PublishSubject.create()
}
