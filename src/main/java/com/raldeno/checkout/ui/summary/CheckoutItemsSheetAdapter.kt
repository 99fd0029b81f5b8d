/*
 * Binds each checkout item into a row with brand, size and quantity, image and a Compose price
 * block. onCreateViewHolder inflates the row, the ViewHolder finds its views once, and
 * onBindViewHolder hands the item at that position to bind. Prices come from
 * PriceComponentService, fed with the item's totals, sale discount, discount rate and sorted
 * promotions, and are drawn by priceComponentsContent.
 */
package com.raldeno.checkout.ui.summary

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSPriceView
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.branding.utils.gone
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.extensions.getTotalSaleDiscount
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.checkout.ui.sheets.CheckoutItemsBottomSheet
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.products.VariantAttributeDTO

internal class CheckoutItemsSheetAdapter(
    private val items: List<CheckoutItemsBottomSheet.CheckoutItemInfo>,
    private val imageLoader: ImageLoader,
    private val priceComponentService: PriceComponentService,
    private val getSortedPromotionListUseCase: GetSortedPromotionListUseCase = GetSortedPromotionListUseCase(),
) :
    RecyclerView.Adapter<CheckoutItemsSheetAdapter.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.checkout_sheet_item, parent, false),
        )
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(item: View) : RecyclerView.ViewHolder(item) {

        /**
         * Each lookup uses !!, so the inflated layout must contain every one of these ids or
         * holder creation throws.
         */
        val image =
            item.findViewById<FFbBlendImageView>(R.id.ffcheckout_item_image)!!
        val titleView = item.findViewById<TextView>(R.id.ffcheckout_item_title)!!
        val quantityAndSizeView = item.findViewById<TextView>(R.id.ffcheckout_item_quantity_and_size)!!
        val promoView = item.findViewById<TextView>(R.id.ffcheckout_item_promo)!!
        val priceView = item.findViewById<DSPriceView>(R.id.ffcheckout_item_price_section)!!
        val composePriceView = item.findViewById<ComposeView>(R.id.ffcheckout_item_price_section_compose)!!

        fun bind(checkoutItemInfo: CheckoutItemsBottomSheet.CheckoutItemInfo) {

            val checkoutItem = checkoutItemInfo.item

            titleView.text = checkoutItem.brandName.orEmpty()
            // Size is the value of the first attribute typed SIZE_DESCRIPTION; null attributes or
            // no such attribute leave it null.
            val size = checkoutItem.attributes?.firstOrNull {
                it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION
            }?.value
            // Size always gets a trailing space: size M and quantity 2 pass "M " and "2", and with
            // no size the first argument is a lone space.
            quantityAndSizeView.text = String.format(
                itemView.context.resources.getString(R.string.ffcheckout_fragment_order_list_quantity_and_size),
                size.orEmpty() + " ",
                checkoutItem.quantity.toString(),
            )

            imageLoader.load(checkoutItem.images?.images)
                .placeholder(com.raldeno.branding.R.drawable.ffb_bg_colour_item).into(image)

            // Both calls run on every bind, so a recycled holder starts from the same state
            // whatever item it showed before.
            priceView.gone()
            promoView.gone()
            val details = checkoutItemInfo.item.promotionDetail
            val priceSummary = checkoutItemInfo.item.priceSummary
            // Price components are built only when both the promotion detail and the price summary
            // exist.
            if (details != null && priceSummary != null) {
                val priceComponents = priceComponentService.getCheckoutPriceComponents(
                    priceSummary.subTotalOriginalAmount,
                    priceSummary.grandTotal,
                    checkoutItemInfo.item.getTotalSaleDiscount(),
                    checkoutItemInfo.item.price?.discountRate,
                    checkoutItemInfo.promo?.eligiblePromotions
                        ?.takeIf { details.promotionEvaluationItemId != null }
                        ?.let(getSortedPromotionListUseCase::invoke)
                        .orEmpty(),
                )

                composePriceView.setContent {
                    priceComponentsContent(priceComponents)
                }
            } else {
                // Clearing the content keeps a recycled holder from still showing the previous
                // item's prices.
                composePriceView.setContent {}
            }
        }
    }

    override fun getItemCount(): Int = items.size
}
