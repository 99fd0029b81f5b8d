/*
 * Runs the listing page's product searches, keeps its grid-or-list choice and builds its share
 * sheet. Each search asks the search service for a fixed page of 20 products, with the sort order
 * turned into a query from the sort model and the filter. The layout choice lives in the
 * persistent key-value store, not in this object. The share sheet points at the listing's web page
 * and carries the filter's query values.
 */
package com.raldeno.listingslice.plp.repos

import android.net.Uri
import com.raldeno.appkit.store.KeyValueStore
import com.raldeno.appkit.store.KeyValueStoreDelegate
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.common.ApiClient
import com.raldeno.appservice.search.FacetQuery
import com.raldeno.appservice.search.FieldQuery
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.appservice.search.SearchResult
import com.raldeno.appservice.search.SearchService
import com.raldeno.listingslice.R
import com.raldeno.listingslice.plp.models.ProductListingSortModel
import com.raldeno.pandakit.navigations.CopyLinkItem
import com.raldeno.pandakit.navigations.SocialShareParameter
import com.raldeno.pandakit.navigations.ThirdPartySdkItem
import com.raldeno.pandakit.utils.mWebUrl
import com.raldeno.socialsdk.model.SocialScene
import com.raldeno.socialsdk.model.WebPageShare

/** Whether listings show two products a row; unset means yes. */
private var KeyValueStore.plpGridLayout: Boolean? by KeyValueStoreDelegate()

/** Product searches of the listing page, its layout choice and the sharing of a listing. */
class ProductListingRepository(
    private val searchService: SearchService = ApiClient.retrofit.create(SearchService::class.java),
) {
    // Reads the store on every access, so a value written through any other instance shows here
    // too.
    var isGridLayout: Boolean
        get() = KeyValueStore.plpGridLayout ?: true
        set(value) {
            // Once written, the value stays in the store across sessions; an unset value reads as
            // true.
            KeyValueStore.plpGridLayout = value
        }

    /** The [page] of [filter]'s products in the order of [sortModel]. */
    suspend fun searchProducts(
        filter: SearchFilter,
        page: Int,
        sortModel: ProductListingSortModel,
        imageSize: Int?,
        facetQuery: FacetQuery,
        fieldQuery: FieldQuery,
    ): SearchResult? = searchService.searchProducts(
        filters = filter.toQueryMap(),
        page = page,
        pageSize = PAGE_SIZE,
        sort = sortModel.toSortQuery(filter).toString(),
        fields = fieldQuery,
        facets = facetQuery,
        imageSize = imageSize,
    )

    /** The toast confirming a chosen sort; none for the default order. */
    fun sortToastMessage(sortModel: ProductListingSortModel): String? = when (sortModel) {
        // Overall is the default order, so it gets no toast; Price uses a localized label in place
        // of its own title; every other sort shows its own title.
        ProductListingSortModel.Overall -> null
        is ProductListingSortModel.Price -> localizedString(R.string.listing_sorterBarPrice)
        else -> sortModel.title
    }

    /** Sharing of the listing of [searchFilter] as its web page, to WeChat or as a copied link. */
    fun shareParameter(searchFilter: SearchFilter?, imageUrl: String?, title: String?): SocialShareParameter {
        // The page URL is mWebUrl plus "listing", with each of the filter's query entries added as
        // an encoded query parameter; a null filter gives the bare page URL.
        val url = Uri.parse(mWebUrl + "listing").buildUpon().apply {
            searchFilter?.toQueryMap()?.forEach { (key, value) -> appendQueryParameter(key, value) }
        }.build().toString()
        // Builds one message per WeChat scene, all with the same URL; a null title becomes an
        // empty string, while the image URL is passed on as given.
        fun message(scene: SocialScene) = WebPageShare(url).apply {
            this.title = title.orEmpty()
            this.imageUrl = imageUrl
            this.scene = scene
        }
        // The items appear in this order: WeChat friends, WeChat moments, then copy link. The
        // copied text is the title, a space and the URL, trimmed so that a null title leaves only
        // the URL.
        return SocialShareParameter(
            shareItems = listOf(
                ThirdPartySdkItem(
                    R.drawable.ic_wechat_filled,
                    R.string.pandakit_shareModuleWeChatFriends,
                    shareMessage = message(SocialScene.WECHAT_SESSION)
                ),
                ThirdPartySdkItem(
                    R.drawable.ic_wechat_moments,
                    R.string.pandakit_shareModuleWeChatMoments,
                    shareMessage = message(SocialScene.WECHAT_TIMELINE)
                ),
                CopyLinkItem(url = "${title.orEmpty()} $url".trim())
            ),
            title = title,
            autoDismiss = true
        )
    }

    // Holds the fixed request size; the page number is passed through to the service unchanged.
    private companion object {
        const val PAGE_SIZE = 20
    }
}
