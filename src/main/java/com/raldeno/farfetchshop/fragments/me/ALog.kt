/*
 * Logs through AppLogger with the tag given first on each call. Errors include the throwable only
 * when one is passed.
 */
package com.raldeno.farfetchshop.fragments.me

import com.raldeno.common.logging.AppLogger

/** Tag-first shorthand over [AppLogger]. */
internal object ALog {
    fun d(tag: String, msg: String) = AppLogger.tag(tag).d(msg)

    fun e(tag: String, msg: String, throwable: Throwable?) {
        if (throwable != null) AppLogger.tag(tag).e(throwable, msg) else AppLogger.tag(tag).e(msg)
    }
}
