package com.raldeno.core.tracking

/**
 * Declaration order fixes ordinal and compareTo, so HIDDEN sorts after STOP and before DESTROY.
 */
enum class TrackingState {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    HIDDEN,
    DESTROY
}
