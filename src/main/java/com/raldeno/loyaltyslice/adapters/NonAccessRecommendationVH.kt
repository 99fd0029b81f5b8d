/*
 * Binds a NonAccessRecommendationModel to the recommendation card, showing the product's brand,
 * short description, tax-inclusive price with no fraction digits and first image. The wishlist
 * icon starts from the shared WishlistSharedViewModel ids and toggles when tapped, while a tap on
 * the card goes to actions.onRecommendationClick.
 */
package com.raldeno.loyaltyslice.adapters

import com.raldeno.loyaltyslice.databinding.ViewNonAccessRecommendationBinding
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.utils.FractionDigits
import com.raldeno.pandakit.utils.toPriceString
import com.raldeno.pandakit.wishlist.WishlistSharedViewModel
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import kotlinx.coroutines.flow.StateFlow

class NonAccessRecommendationVH(
    private val binding: ViewNonAccessRecommendationBinding,
    private val wishlistVm: WishlistSharedViewModel,
    private val promoStyleFlow: StateFlow<GradientSpanStyle>
) : NonAccessViewHolder(binding.root) {

    override fun bind(uiModel: NonAccessModel, actions: NonAccessActions) {
        if (uiModel is NonAccessRecommendationModel) {
            // Without a product nothing is rebound and the card keeps what it showed before.
            val product = uiModel.rankingProduct ?: return
            binding.root.run {
                brandName = product.brand?.name
                productName = product.shortDescription
                priceText = product.price?.priceInclTaxes?.toPriceString(fractionDigits = FractionDigits.ZERO)
                thumbnailImage.load(product.images?.firstOrNull()?.url)
                // The flow's value is read once here, so wishlist changes made elsewhere appear
                // only after the next bind.
                actionIcon.isSelected = product.productId in wishlistVm.wishlistIds.value
                actionIcon.setOnClickListener {
                    // The new state is the opposite of what is shown, and the icon flips locally
                    // right after the update request instead of waiting for wishlistIds.
                    val isAdd = !actionIcon.isSelected
                    wishlistVm.updateWishlist(product.productId, isAdd = isAdd, price = product.price)
                    actionIcon.isSelected = isAdd
                }
                setOnClickListener { actions.onRecommendationClick(uiModel) }
            }
        }
    }
}
