package com.raldeno.farfetchshop.managers

import com.raldeno.farfetchshop.RaldenoShopApp
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Used to define the In-App Reviews API integration.
 */
object GoogleAppReviewManager {

    /**
     * Created once, on first access to this object, from the application context.
     * RaldenoShopApp.application is read at that moment.
     */
    private val reviewManager: ReviewManager =
        ReviewManagerFactory.create(RaldenoShopApp.application.applicationContext)

    /**
     * Same single instance that requestReviewFlow uses.
     */
    val manager: ReviewManager
        get() = reviewManager

    /**
     * Requests a ReviewFlow (see https://developer.android.com/guide/playcore/in-app-review)
     */
    fun requestReviewFlow(): Task<ReviewInfo> =
        reviewManager.requestReviewFlow()
}
