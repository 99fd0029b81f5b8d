/*
 * Lists recommended products with a fixed RECOMMENDATIONS tracking type. Title, category, product,
 * app page, strategy and starting query come from the navigation arguments. After the view is
 * created, these details go to the data source and the top banners are added as the adapter
 * header. When the initial search arrives and the adapter is still empty, the current page is
 * loaded. Product taps carry the category-derived gender and the first image URL.
 */
package com.raldeno.farfetchshop.features.listing

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.navArgs
import com.raldeno.common.extensions.navigateTo
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType

class RecommendationsListFragment :
    BaseProductsListFragment<RecommendationsListPresenter>() {

    /**
     * Fixed when the fragment is constructed and returned by trackingReferenceType.
     */
    private val trackingType = ListingTrackingType.RECOMMENDATIONS

    companion object {
        const val TAG = "RecommendationsListFragment"
    }

    private val args: RecommendationsListFragmentArgs by navArgs()

    override val pageName: String get() {
        return args.title
    }

    override val trackingReferenceType: ListingTrackingType get() = trackingType

    override val showPOSText: Boolean get() = false

    override fun navigateToProductDetail(
        product: ProductSummary,
        transitionName: String?,
        extras: FragmentNavigator.Extras?
    ) {
        val action = RecommendationsListFragmentDirections.openProductDetail(
            product.id,
            product.merchantId,
            dataSource.getGender(args.categoryId),
            transitionName,
            product.images.firstOrNull()?.url
        )
        navigateTo(action, extras!!)
    }

    override fun getFragmentTag(): String {
        return TAG
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The correlationId is read back from the data source and passed in again unchanged,
        // alongside the arguments.
        dataSource.setInfo(
            args.appPage, args.productId,
            args.categoryId, dataSource.correlationId, args.recommendationsStrategy
        )
        productsListAdapter.addHeaderView(topBannersView)
    }

    override fun onInitialSearchCreated(listSearchQuery: FFSearchQuery?) {
        super.onInitialSearchCreated(listSearchQuery)
        // Loads only into an empty adapter, so items that are already shown are not requested
        // again.
        if (productsListAdapter.items.isEmpty()) {
            dataSource?.loadCurrentPage()
        }
    }

    override fun openRefineFragment() {
        super.openRefineFragment()
        navigateTo(
            RecommendationsListFragmentDirections.openRefineMain(getRefineAvailableFilters())
        )
    }

    /**
     * Unlike the recently viewed listing, the starting query comes straight from args.searchQuery
     * and may be null.
     */
    override val originalQuery: FFSearchQuery? get() = args.searchQuery
}
