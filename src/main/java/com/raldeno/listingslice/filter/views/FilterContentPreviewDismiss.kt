/*
 * Another () -> Unit object whose invoke has an empty body, so calls have no effect.
 */
package com.raldeno.listingslice.filter.views

internal object FilterContentPreviewDismiss : (() -> Unit) {
    override fun invoke() {}
}
