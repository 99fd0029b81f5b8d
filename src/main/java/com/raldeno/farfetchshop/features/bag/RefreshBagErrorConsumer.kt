/*
 * On a refresh error, hides the main loading indicator and shows a full-screen error, passing
 * null.
 */
package com.raldeno.farfetchshop.features.bag

import com.raldeno.farfetchshop.core.FFParentFragment

import io.reactivex.rxjava3.functions.Consumer

class RefreshBagErrorConsumer(private val fragment: FFParentFragment<*>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fragment.showMainLoading(false)
        fragment.showFullScreenError(null)
    }
}
