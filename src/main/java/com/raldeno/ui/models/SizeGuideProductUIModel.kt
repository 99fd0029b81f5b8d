/*
 * Bundles the product details a size guide needs into one Parcelable value, so it can travel
 * inside an Android Bundle or Intent. The companion factory copies identity, brand, images,
 * categories, gender and description from a domain Product. It merges them with the label, price,
 * navigation, bag-icon and page settings the caller supplies. Size data arrives as one pair: its
 * first element becomes the scale description and its second the list of size models.
 */
package com.raldeno.ui.models

import android.os.Parcelable
import com.raldeno.common.Constants
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.image.ImageGroup
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductSizeModel
import kotlinx.parcelize.Parcelize

/**
 * Parcelize generates the Parcelable code from the primary constructor properties, so each
 * property type must be one that parcelization supports.
 */
@Parcelize
data class SizeGuideProductUIModel(
    val productID: Int,
    val productImages: ImageGroup,
    val productCategoriesList: List<Category>,
    val productBrandName: String,
    val productLabel: String?,
    val productPrice: ProductPrice?,
    val productBrandID: Int,
    val productGender: Product.ProductGender,
    val productShortDescription: String,
    val productScaleDescription: String,
    val productSizeModels: List<ProductSizeModel>,
    val productCustomAttributes: String? = null,
    val navigationDepartment: Int,
    val showBagIcon: Boolean,
    val merchantId: Int,
    val productVariantAttribute: Int = 0,
    val appPage: Constants.AppPage

    ) : Parcelable {
    companion object {
        /**
         * Defaults for custom attributes and variant attribute never apply here because both are
         * passed explicitly. For example, productSizes = Pair("EU", sizes) gives
         * productScaleDescription "EU" and productSizeModels sizes.
         */
        fun buildProductInfoForSizeGuide(
            product: Product,
            productLabel: String,
            productPrice: ProductPrice?,
            navigationDepartment: Int,
            shouldShowBag: Boolean,
            appPage: Constants.AppPage,
            productVariantAttribute: Int,
            productSizes: Pair<String, List<ProductSizeModel>>
        ) = SizeGuideProductUIModel(
            productID = product.productId,
            productImages = product.images,
            productCategoriesList = product.categories,
            productBrandName = product.brand.name,
            productLabel = productLabel,
            productPrice = productPrice,
            productBrandID = product.brand.id,
            productGender = product.gender,
            productShortDescription = product.shortDescription,
            productScaleDescription = productSizes.first,
            productSizeModels = productSizes.second,
            productCustomAttributes = product.customAttributes,
            navigationDepartment = navigationDepartment,
            showBagIcon = shouldShowBag,
            merchantId = product.preferedMerchantId,
            productVariantAttribute = productVariantAttribute,
            appPage = appPage
        )
    }
}
