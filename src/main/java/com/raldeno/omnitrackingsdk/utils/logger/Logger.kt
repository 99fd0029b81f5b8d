package com.raldeno.omnitrackingsdk.utils.logger

import android.util.Log

/**
 * Defaults to Log.ERROR; the level is mutable after construction.
 */
data class Logger(
    /**
     * Set log level.
     *
     *  Int -> one of the android.util.Log priorities: ERROR | WARN | INFO | DEBUG | VERBOSE
     */
    var logLevel: Int = Log.ERROR
)
