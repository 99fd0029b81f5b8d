/*
 * Builds a BagUI for a bag by zipping four asynchronous sources: the bag's products, promotion
 * evaluation items, contact info and the merchants of its items. Once all four emit, the promotion
 * DTOs are mapped to domain models and updateMerchantInfo walks the bag items, sorting available
 * ones into BagGroupUI groups and setting unavailable ones aside. Each item is given its best
 * price, promotions and labels, and the merchants of the resulting groups are then recorded. The
 * BagUI and the bag items it holds are mutated in place inside the zip function, so the emitted
 * BagUI is complete.
 */
package com.raldeno.domain.usecase.bag

import android.util.SparseArray

import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.data.repositories.benefits.BenefitsRepository
import com.raldeno.domain.di.annotations.UseCaseComponent
import com.raldeno.domain.usecase.contacts.GetContactsUseCase
import com.raldeno.domain.usecase.labels.IsFinalSaleProductUseCase
import com.raldeno.domain.usecase.merchant.GetMerchantUseCase
import com.raldeno.domain.usecase.product.GetProductLabelUseCase
import com.raldeno.domain.usecase.product.GetProductVariantUseCase
import com.raldeno.domain.usecase.promotion.GetPromotionEvaluationItemsUseCase
import com.raldeno.domainmodels.bag.Bag
import com.raldeno.domainmodels.bag.BagGroupUI
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.bag.BagUI
import com.raldeno.domainmodels.bag.EligibleOffer
import com.raldeno.domainmodels.bag.EligiblePromotion
import com.raldeno.domainmodels.bag.OfferConditions
import com.raldeno.domainmodels.merchant.Merchant
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.ProductVariant
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.sdk.models.promotion.EligibleOfferDTO
import com.raldeno.sdk.models.promotion.EligiblePromotionDTO
import com.raldeno.sdk.models.promotion.OfferConditionsDTO

import io.reactivex.rxjava3.core.Single

// Resolves a dependency from the DI factory, failing when none is registered
private inline fun <reified T : Any> instanceOf(): T {
    // The safe cast turns a missing or mismatched instance into null, and that value is handed to
    // checkInstance before the non-null assertion below.
    val instance = DIFactory.factoryStrategy.getInstanceOf(T::class.java) as? T
    DIFactory.checkInstance(instance, T::class.java)
    return instance!!
}

/**
 * Each constructor default resolves its dependency from the DI factory at construction time, so
 * callers can pass their own instances instead.
 */
