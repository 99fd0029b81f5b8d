/*
 * Holds one shared string key, used as an attribute name.
 */
package com.raldeno.farfetchshop.tracker.providers

object AttributesKeys {
    const val CLIENT_TIMESTAMP = "clientTimestamp"
}
