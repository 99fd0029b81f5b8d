/*
 * Takes two strings, the shape of the renderer's onValueChanged, and discards them.
 */
package com.raldeno.listingslice.filter.views

internal object FilterContentPreviewValueChanged : (String, String) -> Unit {
    override fun invoke(
        value: String,
        id: String,
    ) {
    }
}
