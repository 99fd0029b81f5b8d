/*
 * Maps any Boolean to true, so a false input also becomes true.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking

import io.reactivex.rxjava3.functions.Function

internal object BooleanToTrue : Function<Boolean, Boolean> {
    override fun apply(t: Boolean): Boolean {
        return true
    }
}
