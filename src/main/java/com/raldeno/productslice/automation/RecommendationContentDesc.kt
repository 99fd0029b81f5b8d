/*
 * Gives the automation ids of a product list section on the product page. It groups the section's
 * title, list and card ids into one record. The recommendation module gets the similar-product
 * ids, and brand story gets the brand ids. Every other module gets null, which callers can use to
 * tell that the module shows no product list.
 */
package com.raldeno.productslice.automation

import com.raldeno.pandakit.automation.ContentDescriptionAble
import com.raldeno.productslice.analytics.PDPModule
import com.raldeno.productslice.automation.ProductDetailContentDescription.IV_BRAND_PRODUCT_COVER
import com.raldeno.productslice.automation.ProductDetailContentDescription.IV_SIMILAR_PRODUCT_COVER
import com.raldeno.productslice.automation.ProductDetailContentDescription.RV_BRAND_PRODUCTS
import com.raldeno.productslice.automation.ProductDetailContentDescription.RV_SIMILAR_PRODUCT
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_BRAND_CTA
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_BRAND_PRODUCT_DELETED_PRICE
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_BRAND_PRODUCT_NAME
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_BRAND_PRODUCT_NORMAL_PRICE
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_BRAND_TITLE
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_SIMILAR_CTA
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_SIMILAR_PRODUCT_DELETED_PRICE
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_SIMILAR_PRODUCT_NAME
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_SIMILAR_PRODUCT_NORMAL_PRICE
import com.raldeno.productslice.automation.ProductDetailContentDescription.TV_SIMILAR_TITLE

/** The automation ids of a product-list section of the product page: its title, list and cards. */
data class RecommendationContentDesc(
    val title: ContentDescriptionAble,
    val productGrid: ContentDescriptionAble,
    val productImage: ContentDescriptionAble,
    val productInfo: ContentDescriptionAble,
    val price: ContentDescriptionAble,
    val originalPrice: ContentDescriptionAble,
    val arrow: ContentDescriptionAble,
)

/** Null for a module that shows no product list. */
val PDPModule.recommendationContentDesc: RecommendationContentDesc?
    get() = when (this) {
        /**
         * Arguments follow the declared order: title, list, cover image, product name as
         * productInfo, normal price as price, deleted price as originalPrice, and call-to-action
         * as arrow. All fields share one type, so swapping two ids would still compile but tag the
         * wrong views.
         */
        PDPModule.RECOMMENDATION -> RecommendationContentDesc(
            TV_SIMILAR_TITLE, RV_SIMILAR_PRODUCT, IV_SIMILAR_PRODUCT_COVER,
            TV_SIMILAR_PRODUCT_NAME, TV_SIMILAR_PRODUCT_NORMAL_PRICE, TV_SIMILAR_PRODUCT_DELETED_PRICE, TV_SIMILAR_CTA,
        )
        /**
         * Same order as the recommendation record, using the brand section's ids.
         */
        PDPModule.BRAND_STORY -> RecommendationContentDesc(
            TV_BRAND_TITLE, RV_BRAND_PRODUCTS, IV_BRAND_PRODUCT_COVER,
            TV_BRAND_PRODUCT_NAME, TV_BRAND_PRODUCT_NORMAL_PRICE, TV_BRAND_PRODUCT_DELETED_PRICE, TV_BRAND_CTA,
        )
        else -> null
    }
