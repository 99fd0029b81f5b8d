/*
 * Singleton that finds the device location from the last known fix of the enabled providers, and
 * requests updates when none has one. getInstance must come first, because it sets the context and
 * listener that getLocation uses, and each call replaces both. unregister stops updates and drops
 * the manager.
 */
package com.raldeno.farfetchshop.utils

import android.content.Context
import android.location.Address
import android.location.Geocoder
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import android.os.Bundle
import java.io.IOException
import java.util.Locale

/**
 * 加载LocationService
 */
class LocationService private constructor() {


    private var context: Context? = null
    private var locationManager: LocationManager? = null
    private var resultListener: OnLocationResultListener? = null

    /**
     * Forwards only the first update and then removes itself, so requested updates act as a
     * one-shot fix.
     */
    private val locationListener = object : LocationListener {
        override fun onLocationChanged(location: Location) {
            resultListener?.onLocationResult(location)
            removeListener()
        }

        override fun onStatusChanged(provider: String, status: Int, extras: Bundle) {
        }

        override fun onProviderEnabled(provider: String) {
        }

        override fun onProviderDisabled(provider: String) {
        }

    }

    fun getLocation(): Location? {
        locationManager = context?.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        // getProviders(true) lists only enabled providers, and the first provider with a cached
        // fix wins.
        val providers = locationManager?.getProviders(true)
        var location: Location? = null
        if (providers != null) {
            for (provider in providers) {
                location = locationManager?.getLastKnownLocation(provider)
                if (location != null) {
                    break
                }
            }
        }
        // The listener is called even when no fix was found, so it may receive null now and a real
        // location later.
        resultListener?.onLocationResult(location)
        if (location == null && !providers.isNullOrEmpty()) {
            // Updates come from the first enabled provider, at most every 1000 ms or 1 m of
            // movement.
            locationManager?.requestLocationUpdates(providers!![0], 1000L, 1f, locationListener)
        }
        return location
    }

    fun removeListener() {
        locationManager?.removeUpdates(locationListener)
    }

    /**
     * A second call does nothing because locationManager is then null; getLocation creates it
     * again.
     */
    fun unregister() {
        if (locationManager != null) {
            removeListener()
            locationManager = null
        }
    }

    interface OnLocationResultListener {
        fun onLocationResult(location: Location?)
    }

    companion object {
        @JvmField
        val LOCATION_NULL = "n/a"
        @JvmField
        val LOCATION_REFUSE = "refuse"

        private var instance: LocationService? = null

        @JvmStatic
        fun getInstance(context: Context?, listener: OnLocationResultListener?): LocationService? {
            if (instance == null) {
                instance = LocationService()
            }
            instance?.context = context
            instance?.resultListener = listener
            return instance
        }

        /**
         * 根据经纬度获取地理位置
         */
        @JvmStatic
        fun getAddress(context: Context, latitude: Double, longitude: Double): Address? {
            // Reverse-geocodes the coordinates to at most one match; returns null when there is no
            // match or the lookup throws IOException.
            var address: Address? = null

            val geocoder = Geocoder(context, Locale.getDefault())

            try {
                val addressList = geocoder.getFromLocation(latitude, longitude, 1)
                if (addressList != null && addressList.size > 0) {
                    address = addressList[0]
                }
            } catch (e: IOException) {
                e.printStackTrace()
            }

            return address
        }

    }

}
