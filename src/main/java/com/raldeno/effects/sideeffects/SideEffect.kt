/*
 * Describes a side effect as an Intent whose action is the given id, so the same object can be
 * both executed and broadcast.
 */
package com.raldeno.effects.sideeffects

import android.content.Context
import android.content.Intent
import io.reactivex.Completable

abstract class SideEffect @JvmOverloads constructor(id: String, type: BroadcastType = BroadcastType.BEFORE_EXEC) :
    Intent(id) {
    /**
     * Reading this before executeSideEffect sets it throws UninitializedPropertyAccessException.
     */
    lateinit var status: Status

    var broadcastType: BroadcastType = type

    /**
     * The default does nothing and completes at once.
     */
    open fun execute(context: Context): Completable {
        return Completable.complete()
    }

    enum class Status {
        RUNNING,
        COMPLETE,
        ERROR,
    }

    enum class BroadcastType {
        BEFORE_EXEC,
        AFTER_EXEC,
        AFTER_AND_BEFORE_EXEC
    }
}
