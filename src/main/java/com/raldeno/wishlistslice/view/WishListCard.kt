/*
 * Binds one wish list product to a card view and passes its taps on. The constructor inflates the
 * product layout into the card and styles the original-price text once. initView then fills each
 * child from a WishListUiModel, tags it with an automation content description, and installs click
 * listeners. Taps on the card, the action icon and the add-to-bag button go to an optional
 * WishListItemEventListener with the item, plus the position for the first two.
 */
package com.raldeno.wishlistslice.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.ui.utils.addStrikeThru
import com.raldeno.appkit.ui.utils.load
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appkit.ui.utils.setTextOrInvisible
import com.raldeno.pandakit.ui.DebounceClickListener
import com.raldeno.wishlistslice.automation.WishListContentDescription
import com.raldeno.wishlistslice.databinding.ViewWishListProductBinding
import com.raldeno.wishlistslice.event.WishListItemEventListener
import com.raldeno.wishlistslice.models.WishListUiModel

class WishListCard constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    /**
     * Inflated with the card itself as parent, so the layout's views become children of this
     * ConstraintLayout.
     */
    private val binding = ViewWishListProductBinding.inflate(
        LayoutInflater.from(context), this
    )

    init {
        // Done once here rather than in initView, so binding again doesn't reapply it.
        binding.tvOriginalPrice.addStrikeThru()
    }

    /**
     * Each call replaces all three click listeners, so callbacks carry the item and position from
     * the latest call. A null listener leaves the taps as no-ops.
     */
    internal fun initView(item: WishListUiModel, position: Int, itemEventListener: WishListItemEventListener? = null) {

        // Action icon: delete
        binding.ivActionIcon.setColorFilter(item.iconColor)
        binding.ivActionIcon.setContentDesc(WishListContentDescription.BTN_WISHLIST_PRODUCT_DELETE.desc)

        // Product tag
        binding.tagProductCard.setTextOrInvisible(item.productTag)
        binding.tagProductCard.setContentDesc(WishListContentDescription.TV_WISHLIST_PRODUCT_TAG.desc)

        // Brand name
        binding.tvBrandName.setTextOrInvisible(item.brandName)
        binding.tvBrandName.setContentDesc(WishListContentDescription.TV_WISHLIST_PRODUCT_BRAND.desc)

        // Original and display price
        binding.tvOriginalPrice.setTextOrGone(item.activeLabel)
        binding.tvDisplayPrice.setTextOrInvisible(item.resolvedLabel)
        // Set on every bind, since the view otherwise keeps the color a previous item gave it.
        binding.tvDisplayPrice.setTextColor(item.labelColor)
        binding.tvDisplayPrice.setContentDesc(WishListContentDescription.TV_WISHLIST_PRODUCT_PRICE.desc)

        // Notice label
        binding.tvNotice.setTextOrGone(item.noticeText)
        // Tagged with the out-of-stock description whatever the notice text is.
        binding.tvNotice.setContentDesc(WishListContentDescription.TV_WISHLIST_PRODUCT_OUT_OF_STOCK.desc)

        // Thumbnail image
        binding.ivThumbnail.load(item.thumbnailUrl)
        binding.ivThumbnail.setContentDesc(WishListContentDescription.IV_WISHLIST_PRODUCT_IMAGE.desc)

        // Size and status labels
        binding.tvSize.setTextOrInvisible(item.sizeText)
        binding.tvSize.setContentDesc(WishListContentDescription.TV_WISHLIST_PRODUCT_SIZE.desc)
        binding.tvStatus.setTextOrGone(item.status)
        binding.tvStatus.setContentDesc(WishListContentDescription.TV_WISHLIST_PRODUCT_STATUS.desc)

        // Add to bag button
        binding.tvAddBag.visibility = if (item.isOutOfStock) View.GONE else View.VISIBLE
        binding.tvAddBag.setContentDesc(WishListContentDescription.BTN_WISHLIST_PRODUCT_ADD_TO_BAG.desc)

        setOnClickListener(object : DebounceClickListener() {
            override fun onDebounceClick(v: View) {
                itemEventListener?.onItemClick(item, position)
            }
        })

        // Unlike the card and add-to-bag taps, this uses a plain lambda rather than
        // DebounceClickListener.
        binding.ivActionIcon.setOnClickListener { itemEventListener?.onActionIconClick(item, position) }

        binding.tvAddBag.setOnClickListener(object : DebounceClickListener() {
            override fun onDebounceClick(v: View) {
                // Only the item is passed here; no position is reported for add-to-bag.
                itemEventListener?.onAddToBagClick(item)
            }
        })
    }
}
