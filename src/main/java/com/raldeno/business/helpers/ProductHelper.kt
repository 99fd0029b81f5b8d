/*
 * Answers label, tag and category questions about products. Label checks come in two kinds: the
 * priority checks look only at the label picked by findTopPriorityLabel, while isProp65Product
 * with a list matches any label. Beauty checks compare category ids with an id stored through
 * setBeautyCategoryId, which stays null until that call is made.
 */
package com.raldeno.business.helpers

import com.raldeno.business.helpers.comparators.LabelComparator
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.products.CategoryDTO
import com.raldeno.sdk.models.search.LabelDTO
import com.raldeno.sdk.models.search.ProductSummaryDTO
import java.util.TreeMap

object ProductHelper {

    private var beautyCategoryId: Int? = null

    fun findTopPriorityLabel(labels: List<LabelDTO>): LabelDTO? {
        if (labels.isEmpty()) return null

        // Keys are ordered by LabelComparator and the first key wins; labels whose priorities
        // compare equal collapse to the last one added.
        val topPriorityLabelsMap = TreeMap<Int, LabelDTO>(LabelComparator())

        labels.forEach { topPriorityLabelsMap[it.priority] = it }

        return topPriorityLabelsMap.firstEntry().value
    }

    @JvmStatic
    fun isProp65PriorityLabelProduct(labels: List<LabelDTO>?): Boolean {
        // A null or empty list gives false without building the map.
        return if (!labels.isNullOrEmpty()) findTopPriorityLabel(labels)?.id == PROP65_ID else false
    }

    @JvmStatic
    fun isFinalSaleProduct(labels: List<LabelDTO>?): Boolean {
        return if (!labels.isNullOrEmpty()) findTopPriorityLabel(labels)?.id == FINAL_SALE_ID else false
    }

    /**
     * Checks whether any of the labels has the prop65 label id.
     */
    @JvmStatic
    fun isProp65Product(labels: List<LabelDTO>?): Boolean {
        // A null list gives false.
        return labels?.find { it.id == PROP65_ID } != null
    }

    /**
     * Checks whether the tag name is the prop65 tag name.
     */
    @JvmStatic
    fun isProp65Product(tagName: String): Boolean {
        return tagName == PROP65_TAG_NAME
    }

    @JvmStatic
    fun isFinalSaleProduct(tagName: String): Boolean {
        return tagName == FINAL_SALE_TAG
    }

    @JvmStatic
    fun setBeautyCategoryId(id: Int) {
        beautyCategoryId = id
    }

    @JvmStatic
    fun isBeautyProduct(categories: List<CategoryDTO>): Boolean {
        if (categories.isEmpty()) {
            return false
        }

        categories.forEach {
            if (it.id == beautyCategoryId) {
                return true
            }
        }
        return false
    }

    @JvmStatic
    fun findProductCategoryAndCheckBeautyProduct(productSummary: List<ProductSummaryDTO>, productId: Int): Boolean {
        // A product id not found in the list gives an empty category list and so false.
        return isBeautyProduct(productSummary.find { it.id == productId }?.categories ?: emptyList())
    }

    @JvmStatic
    fun isItemIsPreorder(checkoutItems: CheckoutItemDTO): Boolean {
        return checkoutItems.fulfillmentInfo.isPreOrder
    }

    private const val PROP65_ID = 6418
    private const val FINAL_SALE_ID = 6218
    private const val PROP65_TAG_NAME = "ctag-ff-prop65"
    private const val FINAL_SALE_TAG = "ctag-ff-finalsale"
}
