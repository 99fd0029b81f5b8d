/*
 * Holds one search result entry with its prices, stock, tags and grouping data. @Parcelize
 * generates the Parcelable code from the constructor properties, and Serializable is implemented
 * too, so an instance can go into a Bundle either way. The two getters below only give other names
 * to prices and priceComponentList.
 */
package com.raldeno.domainmodels.search.productSummary

import android.os.Parcelable
import com.raldeno.domainmodels.brand.Brand
import com.raldeno.domainmodels.category.Category
import com.raldeno.domainmodels.category.ProductGender
import com.raldeno.domainmodels.image.Image
import com.raldeno.domainmodels.label.Label
import com.raldeno.domainmodels.price.PriceComponent
import com.raldeno.domainmodels.product.BestPrice
import com.raldeno.domainmodels.product.ProductAttribute
import com.raldeno.domainmodels.product.Promotions
import com.raldeno.domainmodels.search.EntryGroupedBy
import com.raldeno.domainmodels.search.ProductGroup
import java.io.Serializable
import kotlinx.parcelize.Parcelize

/**
 * A product as listed in search results. Prices are -1 when unknown.
 */
@Parcelize
data class ProductSummary(
    val id: Int = -1,
    val shortDescription: String? = null,
    val gender: ProductGender? = null,
    val images: List<Image> = emptyList(),
    val merchantId: Int = 0,
    val brand: Brand? = null,
    val quantity: Int = 0,
    val tag: Tag = Tag.NO_TAG,
    val availableAt: List<Int> = emptyList(),
    val price: Double = -1.0,
    val priceWithoutDiscount: Double = -1.0,
    val currencyIsoCode: String? = null,
    val priceType: PriceType? = null,
    val isExclusive: Boolean = false,
    val labels: List<Label> = emptyList(),
    val categories: List<Category> = emptyList(),
    val groupedEntries: ProductGroup? = null,
    val groupedBy: EntryGroupedBy? = null,
    val promotions: List<Promotions>? = null,
    val discountPercentage: Double? = null,
    val prices: BestPrice? = null,
    val attributes: List<ProductAttribute> = emptyList(),
    val rankingId: String? = null,
    val priceComponentList: List<PriceComponent> = emptyList(),
) : Parcelable, Serializable {
    /**
     * Same object as prices, so either name reads the same value; null when the entry came without
     * a best price.
     */
    val bestPrice: BestPrice? get() = prices
    val priceComponents: List<PriceComponent> get() = priceComponentList


    /**
     * Summary-level tag with the same five constants as Product.Tag but a separate type, so a
     * value of one cannot be assigned to the other.
     */
    enum class Tag {
        NO_TAG,
        NEW_SEASON,
        OUT_OF_STOCK,
        COMING_SOON,
        EXCLUSIVE
    }
}
