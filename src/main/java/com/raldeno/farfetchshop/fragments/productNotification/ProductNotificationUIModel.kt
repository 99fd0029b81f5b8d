package com.raldeno.farfetchshop.fragments.productNotification

import android.os.Parcelable
import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.product.VariantSizeAttr
import kotlinx.parcelize.Parcelize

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
    val preSelectedSizeOrder: Int? = null
) : Parcelable
