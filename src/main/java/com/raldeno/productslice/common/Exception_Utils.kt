/*
 * Runs the block only when the exception is not a CancellationException.
 */
package com.raldeno.productslice.common

import java.util.concurrent.CancellationException

inline fun ignoreCancellationException(ex: Exception, block: () -> Unit) {
    if (ex !is CancellationException) {
        block()
    }
}
