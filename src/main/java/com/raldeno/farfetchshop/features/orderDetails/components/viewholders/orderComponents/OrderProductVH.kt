/*
 * Fills a product card in the order details list from an OrderProductUIModel. The card and its
 * margins are created once in the constructor. bind then sets quantity, size, brand, name, price,
 * image, final-sale tag and label, explicitly showing or hiding each optional part on every call.
 * Two feature flags from CodeGuardsService choose between the compose price view and the legacy
 * price with an optional credit reward and promotion text. Taps on the non-returnable tag reach
 * the caller's listener as a ClickEvent carrying the product id.
 */
package com.raldeno.farfetchshop.features.orderDetails.components.viewholders.orderComponents

import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.compose.ui.Modifier

import com.raldeno.branding.R
import com.raldeno.branding.ds.cards.DSFullItemCard
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState
import com.raldeno.codeguards.CodeGuardsService
import com.raldeno.common.di.factory.DIFactory
import com.raldeno.core.images.ImageLoader
import com.raldeno.data.providers.ResourceProvider
import com.raldeno.farfetchshop.extensions.getFormattedPrice
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.orderDetails.components.ClickEvent
import com.raldeno.farfetchshop.features.orderDetails.uimodels.OrderDetailsViewType
import com.raldeno.farfetchshop.features.orderDetails.uimodels.components.OrderProductUIModel
import com.raldeno.mappers.price.toDS

/**
 * View Holder used to host [DSFullItemCard]
 */
class OrderProductVH(
    val parent: ViewGroup,
    private val codeGuardsService: CodeGuardsService =
        (DIFactory.factoryStrategy.getInstanceOf(CodeGuardsService::class.java) as? CodeGuardsService).also {
            DIFactory.checkInstance(it, CodeGuardsService::class.java)
        }!!,
    private val resourceProvider: ResourceProvider =
        (DIFactory.factoryStrategy.getInstanceOf(ResourceProvider::class.java) as? ResourceProvider).also {
            // Both services are looked up the same way: as? turns a missing or wrongly typed
            // instance into null, which !! rejects when the holder is built.
            DIFactory.checkInstance(it, ResourceProvider::class.java)
        }!!
) :
    BaseOrderDetailsVH(
        OrderDetailsViewType.ORDER_PRODUCT,
        DSFullItemCard(parent.context).apply {
            val margin = resources.getDimension(R.dimen.spacing_C16).toInt()
            val bottomMargin = resources.getDimension(R.dimen.spacing_C24).toInt()
            layoutParams = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .apply {
                    marginStart = margin
                    marginEnd = margin
                    // this.bottomMargin names the layout param field, while the bare bottomMargin
                    // is the local value read from spacing_C24.
                    this.bottomMargin = bottomMargin
                }
        }
    ) {
    fun bind(
        orderProduct: OrderProductUIModel,
        imageLoader: ImageLoader,
        clickListener: (ClickEvent) -> Unit
    ) {
        (itemView as? DSFullItemCard)?.apply {
            with(getString(com.raldeno.farfetchshop.R.string.bag_item_quantity_text)) {
                // The quantity string resource serves as a format pattern, and the quantity is
                // substituted into it before being shown.
                String.format(
                    this,
                    orderProduct.quantity
                ).apply {
                    setQuantity(this)
                }
            }
            orderProduct.size.run {
                // An empty size hides the size row instead of showing a formatted string with no
                // size in it.
                if (this.isNotEmpty()) {
                    with(getString(com.raldeno.farfetchshop.R.string.bag_item_size_text)) {
                        String.format(
                            this,
                            orderProduct.size
                        ).apply {
                            setItemSize(this)
                            showItemSize(true)
                        }
                    }
                } else {
                    showItemSize(false)
                }
            }
            orderProduct.brandName.run {
                setDesigner(this)
            }
            orderProduct.productName.run {
                setItemName(this)
            }
            // With the auto-applied promo flag on, the price comes from the price component list
            // mapped to design-system values. This branch does not touch the credit reward or
            // legacy promotion views.
            if (codeGuardsService.isAutoAppliedPromoEnabled) {
                setPriceCompose(
                    modifier = Modifier,
                    dsPriceViewState = DSPriceViewState.DSPriceSimplificationViewVerticalStart(
                        orderProduct.priceComponentList.toDS()
                    )
                )
            }
            else {
                setPriceLegacy(orderProduct.price)
                // The credit reward is shown only when the credits flag is on and the reward is
                // above zero. A reward of 0.0 or below hides its view.
                if (codeGuardsService.isFFCreditsV1Enabled && orderProduct.creditReward > 0.00.toDouble()) {
                    orderProduct.creditReward.run {
                        setCreditReward(
                            resourceProvider.getString(
                                com.raldeno.farfetchshop.R.string.reward_credit_badge_label,
                                this.getFormattedPrice()
                            )
                        )
                    }
                } else {
                    findViewById<View>(com.raldeno.farfetchshop.R.id.credit_reward_info).visibility = View.GONE
                }
                // An empty promotion hides the legacy promotion text.
                orderProduct.promotion.run {
                    if (this.isNotEmpty()) {
                        setPromotionLegacy(this)
                    } else {
                        findViewById<View>(com.raldeno.farfetchshop.R.id.fullItemPromotionText).visibility = View.GONE
                    }
                }
            }
            // Only the first image is loaded, with the placeholder shown until it arrives. With no
            // images, the placeholder is set directly.
            if (orderProduct.images.isNotEmpty()) {
                imageLoader.load(orderProduct.images.first())
                    .placeholder(com.raldeno.farfetchshop.R.drawable.product_placeholder)
                    .into(imageView)
            } else {
                imageView.setImageResource(com.raldeno.farfetchshop.R.drawable.product_placeholder)
            }

            if (orderProduct.isFinalSale) {
                // For final-sale items the tag view is made visible and disabled. Otherwise it is
                // hidden and enabled.
                findViewById<View>(com.raldeno.farfetchshop.R.id.nonReturnableTag).apply {
                    isEnabled = false
                    visibility = View.VISIBLE
                }
                setNonReturnableTag(
                    getString(com.raldeno.farfetchshop.R.string.product_tag_non_returnable)
                )
            } else {
                findViewById<View>(com.raldeno.farfetchshop.R.id.nonReturnableTag).apply {
                    isEnabled = true
                    visibility = View.GONE
                }
            }
            // The tap listener is set on every bind, whether or not the tag is visible, and
            // reports the product id of the most recently bound item.
            setOnClickNonReturnableTag {
                clickListener.invoke(ClickEvent.ProductNonReturnableTagTapped(orderProduct.productId))
            }

            orderProduct.label.run {
                // An empty label hides the label view instead of setting empty text.
                if (this.isNotEmpty()) {
                    setLabel(this)
                } else {
                    hideLabel()
                }
            }
        }
    }
}
