package com.raldeno.tracking.provider.castle

import android.app.Application
import com.raldeno.tracking.di.annotation.TrackingComponent

@TrackingComponent
interface CastleTrackingProvider {

    /**
     * @param application: Instance of the application
     * @param key: Castle key
     */
    fun startCastle(application: Application, key: String)
}
