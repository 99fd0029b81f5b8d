/*
 * Relays home module tracking data: postModule pushes a (moduleId, data) pair that
 * moduleTrackerData subscribers receive.
 */
package com.raldeno.farfetchshop.tracker.home

import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.subjects.BehaviorSubject

object HomeTracker {

    /**
     * Replays the latest pair to each new subscriber.
     */
    private val moduleDataSubject = BehaviorSubject.create<Pair<Int, Any>>()

    val moduleTrackerData: Observable<Pair<Int, Any>>
        get() = moduleDataSubject

    @JvmStatic
    fun postModule(moduleId: Int, trackData: Any) {
        moduleDataSubject.onNext(Pair(moduleId, trackData))
    }
}
