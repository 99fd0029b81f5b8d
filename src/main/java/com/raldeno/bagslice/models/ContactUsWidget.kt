/*
 * Bag list item model for a contact-us widget, with a mutable isLast flag.
 */
package com.raldeno.bagslice.models

data class ContactUsWidget(
    override val tag: String? = null,
    var isLast: Boolean = true,
) : BagItemUIModel(tag)
