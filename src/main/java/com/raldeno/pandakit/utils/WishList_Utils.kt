package com.raldeno.pandakit.utils

import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.appservice.wishlist.WishListRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Adds the item for a signed-in user. A guest is sent to log in first, and the item is added
 * once the login succeeds.
 */
suspend fun WishListRepository.addItemToWishListWithLogin(request: WishListItemAddRequest) {
    if (accountRepo.user?.isGuest == false) {
        addItemToWishList(request)
    } else {
        Navigator.current.login {
            CoroutineScope(Dispatchers.Main).launch { runCatching { addItemToWishList(request) } }
        }
    }
}
