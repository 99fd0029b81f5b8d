package com.raldeno.farfetchshop.datasources.authentication

import androidx.lifecycle.Lifecycle
import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.datasources.BaseDataSource
import com.raldeno.farfetchshop.tracker.trackingv2.authentication.dispatchers.AuthTrackingDispatcher

class AuthenticationPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>() {

    override fun provideTracking(lifecycle: Lifecycle) = AuthTrackingDispatcher(lifecycle)

    /**
     * The cast relies on provideTracking returning an AuthTrackingDispatcher; a null or any other
     * tracker throws here.
     */
    override fun getTracking() = super.getTracking() as AuthTrackingDispatcher

    fun trackCreateAccount() {
        getTracking().trackCreateAccount()
    }

    fun signInClicked() {
        getTracking().trackSignInClicked()
    }
}
