/*
 * Maps any token string, including an empty one, to true.
 */
package com.raldeno.farfetchshop.tracker.providers.omnitracking

import io.reactivex.rxjava3.functions.Function

internal object TokenToTrue : Function<String, Boolean> {
    override fun apply(t: String): Boolean {
        return true
    }
}
