/*
 * Holds app version, build number, correlation id and device group together.
 */
package com.raldeno.monitorization.opentelemetry

import com.raldeno.utils.DeviceGroup

data class OpenTelemetryAppInfo(
    val appVersion: String,
    val buildNumber: Int,
    val correlationId: String,
    val deviceGroup: DeviceGroup,
)
