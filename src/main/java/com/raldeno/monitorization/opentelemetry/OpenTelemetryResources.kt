/*
 * Collects resource attributes for the device, OS, app build and deployment into a string map,
 * filled once at construction from TelemetryAppInfo and BuildUtils. Callers may add, overwrite or
 * remove entries afterwards. getResources turns the current map into an OpenTelemetry Resource
 * layered over the SDK default. A built Resource is immutable, so later map changes reach only
 * Resources built after them.
 */
package com.raldeno.monitorization.opentelemetry

import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_DEPLOYMENT_ENV_DEBUG
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_DEPLOYMENT_ENV_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_DEPLOYMENT_ENV_PROD
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_DEVICE_GROUP_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_DEVICE_ID_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_DEVICE_MANUFACTURER_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_DEVICE_MODEL_ID_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_OS_DESC_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_OS_NAME_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_OS_NAME_VALUE
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_OS_TYPE_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_OS_TYPE_VALUE
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_OS_VERSION_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_SERVICE_INSTANCE_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_SERVICE_NAME_KEY
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_SERVICE_NAME_VALUE
import com.raldeno.monitorization.opentelemetry.OpenTelemetryConstants.RESOURCE_SERVICE_VERSION_KEY
import com.raldeno.monitorization.opentelemetry.provider.TelemetryAppInfo
import com.raldeno.utils.BuildUtils
import io.opentelemetry.sdk.resources.Resource

internal class OpenTelemetryResources(appInfo: TelemetryAppInfo) {

    /**
     * Keys are attribute names, so a later put for the same key replaces the earlier value.
     */
    private val resources = mutableMapOf<String, String>()

    init {
        resources[RESOURCE_DEVICE_MODEL_ID_KEY] = BuildUtils.deviceModel
        resources[RESOURCE_DEVICE_GROUP_KEY] = appInfo.deviceGroup.value
        resources[RESOURCE_DEVICE_MANUFACTURER_KEY] = BuildUtils.deviceManufacturer
        // Chooses debug or production from BuildUtils.isDebugBuild, so one key separates debug
        // data from release data.
        resources[RESOURCE_DEPLOYMENT_ENV_KEY] = if (BuildUtils.isDebugBuild) RESOURCE_DEPLOYMENT_ENV_DEBUG else RESOURCE_DEPLOYMENT_ENV_PROD
        // The correlation id fills both device.id and service.instance.id, so the two match unless
        // one is overwritten later.
        resources[RESOURCE_DEVICE_ID_KEY] = appInfo.correlationId
        resources[RESOURCE_OS_DESC_KEY] = BuildUtils.codename
        resources[RESOURCE_OS_NAME_KEY] = RESOURCE_OS_NAME_VALUE
        resources[RESOURCE_OS_TYPE_KEY] = RESOURCE_OS_TYPE_VALUE
        resources[RESOURCE_OS_VERSION_KEY] = BuildUtils.androidVersion
        resources[RESOURCE_SERVICE_INSTANCE_KEY] = appInfo.correlationId
        resources[RESOURCE_SERVICE_NAME_KEY] = RESOURCE_SERVICE_NAME_VALUE
        // Joins version and build, e.g. appVersion 2.3.1 and buildNumber 45 give 2.3.1 (45).
        resources[RESOURCE_SERVICE_VERSION_KEY] = appInfo.appVersion + " (" + appInfo.buildNumber + ")"
    }

    /**
     * Uses the same map as the init block, so it can overwrite any initial entry as well as add
     * new ones.
     */
    fun addUpdateResource(key: String, value: String) {
        resources[key] = value
    }

    /**
     * Removing a key that is not present leaves the map unchanged.
     */
    fun removeResource(key: String) {
        resources.remove(key)
    }

    fun getResources(): Resource {
        // The SDK default attributes go in first. Map entries are put after them, so a map key
        // that also exists in the default replaces the default value.
        val builder = Resource.getDefault().toBuilder()
        resources.forEach { (key, value) -> builder.put(key, value) }
        return builder.build()
    }
}
