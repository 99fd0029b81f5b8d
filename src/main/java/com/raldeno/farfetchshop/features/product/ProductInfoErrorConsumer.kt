/*
 * On a product info load error, hides the details placeholder and the main loader, shows an error
 * with no message text, and resets the enter transition view.
 */
package com.raldeno.farfetchshop.features.product

import com.raldeno.branding.utils.gone
import io.reactivex.rxjava3.functions.Consumer

internal class ProductInfoErrorConsumer(private val fragment: BaseProductFragment<*>) : Consumer<Throwable> {
    override fun accept(t: Throwable) {
        fragment.productDetailsPlaceholder.gone()
        fragment.showMainLoading(false)
        fragment.showError("")
        fragment.resetEnterTransitionView()
    }
}
