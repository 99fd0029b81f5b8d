package com.raldeno.loyaltyslice.adapters

import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.loyaltyslice.databinding.ViewNonAccessRecommendationBinding
import com.raldeno.accountslice.models.NonAccessModel
import com.raldeno.accountslice.models.NonAccessRecommendationModel
import com.raldeno.pandakit.product.ProductCard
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
            // Without a product, setContent is not called and any earlier composition stays on
            // screen.
            val product = uiModel.product ?: return

            binding.root.setContent {
                val productId = product.productId

                // Collection pauses while the lifecycle is below started.
                val promoStyleState = promoStyleFlow.collectAsStateWithLifecycle()
                val wishlistIds = wishlistVm.wishlistIds

                ProductCard(
                    product = product,
                    wishlistIdsFlow = wishlistIds,
                    getPromoStyle = remember(promoStyleState) { { promoStyleState.value } },
                    onClick = { actions.onRecommendationClick(uiModel) },
                    onAddToWishlist = {
                        wishlistVm.updateWishlist(
                            productId,
                            product.merchantId,
                            it,
                            product.price
                        )
                    }
                )
            }
        }
    }
}
