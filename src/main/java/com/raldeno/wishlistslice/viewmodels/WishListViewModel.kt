/*
 * Holds the wish list page's state. fetchWishList and removeItem replace the full item list
 * through update, and publish turns that list plus the selected quick filters into one
 * WishListUiState. quickFilterAction changes the filter set and republishes from the items already
 * held, without any request. One-off effects leave as Event values on separate LiveData: scroll to
 * top, add-to-bag progress and result, filter button taps and removal errors.
 */
package com.raldeno.wishlistslice.viewmodels

import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.raldeno.appkit.common.Event
import com.raldeno.appkit.common.Result
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.bag.BagItemAddRequest
import com.raldeno.appservice.bag.BagRepository
import com.raldeno.appservice.common.Fields
import com.raldeno.appservice.user.AccountRepository
import com.raldeno.appservice.wishlist.QuickFilterType
import com.raldeno.appservice.wishlist.WishList
import com.raldeno.appservice.wishlist.WishListRepository
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.wishlistslice.R
import com.raldeno.wishlistslice.models.FilterItem
import com.raldeno.wishlistslice.models.WishListItem
import com.raldeno.wishlistslice.models.WishListUiState
import kotlinx.coroutines.launch

/** The wish list page: loads the list, applies the quick filters, opens, removes and bags items. */
class WishListViewModel(
    private val wishListRepo: WishListRepository,
    private val bagRepo: BagRepository,
    private val accountRepo: AccountRepository,
) : ViewModel() {

    /**
     * The unfiltered list from the last successful fetch or removal; every state publish sends is
     * derived from it.
     */
    private var items: List<WishListItem> = emptyList()
    /**
     * Quick filters turned on; an item is shown only if it matches every one of them.
     */
    private val selectedFilters = mutableSetOf<QuickFilterType>()

    private val uiStateMutable = MutableLiveData<WishListUiState>()
    val uiState: LiveData<WishListUiState> get() = uiStateMutable

    private val scrollToTopMutable = MutableLiveData<Event<Unit>>()
    val scrollToTop: LiveData<Event<Unit>> get() = scrollToTopMutable

    private val atbViewMutable = MutableLiveData<Event<Result<WishListItem>>>()
    val atbView: LiveData<Event<Result<WishListItem>>> get() = atbViewMutable

    val filterClickEvent = MutableLiveData<Event<Unit>>()

    val _slicesError = MutableLiveData<Event<String>>()
    val slicesError: LiveData<Event<String>> get() = _slicesError

    fun fetchWishList(isSwipeRefresh: Boolean = false, isPersonalised: Boolean = false) {
        // Logged out, no request is made and the page is published empty.
        if (accountRepo.user == null) {
            items = emptyList()
            publish(isSwipeRefresh = isSwipeRefresh)
            return
        }
        viewModelScope.launch {
            // isPersonalised selects the full field set over the basic one; on failure the items
            // held from before are republished with isFailure set.
            runCatching { wishListRepo.fetchWishList(if (isPersonalised) Fields.FULL else Fields.BASIC) }
                .onSuccess { update(it, isSwipeRefresh) }
                .onFailure { publish(isFailure = true, isSwipeRefresh = isSwipeRefresh) }
        }
    }

    fun quickFilterAction(type: QuickFilterType, enabled: Boolean) {
        // Adding a type already present or removing one that is absent changes nothing.
        if (enabled) selectedFilters += type else selectedFilters -= type
        // publish() with its defaults also clears isFailure and isSwipeRefresh.
        publish()
        scrollToTopMutable.value = Event(Unit)
    }

    fun onClickFilter() {
        filterClickEvent.value = Event(Unit)
    }

    /** Logged out, the empty page leads to sign in; otherwise it retries the fetch. */
    fun onClickEmptyButton() {
        if (accountRepo.user == null) {
            Navigator.current.navigate(getPageName(R.string.page_login))
        } else {
            fetchWishList()
        }
    }

    /** The empty page text: the title at [lineHeight] px over the subtitle. */
    fun buildEmptyText(lineHeight: Int): CharSequence {
        val title = localizedString(R.string.wishlist_empty_title)
        val subtitle = localizedString(
            if (accountRepo.user == null) R.string.wishlist_empty_subtitle_sign_in else R.string.wishlist_empty_subtitle
        )
        return SpannableStringBuilder(title).apply {
            // The span covers only the title, e.g. 0 to 5 for a five-character title;
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing over the newline and subtitle
            // appended after it.
            setSpan(AbsoluteSizeSpan(lineHeight), 0, title.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            append("\n").append(subtitle)
        }
    }

    fun handleItemClick(item: WishListItem, index: Int) {
        Navigator.current.navigate(
            getPageName(R.string.page_product_detail),
            ProductDetailParameter(productId = item.item.productId, contextMerchantId = item.item.merchantId)
        )
    }

    /** Adds the item in its chosen size to the bag; without a size its product page opens instead. */
    fun applyItemAction(item: WishListItem, index: Int) {
        // Without a chosen size nothing can be added to the bag, so the Elvis returns through the
        // product page navigation instead.
        val sizeId = item.item.sizeId ?: return handleItemClick(item, index)
        viewModelScope.launch {
            // Loading is posted first so the UI can show progress while the request runs.
            atbViewMutable.value = Event(Result.Loading())
            val request = BagItemAddRequest(
                brandMerchantBid = item.item.productId,
                variantBid = sizeId,
                merchantCode = item.item.merchantId
            )
            // Success carries the item back; failure carries the exception and its message.
            atbViewMutable.value = Event(
                runCatching { bagRepo.addItemToBag(request) }.fold(
                    { Result.Success(item) },
                    { Result.Failure(it.message, it) }
                )
            )
        }
    }

    fun removeItem(item: WishListItem) {
        viewModelScope.launch {
            // On success the wish list the delete call returns replaces the items; on failure the
            // items stay as they were and an error message event is posted.
            runCatching { wishListRepo.deleteWishListItem(item.item.id) }
                .onSuccess { update(it, false) }
                .onFailure { _slicesError.value = Event(localizedString(R.string.error_removing_from_wishlist_try_again)) }
        }
    }

    private fun update(wishList: WishList, isSwipeRefresh: Boolean) {
        // Rebuilds the whole list from the returned wish list, dropping the wrappers made before.
        items = wishList.items.map { WishListItem(it) }
        publish(isSwipeRefresh = isSwipeRefresh)
    }

    private fun publish(isFailure: Boolean = false, isSwipeRefresh: Boolean = false) {
        // Counts run over all items, not the filtered ones, so each quick filter shows how many
        // items it would keep on its own.
        fun filter(type: QuickFilterType) = FilterItem(type, type in selectedFilters, items.count { it.matches(type) })
        // Shown items must match every selected filter; with none selected, all() is true and
        // every item shows. Example: A in stock with a size, B in stock, C with a size; selecting
        // STOCK and CONFIRM shows only A, while the counts stay stock 2, confirm 2.
        uiStateMutable.value = WishListUiState(
            isFailure = isFailure,
            isSwipeRefresh = isSwipeRefresh,
            stock = filter(QuickFilterType.STOCK),
            discount = filter(QuickFilterType.DISCOUNT),
            confirm = filter(QuickFilterType.CONFIRM),
            items = items.filter { item -> selectedFilters.all { item.matches(it) } }
        )
    }
}
