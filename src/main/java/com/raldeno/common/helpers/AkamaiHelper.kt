/*
 * Exposes CYFMonitor sensor data through the Akamai interface. The two init methods set up
 * CYFMonitor with the application, with or without a base URL, and pick a log level from the debug
 * flag. akamaiSensor then returns whatever CYFMonitor.getSensorData gives.
 */
package com.raldeno.common.helpers

import android.app.Application
import androidx.annotation.MainThread
import com.akamai.botman.CYFMonitor
import com.raldeno.sdk.models.akamai.Akamai

object AkamaiHelper : Akamai {

    @MainThread
    fun initAkamai(application: Application, isDebug: Boolean) {
        CYFMonitor.initialize(application)
        CYFMonitor.setLogLevel(if (isDebug) 4 else 15)
    }

    @MainThread
    fun initAkamaiWithProofOfWork(
        application: Application,
        baseUrl: String,
        isDebug: Boolean
    ) {
        // Same as initAkamai, except that the base URL is also passed to CYFMonitor.initialize.
        CYFMonitor.initialize(application, baseUrl)
        CYFMonitor.setLogLevel(if (isDebug) 4 else 15)
    }

    override val akamaiSensor: String
        get() = CYFMonitor.getSensorData()
}
