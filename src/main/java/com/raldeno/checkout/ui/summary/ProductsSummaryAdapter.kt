/*
 * Shows checkout items as SimpleItemCell rows in a RecyclerView. updateItems replaces the item
 * list and the promotion map, clears the height map, and redraws every row. Each bind fills in the
 * brand title, the quantity and size text, and the product image. It also fills a Compose price
 * built by priceComponentService from the item's price summary and sale discount, plus the sorted
 * eligible promotions found by the item's promotionEvaluationItemId. A tap on any row calls the
 * one itemClickListener, which gets no item or position.
 */
package com.raldeno.checkout.ui.summary

import android.view.ViewGroup
import androidx.compose.runtime.internal.StabilityInferred
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.checkout.R
import com.raldeno.checkout.data.models.extensions.totalSaleDiscount
import com.raldeno.checkout.domain.services.contracts.PriceComponentService
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.checkout.CheckoutItemDTO
import com.raldeno.sdk.models.products.VariantAttributeDTO
import com.raldeno.sdk.models.promotion.PromotionEvaluationItemDTO

@StabilityInferred(parameters = 0)
class ProductsSummaryAdapter(
    val imageLoader: ImageLoader,
    private val itemClickListener: (() -> Unit),
    private val priceComponentService: PriceComponentService,
    private val getSortedPromotionListUseCase: GetSortedPromotionListUseCase = GetSortedPromotionListUseCase()
) : RecyclerView.Adapter<ProductsSummaryAdapter.ProductsViewHolder>() {

    private val items: MutableList<CheckoutItemDTO> = mutableListOf()
    /**
     * Keys are promotionEvaluationItemId values; a missing key or a null value gives the row no
     * promotions.
     */
    private val promotionsByItemId = mutableMapOf<String, PromotionEvaluationItemDTO?>()
    private val heightsByItemId = mutableMapOf<String?, Int?>()
    /**
     * Overwritten on every bind, so it holds the height of whichever row was bound last.
     */
    private var viewHeight: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        val item = SimpleItemCell(parent.context)
        return ProductsViewHolder(item).apply {
            // The listener is set once per holder when it is created, not on each bind, so a
            // recycled holder keeps the same listener.
            view.setOnClickListener {
                itemClickListener()
            }
        }
    }

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: ProductsViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Both collections are replaced as a whole, so promotions from an earlier update cannot attach
     * to new items; notifyDataSetChanged rebinds every visible row.
     */
    fun updateItems(items: List<CheckoutItemDTO>, itemWithPromotions: Map<String, PromotionEvaluationItemDTO?>) {
        this.items.clear()
        this.items.addAll(items)
        this.promotionsByItemId.clear()
        this.promotionsByItemId.putAll(itemWithPromotions)
        this.heightsByItemId.clear()
        notifyDataSetChanged()
    }

    inner class ProductsViewHolder(val view: SimpleItemCell) : RecyclerView.ViewHolder(view) {

        fun bind(item: CheckoutItemDTO) {
            // Takes the first SIZE_DESCRIPTION attribute; it is null when attributes is null or
            // none match.
            val sizeDescription = item.attributes?.firstOrNull { it.type == VariantAttributeDTO.VariantAttributeDTOType.SIZE_DESCRIPTION }?.value
            val promoInfo = item.promotionDetail
            val priceSummary = item.priceSummary
            val salePrice = item.totalSaleDiscount
            // Falls back to 0.0 when price or its discountRate is null.
            val discountRate = item.price?.discountRate ?: .0
            val quantity = item.quantity

            // A space is always added after the size, so with no size and quantity 2 the arguments
            // are " " and "2".
            val quantityAndSize = String.format(
                view.context.getString(R.string.ffcheckout_fragment_order_list_quantity_and_size),
                sizeDescription.orEmpty() + " ", quantity.toString()
            )
            view.setTitle(item.brandName.orEmpty())
            view.setQuantityAndSize(quantityAndSize)

            imageLoader.load(item.images?.images).placeholder(R.drawable.product_placeholder)
                .into(view.productImageView)

            // The price is always set. Without promotionDetail or a matching
            // promotion entry, the sorted promotion list is empty.
            promoInfo.let {
                // Summary amounts may be passed as null; the promotion list is empty unless
                // promotionDetail exists and the map holds a non-null entry for its id.
                view.setPriceCompose(priceComponentService.getCheckoutPriceComponents(
                    priceSummary?.subTotalOriginalAmount,
                    priceSummary?.grandTotal,
                    salePrice,
                    discountRate,
                    it?.let { detail -> promotionsByItemId[detail.promotionEvaluationItemId] }?.let { item ->
                        getSortedPromotionListUseCase(item.eligiblePromotions)
                    }.orEmpty()
                ))
            }

            // Read while binding, before the new content is measured, so it reflects the cell's
            // previous layout, or 0 if it has not been laid out yet.
            viewHeight = view.height
        }
    }
}
