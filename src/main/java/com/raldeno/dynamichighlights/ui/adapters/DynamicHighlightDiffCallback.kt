/*
 * Tells DiffUtil how to match cards between the old and new carousel lists. A card is the same
 * item only when its tracking item id, image list, title and deeplink all match. It is unchanged
 * only when the whole data class is equal.
 */
package com.raldeno.dynamichighlights.ui.adapters

import androidx.recyclerview.widget.DiffUtil
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightItemUiModel

class DynamicHighlightDiffCallback(
    private val oldList: List<DynamicHighlightItemUiModel>,
    private val newList: List<DynamicHighlightItemUiModel>
) : DiffUtil.Callback() {
    override fun getOldListSize(): Int {
        return oldList.size
    }

    override fun getNewListSize(): Int {
        return newList.size
    }

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        // Because title, images and deeplink are part of identity, editing any of them counts as a
        // removal plus an insertion rather than a change. Two cards without trackingData compare
        // their ids as null == null.
        return oldList[oldItemPosition].trackingData?.itemId == newList[newItemPosition].trackingData?.itemId
                && oldList[oldItemPosition].imageUrl == newList[newItemPosition].imageUrl
                && oldList[oldItemPosition].title == newList[newItemPosition].title
                && oldList[oldItemPosition].deeplink == newList[newItemPosition].deeplink
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return oldList[oldItemPosition] == newList[newItemPosition]
    }
}
