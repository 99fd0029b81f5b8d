/*
 * Turns a quick-refine click into a call on the fragment's own handler, exposed as a no-argument
 * function.
 */
package com.raldeno.listingslice.plp.fragments

internal class QuickRefineClickForwarder(private val fragment: ProductListingFragment) : () -> Unit {
    fun forwardQuickRefineClick() {
        fragment.onQuickRefineClick()
    }

    override fun invoke() {
        this.forwardQuickRefineClick()
    }
}
