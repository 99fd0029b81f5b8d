package com.raldeno.effects.core

import android.content.Intent
import io.reactivex.rxjava3.core.Completable

/**
 * Work to run after an action, sent as a local broadcast (this Intent, with [action]) before
 * and/or after it runs, as [broadcastType] says; [status] tells receivers how far it got.
 */
abstract class SideEffect(action: String, val broadcastType: BroadcastType) : Intent(action) {

    enum class BroadcastType { BEFORE_EXEC, AFTER_EXEC, AFTER_AND_BEFORE_EXEC }

    enum class Status { RUNNING, COMPLETE, ERROR }

    var status: Status? = null

    abstract fun execute(): Completable
}
