/*
 * Builds the sale banner shown among listing items and routes taps on listing items. The banner
 * reads the first price type of its search filter once, when it is built, and derives its title,
 * artwork, id, data source and deep link from that type. Navigator.navigate opens product detail
 * for a product tile or a new listing for the banner, and does nothing for the other item kinds.
 */
package com.raldeno.listingslice.plp.models

import android.net.Uri
import androidx.annotation.DrawableRes
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appservice.models.PriceType
import com.raldeno.appservice.search.SearchFilter
import com.raldeno.listingslice.R
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.ProductListingParameter
import com.raldeno.pandakit.search.source.ProductListDataSource
import com.raldeno.pandakit.utils.isMiddleOfYear
import org.joda.time.DateTime

/**
 * Private and VIP private sales get the private-sale artwork, and every other type, null included,
 * gets the sales artwork. Each has a mid-year and an end-of-year variant, picked by isMiddleOfYear
 * for the current time.
 */
@Suppress("NestedBlockDepth")
private fun PriceType?.getBackgroundImage(): Int {
    return when (this) {
        PriceType.VIP_PRIVATE_SALE,
        PriceType.PRIVATE_SALE,
        -> {
            if (isMiddleOfYear(DateTime.now())) {
                R.drawable.bg_listing_sale_banner_private_sale
            } else {
                R.drawable.bg_listing_sale_banner_private_sale_end_year
            }
        }
        else -> {
            if (isMiddleOfYear(DateTime.now())) {
                R.drawable.bg_listing_sale_banner_sales
            } else {
                R.drawable.bg_listing_sale_banner_sales_end_year
            }
        }
    }
}

private fun PriceType?.getSalesTitle(): String {
    // The when covers every PriceType plus null with no else branch, so adding a price type stops
    // this compiling until that type gets a title.
    return when (this) {
        PriceType.VIP_PRIVATE_SALE -> localizedString(R.string.pandakit_compaign_title_vip_private_sale)
        PriceType.PRIVATE_SALE -> localizedString(R.string.pandakit_compaign_title_private_sale)
        PriceType.FULL_PRICE,
        PriceType.SALE,
        null,
        -> localizedString(R.string.pandakit_compaign_title_sale)
    }
}

/**
 * The banner leading to the sale products of the listing: [searchFilter] already holds the sale
 * price types, and the first of them picks the title and artwork.
 */
class ProductListingSalesBannerModel(val searchFilter: SearchFilter) : ProductListingItemModel() {
    /**
     * Null when the filter has no context filter or no price types. The banner then shows the sale
     * title and the sales artwork, with an empty bannerId.
     */
    private val priceType: PriceType? = searchFilter.contextFilter?.priceTypes?.firstOrNull()
    val title: String = priceType.getSalesTitle()
    /**
     * Fixed when the banner is built, and the clock is not read again afterwards.
     */
    @DrawableRes
    val backgroundImage: Int = priceType.getBackgroundImage()
    val bannerId: String = priceType?.name.orEmpty()
    val dataSource: ProductListDataSource = ProductListDataSource.forSearchFilter(searchFilter)

    /** The deep link of the sale listing the banner opens. */
    val destination: Uri = Uri.Builder().scheme("raldeno").authority("listing").apply {
        searchFilter.toQueryMap().forEach { (key, value) -> appendQueryParameter(key, value) }
    }.build()
}

internal fun Navigator.navigate(
    productListingItemModel: ProductListingItemModel,
    parameter: ProductListingParameter?
) {
    when (productListingItemModel) {
        is ProductListingProductModel -> {
            // A null parameter leaves previousParentId and merchantIds null.
            navigate(
                "productdetail",
                ProductDetailParameter(
                    productId = productListingItemModel.uiState.productId,
                    contextMerchantId = productListingItemModel.uiState.merchantId,
                    previousParentId = parameter?.parentId,
                    merchantIds = parameter?.restrictedMerchantIds
                )
            )
        }
        is ProductListingSalesBannerModel -> {
            // The new listing gets only the banner's data source, and the banner's title is passed
            // alongside it.
            navigate(
                "listing",
                ProductListingParameter(
                    dataSource = productListingItemModel.dataSource
                ),
                productListingItemModel.title
            )
        }
        // Access messages are opened by the view model (NavigateWithMessageModel), billboard
        // banners by their own carousel.
        is ProductListingAccessMessage, is BillboardBannerCollectionModel -> Unit
    }
}
