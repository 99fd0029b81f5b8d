package com.raldeno.codeguards

/**
 * Toggles fetched at startup without any user data, before the regular feature keys.
 */
enum class SystemFeatureKey(override val featureKeyName: String) : BaseFeatureKey {
    OPEN_TELEMETRY("andapp_system_open_telemetry")
}
