package com.raldeno.wishlistslice.view

import androidx.compose.runtime.Composable
import androidx.compose.ui.viewinterop.AndroidView
import com.raldeno.wishlistslice.event.WishListItemEventListener
import com.raldeno.wishlistslice.models.WishListItem
import com.raldeno.wishlistslice.models.WishListUiModel

/** The card view of [uiState] in a composition; the delete icon is the primary action, add-to-bag the secondary one. */
@Composable
internal fun WishListCard(
    uiState: WishListItem,
    onClick: () -> Unit,
    onPrimaryAction: () -> Unit,
    onSecondaryAction: () -> Unit
) {
    AndroidView(factory = { WishListCard(it) }) { card ->
        card.initView(WishListUiModel.toUiModel(uiState.item), 0, object : WishListItemEventListener {
            override fun onItemClick(item: WishListUiModel, position: Int) = onClick()
            override fun onActionIconClick(item: WishListUiModel, position: Int) = onPrimaryAction()
            override fun onAddToBagClick(item: WishListUiModel) = onSecondaryAction()
        })
    }
}
