package com.raldeno.bagslice.models

/**
 * Every bag list row carries a tag; subclasses pass one of the companion constants.
 */
sealed class BagItemUIModel(open val tag: String?) {

    companion object {
        const val ITEM_WITHOUT_HEADER_TAG = "ITEM_WITHOUT_HEADER_TAG"
        const val ITEM_WITH_DIVIDER_TAG = "ITEM_WITH_DIVIDER_TAG"
        const val ITEM_OFFLINE_COVER_TAG = "ITEM_OFFLINE_COVER_TAG"
        const val ITEM_EXPAND_ALL_TAG = "ITEM_EXPAND_ALL_TAG"
    }
}
