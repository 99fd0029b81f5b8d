package com.raldeno.pandakit.wishlist

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.derivedStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.eventbus.EventBus
import com.raldeno.appkit.logger.Logger
import com.raldeno.appservice.common.wishListRepo
import com.raldeno.appservice.wishlist.WishList
import com.raldeno.appservice.wishlist.WishListEvent
import com.raldeno.appservice.wishlist.WishListItemAddRequest
import com.raldeno.pandakit.utils.addItemToWishListWithLogin
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

/**
 * Wish list state shared by the screens of an activity: which products are wished, kept in step
 * with the wish list repository's events.
 */
class WishlistSharedViewModel : ViewModel(), WishListEvent {
    private val _wishlistItems = MutableStateFlow(wishListRepo.items.orEmpty())

    val wishlistItems: StateFlow<List<WishList.Item>> get() = _wishlistItems

    /** Ids of the wished products. */
    val wishlistIds: StateFlow<Set<String>> = _wishlistItems
        .map { items -> items.mapTo(mutableSetOf()) { it.productId } }
        .stateIn(viewModelScope, SharingStarted.Eagerly, wishListRepo.items.orEmpty().mapTo(mutableSetOf()) { it.productId })

    val wishlistState: StateFlow<Set<String>> get() = wishlistIds

    init {
        EventBus.register(WishListEvent::class, this)
    }

    override fun onCleared() {
        EventBus.unregister(WishListEvent::class, this)
        super.onCleared()
    }

    override fun onWishListDidUpdate(wishList: WishList) {
        _wishlistItems.value = wishList.items
    }

    @Composable
    fun wishlistState(): State<Set<String>> = wishlistIds.collectAsState()

    @Composable
    fun wishlistStatus(): State<Set<String>> = wishlistState()

    /** Product id to whether it is wished. */
    @Composable
    fun wishlistMap(): Map<String, Boolean> {
        val ids by wishlistIds.collectAsState()
        val map by remember { derivedStateOf { ids.associateWith { true } } }
        return map
    }

    fun addToWishlist(request: WishListItemAddRequest) {
        viewModelScope.launch {
            runCatching { wishListRepo.addItemToWishListWithLogin(request) }
                .onFailure { Logger.error("Add to wish list failed", it) }
        }
    }

    fun removeFromWishlist(productId: String) {
        val itemId = wishListRepo.findItemId(productId) ?: return
        viewModelScope.launch {
            runCatching { wishListRepo.deleteWishListItem(itemId) }
                .onFailure { Logger.error("Remove from wish list failed", it) }
        }
    }

    /** Adds or removes the product; price is only reported to tracking. */
    fun updateWishlist(landingCode: String, merchantUuid: String? = null, isAdd: Boolean, price: Any? = null) {
        if (isAdd) addToWishlist(WishListItemAddRequest(landingCode, merchantUuid)) else removeFromWishlist(landingCode)
    }

    fun updateWishlist(landingCode: String, isAdd: Boolean, price: Any? = null) =
        updateWishlist(landingCode, null, isAdd, price)

    private val _likedCount = MutableStateFlow(0)

    /** Products liked by swiping in this session. */
    val likedCount: StateFlow<Int> get() = _likedCount

    fun onProductLiked() {
        _likedCount.value++
    }

    /** The wish button of a product was tapped, asking it to be wished when [isWishlisted]. */
    fun onWishlistClicked(productId: String, isWishlisted: Boolean, rating: Double? = null) =
        updateWishlist(productId, null, isWishlisted, rating)

    fun toggleWishlist(productId: String, isChecked: Boolean, trackingInfo: Any? = null) =
        updateWishlist(productId, null, isChecked, trackingInfo)
}

/** Whether [productId] is among the wished ids, kept across recompositions. */
@Composable
fun Flow<Set<String>>.rememberWishListStatusForProductId(productId: String): Flow<Boolean> =
    remember(this, productId) { map { productId in it }.distinctUntilChanged() }
