/*
 * Derives display copy for product labels and promotions from domain products, product summaries
 * and older sdk models. The sdk overloads map their input to domain types and reuse the domain
 * overload, so they share one precedence. A promotion label from ProductUtils comes first, then a
 * permanent-collection label when any labels exist, then copy chosen from the product tag, and
 * otherwise an empty string. A reserved label id switches the promotion text to the pre-order
 * copy.
 */
package com.raldeno.farfetchshop.helpers

import com.raldeno.domainmodels.contextualmessages.ListComponent
import com.raldeno.domainmodels.product.Product
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.search.productSummary.ProductSummary
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.utils.ProductUtils
import com.raldeno.mappers.legacy.asDTO
import com.raldeno.mappers.legacy.toDomainProduct
import com.raldeno.mappers.product.toDomain
import com.raldeno.mappers.search.productSummary.toDomain
import com.raldeno.sdk.models.products.ProductDTO
import com.raldeno.sdk.models.search.LabelDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO

object ProductHelper {

    /**
     * Label id that yields the localized pre-order copy instead of the label's own name.
     */
    private const val PRODUCT_LABEL_ID_PREORDER = 3904

    /** Joins the texts of the list's items, one per line; empty when there is no list. */
    @JvmStatic
    fun buildDescriptionFromListComponent(listComponent: ListComponent?): String =
        listComponent?.components?.mapNotNull { it.textComponent?.value }?.joinToString("\n").orEmpty()

    /**
     * With forceLabelCopyIfNeeded false, the promotion's own name is used even for the pre-order
     * id, and a null name ends as an empty string.
     */
    @JvmStatic
    @JvmOverloads
    fun getProductLabel(product: Product, forceLabelCopyIfNeeded: Boolean = true): String {
        val stringValue = with(product) {
            val promotion = ProductUtils.getLabelForProduct(labels)
            when {
                promotion != null -> {
                    if (forceLabelCopyIfNeeded) {
                        if (promotion.id == PRODUCT_LABEL_ID_PREORDER) {
                            getString(R.string.preorder_label)
                        } else {
                            promotion.name ?: ""
                        }
                    } else {
                        promotion.name
                    }
                }
                labels.isNotEmpty() -> {
                    // This return leaves getProductLabel directly with the permanent-collection
                    // label and bypasses the final null fallback.
                    return ProductUtils.getLabelForPermanentCollectionProduct(labels)
                }
                // Reached only when the product has no labels at all.
                tag != Product.Tag.NO_TAG -> {
                    getLabelFromProductTag(tag)
                }
                else -> null
            }
        }
        return stringValue ?: ""
    }

    /** The same for an old sdk product; the copy comes from the app resources, whatever the context. */
    @JvmStatic
    fun getProductLabel(context: android.content.Context?, product: com.raldeno.sdk.models.products.Product): String =
        getProductLabel(toDomainProduct(product))

    /** The same for an old sdk product summary; the copy comes from the app resources, whatever the context. */
    @JvmStatic
    fun getProductLabel(context: android.content.Context?, product: com.raldeno.sdk.models.search.ProductSummary): String =
        getProductLabel(asDTO(product, ProductSummaryDTO::class.java).toDomain())

    /**
     * Same precedence as the Product overload, but the pre-order copy is always applied to a
     * matching promotion.
     */
    @JvmStatic
    fun getProductLabel(
        product: ProductSummary
    ): String {
        val stringValue = with(product) {
            val promotion = ProductUtils.getLabelForProduct(labels)
            when {
                promotion != null -> if (promotion.id == PRODUCT_LABEL_ID_PREORDER) {
                    getString(R.string.preorder_label)
                } else {
                    promotion.name ?: ""
                }
                labels.isNotEmpty() -> ProductUtils.getLabelForPermanentCollectionProduct(labels)
                tag != ProductSummary.Tag.NO_TAG -> {
                    getLabelFromProductSummaryTag(tag)
                }
                else -> null
            }
        }
        return stringValue ?: ""
    }

    /**
     * Skips promotions whose display name is null or blank, so ["  ", " Sale "] gives "Sale". A
     * null list or no match gives null.
     */
    @JvmStatic
    fun getFirstValidPromotion(promotions: List<Promotions>?): String? = promotions?.firstOrNull {
        it.displayName?.trim()?.isNotEmpty() == true
    }?.displayName?.trim()

    /**
     * Returns the first label, in the map's iteration order, whose id is not in the block list.
     * The map keys are not checked.
     */
    @JvmStatic
    fun Map<Int, LabelDTO>.getFirstWithFilter(blockList: List<Int>): LabelDTO? = entries.firstOrNull {
        !blockList.contains(it.value.id)
    }?.value

    /**
     * The caller's pre-order flag overrides the labels. Otherwise the promotion name is used as
     * is, so a pre-order label id alone does not produce the pre-order copy here.
     */
    @JvmStatic
    fun getProductLabelForBagOrOrder(product: ProductDTO, isPreOrder: Boolean): String {
        return if (isPreOrder) {
            getString(R.string.preorder_label)
        } else {
            getProductLabel(product = product.toDomain(), forceLabelCopyIfNeeded = false)
        }
    }

    /**
     * Gives the same result as getFirstValidPromotion for any input.
     */
    @JvmStatic
    fun getValidPromotion(promotions: List<Promotions>?): String? = promotions?.firstOrNull {
        it.displayName?.trim()?.isNotEmpty() == true
    }?.displayName?.trim()

    /**
     * Tags without a mapped string, including NO_TAG, give an empty string.
     */
    private fun getLabelFromProductTag(tag: Product.Tag): String {
        return when (tag) {
            Product.Tag.NEW_SEASON -> R.string.new_season
            Product.Tag.COMING_SOON -> R.string.coming_soon
            Product.Tag.EXCLUSIVE -> R.string.exclusive
            Product.Tag.OUT_OF_STOCK -> R.string.sold_out_label
            else -> null
        }?.let {
            getString(it)
        } ?: ""
    }

    /**
     * Mirrors getLabelFromProductTag for product summary tags.
     */
    private fun getLabelFromProductSummaryTag(tag: ProductSummary.Tag): String {
        return when (tag) {
            ProductSummary.Tag.NEW_SEASON -> R.string.new_season
            ProductSummary.Tag.COMING_SOON -> R.string.coming_soon
            ProductSummary.Tag.EXCLUSIVE -> R.string.exclusive
            ProductSummary.Tag.OUT_OF_STOCK -> R.string.sold_out_label
            else -> null
        }?.let {
            getString(it)
        } ?: ""
    }
}
