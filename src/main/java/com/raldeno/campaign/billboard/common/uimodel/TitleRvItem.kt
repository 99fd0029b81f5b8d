package com.raldeno.campaign.billboard.common.uimodel

import android.content.Context
import androidx.recyclerview.widget.RecyclerView

/** A titled row holding a nested list of [items], laid out by [createLayoutManager]. */
abstract class TitleRvItem(
    val title: String?,
    val subtitle: String?,
    val items: List<ItemListingUIModel>?,
    val showMore: Boolean,
    layoutId: Int,
) : ItemListingUIModel(layoutId) {
    abstract fun createLayoutManager(context: Context): RecyclerView.LayoutManager
}
