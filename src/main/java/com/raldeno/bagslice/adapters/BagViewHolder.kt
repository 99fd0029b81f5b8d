/*
 * Bag list rows for a RecyclerView: the sealed base class stores each model's tag on the row view,
 * and each subclass casts the model to its own type, fills its view binding and sends taps to the
 * BagItemActions callbacks. Product rows show price, quantity, size and labels and build quantity
 * updates as model copies. Tips rows show text and an optional tappable learn-more link. Footer
 * rows use only the base binding. Subclasses call super.bind first, and passing a holder the wrong
 * model subtype fails its cast.
 */
package com.raldeno.bagslice.adapters

import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.navigator.navigator
import com.raldeno.appkit.ui.utils.addStrikeThru
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.ui.utils.setClickSpan
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appkit.ui.utils.setVisibleOrGone
import com.raldeno.bagslice.R
import com.raldeno.bagslice.analytics.BagViewAspect
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.databinding.ListItemBagBinding
import com.raldeno.bagslice.databinding.ListItemBagTipsBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.ProductItem
import com.raldeno.bagslice.models.Tips
import com.raldeno.pandakit.databinding.ViewListItemContactUsBinding
import com.raldeno.pandakit.navigations.ProductDetailParameter
import com.raldeno.pandakit.navigations.getPageName

sealed class BagViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    open fun bind(item: BagItemUIModel, bagItemActions: BagItemActions) {
        // Set on every bind because holders are recycled, so the tag must always follow the
        // current model rather than an earlier one.
        itemView.tag = item.tag
    }

    class BagItemViewHolder(private val binding: ListItemBagBinding) : BagViewHolder(binding.root) {
        override fun bind(item: BagItemUIModel, bagItemActions: BagItemActions) {
            super.bind(item, bagItemActions)
            // Throws ClassCastException if this holder is bound to any model other than
            // ProductItem.
            val product = item as ProductItem
            binding.apply {
                ivProduct.load(product.imageUrl)
                tvBrandName.text = product.brandName
                tvProductName.text = product.productName
                tvQuantity.text = product.quantity.toString()
                tvProductId.text = product.productIdStr
                btnSize.setOnClickListener { bagItemActions.showSizeSelectDialog(product.itemId) }
                btnSize.setTextOrGone(product.curSizeVariant?.sizeDescription)
                // This overrides the visibility that setTextOrGone chose just above, so
                // showSizeBtn decides the final state even when a size description exists.
                btnSize.isVisible = product.showSizeBtn
                viewLabels.combineLabels(product.promotionLabels, product.displayTag)
                tagOneLeft.isVisible = product.isOneLeft
                // Fallback spacing when no tag, size button or label is shown
                spaceNoTagsFallback.isVisible = !tagOneLeft.isVisible && !btnSize.isVisible && !viewLabels.isVisible

                tvItemStrikeThruPrice.setTextOrGone(product.strikeThruPrice)
                tvItemDisplayPrice.text = product.displayPrice
                tvItemDisplayPrice.setTextColor(product.displayPriceColor.colorInt())
                tvItemStrikeThruPrice.addStrikeThru()
                // Hidden when the two prices match, e.g. strike-through and display price both
                // "20.00", so an unchanged price is never shown crossed out.
                tvItemStrikeThruPrice.isVisible = product.strikeThruPrice != null &&
                    product.strikeThruPrice != product.displayPrice

                checkbox.isChecked = product.isSelected
                // The box's checked state comes only from isSelected at bind time; the callback
                // gets the product as it was when bound.
                checkbox.setOnClickListener { bagItemActions.updateItemSelected(product) }
                ivProduct.setOnClickListener {
                    // Without a productId the image tap does nothing.
                    product.productId?.let {
                        root.navigator.navigate(
                            getPageName(R.string.page_product_detail),
                            ProductDetailParameter(
                                productId = it,
                                contextMerchantId = product.merchantId
                            )
                        )
                    }
                }

                ivRemove.setOnClickListener {
                    bagItemActions.showDeleteDialog(product)
                }

                ivAdd.setOnClickListener {
                    if (product.isEnableAdd) {
                        // Sends a copy rather than changing the bound model, e.g. quantity 2
                        // produces an updated item with quantity 3.
                        bagItemActions.updateItem(product.copy(quantity = product.quantity + 1))
                    } else {
                        bagItemActions.showMessageBar(localizedString(R.string.bag_bag_quantity_limit))
                    }
                }
                // Only marks the button's look; the button stays clickable so a tap at the limit
                // can show the message bar.
                ivAdd.isSelected = product.isEnableAdd

                ivReduce.setOnClickListener {
                    bagItemActions.updateItem(product.copy(quantity = product.quantity - 1))
                }
                // Disabling the view stops taps from reaching the reduce listener, which has no
                // limit check of its own.
                ivReduce.isEnabled = product.isEnableReduce
            }
        }
    }

    class BagTipsViewHolder(private val binding: ListItemBagTipsBinding) :
        BagViewHolder(binding.root) {
        override fun bind(item: BagItemUIModel, bagItemActions: BagItemActions) {
            super.bind(item, bagItemActions)
            // Throws ClassCastException for any model other than Tips.
            val tips = item as Tips
            binding.apply {
                ivImage.setImageDrawable(tips.icon.drawable())
                tvTipsTitle.text = tips.title
                tvTipsDescription.text = tips.description
                tvTipsMore.setVisibleOrGone(tips.shouldShowLearnMore)
                // When learn-more is hidden, the text and movement method are left from the last
                // binding, but the view is gone.
                if (tips.shouldShowLearnMore) {
                    // ClickableSpan only receives taps when the TextView uses a link movement
                    // method.
                    tvTipsMore.movementMethod = LinkMovementMethod.getInstance()
                    tvTipsMore.text = SpannableString(localizedString(R.string.bag_bag_tip_learn_more)).apply {
                        setClickSpan(this.toString(), false) {
                            bagItemActions.showPreOrderLearnMore()
                            // Analytics is recorded after the learn-more action each time the link
                            // is tapped.
                            analytics_pre_order()
                        }
                    }
                }
                vBottomBlank.setVisibleOrGone(tips.shouldShowBottomBlank)
            }
        }

        private fun analytics_pre_order() {
            // Sends the pre-order terms event through the BagViewAspect instance that aspectOf
            // returns.
            BagViewAspect.aspectOf().preOrderTermsAndConditions()
        }
    }

    /**
     * Adds no binding of its own; only the base tag assignment runs for footer rows.
     */
    class BagFooterViewHolder(private val binding: ViewListItemContactUsBinding) :
        BagViewHolder(binding.root) {
    }
}
