/*
 * Displays a mixed list of FST card objects using six view types and sets up the tap handling for
 * each card. getItemViewType picks the type from the item's runtime class and treats anything
 * unmatched as a CTA. onBindViewHolder casts the item to what that holder expects, binds it, and
 * then attaches click and long-click handlers based on the item. Clicks report the holder's
 * adapter position at the moment of the tap. setItems replaces the whole list and triggers a full
 * refresh.
 */
package com.raldeno.farfetchshop.features.home.components

import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorRes
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.ds.cards.DSCtaCard
import com.raldeno.branding.ds.cards.DSHomeProductCard
import com.raldeno.contentapi.models.homepage.homemodules.BrandCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.CTACardDTO
import com.raldeno.contentapi.models.homepage.homemodules.EditorialCreditsCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.FSTCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.ImageCardDTO
import com.raldeno.contentapi.models.homepage.homemodules.TextCardDTO
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.content.FFHomeUnitProduct
import com.raldeno.farfetchshop.features.home.HomeVHListener

/**
 * Matching is exact and case-sensitive: "white" maps to brand1, while "White" or "" fall back to
 * lightTextColor (brand5 by default).
 */
@ColorRes
internal fun String.getTextColor(@ColorRes lightTextColor: Int = R.color.brand5) =
    when (this) {
        "white" -> R.color.brand1
        else -> lightTextColor
    }

/**
 * Cards of a feature storytelling module: text, image, brand, credits, product and CTA cards.
 * Image cards of a look open the look, and a long press on them shares it.
 */
class FSTModulesListAdapter(
    private val listener: HomeVHListener,
    private val imageLoader: ImageLoader,
    private val textCardListener: (FSTCardDTO, Int) -> Unit,
    private val editorialCardListener: (ImageCardDTO, Int) -> Unit,
    private val onLookPressed: (ImageCardDTO, Int) -> Unit,
    private val onShareLookPressed: (ImageCardDTO, Int) -> Unit,
) : RecyclerView.Adapter<FSTModulesListAdapter.VH>() {

    private var items: List<Any> = emptyList()

    fun setItems(items: List<Any>) {
        this.items = items
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    /**
     * The first matching branch wins. CTACardDTO and any type not listed here get CTA.
     */
    override fun getItemViewType(position: Int): Int =
        when (items[position]) {
            is TextCardDTO -> TEXT
            is ImageCardDTO -> IMAGE
            is BrandCardDTO -> BRAND
            is EditorialCreditsCardDTO -> CREDITS
            is FFHomeUnitProduct -> PRODUCT
            else -> CTA
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH =
        when (viewType) {
            TEXT -> FSTTextVH(parent)
            IMAGE -> FSTImageVH(parent, imageLoader)
            BRAND -> FSTBrandVH(parent)
            CREDITS -> FSTEditorialCreditsVH(parent)
            // Wishlist taps from product cards come back through onWishListClick with the card's
            // position.
            PRODUCT -> FSTProductVH(parent, listener, imageLoader, ::onWishListClick)
            else -> CtaVH(DSCtaCard(parent.context))
        }

    override fun onBindViewHolder(holder: VH, position: Int) {
        val item = items[position]
        when (holder) {
            is FSTTextVH -> holder.bind(item as TextCardDTO)
            is FSTImageVH -> holder.bind(item as ImageCardDTO)
            is FSTBrandVH -> holder.bind(item as BrandCardDTO)
            is FSTEditorialCreditsVH -> holder.bind(item as EditorialCreditsCardDTO)
            is FSTProductVH -> holder.bind(item as FFHomeUnitProduct)
            is CtaVH -> holder.bind(item as? CTACardDTO)
        }
        // Holders are reused across items, but only look image cards set a long-click handler. It
        // is cleared here first so a recycled holder doesn't keep sharing an earlier look.
        holder.itemView.setOnLongClickListener(null)
        when (item) {
            is ImageCardDTO -> if (item.isViewTheLook) {
                holder.onClick { onLookPressed(item, it) }
                holder.itemView.setOnLongClickListener {
                    onShareLookPressed(item, holder.bindingAdapterPosition)
                    // Returning true consumes the long press, so it doesn't also count as a click.
                    true
                }
            } else {
                holder.onClick { editorialCardListener(item, it) }
            }
            is FFHomeUnitProduct -> holder.onClick {
                // Passes the card's productImageView, whose transitionName FSTProductVH sets on
                // every bind.
                listener.productTapped(item, (holder.itemView as DSHomeProductCard).productImageView)
            }
            is FSTCardDTO -> holder.onClick { textCardListener(item, it) }
        }
    }

    private fun onWishListClick(productId: Int, position: Int, price: Double) {
        // The position is looked up at tap time. If it is out of range or the item there isn't a
        // product, nothing is reported. Otherwise the product's merchantId is sent along, with an
        // empty string as the last argument.
        val product = items.getOrNull(position) as? FFHomeUnitProduct ?: return
        listener.wishListIconTapped(productId, product.merchantId, price, "")
    }

    /** Clicks on a row that is being removed are dropped. */
    private fun VH.onClick(action: (Int) -> Unit) {
        itemView.setOnClickListener {
            // The position is read when the click happens, not when the card was bound, so a card
            // that has moved reports its current index.
            if (bindingAdapterPosition != RecyclerView.NO_POSITION) action(bindingAdapterPosition)
        }
    }

    abstract class VH(itemView: View) : RecyclerView.ViewHolder(itemView)

    private class CtaVH(private val view: DSCtaCard) : VH(view) {
        /**
         * A null or blank CTA text falls back to shop_now. A null card also passes an empty font
         * color.
         */
        fun bind(card: CTACardDTO?) {
            view.setCtaText(
                card?.cta?.text?.takeIf { it.isNotBlank() }
                    ?: view.resources.getString(com.raldeno.farfetchshop.R.string.shop_now),
                card?.fontColor.orEmpty()
            )
        }
    }

    private companion object {
        /**
         * These values only need to be distinct; they serve as view type ids shared by
         * getItemViewType and onCreateViewHolder.
         */
        const val TEXT = 0
        const val IMAGE = 1
        const val BRAND = 2
        const val CREDITS = 3
        const val PRODUCT = 4
        const val CTA = 5
    }
}
