/*
 * Immutable snapshot of a product entry for adding to the bag, holding images, names, size,
 * prices, attributes and tax text. It implements both Parcelable and Java Serializable, so it can
 * go through either mechanism.
 */
package com.raldeno.ui.models

import android.os.Parcelable
import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.price.Price
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.variants.VariantAttribute
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * Parcelize generates the Parcel code from the constructor properties; JvmOverloads gives Java
 * callers a constructor without priceComponentList, which then defaults to an empty list.
 */
@Parcelize
data class AddToBagProductItem @JvmOverloads constructor(
    val productImage: List<Image>,
    val label: String?,
    val designerName: String,
    val productName: String,
    val size: String?,
    val bagItemPrice: Price,
    val price: ProductPrice?,
    val attributes: List<VariantAttribute>,
    val taxInfo: String?,
    val priceComponentList: List<PriceComponent> = emptyList(),
) : Serializable, Parcelable
