/*
 * Answers false on every call, fitting the renderer's hasError parameter type.
 */
package com.raldeno.listingslice.filter.views

internal object FilterContentPreviewFalse : (() -> Boolean) {
    override fun invoke(): Boolean = false
}
