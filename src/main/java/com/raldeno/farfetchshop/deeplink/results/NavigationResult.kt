/*
 * Defines the parcelable base for deep-link outcomes: each subclass decides in goToResult how to
 * move the user, using the NavController or the host activity callback, and can call openSignIn to
 * put authentication first. Every result also carries tracking data.
 */
package com.raldeno.farfetchshop.deeplink.results

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import com.raldeno.common.Constants
import com.raldeno.core.NavigationActivityCallback
import com.raldeno.core.OnResultCallback
import com.raldeno.farfetchshop.core.AuthenticationActivity
import io.reactivex.rxjava3.disposables.CompositeDisposable

abstract class NavigationResult : Parcelable {

    open var trackingData: NavigationTrackingData = NavigationTrackingData()

    val disposable = CompositeDisposable()

    abstract fun goToResult(navController: NavController, activityCallback: NavigationActivityCallback, options: NavOptions?, appPage: Constants.AppPage)

    /**
     * The lambdas are optional, so a caller can ignore either outcome; OnboardingNavigation passes
     * only onSuccess, so a failed sign-in leads nowhere.
     */
    fun openSignIn(activityCallback: NavigationActivityCallback,
                   onSuccess: (() -> Unit)? = null,
                   onError: (() -> Unit)? = null,
                   authenticationMode: Int = 1) {

        val resultListener: OnResultCallback = object : OnResultCallback {
            override fun onError(data: Intent?) {
                onError?.invoke()
            }

            override fun onSuccess(data: Intent?) {
                onSuccess?.invoke()
            }
        }

        val args = Bundle()
        // The type is always 0 here, while the mode comes from the caller and defaults to 1.
        args.putInt("authenticationType", 0)
        args.putInt("AUTHENTICATION_MODE", authenticationMode)

        val navigationIntent = Intent(activityCallback.navGetActivity(), AuthenticationActivity::class.java).apply {
            putExtras(args)
        }
        activityCallback.navLaunchActivityForResult(navigationIntent, resultListener)
    }
}
