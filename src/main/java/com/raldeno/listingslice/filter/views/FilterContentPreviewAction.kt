/*
 * A callback object that does nothing when invoked, usable wherever a () -> Unit is required.
 */
package com.raldeno.listingslice.filter.views

internal object FilterContentPreviewAction : (() -> Unit) {
    override fun invoke() {}
}
