/*
 * Sealed base for every bag list row: each row carries an optional string tag, drawn from the four
 * shared constants, and an optional layout resource.
 */
package com.raldeno.bagslice.models

import androidx.annotation.LayoutRes

sealed class BagItemUIModel(open val tag: String?, @LayoutRes val layoutRes: Int? = null) {

    /**
     * Lets a subclass pass the layout first; it forwards to the primary constructor with the
     * arguments swapped.
     */
    constructor(@LayoutRes layoutRes: Int, tag: String? = null) : this(tag, layoutRes)

    companion object {
        const val ITEM_WITHOUT_HEADER_TAG = "ITEM_WITHOUT_HEADER_TAG"
        const val ITEM_WITH_DIVIDER_TAG = "ITEM_WITH_DIVIDER_TAG"
        const val ITEM_OFFLINE_COVER_TAG = "ITEM_OFFLINE_COVER_TAG"
        const val ITEM_EXPAND_ALL_TAG = "ITEM_EXPAND_ALL_TAG"
    }
}
