/*
 * Fetches the device advertising id on the IO dispatcher as a Deferred, so callers await it
 * instead of blocking. Every handled outcome gives a String: the id itself, or an empty string
 * when tracking is limited, when the id is null, or when a listed Play Services error is caught
 * and logged.
 */
package com.raldeno.omnitrackingsdk.utils.extensions

import android.content.Context
import com.raldeno.hermes.tree.tags
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.common.GooglePlayServicesNotAvailableException
import com.google.android.gms.common.GooglePlayServicesRepairableException
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import timber.log.Timber

/**
 * Returns advertising id.
 */
fun CoroutineScope.advertisingIdAsync(context: Context): Deferred<String> =
    async(Dispatchers.IO) {
        return@async try {
            val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
            // Limited ad tracking is treated like having no id, so an empty string is returned
            // instead of the real id.
            if (!adInfo.isLimitAdTrackingEnabled) {
                adInfo.id ?: ""
            } else {
                ""
            }
        } catch (e: IOException) {
            // Each catch logs under the OmniTracking tag and returns an empty string, so await()
            // throws only for exception types not listed here.
            Timber.tags("OmniTracking")
                .e("Unable to get AdvertisingId", "Connection to Google Play Services failed.\n$e")
            ""
        } catch (e: GooglePlayServicesNotAvailableException) {
            Timber.tags("OmniTracking")
                .e("Unable to get AdvertisingId", "Google Play is not installed on this device.\n$e")
            ""
        } catch (e: GooglePlayServicesRepairableException) {
            Timber.tags("OmniTracking").e(
                "Unable to get AdvertisingId", "There was a recoverable error connecting to " +
                        "Google Play Services.\n$e"
            )
            ""
        } catch (e: IllegalStateException) {
            Timber.tags("OmniTracking")
                .e("Unable to get AdvertisingId", "This method was called on the main thread.\n$e")
            ""
        }
    }
