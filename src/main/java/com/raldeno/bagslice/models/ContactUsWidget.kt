package com.raldeno.bagslice.models

/**
 * The same tag is passed to BagItemUIModel and returned by getTag.
 */
data class ContactUsWidget(
    private val tag: String? = null,
    var isLast: Boolean = true,
) : BagItemUIModel(tag) {
    override fun getTag(): String? {
        return tag
    }
}
