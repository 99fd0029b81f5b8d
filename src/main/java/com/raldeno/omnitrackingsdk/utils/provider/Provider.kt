package com.raldeno.omnitrackingsdk.utils.provider

import android.content.Context
import com.raldeno.omnitrackingsdk.data.EventsRepository
import com.raldeno.omnitrackingsdk.service.TrackingService

/**
 * Object to provide the classes needed in the sdk
 */
object Provider {
    /**
     * Provides [EventsRepository] class
     */
    fun provideEventsRepository(
        context: Context,
        trackingService: TrackingService
    ): EventsRepository =
        EventsRepository(
            context = context, api = trackingService
        )
}
