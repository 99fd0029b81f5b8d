package com.raldeno.pandakit.location

import android.annotation.SuppressLint
import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import androidx.annotation.MainThread
import com.raldeno.appkit.common.appConfig
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import java.io.IOException
import java.util.Locale
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Location Service
 *
 * define needed coordinates and addresses given the current location
 */

@SuppressLint("StaticFieldLeak")
object LocationService : LocationListener, CoroutineScope {

    /**
     * Geocoder lookups block, so every coroutine launched from this object runs on the IO pool
     * instead of the caller's thread.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO

    interface Event {
        fun onLocationResult(location: Location?, address: Address?) {}
    }

    /**
     * One fix is enough: updates are removed after the first callback, so later movement is not
     * reported until requestLocation is called again.
     */
    override fun onLocationChanged(location: Location) {
        onLocationResult(location)
        locationManager.removeUpdates(this)
    }

    /**
     * requestLocationUpdates without a Looper argument registers on the calling thread's Looper,
     * hence the main-thread requirement.
     */
    @SuppressLint("MissingPermission")
    @MainThread
    fun requestLocation() {
        // use the last known location of the first enabled provider that has one
        val providers = locationManager.getProviders(true)
        val bestLocation = providers.firstOrNull {
            locationManager.getLastKnownLocation(it) != null
        }?.let {
            locationManager.getLastKnownLocation(it)
        }

        // With no cached fix, listeners get a null result at once and may get a second event with
        // a real location once the provider reports one.
        if (bestLocation != null) {
            onLocationResult(bestLocation)
        } else {
            // If no location was found, ask location manager for updates from the first provider
            onLocationResult(null)

            if (providers.isNotEmpty())
                // Asks for updates at most every 1000 ms or 1 metre; they stop at the first
                // callback.
                locationManager.requestLocationUpdates(providers[0], 1000, 1f, this)
        }
    }

    override fun onProviderEnabled(provider: String) {}

    override fun onProviderDisabled(provider: String) {}

    override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {}

    /**
     * fetch address using Geocoder
     * @param latitude Latitude from location
     * @param longitude Longitude from location
     * @return Address with country, region, city, address details
     */
    fun fetchAddress(context: Context, latitude: Double, longitude: Double): Address? {
        return try {
            // Only one result is requested; null when nothing matches the point or the lookup
            // throws IOException.
            Geocoder(context, Locale.getDefault()).getFromLocation(latitude, longitude, 1).firstOrNull()
        } catch (e: IOException) {
            Logger.debug(e.toString(), e)
            null
        }
    }

    /**
     * Looked up from the application context on every access, so the object keeps no Activity
     * reference.
     */
    private val locationManager: LocationManager
        get() = appConfig.appContext.getSystemService(Context.LOCATION_SERVICE) as LocationManager

    private fun onLocationResult(location: Location?) {
        launch {
            val address = location?.let { fetchAddress(appConfig.appContext, it.latitude, it.longitude) }
            EventBus.post(Event::class) { it.onLocationResult(location, address) }
        }
    }
}
