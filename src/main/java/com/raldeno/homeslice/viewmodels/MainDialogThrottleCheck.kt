/*
 * Ignores its Unit input and posts a show event for the main dialog on the event bus.
 */
package com.raldeno.homeslice.viewmodels

import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.pandakit.events.MainDialogEvent

private class MainDialogThrottleCheck : suspend (Unit) -> Unit {
    override suspend fun invoke(value: Unit) {
        EventBus.post(MainDialogEvent::class, MainDialogEvent::show)
    }
}
