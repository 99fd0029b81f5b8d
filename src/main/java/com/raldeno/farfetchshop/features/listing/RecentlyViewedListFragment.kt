/*
 * Lists recently viewed products. It has no original query and no tracking reference type, so its
 * presenter builds the search from the viewing history. The title and category come from the
 * navigation arguments. Product taps carry a gender derived from args.categoryId.
 */
package com.raldeno.farfetchshop.features.listing

import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.navArgs
import com.raldeno.common.extensions.navigateTo
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType

class RecentlyViewedListFragment :
    BaseProductsListFragment<RecentlyViewedListPresenter>() {

    private val args: RecentlyViewedListFragmentArgs by navArgs()

    override val pageName: String get() {
        return args.title
    }

    override val trackingReferenceType: ListingTrackingType? get() {
        return null
    }

    override fun navigateToProductDetail(
        product: ProductSummary,
        transitionName: String?,
        extras: FragmentNavigator.Extras?
    ) {
        // Unlike the other listings, no image URL is passed to product detail here.
        val action = RecentlyViewedListFragmentDirections.openProductDetail(
            product.id, product.merchantId, dataSource.getGender(args.categoryId), transitionName
        )
        navigateTo(action, extras!!)
    }

    /**
     * Point-of-sale text is hidden for this listing.
     */
    override val showPOSText: Boolean get() = false

    override fun getFragmentTag(): String {
        return "RecentlyViewedListFragment"
    }

    override val originalQuery: FFSearchQuery? get() {
        return null
    }

    /**
     * The current page is loaded only while the adapter is empty, so items that are already shown
     * are not fetched again.
     */
    override fun onInitialSearchCreated(listSearchQuery: FFSearchQuery?) {
        super.onInitialSearchCreated(listSearchQuery)
        if (productsListAdapter.items.isEmpty()) {
            mDataSource.loadCurrentPage()
        }
    }

    override fun openRefineFragment() {
        super.openRefineFragment()
        navigateTo(RecentlyViewedListFragmentDirections.openRefineMain(getRefineAvailableFilters()))
    }
}