@UseCaseComponent
class CreateBagUseCase(
    val promotionListUseCase: GetPromotionEvaluationItemsUseCase = instanceOf(),
    val contactsUseCase: GetContactsUseCase = instanceOf(),
    val bagProductsUseCase: GetBagProductsUseCase = instanceOf(),
    val merchantUseCase: GetMerchantUseCase = instanceOf(),
    val productVariantUseCase: GetProductVariantUseCase = instanceOf(),
    val isFinalSaleProductUseCase: IsFinalSaleProductUseCase = instanceOf(),
    private val benefitsRepository: BenefitsRepository = instanceOf(),
    private val productLabelUseCase: GetProductLabelUseCase = instanceOf(),
    private val codeGuardsService: CodeGuardsService = instanceOf()
) {

    /**
     * These mapping extensions are members of the class, so they can only be called inside its
     * scope, as mapPromotions does.
     */
    fun EligiblePromotionDTO.toDomain(): EligiblePromotion {
        return EligiblePromotion(
            promoCode = this.promoCode,
            displayName = this.displayName,
            promotionId = this.promotionId,
            eligibleOffers = this.eligibleOffers.map { it.toDomain() }
        )
    }

    /**
     * A missing money-off or percent-off condition stays null rather than being defaulted.
     */
    fun EligibleOfferDTO.toDomain(): EligibleOffer {
        return EligibleOffer(
            type = this.type,
            offerMoneyOff = this.offerMoneyOff?.toDomain(),
            offerPercentOff = this.offerPercentOff?.toDomain()
        )
    }

    fun OfferConditionsDTO.toDomain(): OfferConditions {
        return OfferConditions(
            currencyCode = this.currencyCode,
            discount = this.discount
        )
    }

    /**
     * The returned Single emits only after all four sources succeed, and an error from any one of
     * them fails the whole result.
     */
    operator fun invoke(
        bag: Bag,
        existingProducts: SparseArray<Product>,
        promotionEvaluationId: String?,
    ): Single<BagUI> {
        // distinct ensures each merchant is requested once, even when many items share it.
        val merchantIds: List<Int> = bag.items.map { it.merchantId }.distinct()
        val merchantSingles: List<Single<*>> = merchantIds.map { id ->
            val cache = existingProducts[id]
            // A value already held in existingProducts under the merchant id is wrapped directly;
            // otherwise merchantUseCase fetches it.
            if (cache != null) Single.just(cache) else merchantUseCase(id)
        }
        // RxJava 3 signals an error when Single.zip is given an empty list of sources, so an empty
        // bag falls back to an empty list instead.
        val merchantsSingle = if (merchantSingles.isNotEmpty()) {
            Single.zip(merchantSingles) { array ->
                array.map { it as Merchant }
            }
        } else {
            Single.just(emptyList())
        }

        val productsSingle = bagProductsUseCase(
            bag,
            existingProducts
        )
        // A null or empty id skips the request, and the empty map means buildPromotions later
        // finds no promotions for any item.
        val promotionsSingle = if (!promotionEvaluationId.isNullOrEmpty()) {
            promotionListUseCase(promotionEvaluationId)
        } else {
            Single.just(mutableMapOf())
        }
        return Single.zip(
            productsSingle,
            promotionsSingle,
            contactsUseCase(),
            merchantsSingle
        ) { products, promos, contact, merchants ->
            BagUI(
                promotions = mapPromotions(promos),
                productsById = products,
                contactUs = contact,
                bag = bag
            ).apply {
                // associateBy keeps the last merchant when two share an id.
                updateMerchantInfo(this, merchants.associateBy { it.id })
            }
        }
    }

    /**
     * Items are grouped first and merchants are resolved afterwards, because the merchant pass
     * reads the groups built by the item pass.
     */
    private fun updateMerchantInfo(bagUI: BagUI, merchantsById: Map<Int, Merchant>) {
        bagUI.bag?.items?.forEach { bagItem ->
            if (bagItem.isAvailable()) {
                val product: Product? = bagUI.productsById[bagItem.productId]
                // An available item whose product was not loaded is skipped entirely and lands in
                // neither a group nor the unavailable list.
                if (product == null) return@forEach
                val labels = product.labels
                // Because && short-circuits, the final-sale use case runs only when the
                // non-returnable label is enabled.
                val isFinalProduct =
                    codeGuardsService.showNonReturnableLabel() && isFinalSaleProductUseCase(labels ?: emptyList())
                val existingGroups = bagUI.availableGroups
                val merchantId = bagItem.merchantId
                val isPre = bagItem.fulfillmentInfo?.isPreOrder ?: false
                val fulfillDate = bagItem.fulfillmentInfo?.fulfillmentDate ?: ""
                val brandIds = existingGroups.flatMap { it.bagItems }.map {
                    it.bagItem.brandId
                }.toSet()
                // With anonymous mode off, items sharing merchant, pre-order flag and fulfillment
                // date share one group; for example, two such items give one group of two. With it
                // on, each available item gets its own new group, so those items give two groups.
                val merchantGroup = if (!codeGuardsService.isAnonymousEnabled()) {
                    existingGroups.find {
                        it.isSameGroup(merchantId, isPre, fulfillDate)
                    } ?: BagGroupUI(
                        merchantId = merchantId,
                        isPreOrder = isPre,
                        fulFillmentDate = fulfillDate
                    ).also {
                        existingGroups.add(it)
                    }
                } else {
                    BagGroupUI(
                        merchantId = merchantId,
                        isPreOrder = isPre,
                        fulFillmentDate = fulfillDate
                    ). also {
                        existingGroups.add(it)
                    }
                }

                // A missing size attribute is passed as an empty string.
                val size =
                    bagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE) ?: ""
                val variantId = bagItem.variantId
                val productVariant =
                    productVariantUseCase(
                        product = product,
                        merchantId = bagItem.merchantId,
                        variantId = variantId,
                        productSize = size
                    )
                // This is null when no variant was resolved and true only when getProductQuantity
                // returns exactly 1; null becomes false further down.
                val isSingleVariant =
                    productVariant?.let { getProductQuantity(productVariant = it) == 1 }
                // This overwrites the item's best price, which becomes null when no variant is
                // found.
                bagItem.price.bestPrice = productVariant?.price?.bestPrice
                bagItem.price.promotions =
                    buildPromotions(bagItem.promotionDetail?.promotionEvaluationItemId, bagUI.promotions)
                merchantGroup.bagItems.add(
                    BagItemUIModel(
                        bagItem = bagItem,
                        fitLabel = bagUI.productsById[bagItem.productId]?.let {
                            productLabelUseCase(it)
                        },
                        labels = labels,
                        isFinalProduct = isFinalProduct,
                        codeSize =  product.attributes.find {
                            // codeSize is the first value of the attribute with this id, or null
                            // when the attribute or its values are absent.
                            it.id == 11451
                        }?.values?.firstOrNull()?.value,
                        isSingleVariant = isSingleVariant ?: false
                    )
                )
            } else {
                // Unavailable items still get promotions but no group, labels or variant data.
                bagItem.price.promotions = buildPromotions(
                    bagItem.promotionDetail?.promotionEvaluationItemId,
                    bagUI.promotions
                )
                bagUI.unavailableItems.add(BagItemUIModel(bagItem = bagItem))
            }
        }
        bagUI.availableGroups.forEach { merchantGroup ->
            val merchantId = merchantGroup.merchantId
            // A merchant already present in the existing model takes precedence over a freshly
            // fetched one.
            val merchant = bagUI.existingModel?.merchants?.get(merchantId)
                ?: merchantsById[merchantId]
            // The type check also filters out null when neither source has the merchant.
            if (merchant is Merchant) {
                bagUI.merchants[merchantId] = merchant
            }
        }
        // isLoading is true only for a bag whose id exists and is empty; a missing bag or id
        // yields false.
        bagUI.isLoading = bagUI.bag?.id?.isEmpty() ?: false
    }

    /**
     * Keys are kept unchanged, and each list of DTOs is converted element by element.
     */
    fun mapPromotions(dtoMap: Map<String, List<EligiblePromotionDTO>>): Map<String, List<EligiblePromotion>> {
        return dtoMap.mapValues { (_, dtoList) ->
            dtoList.map { it.toDomain() }
        }
    }

    fun getProductQuantity(productVariant: ProductVariant): Int {
        // && binds tighter than ||, so ADD_TO_BAG always returns the quantity. EMAIL_ONLY returns
        // it only while the restricted-brands benefit is active, and every other channel gives 0.
        return if (productVariant.purchaseChannel == ProductVariant.PurchaseChannel.ADD_TO_BAG ||
            productVariant.purchaseChannel == ProductVariant.PurchaseChannel.EMAIL_ONLY &&
            benefitsRepository.hasBenefitActive("restricted-brands")
        ) {
            productVariant.quantity
        } else {
            0
        }
    }
    companion object {
        fun buildPromotions(
            promotionEvaluationId: String?,
            dtoMap: Map<String, List<EligiblePromotion>>
        ): List<Promotions> {
            // Without an evaluation id the item has no promotions.
            promotionEvaluationId ?: return arrayListOf()
            val eligiblePromotions: List<EligiblePromotion> =
                dtoMap[promotionEvaluationId] ?: emptyList()
            // Promotions without offers are dropped. Only the first offer is used, and a money-off
            // discount wins over a percent-off one; for example, an offer carrying both reports
            // the money-off discount, and one carrying neither gives a null discount.
            return eligiblePromotions.mapNotNull { promo ->
                val eligibleOffer: EligibleOffer = promo.eligibleOffers.ifEmpty {
                    return@mapNotNull null
                }.first()
                val discount = when {
                    eligibleOffer.offerMoneyOff != null -> eligibleOffer.offerMoneyOff!!.discount
                    eligibleOffer.offerPercentOff != null -> eligibleOffer.offerPercentOff!!.discount
                    else -> null
                }
                Promotions(
                    id = promo.promotionId ?: "",
                    displayName = promo.displayName,
                    discount = discount,
                )
            }
        }
    }
}
