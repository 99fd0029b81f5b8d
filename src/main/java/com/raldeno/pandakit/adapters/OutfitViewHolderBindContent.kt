/*
 * Composes one grid cell for an OutfitViewHolder and picks the view from the model's type. A
 * ProductItemUiModel becomes a product card wired to the holder's flows and callbacks, and a
 * ContentFeedsUiState becomes a discovery content view. Any other model type renders nothing.
 */
package com.raldeno.pandakit.adapters

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.pandakit.product.ProductCard
import com.raldeno.pandakit.ui.compose.DiscoveryContentView
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import com.raldeno.pandakit.uimodel.GridItemUiModel
import com.raldeno.pandakit.uimodel.ProductItemUiModel

internal class OutfitViewHolderBindContent(
    private val model: GridItemUiModel,
    private val holder: OutfitViewHolder,
) {
    @Composable
    fun renderContent() {
        if (model is ProductItemUiModel) {
            val gradientStyle = holder.promoStyleFlow.collectAsStateWithLifecycle()
            // The style is passed as a lambda remembered per state object, so ProductCard reads
            // the latest value when it calls it.
            ProductCard(
                model,
                holder.wishListFlow,
                remember(gradientStyle) { { gradientStyle.value } },
                { holder.onClickProductCard(model, holder.bindingAdapterPosition) },
                {
                    holder.onClickWishListBtn(
                        model.productId,
                        model.merchantId,
                        it,
                        model.price
                    )
                },
            )
        } else if (model is ContentFeedsUiState) {
            DiscoveryContentView(uiState = model) {
                // The position is read at click time through bindingAdapterPosition instead of
                // being captured at bind.
                holder.onClickDiscoveryContent?.invoke(it, holder.bindingAdapterPosition)
            }
        }
    }
}
