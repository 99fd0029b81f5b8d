package com.moengage.core.internal.model.network.security

import kotlinx.serialization.Serializable

/**
 * Payload sent for authorizing a device.
 */
@Serializable
internal data class DeviceAuthorizationPayload(val data: String)
