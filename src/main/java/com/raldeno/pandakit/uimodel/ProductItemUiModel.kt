/*
 * Builds an immutable product-card model for a grid from a product summary or a ranking product,
 * and derives the display strings, colours, opacity and layout sizes as properties from the
 * constructor values. The factory functions map nullable source fields to defaults, such as an
 * empty image URL and zero prices. Those zero prices then turn the price strings and the discount
 * text into null. The nested style record holds the bottom-part height, cover aspect ratio and
 * thumbnail padding, chosen by the super-product flag, and the placeholders from createMock carry
 * the prefix that isMock checks for.
 */
package com.raldeno.pandakit.uimodel

import androidx.compose.ui.unit.Dp
import com.raldeno.appkit.ui.compose.Spacing_S
import com.raldeno.appkit.ui.compose.Spacing_S_PLUS
import com.raldeno.appkit.ui.compose.Text1
import com.raldeno.appkit.ui.compose.TextRed
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.appservice.common.jurisdiction
import com.raldeno.appservice.marketing.RankingProduct
import com.raldeno.appservice.merchant.Merchant
import com.raldeno.appservice.product.Product
import com.raldeno.appservice.product.ProductSummary
import com.raldeno.pandakit.product.BOTTOM_PART_HEIGHT
import com.raldeno.pandakit.product.SUPER_PRODUCT_BOTTOM_PART_HEIGHT
import com.raldeno.pandakit.utils.ProductUtil
import com.raldeno.pandakit.utils.toPriceString
import java.util.UUID
import kotlin.math.floor

/**
 * Because uuid is a constructor property with a random default, it takes part in data-class
 * equality, so two models built from the same product are unequal unless the same uuid is passed.
 */
