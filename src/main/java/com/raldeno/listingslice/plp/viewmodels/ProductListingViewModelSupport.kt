package com.raldeno.listingslice.plp.viewmodels

import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.utils.getStatusBarHeight
import com.raldeno.appservice.models.GenderType
import com.raldeno.listingslice.R
import com.raldeno.listingslice.filter.repos.FavBrandsRepository
import com.raldeno.listingslice.plp.compose.MenuType
import com.raldeno.listingslice.plp.models.BrandCardUiState
import com.raldeno.pandakit.livechat.shouldShowLiveChatEntrance
import com.raldeno.pandakit.navigations.ProductListingParameter
import org.joda.time.DateTime

/** The collapsed header: the status bar plus the toolbar. */
internal fun minHeaderHeightInitializer(): () -> Int = { getStatusBarHeight() + dimen(R.dimen.toolbar_min_height) }

/** Every menu entry; live chat only where it is offered. */
internal fun menusInitializer(): () -> List<MenuType> = {
    MenuType.all().filter { it != MenuType.LiveChat || shouldShowLiveChatEntrance }
}

/** The favourite brands of every gender together. */
internal fun favoriteDesignerIdsFrom(repo: FavBrandsRepository): Set<String> =
    GenderType.entries.flatMapTo(mutableSetOf()) { repo.getFavBrands(it) }

/** The cards that have an image; null when none has. */
internal val List<BrandCardUiState>?.refinedBrandCards: List<BrandCardUiState>?
    get() = this?.filter { !it.imageUrl.isNullOrBlank() }?.takeIf { it.isNotEmpty() }

/** The text the user searched for when the search ran a suggestion instead. */
internal val ProductListingParameter.originalKeyword: String?
    get() = searchTrackingParameter?.didYouMean?.original

internal var KeyValueStore.hasShownPronunciationHeader: Boolean? by KeyValueStoreDelegate()

internal var KeyValueStore.hasShownPlpWishlistTip: Boolean? by KeyValueStoreDelegate()

private var KeyValueStore.plpOptInDisplayMillis: Long? by KeyValueStoreDelegate()

/** When the listing last offered the notification opt-in. */
internal var KeyValueStore.plpOptInDisplayDate: DateTime?
    get() = plpOptInDisplayMillis?.let { DateTime(it) }
    set(value) {
        plpOptInDisplayMillis = value?.millis
    }
