/*
 * Picks one in-stock variant of a product. The merchant comes from the argument; otherwise, when a
 * size is given, from the preferred merchant's size attributes; otherwise from the preferred
 * merchant id. A null merchant leaves no candidates and returns null.
 */
package com.raldeno.farfetchshop.usecases

import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.variants.VariantAttribute

class GetProductVariantUseCase {

    operator fun invoke(
        product: Product,
        merchantId: Int? = null,
        productSize: String? = null,
    ): ProductVariant? {
        val merchant: Int? = merchantId ?: if (!productSize.isNullOrBlank()) {
            val posAttr = product.preferedMerchant?.byAttributes
            posAttr?.firstOrNull { (it.type == VariantAttribute.VariantAttributeType.SIZE) && (it.value == productSize) }?.merchantId
        } else {
            product.preferedMerchantId
        }

        val variantsForMerchant = mutableListOf<ProductVariant>()
        product.variants.forEach { variant ->
            if (merchant != null && variant.merchantId == merchant && variant.quantity > 0) {
                variantsForMerchant.add(variant)
            }
        }

        // With a size, the first in-stock variant whose SIZE attribute equals it wins, even if a
        // cheaper one exists.
        if (!productSize.isNullOrBlank()) {
            return variantsForMerchant.firstOrNull { it.attributes.firstOrNull { it.type == VariantAttribute.VariantAttributeType.SIZE }?.value == productSize.toString() }
        } else {
            // Without a size, the lowest priceInclTaxes wins: prices 120 and 95 give the 95
            // variant.
            return variantsForMerchant.minByOrNull { it.price.priceInclTaxes }
        }
    }
}
