// Stand-in for the MoEngage core SDK, not the vendor's code.
package com.moengage.core.internal.model.data

import kotlinx.serialization.Serializable

/** The app only names this type; the stand-in knows none of its constants. */
@Serializable
enum class DeviceAttributeType
