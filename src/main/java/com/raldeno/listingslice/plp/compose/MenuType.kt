package com.raldeno.listingslice.plp.compose

/**
 * Kind of menu entry carried by MenuUiState.type.
 */
enum class MenuType {
    Home,
    Category,
    Bag,
    Me,
    Message,
    Share,
    WishList,
    LiveChat
}
