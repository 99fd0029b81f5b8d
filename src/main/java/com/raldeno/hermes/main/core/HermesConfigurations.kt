package com.raldeno.hermes.main.core

/**
 * Global switch for Hermes; while disabled, no event is recorded.
 */
object HermesConfigurations {
    @Volatile
    var isEnabled: Boolean = false

    /** Oldest events are dropped once the log holds this many. */
    @Volatile
    var maxEvents: Int = 500
}
