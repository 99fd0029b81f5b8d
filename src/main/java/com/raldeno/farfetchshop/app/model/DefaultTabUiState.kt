/*
 * Plain tab state that maps each known tab id to a fixed title string and drawable icon. Any other
 * id gets null for both.
 */
package com.raldeno.farfetchshop.app.model

import com.raldeno.farfetchshop.R

data class DefaultTabUiState(
    override val itemId: Int,
    val isSelected: Boolean = false,
    override val shouldShowBadge: Boolean = false,
    override val shouldShowBackToTop: Boolean = false,
) : BottomTabUiState(itemId, shouldShowBadge, shouldShowBackToTop){
    /**
     * Computed in the constructor, so copy() with a different itemId recomputes both title and
     * icon.
     */
    val titleRes: Int? = when(itemId) {
        R.id.home ->  R.string.app_tab_home
        R.id.discover ->  R.string.app_tab_discover
        R.id.category ->  R.string.app_tab_category
        R.id.bag ->  R.string.app_tab_bag
        R.id.me ->  R.string.app_tab_me
        else -> null
    }

    val iconRes: Int? = if(itemId == R.id.home){
        R.drawable.ic_home
    }else if (itemId == R.id.discover){
        R.drawable.ic_globe
    }else if (itemId == R.id.category){
        R.drawable.ic_category
    }else if (itemId == R.id.bag){
        R.drawable.ic_bag
    }else if (itemId ==R.id.me){
        R.drawable.ic_me
    }else{
        null
    }

}
