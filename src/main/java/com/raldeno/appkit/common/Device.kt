/*
 * Classifies the current connection from the active network's capabilities, queried through the
 * application context on every read of networkType.
 */
package com.raldeno.appkit.common

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

enum class NetworkType { NONE, WIFI, CELLULAR, ETHERNET, OTHER }

object Device {
    /** Current network transport; null when the system cannot tell. */
    val networkType: NetworkType?
        get() = runCatching {
            val manager = appConfig.appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // No active network, or no capabilities for it, counts as NONE. Any exception thrown
            // in this block makes the whole result null instead.
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return@runCatching NetworkType.NONE
            // Internet capability is checked first and transports after it in order, so a network
            // with both Wi-Fi and cellular transports reports WIFI.
            when {
                !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkType.NONE
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkType.WIFI
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkType.CELLULAR
                capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkType.ETHERNET
                else -> NetworkType.OTHER
            }
        }.getOrNull()
}
