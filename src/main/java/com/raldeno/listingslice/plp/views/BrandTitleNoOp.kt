/*
 * Callback object that does nothing when invoked, for use where a no-argument handler is required.
 */
package com.raldeno.listingslice.plp.views

internal object BrandTitleNoOp : () -> Unit {
    override fun invoke() {}
}
