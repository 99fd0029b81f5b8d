/*
 * Carries the product data a notification screen needs, as a Parcelable so it can travel in a
 * Bundle or Intent. The primary constructor takes every field, and its screen-state flags default
 * to false. The secondary constructor maps title to brand and subtitle to description, and marks
 * the product as coming from the unavailable list.
 */
package com.raldeno.farfetchshop.fragments.productNotification

import android.os.Parcelable
import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.product.VariantSizeAttr
import kotlinx.parcelize.Parcelize

/**
 * The secondary constructor derives isOneSize from the size list: one size gives true, while zero
 * or two sizes give false.
 */
@Parcelize
data class ProductNotificationUIModel(
    val productId: Int,
    val images: List<Image>,
    val brand: String?,
    val description: String?,
    val variantSizesAttr: List<VariantSizeAttr>,
    val isOneSize: Boolean,
    val isFromSimplifiedPDP: Boolean = false,
    val isFromProductUnavailable: Boolean = false,
    val preSelectedSizeOrder: Int? = null,
    val hasError: Boolean = false,
    val isFullSizeRunErrorVisible: Boolean = false,
    val isSubscribeAlertVisible: Boolean = false
) : Parcelable {

    /** The bag's form: a product opened from its unavailable items. */
    constructor(
        productId: Int,
        hasError: Boolean,
        imageUrlList: List<Image>,
        title: String?,
        subtitle: String?,
        allAvailableSizes: List<VariantSizeAttr>,
        isFullSizeRunErrorVisible: Boolean = false,
        isSubscribeAlertVisible: Boolean = false
    ) : this(
        productId, imageUrlList, title, subtitle, allAvailableSizes, allAvailableSizes.size == 1,
        isFromProductUnavailable = true,
        hasError = hasError,
        isFullSizeRunErrorVisible = isFullSizeRunErrorVisible,
        isSubscribeAlertVisible = isSubscribeAlertVisible
    )
}
