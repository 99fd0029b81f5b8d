package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Base holder of a bag list row: binds one kind of [RowData] with the callback its row needs.
 */
abstract class BagVH<T : BagVH.RowData, in U : BagVH.Callback>(view: View) : RecyclerView.ViewHolder(view) {

    abstract fun bind(item: T, callback: U)

    /** Releases what [bind] set up, once the row leaves the screen. */
    open fun recycle() {}

    /** Names the row, e.g. in the keys its nested lists save their scroll under. */
    open val tag: String get() = javaClass.simpleName

    /** Marker for the callbacks the bag rows report to. */
    interface Callback

    /** Kinds of bag rows; a row's view type is its kind's ordinal. */
    enum class RowType {
        SIGN_IN_GUEST,
        EMPTY_BAG,
        BAG_TOUCHPOINT_2,
        TEXT,
        MERCHANT_HEADER,
        AVAILABLE_ITEM,
        UNAVAILABLE_SECTION,
        UNAVAILABLE_HEADER,
        UNAVAILABLE_ITEM,
        UNAVAILABLE_FOOTER,
        CARDS,
        COMPOSABLE_BANNER,
        BANNER,
        CONTACT_US,
        CONTACT_US_LEGACY,
        DIVIDER,
        RECENTLY_VIEWED,
        RECOMMENDATIONS,
    }

    /**
     * A row of the bag list. Rows of one type are the same row by default, and their contents
     * match only when they are the same instance, unless a subclass compares its own fields.
     */
    abstract class RowData(rowType: RowType) {
        val type: Int = rowType.ordinal

        open fun isSameAs(newItem: RowData): Boolean = type == newItem.type

        open fun hasSameContentsAs(newItem: RowData): Boolean = this === newItem
    }
}
