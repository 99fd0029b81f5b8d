/*
 * Carries the app version, build number, correlation id and device group for Telemetry.init.
 */
package com.raldeno.monitorization.opentelemetry.provider

import com.raldeno.utils.DeviceGroup

data class TelemetryAppInfo(
    val appVersion: String,
    val buildNumber: Int,
    val correlationId: String,
    val deviceGroup: DeviceGroup
)