data class ProductItemUiModel(
    val uuid: String = UUID.randomUUID().toString(),
    val productId: String,
    val merchantId: String? = null,
    val brandName: String?,
    val productName: String? = null,
    val imageUrl: String,
    val imageUrls: List<String> = emptyList(),
    val quantity: Int? = null,
    val promotionLabel: String? = null,
    val globalLabel: String? = null,
    val dragonLabel: Product.DragonLabel? = null,
    val recommendationLabel: String? = null,
    val price: Double,
    val priceWithoutDiscount: Double,
    val isMediaSolutionSale: Boolean = false,
    val isBsfSuperProduct: Boolean = false,
    val showDiscountPercent: Boolean = false,
    val source: String? = null,
    val brandId: String? = null,
    val promotionId: String? = null,
    val currencyIsoCode: String? = null,
    val tagLabel: String? = null,
) : GridItemUiModel(id = productId) {

    /**
     * A zero price gives null instead of a formatted zero, and the price is formatted with no
     * fraction digits.
     */
    val priceString: String? = if (price == 0.0) null else price.toPriceString(fractionDigits = FractionDigits.ZERO)
    val priceWithoutDiscountString: String? = if (priceWithoutDiscount == 0.0) {
        null
    } else {
        priceWithoutDiscount.toPriceString(fractionDigits = FractionDigits.ZERO)
    }

    // Shown only when the discount is more than 10 percent
    val discountPercent by lazy {
        val priceWithoutDiscountNonZero = priceWithoutDiscount.takeIf { it != 0.0 }
        val priceNonZero = price.takeIf { it != 0.0 }
        if (priceWithoutDiscountNonZero != null && priceNonZero != null) {
            // For example, an original price of 200 and a price of 150 give (200 - 150) / 200 *
            // 100 = 25, shown as "-25%". A 10 percent discount gives exactly 10 and becomes null,
            // and a price above the original gives a negative value, which is dropped as well.
            floor((priceWithoutDiscountNonZero - priceNonZero) / priceWithoutDiscountNonZero * 100)
        } else {
            null
        }
            ?.toInt()
            ?.takeIf { it > 10 }
            ?.let {
                "-$it%"
            }
    }
    /**
     * This compares the formatted strings, so prices that format the same count as not reduced. A
     * zero price with a non-zero original gives a null price string, which still counts as
     * reduced.
     */
    val isPriceReduced = !priceWithoutDiscountString.isNullOrBlank() &&
            priceWithoutDiscountString != priceString
    val textColor = if (isPriceReduced) TextRed else Text1
    val formattedPrice: String? get() = priceString
    val priceColor get() = textColor
    val showOriginalPrice: Boolean get() = isPriceReduced
    val originalPrice: String? get() = priceWithoutDiscountString
    /**
     * Only an explicit zero marks the item out of stock, and a null quantity keeps full opacity.
     */
    val isOutOfStock = quantity == 0
    val imageAlpha = if (isOutOfStock) 0.5f else 1.0f

    val isMock = productId.startsWith(MOCK_PRODUCT_ID_PREFIX)

    /**
     * The super-product style uses the taller bottom part and the wider thumbnail spacing.
     */
    val styleInfo = if (isBsfSuperProduct) {
        StyleInfo(SUPER_PRODUCT_BOTTOM_PART_HEIGHT, 0.8205689f, Spacing_S_PLUS)
    } else {
        StyleInfo(BOTTOM_PART_HEIGHT, 0.9396985f, Spacing_S)
    }
    /**
     * The media-solution badge is suppressed on super products even when the sale flag is set.
     */
    val isShowMediaSolutionBadge = isMediaSolutionSale && !isBsfSuperProduct

    companion object {
        private const val MOCK_PRODUCT_ID_PREFIX = "mock"
        fun fromProductSummary(
            productSummary: ProductSummary,
            productTag: String? = null,
            shouldGenerateLabels: Boolean = false,
            ffOwnedMerchants: List<Merchant>? = null,
            showOutOfStock: Boolean = false,
            showDragonLabel: Boolean = shouldGenerateLabels,
            recommendationLabel: String? = null,
            showDiscountPercent: Boolean = false,
            showSupperProduct: Boolean = false,
        ): ProductItemUiModel {
            // Without shouldGenerateLabels both labels stay null. Otherwise the first promotion's
            // name becomes the promotion label, and ProductUtil derives the global label from the
            // labels and the merchant list.
            val (promotionLabel, globalLabel) = if (shouldGenerateLabels) {
                val firstPromotion = productSummary.promotions?.firstOrNull()
                firstPromotion?.name to ProductUtil.displayLabel(
                    labels = productSummary.labels,
                    merchantId = productSummary.merchantId,
                    ffOwnedMerchants = ffOwnedMerchants
                )
            } else {
                null to null
            }

            return ProductItemUiModel(
                productId = productSummary.id,
                merchantId = productSummary.merchantId,
                brandName = productSummary.brandName,
                productName = productSummary.shortDescription,
                imageUrl = productSummary.imageUrl
                    ?: productSummary.images?.firstOrNull()?.url
                    ?: "",
                imageUrls = productSummary.images?.map { it.url } ?: emptyList(),
                quantity = if (showOutOfStock) productSummary.quantity else null,
                promotionLabel = promotionLabel,
                globalLabel = productTag ?: globalLabel,
                dragonLabel = if (showDragonLabel) {
                    // The lowest priority value wins, a missing priority sorts last as
                    // Int.MAX_VALUE, and a null or empty list gives null.
                    productSummary.dragonLabels?.minByOrNull { it.priority ?: Int.MAX_VALUE }
                } else {
                    null
                },
                recommendationLabel = recommendationLabel,
                price = productSummary.price?.price ?: 0.0,
                priceWithoutDiscount = productSummary.originalPrice ?: 0.0,
                isMediaSolutionSale = productSummary.marketingChannel ==
                        ProductSummary.MarketingChannel.MEDIA_SOLUTION_SALES,
                isBsfSuperProduct = showSupperProduct &&
                        lazy {
                            // Because && short-circuits, the label scan runs only when
                            // showSupperProduct is true, and .value evaluates the lazy block at
                            // once. Null labels give false.
                            productSummary.labels?.any {
                                it.id == jurisdiction.countryProperty?.superProductLabelId
                            } ?: false
                        }.value,
                source = productSummary.source,
                brandId = productSummary.brandId ?: productSummary.brand?.id,
                promotionId = productSummary.promotions?.firstOrNull()?.id,
                currencyIsoCode = productSummary.currencyCode,
                showDiscountPercent = showDiscountPercent
            )
        }

        /**
         * Ranking products supply no merchant, quantity or promotion data, so those fields keep
         * their defaults. The price includes taxes, and images with null URLs are dropped.
         */
        fun fromRankingProduct(
            rankingProduct: RankingProduct,
            shouldGenerateLabels: Boolean = false
        ): ProductItemUiModel {
            return ProductItemUiModel(
                productId = rankingProduct.productId,
                brandName = rankingProduct.brand?.name,
                productName = rankingProduct.shortDescription,
                imageUrl = rankingProduct.images?.firstOrNull()?.url
                    ?: "",
                imageUrls = rankingProduct.images?.mapNotNull { it.url } ?: emptyList(),
                globalLabel = if (shouldGenerateLabels) rankingProduct.label else null,
                price = rankingProduct.price?.priceInclTaxes ?: 0.0,
                priceWithoutDiscount = rankingProduct.price?.priceWithoutDiscount ?: 0.0,
            )
        }

        /**
         * The "mock_" id starts with the mock prefix, so isMock is true, and the zero prices leave
         * both price strings null.
         */
        fun createMock(index: Int) = ProductItemUiModel(
            productId = "mock_$index",
            brandName = null,
            imageUrl = "",
            price = 0.0,
            priceWithoutDiscount = 0.0
        )
    }

    /**
     * Holds the layout values a card uses for its bottom part, its cover aspect ratio and its
     * thumbnail padding.
     */
    data class StyleInfo(
        val bottomPartHeight: Dp,
        val coverAspectRatio: Float,
        val thumbVerticalPadding: Dp
    )
}
