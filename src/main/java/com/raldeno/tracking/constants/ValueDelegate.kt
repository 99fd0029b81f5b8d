package com.raldeno.tracking.constants

import kotlin.reflect.KProperty

// Reads the map entry keyed by the delegated property's name, null when it is not a String
internal class ValueDelegate {
    /**
     * Renaming the delegated property changes the map key it reads.
     */
    inline operator fun getValue(thisRef: FFTrackerActionsAttributes, property: KProperty<*>): String? =
        thisRef.map[property.name] as? String
}
