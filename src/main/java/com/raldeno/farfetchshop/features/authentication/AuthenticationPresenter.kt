/*
 * Acts as the data source for the authentication host and supplies an AuthTrackingDispatcher as
 * its tracking. The cast in getTracking holds only while the base class returns the instance
 * created by provideTracking.
 */
package com.raldeno.farfetchshop.features.authentication

import com.raldeno.core.datasources.callbacks.FFBaseCallback
import com.raldeno.core.tracking_v2.TrackingFragment
import com.raldeno.farfetchshop.core.BaseDataSource
import com.raldeno.farfetchshop.tracker.omnitracking.authentication.dispatchers.AuthTrackingDispatcher

class AuthenticationPresenter : BaseDataSource<FFBaseCallback, TrackingFragment>() {
    override fun getTracking(): AuthTrackingDispatcher = super.getTracking() as AuthTrackingDispatcher

    override fun provideTracking(): AuthTrackingDispatcher = AuthTrackingDispatcher()

    fun trackCreateAccount() {
        getTracking().trackCreateAccount()
    }
}
