/*
 * Runs an optional SideEffect after an action of type Op and reports how it went. Subclasses store
 * the effect through withSideEffect and call executeSideEffect once their action finishes. The
 * effect's Completable runs on the io scheduler, with its callbacks observed on the main thread.
 * The effect is itself an Intent, so it is sent through LocalBroadcastManager before and/or after
 * running, depending on its broadcastType, and its status field is updated at each stage.
 */
package com.raldeno.effects

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.raldeno.effects.sideeffects.SideEffect
import io.reactivex.CompletableObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

abstract class Cause<Op>(private val action: Op) {

    protected var sideEffect: SideEffect? = null
    open fun getMAction(): Op {
        return action
    }

    /**
     * It sets the side effect that will be exec at the end of the action
     */
    abstract fun withSideEffect(sideEffect: SideEffect?): Cause<Op>

    /**
     * It executes the side effect and broadcasts it before and/or after
     * its execution, depending on its broadcast type
     */
    @SuppressLint("CheckResult")
    protected fun executeSideEffect(context: Context) {
        // sideEffect is a mutable property, so Kotlin cannot smart-cast it; the local copy allows
        // the null check and non-null use inside the observer.
        val effect = sideEffect
        if (effect != null) {
            // The subscription is not kept, so nothing here can cancel the effect once it starts.
            effect.execute(context).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : CompletableObserver {
                    // Sets status to RUNNING and sends the pre-execution broadcast for BEFORE_EXEC
                    // and AFTER_AND_BEFORE_EXEC.
                    override fun onSubscribe(d: Disposable) {
                        sideEffect?.status = SideEffect.Status.RUNNING
                        if (effect.broadcastType == SideEffect.BroadcastType.BEFORE_EXEC || effect.broadcastType == SideEffect.BroadcastType.AFTER_AND_BEFORE_EXEC) {
                            LocalBroadcastManager.getInstance(context.applicationContext)
                                .sendBroadcast(effect)
                        }
                    }

                    // For AFTER_AND_BEFORE_EXEC this is the second broadcast of the same Intent
                    // object.
                    override fun onComplete() {
                        sideEffect?.status = SideEffect.Status.COMPLETE
                        if (effect.broadcastType == SideEffect.BroadcastType.AFTER_EXEC || effect.broadcastType == SideEffect.BroadcastType.AFTER_AND_BEFORE_EXEC) {
                            LocalBroadcastManager.getInstance(context.applicationContext)
                                .sendBroadcast(effect)
                        }
                    }

                    // On failure, only the status is set and the error is logged; no broadcast is
                    // sent.
                    override fun onError(e: Throwable) {
                        sideEffect?.status = SideEffect.Status.ERROR
                        Log.e("Cause", "Side effect execution ended with an error", e)
                    }
                })
        }
    }
}
