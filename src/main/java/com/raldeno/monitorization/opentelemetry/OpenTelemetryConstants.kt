/*
 * Holds the fixed metric names and descriptions, export endpoints, label keys and resource
 * attribute keys used for OpenTelemetry metrics and traces. The duration histogram name is built
 * from the duration name at compile time. The two URLs also appear in
 * TelemetryAttributesConstants.ignoreEndPoints. OpenTelemetryResources pairs most RESOURCE_* keys
 * with device and app values.
 */
package com.raldeno.monitorization.opentelemetry

object OpenTelemetryConstants {
    /**
     * This is the namespace of the metric.
     */
    const val DURATION_METRIC_NAME = "acme_mobile_android_duration"
    /**
     * Resolves to acme_mobile_android_duration_milliseconds; the suffix names milliseconds as the
     * unit.
     */
    const val DURATION_METRIC_HIST_NAME = DURATION_METRIC_NAME + "_milliseconds"
    const val ERROR_METRIC_NAME = "acme_mobile_android_errors"
    const val REQUEST_METRIC_NAME = "acme_mobile_android_requests"

    /**
     * The description of the metric
     */
    const val DURATION_METRIC_DESC = "Request duration"
    const val DURATION_METRIC_HIST_DESC = "Request duration histogram"
    const val ERROR_METRIC_DESC = "Request error"
    const val REQUEST_METRIC_DESC = "Request made"

    internal const val METRIC_URL = "https://telemetry.acme.example/v1/otlp/v1/metrics"
    internal const val TRACE_URL = "https://telemetry.acme.example/v1/otlp/v1/traces"
    internal const val TRACE_NAME = "acme-android"
    internal const val HEADER_KEY = "x-acme-telemetry-token"
    /**
     * No time unit is attached to this number, so the code that reads it decides how it is
     * interpreted.
     */
    internal const val METRIC_SEND_INTERVAL = 30L

    /**
     * These label keys use underscores, unlike the dotted resource keys below.
     */
    internal const val HTTP_DOMAIN_FIELD = "http_domain"
    internal const val HTTP_METHOD_FIELD = "http_method"
    internal const val HTTP_STATUS_FIELD = "http_status_code"
    internal const val SPAN_NAME_FIELD = "span_name"
    internal const val ERR_DESC_FIELD = "error_description"

    /**
     * OpenTelemetryResources sets the device, OS, service and deployment keys, but it never writes
     * the three telemetry.sdk keys.
     */
    internal const val RESOURCE_TELEMETRY_VERSION_KEY = "telemetry.sdk.version"
    internal const val RESOURCE_TELEMETRY_LANGUAGE_KEY = "telemetry.sdk.language"
    internal const val RESOURCE_TELEMETRY_NAME_KEY = "telemetry.sdk.name"
    internal const val RESOURCE_SERVICE_VERSION_KEY = "service.version"
    internal const val RESOURCE_SERVICE_INSTANCE_KEY = "service.instance.id"
    internal const val RESOURCE_SERVICE_NAME_KEY = "service.name"
    internal const val RESOURCE_DEVICE_ID_KEY = "device.id"
    internal const val RESOURCE_DEVICE_MANUFACTURER_KEY = "device.manufacturer"
    internal const val RESOURCE_DEVICE_MODEL_ID_KEY = "device.model.identifier"
    internal const val RESOURCE_DEVICE_GROUP_KEY = "device.group"
    internal const val RESOURCE_OS_TYPE_KEY = "os.type"
    /**
     * Android runs on a Linux kernel, so os.type is linux while os.name says Android.
     */
    internal const val RESOURCE_OS_TYPE_VALUE = "linux"
    internal const val RESOURCE_OS_DESC_KEY = "os.description"
    internal const val RESOURCE_OS_NAME_KEY = "os.name"
    internal const val RESOURCE_OS_NAME_VALUE = "Android"
    internal const val RESOURCE_OS_VERSION_KEY = "os.version"
    internal const val RESOURCE_SERVICE_NAME_VALUE = "mobile-android-acme"
    internal const val RESOURCE_DEPLOYMENT_ENV_KEY = "deployment.environment"
    internal const val RESOURCE_DEPLOYMENT_ENV_DEBUG = "debug"
    internal const val RESOURCE_DEPLOYMENT_ENV_PROD = "production"
    /**
     * Ascending upper bounds in milliseconds, matching the histogram name. Nine bounds make ten
     * buckets, e.g. a 250 value falls in (200, 400] and anything above 6400 falls in the last,
     * open bucket.
     */
    val HIST_BUCKET_BOUNDARIES: List<Double> = listOf(0.0, 50.0, 100.0, 200.0, 400.0, 800.0, 1600.0, 3200.0, 6400.0)
}
