/*
 * Holds one complete list of category items and draws it with Compose as a chip row, followed by a
 * divider. The caller supplies the scroll state and the click callback on every bind, so the
 * holder itself keeps only its ComposeView.
 */
package com.raldeno.discoveryslice.home.adapter

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.material.Divider
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.compose.fill6
import com.raldeno.appkit.ui.compose.spacing_XS_PLUS
import com.raldeno.discoveryslice.common.data.CategoryItem
import com.raldeno.discoveryslice.home.ui.CategoryChipList

class CategoryItemVH(
    val composeView: ComposeView
) : RecyclerView.ViewHolder(composeView) {
    fun bind(
        items: List<CategoryItem>,
        state: LazyListState,
        onClickCategoryItem: (CategoryItem, Int) -> Unit
    ) {
        // The list shown is also stored as the view's tag, so it can be read back from the view
        // alone.
        composeView.tag = items
        composeView.setContent {
            Column {
                CategoryChipList(
                    modifier = Modifier.fillMaxWidth(),
                    categoryItems = items,
                    state = state,
                    onClickItem = onClickCategoryItem
                )
                // An empty list draws only the chip list, with no divider below it.
                if (items.isNotEmpty()) {
                    Divider(
                        modifier = Modifier.padding(
                            bottom = spacing_XS_PLUS,
                        ),
                        color = fill6,
                    )
                }
            }
        }
    }
}
