package com.raldeno.optimizely.optimizely

import android.content.Context

import com.raldeno.optimizely.R
import com.raldeno.optimizely.models.ABTest
import com.raldeno.optimizely.models.ABVariant
import com.optimizely.ab.OptimizelyRuntimeException
import com.optimizely.ab.android.sdk.OptimizelyClient
import com.optimizely.ab.android.sdk.OptimizelyManager
import com.optimizely.ab.android.sdk.OptimizelyStartListener
import com.optimizely.ab.config.Variation
import com.optimizely.ab.error.ErrorHandler
import com.optimizely.ab.notification.TrackNotification

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.observers.DisposableCompletableObserver
import io.reactivex.schedulers.Schedulers

object FFOptimizely {
    private var optimizelyManager: OptimizelyManager? = null

    // invoked for every track notification; does nothing by default
    val log: (TrackNotification) -> Unit = {}

    /**
     * interval is in seconds. The default of 600 means a datafile download every ten minutes.
     */
    fun init(context: Context, key: String, interval: Long = 600L) {

        // Calling init again replaces the manager, and the track handler is registered on the new
        // client.
        optimizelyManager = OptimizelyManager.builder()
            .withSDKKey(key)
            .withDatafileDownloadInterval(interval) // in seconds
            .withErrorHandler(object : ErrorHandler {
                override fun <T : OptimizelyRuntimeException?> handleError(exception: T) {
                    "Error: ${(exception as OptimizelyRuntimeException).message}"
                }
            })
            .build(context)

        // forward track notifications to log
        optimizelyManager?.optimizely?.addTrackNotificationHandler { log(it) }
    }

    fun update(context: Context, onSdkInit: () -> Unit) {

        // Without a prior init, a manager is built here with the default key.
        if (optimizelyManager == null) {
            init(context, "YOUR_OPTIMIZELY_SDK_KEY")
        }

        // The bundled datafile is used for initialization, and onSdkInit runs once the client has
        // started.
        optimizelyManager?.initialize(context, R.raw.optimizely_experiment, object : OptimizelyStartListener {
            override fun onStart(optimizelyClient: OptimizelyClient) {
                onSdkInit()
            }
        })
    }

    /**
     * Nothing runs until subscription. A missing client or unbucketed user makes the callable
     * return null, which Single reports as an error.
     */
    fun activateExperimentAsynchronous(experiment: ABTest, userId: String): Single<Variation> = Single.fromCallable {
        optimizelyManager?.optimizely?.activate(experiment.abKey, userId)
    }

    /**
     * Activates the experiment for the user on a computation thread.
     */
    fun activateExperiment(experiment: ABTest, userId: String) {
        // The returned variation is discarded, so this call is only useful for recording the
        // activation.
        Completable.fromCallable {
             optimizelyManager?.optimizely?.activate(experiment.abKey, userId)
        }
            .subscribeOn(Schedulers.computation())
            .subscribe(object : DisposableCompletableObserver() {
                override fun onComplete() {
                    // log result here
                    "Experiment ${experiment.abKey} activation completed. Check full logs to see the actual result of the activation."
                }

                override fun onError(e: Throwable) {
                    "Error while ${experiment.abKey} activation: ${e.message}"
                }
            })
    }

    //Call this to check which Variation this user should be exposed to
    fun getVariant(experiment: ABTest, userId: String): ABVariant =
        optimizelyManager?.optimizely?.getVariation(experiment.abKey, userId)?.run {
            // Any key other than B maps to A. A missing client or variation also yields A.
            when {
                this.`is`(ABVariant.B.variationKey) -> ABVariant.B
                else -> ABVariant.A
            }
        } ?: ABVariant.A

    /**
     * Invoke track() for each event
     *
     * @param eventKey   the event to track
     * @param userId     which a user identifier
     * @param attributes can be used to target an audience
     * @param eventTags  can be used to associate some data with the event. Eg: ("revenue", 4200) ("value", 1.234)
     */
    fun track(
        userId: String,
        eventKey: String,
        attributes: Map<String, String>,
        eventTags: Map<String, Any>
    ) {
        // This does nothing until init has built a manager.
        optimizelyManager?.optimizely?.track(eventKey, userId, attributes, eventTags)
    }

    /**
     * This returns null before init, and it may be null before update starts the client.
     */
    fun getOptimizelyClient(): OptimizelyClient? {
        return optimizelyManager?.optimizely
    }
}
