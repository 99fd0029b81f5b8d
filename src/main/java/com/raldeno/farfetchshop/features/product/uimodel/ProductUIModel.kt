package com.raldeno.farfetchshop.features.product.uimodel

import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.Composition
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductAssociation
import com.raldeno.domainmodels.product.ProductAttribute
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.sdk.models.products.VariantMeasurementDTO
import java.io.Serializable

/**
 * JvmOverloads gives Java callers constructors that omit trailing defaulted arguments. Java
 * serialization fails unless every property's runtime value is serializable. Properties are
 * mutable, so equals and hashCode change after mutation.
 */
data class ProductUIModel @JvmOverloads constructor(
    var product: Product,
    var merchantId: Int,
    var compositions: Map<Composition.ProductPart, String> = mapOf(),
    var isOutOfStock: Boolean = false,
    var variantMeasurementList: List<VariantMeasurementDTO> = listOf(),
    var productPrice: ProductPrice? = null,
    var associations: List<ProductAssociation>? = null,
    var priceComponents: List<PriceComponent> = listOf(),
    var productVariant: ProductVariant? = null,
    var description: String = "",
    var highlights: List<String> = listOf(),
    var condition: ProductAttribute? = null,
    var descriptionFallback: String = "",
    var recommendedSize: String = ""
) : Serializable
