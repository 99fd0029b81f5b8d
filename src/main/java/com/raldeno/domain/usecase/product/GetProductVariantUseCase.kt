/*
 * Picks one variant of a product. The merchant is the explicit one if given; otherwise it comes
 * from the preferred merchant's size attribute when a size is given, or from the product's
 * preferred merchant id. Only that merchant's in-stock variants are considered. The code returns
 * the first of them matching the size of the variant with variantId, or else the cheapest.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.variants.VariantAttribute

@UseCaseComponent
class GetProductVariantUseCase {

    operator fun invoke(
        product: Product,
        merchantId: Int? = null,
        variantId: String? = null,
        productSize: String? = null
    ): ProductVariant? {
        var selectedMerchantId = merchantId
        if (selectedMerchantId == null) {
            // A non-blank size with no matching SIZE attribute yields a null merchant. No variant
            // then passes the filter below, and the result is null.
            selectedMerchantId = if (productSize != null && productSize.isNotBlank()) {
                product.preferedMerchant?.byAttributes?.firstOrNull { attribute ->
                    attribute.type == VariantAttribute.VariantAttributeType.SIZE && attribute.value == productSize
                }?.merchantId
            } else {
                product.preferedMerchantId

            }
        }

        val merchantVariants = product.variants.filter {
            selectedMerchantId != null && it.merchantId == selectedMerchantId && it.quantity > 0
        }

        val selectedVariant = merchantVariants.firstOrNull {
            it.variantId == variantId
        }

        val selectedSize = selectedVariant?.fetchSize()

        // The result is the first in-stock variant of that size in list order, which may not be
        // the variant that matched variantId. When there is no size, minByOrNull returns the
        // lowest priceInclTaxes, taking the first on ties, or null if the list is empty.
        val resultVariant = if (selectedSize != null && selectedSize.isNotBlank()) {
            merchantVariants.firstOrNull {
                it.attributes.firstOrNull { attribute ->
                    attribute.type == VariantAttribute.VariantAttributeType.SIZE
                }?.value == selectedSize
            }
        } else {
            merchantVariants.minByOrNull {
                it.price.priceInclTaxes
            }
        }

        return resultVariant
    }
}
