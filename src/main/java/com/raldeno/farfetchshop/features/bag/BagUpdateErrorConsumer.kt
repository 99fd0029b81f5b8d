/*
 * Ignores the Throwable's details and reports every error to the fragment as fatal.
 */
package com.raldeno.farfetchshop.features.bag

import io.reactivex.rxjava3.functions.Consumer

class BagUpdateErrorConsumer(private val fragment: BagUnavailableFragment) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fragment.onFatalError()
    }
}
