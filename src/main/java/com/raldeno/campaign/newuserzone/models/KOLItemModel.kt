/*
 * Turns a parsed KOLListItem into a list row typed KOL_ITEM, flattening its media to URL strings
 * and attaching a gender. Products and position start null and are filled in after construction.
 */
package com.raldeno.campaign.newuserzone.models

import com.raldeno.appservice.models.GenderType
import com.raldeno.appservice.product.ProductSummary

data class KOLItemModel(
    val name: String?,
    val quote: String?,
    val productIds: String?,
    val images: List<String>?,
    val genderType: GenderType
) : KOLListUIModel() {
    /**
     * Kept outside data-class equals, so rows with different products still compare equal.
     */
    var products: List<ProductSummary>? = null
    var position: Int? = null
    override val uiType: KOLUIType get() = KOLUIType.KOL_ITEM

    companion object {
        fun fromListItem(item: KOLListItem, genderType: GenderType): KOLItemModel {
            val name = item.name
            val quote = item.quote
            val productIds = item.productIds
            // Keep the first asset URL of each media entry, dropping entries without one.
            val images = item.images?.mapNotNull { media ->
                val bwAsset = media.assets
                // For example, three media where the second has no assets give a list of two URLs.
                bwAsset?.firstOrNull()?.url
            }
            return KOLItemModel(name, quote, productIds, images, genderType)
        }
    }
}
