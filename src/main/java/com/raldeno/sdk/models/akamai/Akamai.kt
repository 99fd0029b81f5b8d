/*
 * Declares a serializable contract for any model that exposes a sensor string.
 */
package com.raldeno.sdk.models.akamai

import java.io.Serializable

interface Akamai : Serializable {
    val akamaiSensor: String
}
