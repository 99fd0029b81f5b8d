/*
 * Lists session event kinds, each paired with a readable type name.
 */
package com.raldeno.farfetchshop.app

internal enum class SessionEventType(val typeName: String) {
    COLD_START("Cold Start"),
    BACKGROUND("Background") }
