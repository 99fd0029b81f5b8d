/*
 * Supplies an empty string on each call, fitting any () -> String parameter.
 */
package com.raldeno.listingslice.filter.views

internal object FilterContentPreviewEmptyString : (() -> String) {
    override fun invoke(): String = ""
}
