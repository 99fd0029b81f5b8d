/*
 * Builds a search filter limited to the user's recently viewed products, and offers a navigation
 * helper that opens that listing through a deep link when a stored preference asks for it. The
 * filter path throws EmptyProductsException when nothing has been viewed.
 */
package com.raldeno.pandakit.search.source

import android.net.Uri
import com.raldeno.appkit.common.moshi
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.accountRepo
import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.pandakit.R
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.repos.PreferenceRepository
import com.raldeno.pandakit.sales.defaultPriceTypes
import com.raldeno.pandakit.search.EmptyProductsException
import com.raldeno.pandakit.search.SearchRepository
import com.raldeno.pandakit.utils.useTitle

private suspend fun SearchRepository.fetchIdsForRecentlyViewedProducts(): Set<String> {
    val service = marketingService
    // Only the first page of up to RECOMMENDATION_LIMIT_COUNT (100) entries is read, and repeated
    // product IDs collapse into one entry in the returned set.
    val list = service.fetchRecentlyViewedProducts(
        pageNumber = 1,
        pageSize = RECOMMENDATION_LIMIT_COUNT,
    ).entries
        .map { it.productId }

    return list.toSet()
}

internal suspend fun SearchRepository.fetchSearchFilterForRecentlyViewedProducts(): SearchFilter {
    val recentlyViewedProductIds = fetchIdsForRecentlyViewedProducts()

    if (recentlyViewedProductIds.isEmpty()) {
        throw EmptyProductsException
    }

    return SearchFilter.Builder().apply {
        contextFilter = SearchFilter.Builder().apply {
            // Every gender is allowed, so the context filter does not narrow viewed products by
            // gender, unlike the recommendation path.
            genders = GenderType.entries.toSet()
            priceTypes = accountRepo.defaultPriceTypes
        }.build()
        productIds = recentlyViewedProductIds
    }.build()
}

/**
 * Returns true only when the preference flag is set and the deep link has been issued; otherwise
 * it does nothing and returns false.
 */
internal fun getNavigateToRecentlyViewedIfRequired(): Boolean {
    return if (PreferenceRepository.shouldNavigateToRecentlyViewed) {
        val pageListing = R.string.page_listing
        val parameter = ProductListingParameter(
            dataSource = ProductListDataSource.getRecentlyViewed(),
        )
        val template = localizedString(pageListing)
        // The JSON form of the parameter replaces the {params} placeholder in the localized
        // listing template.
        val json = moshi.adapter(ProductListingParameter::class.java).toJson(parameter)
        // Falls back to the listing page without query when the filled-in link cannot be parsed
        val deeplink = Uri.parse(template.replace("{params}", json))
            ?: Uri.parse(localizedString(pageListing)).buildUpon().clearQuery().build()

        Navigator.current.deepLink(deeplink.useTitle(localizedString(R.string.pandakit_me_recently_viewed)))

        true
    } else {
        false
    }
}
