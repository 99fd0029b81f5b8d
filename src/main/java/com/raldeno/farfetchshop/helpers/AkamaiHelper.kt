/*
 * Starts the CYFMonitor sensor SDK on the app's Application, optionally with a base URL for proof
 * of work, and exposes the SDK's collected sensor data through the Akamai interface.
 */
package com.raldeno.farfetchshop.helpers

import android.app.Application
import com.akamai.botman.CYFMonitor
import com.raldeno.farfetchshop.RaldenoShopApp
import com.raldeno.sdk.models.akamai.Akamai

object AkamaiHelper : Akamai {

    fun initAkamai() {
        CYFMonitor.initialize(RaldenoShopApp.application as Application)
        CYFMonitor.setLogLevel(15)
    }

    fun initAkamaiWithProofOfWork(baseUrl: String) {
        CYFMonitor.initialize(RaldenoShopApp.application as Application, baseUrl)
        CYFMonitor.setLogLevel(15)
    }

    override val akamaiSensor: String
        get() = CYFMonitor.getSensorData()
}
