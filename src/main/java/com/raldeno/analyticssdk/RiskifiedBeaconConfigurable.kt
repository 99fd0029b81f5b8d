/*
 * Requires implementers to expose a beacon identifier as a string.
 */
package com.raldeno.analyticssdk

interface RiskifiedBeaconConfigurable {

    val beaconId: String
}
