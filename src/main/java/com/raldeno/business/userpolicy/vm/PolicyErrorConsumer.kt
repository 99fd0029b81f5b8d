/*
 * Error handler that only prints the throwable's stack trace.
 */
package com.raldeno.business.userpolicy.vm

import io.reactivex.functions.Consumer

object PolicyErrorConsumer : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        t.printStackTrace()
    }
}
