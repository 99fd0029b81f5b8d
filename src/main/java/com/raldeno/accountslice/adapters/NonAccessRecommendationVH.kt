/*
 * Fills a recommendation row from a NonAccessRecommendationModel and wires its wishlist toggle and
 * product click to NonAccessActions. It writes nothing when the model is of another type or has no
 * rankingProduct.
 */
package com.raldeno.accountslice.adapters

import com.raldeno.accountslice.databinding.ViewNonAccessRecommendationBinding
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.pandakit.utils.toPriceString

class NonAccessRecommendationVH(
    val binding: ViewNonAccessRecommendationBinding
) : NonAccessViewHolder(binding.root) {

    override fun bind(
        uiModel: NonAccessModel,
        actions: NonAccessActions,
        position: Int
    ) {
        binding.root.run {
            (uiModel as? NonAccessRecommendationModel)?.let { item ->
                item.rankingProduct?.run {
                    brandName = brand?.name
                    productName = shortDescription
                    // Both prices use zero fraction digits. The next line adds the discount back,
                    // so for 80 including taxes and 100 without discount it shows 80 + (100 - 80)
                    // = 100, or 80 when priceWithoutDiscount is null.
                    priceDiscountText = price?.priceInclTaxes?.toPriceString(fractionDigits = FractionDigits.ZERO)
                    // Price before the discount is applied
                    priceText = price?.run { (priceInclTaxes?.plus(priceWithoutDiscount?.minus(priceInclTaxes) ?: 0.0))?.toPriceString(fractionDigits = FractionDigits.ZERO) }
                    thumbnailImage.load(images?.firstOrNull()?.url)

                    // The icon state is read from the model on each bind, because a reused row may
                    // still show the previous item's state.
                    actionIcon.isSelected = item.isSelected

                    actionIcon.setOnClickListener {
                        // The current icon state decides between add and remove. After that, both
                        // the model and the icon are flipped, so a later bind and the next click
                        // agree.
                        if (actionIcon.isSelected) {
                            actions.onProductRemoveFromWishList(productId)
                        } else {
                            actions.onProductAddToWishList(productId)
                        }

                        item.isSelected = !item.isSelected
                        actionIcon.isSelected = !actionIcon.isSelected
                    }

                    setOnClickListener {
                        // The whole row reports a click with the bound recommendation model.
                        actions.onProductClick(uiModel as NonAccessRecommendationModel)
                    }
                }
            }
        }
    }
}
