/*
 * Exposes two fixed set identifiers as read-only properties that return constant integers.
 */
package com.raldeno.domain.constants

val MEN_PREMIUM_SELECTION_SET: Int
    get() = 386611

val WOMEN_PREMIUM_SELECTION_SET: Int
    get() = 386494
