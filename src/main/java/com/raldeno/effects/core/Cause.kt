/*
 * Base for an Rx action that carries an optional SideEffect to run after it and announce through a
 * local broadcast. Subclasses attach the side effect with withSideEffect and call
 * executeSideEffect once their own action completes. The side effect's Completable runs on the IO
 * scheduler and is observed on the main thread. Its status goes to RUNNING, then to COMPLETE or
 * ERROR. Its broadcastType decides whether the SideEffect itself is broadcast at subscription, at
 * completion, or both.
 */
package com.raldeno.effects.core

import android.content.Context
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.CompletableObserver
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.schedulers.Schedulers

abstract class Cause<Op>(open val mAction: Op) {
    /**
     * When this is null, executeSideEffect does nothing.
     */
    var sideEffect: SideEffect? = null

    abstract fun withSideEffect(sideEffect: SideEffect?): Cause<Op>

    fun executeSideEffect(context: Context) {
        // Broadcasts the side effect before and/or after its execution, depending on its broadcast type
        sideEffect?.apply {
            // Every call starts a new subscription, so calling this twice runs the side effect
            // twice.
            execute()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    override fun onSubscribe(d: Disposable) {
                        this@Cause.sideEffect?.status = SideEffect.Status.RUNNING
                        // BEFORE_EXEC and AFTER_AND_BEFORE_EXEC announce when the subscription
                        // starts, before the side effect's work has finished.
                        if (this@apply.broadcastType == SideEffect.BroadcastType.BEFORE_EXEC || this@apply.broadcastType == SideEffect.BroadcastType.AFTER_AND_BEFORE_EXEC) {
                            // The SideEffect instance is itself the broadcast Intent, so receivers
                            // get its fields and action directly.
                            LocalBroadcastManager.getInstance(context.applicationContext)
                                .sendBroadcast(this@apply)
                        }
                    }

                    override fun onComplete() {
                        this@Cause.sideEffect?.status = SideEffect.Status.COMPLETE
                        if (this@apply.broadcastType == SideEffect.BroadcastType.AFTER_EXEC || this@apply.broadcastType == SideEffect.BroadcastType.AFTER_AND_BEFORE_EXEC) {
                            LocalBroadcastManager.getInstance(context.applicationContext)
                                .sendBroadcast(this@apply)
                        }
                    }

                    // On failure nothing is broadcast for any broadcast type; the error is only
                    // logged and the status set to ERROR.
                    override fun onError(e: Throwable) {
                        this@Cause.sideEffect?.status = SideEffect.Status.ERROR
                        Log.e("Cause", "Side effect execution failed", e)
                    }
                })
        }
    }
}
