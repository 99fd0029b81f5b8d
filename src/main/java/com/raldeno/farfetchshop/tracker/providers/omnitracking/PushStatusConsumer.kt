/*
 * Passes each push-enabled Boolean it receives straight to OmniTracking.changePushStatus, as an
 * RxJava consumer for status streams.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking

import com.raldeno.omnitrackingsdk.OmniTracking
import io.reactivex.rxjava3.functions.Consumer

internal object PushStatusConsumer : Consumer<Boolean> {
    override fun accept(pushEnabled: Boolean) {
        OmniTracking.changePushStatus(pushEnabled)
    }
}
