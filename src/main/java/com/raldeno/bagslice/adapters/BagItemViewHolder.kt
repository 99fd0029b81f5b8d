/*
 * Binds one bag product row from a ProductItem. It fills the view-bound texts, image and
 * visibilities, and hosts Compose content in the promo, label and count views. Taps go to
 * BagItemActions callbacks, or to the product detail page for the row itself. Inside bind the
 * order matters: the discounted price view's visibility is read back to decide the title and
 * drop-down, so it must be set first. Every bind also reassigns the listeners and the content
 * descriptions.
 */
package com.raldeno.bagslice.adapters

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.core.view.isVisible
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.addStrikeThru
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.increaseTouchArea
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.bagslice.BagContentDescription
import com.raldeno.bagslice.R
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.databinding.ListItemBagBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.ProductItem
import com.raldeno.bagslice.views.CountView
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName
import com.raldeno.pandakit.product.DragonLabel
import com.raldeno.pandakit.product.LabelSection
import kotlinx.coroutines.flow.StateFlow

internal open class BagItemViewHolder(
    private val binding: ListItemBagBinding,
    private val bagItemActions: BagItemActions,
    private val promoStyleFlow: StateFlow<GradientSpanStyle>,
) : BaseBagViewHolder(binding.root) {

    override fun bind(view: View, item: BagItemUIModel?, position: Int) {
        super.bind(view, item, position)
        // The cast throws if item is null or is not a ProductItem.
        val model = item as ProductItem
        binding.root.tag = model.tag
        // Product
        binding.ivProduct.load(model.imageUrl)
        binding.tvBrandName.text = model.brandName
        binding.tvProductName.text = model.productName
        binding.tvProductId.text = model.productIdText

        // Size
        binding.tvCtaSize.setOnClickListener {
            // A tap on the size text passes the model's sizeInfo to onItemRemoved.
            bagItemActions.onItemRemoved(model.sizeInfo)
        }
        binding.tvCtaSize.setTextOrGone(model.sizeText)
        // This overrides the visibility setTextOrGone just chose, so isSizeVisible has the final
        // say even when sizeText is set.
        binding.tvCtaSize.isVisible = model.isSizeVisible

        // Promo
        binding.cpvPromo.isVisible = model.isPromoVisible
        binding.cpvPromo.setContent {
            // The promo style is collected only while the lifecycle is at least STARTED. The
            // remembered lambda reads the current gradients value each time LabelSection asks for
            // it.
            val gradients = promoStyleFlow.collectAsStateWithLifecycle()
            // onClick is null when there is no promoMessage, so the promo label is then given no
            // click handler.
            LabelSection(
                promoLabel = model.promoLabel,
                promoStyle = remember(gradients) { { gradients.value } },
                label = null,
                onClick = model.promoMessage?.let { message -> { bagItemActions.showContextualMessage(message) } }
            )
        }

        // Label
        binding.cpvLabel.isVisible = model.isDragonLabelVisible
        // Content is set only when a label exists. The view's visibility comes from
        // isDragonLabelVisible alone.
        model.dragonLabel?.let { label ->
            binding.cpvLabel.setContent {
                DragonLabel(
                    modifier = Modifier.fillMaxWidth(),
                    dragonLabel = label,
                ) { message ->
                    bagItemActions.showContextualMessage(message)
                }
            }
        }

        // Tags and price
        binding.tvTagOneLeft.isVisible = model.isOneLeft
        binding.tvNonReturnable.setTextOrGone(model.nonReturnableText)
        binding.tvItemStrikeThruPrice.setTextOrGone(model.originalPrice)
        binding.tvPrice.text = model.price
        binding.tvPrice.setTextColor(model.priceColor.colorInt())
        // The strike-through is applied on every bind, whether or not the view ends up shown.
        binding.tvItemStrikeThruPrice.addStrikeThru()
        // This overrides setTextOrGone above. The original price is hidden when it is null or
        // equal to the current price, so originalPrice "100" with price "100" shows only one
        // price.
        binding.tvItemStrikeThruPrice.isVisible = (model.originalPrice != null && model.originalPrice != model.price)
        binding.tvDiscountedPrice.setTextOrGone(model.discountedPrice)

        binding.tvDiscountedPriceTitle.isVisible = binding.tvDiscountedPrice.isVisible
        // The drop-down shows only when there is no discounted price and its text is not blank. A
        // null or "  " dropDownText hides it.
        binding.tvDropDown.isVisible =
            !binding.tvDiscountedPrice.isVisible && !model.dropDownText.isNullOrBlank()
        binding.tvDropDown.text = model.dropDownText

        // Check box
        binding.checkbox.isChecked = model.isChecked
        binding.checkbox.setOnClickListener {
            bagItemActions.onItemClicked(model)
        }
        // Enlarges the checkbox's touch target by the spacing_S dimension.
        binding.checkbox.increaseTouchArea(dimen(R.dimen.spacing_S))

        binding.root.setOnClickListener {
            // Rows without a setId ignore the tap and do not navigate.
            val setId = model.setId ?: return@setOnClickListener
            binding.root.navigator.navigate(
                getPageName(R.string.page_product_detail),
                ProductDetailParameter(setId, model.categoryCode)
            )
        }

        binding.ivRemove.setOnClickListener {
            // The remove icon calls toggleItemVisibility with true for this model.
            bagItemActions.toggleItemVisibility(model, true)
        }

        binding.cpvActionBtn.setContent {
            CountView(model, bagItemActions)
        }

        setContentDescriptions(binding)
    }

    /**
     * Pairs each row view with a BagContentDescription constant and applies its value with
     * setContentDesc.
     */
    fun setContentDescriptions(binding: ListItemBagBinding) {
        val contentDescriptions = mapOf(
            binding.ivProduct to BagContentDescription.IV_PRODUCT,
            binding.tvCtaSize to BagContentDescription.TV_SIZE_CHANGER,
            binding.checkbox to BagContentDescription.CHK_ITEM,
            binding.ivRemove to BagContentDescription.IV_REMOVE,
            binding.tvProductId to BagContentDescription.TV_PRODUCT_ID,
            binding.tvBrandName to BagContentDescription.TV_BRAND_NAME,
            binding.tvProductName to BagContentDescription.TV_PRODUCT_NAME,
            binding.tvTagOneLeft to BagContentDescription.TV_TAG_ONE_LEFT,
            binding.tvNonReturnable to BagContentDescription.TV_TAG_NON_RETURNABLE,
            binding.tvPrice to BagContentDescription.TV_PRICE,
            binding.tvItemStrikeThruPrice to BagContentDescription.TV_ORIGINAL_PRICE,
            binding.tvDiscountedPriceTitle to BagContentDescription.TV_DISCOUNTED_LABEL,
            binding.tvDiscountedPrice to BagContentDescription.TV_DISCOUNTED_PRICE
        )

        contentDescriptions.forEach { (view, contentDescription) ->
            view.setContentDesc(contentDescription.value)
        }
    }
}
