/*
 * Keeps a process-wide list of tracking providers. init creates the broadcast provider and
 * installs the list if it is non-null, and getProvider finds a provider by its type.
 */
package com.raldeno.tracking

import android.content.Context

import com.raldeno.core.broadcast.FFBroadcastProvider
import com.raldeno.farfetchshop.tracker.providers.FFTrackingProvider

public object FFTracker {

    var trackerId: Int = -1

    var trackingProviders: List<FFTrackingProvider> = ArrayList()

    public fun init(context: Context, providers: List<FFTrackingProvider>?) {
        FFBroadcastProvider.create(context)

        if (providers != null) {
            this.trackingProviders = providers
        }
    }

    /**
     * Returns the first entry in list order that is a T, or null if none matches.
     */
    public inline fun <reified T> getProvider(): T? {
        trackingProviders.forEach {
            if(it is T) {
                return it
            }
        }
        return null
    }
}
