package com.raldeno.pandakit.adapters

import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.pandakit.uimodel.ContentFeedsUiState
import com.raldeno.pandakit.uimodel.GridItemUiModel
import com.raldeno.pandakit.uimodel.ProductItemUiModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/** Holds one cell of [OutfitAdapter]: a product card or a discovery content, drawn in Compose. */
class OutfitViewHolder(
    private val composeView: ComposeView,
    val wishListFlow: Flow<Set<String>>,
    val promoStyleFlow: StateFlow<GradientSpanStyle>,
    val onClickProductCard: (ProductItemUiModel, Int) -> Unit,
    val onClickWishListBtn: (String, String?, Boolean, Double) -> Unit,
    val onClickDiscoveryContent: ((ContentFeedsUiState, Int) -> Unit)?,
) : RecyclerView.ViewHolder(composeView) {
    fun bind(model: GridItemUiModel) {
        val content = OutfitViewHolderBindContent(model, this)
        composeView.setContent { content.renderContent() }
    }
}

/** Items are the same when their ids match, unchanged when they are equal. */
object OutfitItemsDiff : DiffUtil.ItemCallback<GridItemUiModel>() {
    override fun areItemsTheSame(oldItem: GridItemUiModel, newItem: GridItemUiModel) = oldItem.id == newItem.id

    override fun areContentsTheSame(oldItem: GridItemUiModel, newItem: GridItemUiModel) = oldItem == newItem
}
