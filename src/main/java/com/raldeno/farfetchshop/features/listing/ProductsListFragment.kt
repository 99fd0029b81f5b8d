/*
 * Shows a general product listing whose settings all come from the navigation arguments. Page
 * name, card origin, tracking type, listing type and starting query are read from
 * ProductsListFragmentArgs and handed to the base fragment through its overrides. Once the view
 * exists, the submitted query text goes to the presenter for tracking. Product taps and refine
 * requests leave through generated directions. The lazily resolved args are only readable after
 * the fragment's arguments are attached.
 */
package com.raldeno.farfetchshop.features.listing

import android.os.Bundle
import android.view.View
import androidx.navigation.fragment.FragmentNavigator
import androidx.navigation.fragment.navArgs
import com.raldeno.common.extensions.navigateTo
import com.raldeno.data.model.search.FFSearchQuery
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.features.product.components.BannerProductListAdapterListener
import com.raldeno.farfetchshop.tracker.omnitracking.plp.ListingTrackingType

class ProductsListFragment :
    BaseProductsListFragment<ProductsListPresenter>(), BannerProductListAdapterListener {

    companion object {
        const val TAG = "ProductsListFragment"
        const val PARENT_ID = "PARENT_ID"
        const val CUSTOM_NAVIGATION_AWAY = "CUSTOM_NAVIGATION_AWAY"
    }

    /**
     * A missing listPageName becomes an empty string, so pageName is never null.
     */
    override val pageName: String get() {
        return args.listPageName ?: ""
    }

    override fun isFromCard(): Boolean {
        return args.isFromCard
    }

    override val trackingReferenceType: ListingTrackingType get() {
        return args.trackingReferenceType
    }

    override val listType: String? get() {
        return args.listingType
    }

    override val originalQuery: FFSearchQuery? get() {
        return args.query
    }

    /**
     * A caller can replace the tag by putting a CUSTOM_NAVIGATION_AWAY string in the arguments;
     * otherwise TAG is used. requireArguments throws if the fragment has no arguments bundle.
     */
    override fun getFragmentTag(): String {
        return requireArguments().getString(CUSTOM_NAVIGATION_AWAY, TAG)
    }

    override fun navigateToProductDetail(
        product: ProductSummary,
        transitionName: String?,
        extras: FragmentNavigator.Extras?
    ) {
        // The gender comes from the original search query. firstOrNull passes a null image URL
        // when the product has no images.
        val action = ProductsListFragmentDirections.openProductDetail(
            product.id,
            product.merchantId,
            dataSource.getOriginalSearchQueryNavigationGender(),
            transitionName,
            product.images.firstOrNull()?.url
        )
        // Callers must supply non-null extras here, because the !! operator throws otherwise.
        navigateTo(action, extras!!)
    }

    private val args: ProductsListFragmentArgs by navArgs()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // submittedQuery may be null and is passed to tracking as is.
        dataSource.trackSubmittedQuery(args.submittedQuery)
    }

    override fun openRefineFragment() {
        super.openRefineFragment()
        // Opens refine with the filters that are available for the current results.
        navigateTo(ProductsListFragmentDirections.openRefineMain(getRefineAvailableFilters()))
    }
}
