/*
 * Builds the size options for a product. The first pass groups the accepted variants by size
 * attribute and records per-merchant quantities and prices, keeping sizes in first-seen order. The
 * second pass turns each size into a ProductSizeModel, sets a preferred merchant from the
 * product's preferred-merchant attributes, and drops sizes without stock. The result pairs the
 * first size's scale description with the list.
 */
package com.raldeno.domain.usecase.product

import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domainmodels.product.ProductPrice
import com.raldeno.domainmodels.product.ProductSizeModel
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.product.VariantSizeAttr
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.mappers.variants.toVariantSizeAttr

@UseCaseComponent
class GetProductSizesByMerchantUseCase(
    // Resolved from the DI factory when not supplied
    val benefitsRepository: BenefitsRepository = DIFactory.run {
        val instance = factoryStrategy.getInstanceOf(BenefitsRepository::class.java) as? BenefitsRepository
        checkInstance(instance, BenefitsRepository::class.java)
        instance!!
    }
) {

    operator fun invoke(product: Product, merchantId: Int = -1): Pair<String, List<ProductSizeModel>> {
        val quantityMap = mutableMapOf<VariantSizeAttr, MutableMap<Int, Int>>()
        val priceMap = mutableMapOf<VariantSizeAttr, MutableMap<Int, ProductPrice>>()
        val availableSizes = mutableListOf<VariantSizeAttr>()
        product.variants.forEach {
            val (_, variantMerchantId, attributes, price, quantity, _, purchaseChannel) = it

            // A merchantId of -1 disables merchant filtering, so variants from every merchant
            // count.
            val filterByMerchant = if (merchantId != -1) variantMerchantId == merchantId else true
            // A variant passes if its channel is ADD_TO_BAG or EMAIL_ONLY. It also passes if the
            // "restricted-brands" benefit is inactive. So other channels are excluded only while
            // that benefit is active.
            if (filterByMerchant && (purchaseChannel == ProductVariant.PurchaseChannel.ADD_TO_BAG || purchaseChannel == ProductVariant.PurchaseChannel.EMAIL_ONLY || !benefitsRepository.hasBenefitActive(
                    "restricted-brands"
                ))
            ) {
                val sizeAttr = attributes.toVariantSizeAttr()

                // The map entry is created even when the quantity is zero, so a size can have
                // prices but an empty quantity map.
                if (quantityMap[sizeAttr] == null) {
                    quantityMap[sizeAttr] = hashMapOf()
                }

                // Zero quantities are not stored, so a merchant with no stock is absent from
                // quantityMap but still present in priceMap.
                if (quantity != 0) {
                    quantityMap[sizeAttr]?.put(variantMerchantId, quantity)
                }

                if (priceMap[sizeAttr] == null) {
                    priceMap[sizeAttr] = hashMapOf()
                }
                // When one merchant has several variants with the same size, the later variant's
                // price overwrites the earlier one.
                priceMap[sizeAttr]!!.set(variantMerchantId, price)

                if (!availableSizes.contains(sizeAttr)) {
                    availableSizes.add(sizeAttr)
                }
            }
        }
        val sizeModels = mutableListOf<ProductSizeModel>()
        availableSizes.forEach {
            val prices = priceMap[it]
            val quantities = quantityMap[it]
            if (prices != null && quantities != null) {
                // Searches all product variants, not only the ones accepted above, so the id may
                // belong to another merchant or to a filtered-out variant.
                val selectedVariant = product.variants.firstOrNull { variant ->
                    variant.fetchSize() == it.sizeId
                }
                val sizeModel = ProductSizeModel(it, quantities, prices, selectedVariant?.variantId)

                product.preferedMerchant?.let { preferedMerchant ->
                    val attributeFromMerchant = preferedMerchant.byAttributes.firstOrNull { attribute ->
                        attribute.type == VariantAttribute.VariantAttributeType.SIZE && it.sizeId == attribute.value
                    }
                    // The attribute's merchant is kept if it has a price for this size. Otherwise
                    // the first priceMap key is used, whose order follows HashMap iteration. Only
                    // when priceMap is empty does it fall back to the attribute's merchant.
                    attributeFromMerchant?.let { byAttribute ->
                        val merchantId =
                            if (sizeModel.priceMap.keys.contains(byAttribute.merchantId)) {
                                byAttribute.merchantId
                            } else {
                                sizeModel.priceMap.keys.firstOrNull() ?: byAttribute.merchantId
                            }

                        sizeModel.preferredMerchantId = merchantId
                    }
                }

                // Example: merchantId 7 with quantityMap {3: 2} has no entry for 7, so the
                // preferred merchant id is used. The size is kept only if priceMap has that id and
                // some merchant has quantity above 0.
                if (merchantId != -1) {
                    val size = if (sizeModel.quantityMap[merchantId] == null) {
                        sizeModel.preferredMerchantId
                    } else {
                        merchantId
                    }
                    // The stock check looks at all merchants for the size, not just the chosen
                    // one.
                    if (sizeModel.priceMap[size] != null && sizeModel.quantityMap.values.any { it.toInt() > 0 }) {
                        sizeModels.add(sizeModel)
                    }

                } else {
                    if (sizeModel.quantityMap.values.any { it.toInt() > 0 }) {
                        sizeModels.add(sizeModel)
                    }
                }
            }
        }

        // Returns "" when no size survives. Otherwise the first model's scaleDescription applies
        // to the whole list.
        val scaleDescription = if (sizeModels.isNotEmpty()) {
            if (sizeModels.firstOrNull()?.sizeAttr != null) sizeModels[0].sizeAttr.scaleDescription else ""
        } else {
            ""
        }

        return scaleDescription to sizeModels
    }
}
