/*
 * Provides the shared base for bag item rows, which wraps a DSBagItem in a DsSwipeView and binds
 * the behaviour all item rows have in common. bind sets the image transition name, swipe touch and
 * click handling, the remove and wishlist swipe actions, the product image, the close button and a
 * fade-in or fade-out progress overlay driven by the pending operation. Subclasses call super.bind
 * first, then add their own fields, and override setViewLabels for labels. Data supplies the id
 * and content checks used to decide whether a row is the same item and whether it must be redrawn.
 */
package com.raldeno.farfetchshop.features.bag.components.viewholders

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.raldeno.branding.DsSwipeView
import com.raldeno.branding.bag.DSBagItem
import com.raldeno.core.images.ImageLoader
import com.raldeno.domainmodels.bag.BagItem
import com.raldeno.domainmodels.bag.BagItemUIModel
import com.raldeno.domainmodels.variants.VariantAttribute
import com.raldeno.farfetchshop.R
import com.raldeno.farfetchshop.extensions.getColor
import com.raldeno.farfetchshop.extensions.getInteger
import com.raldeno.farfetchshop.extensions.getString
import com.raldeno.farfetchshop.features.bag.uimodels.BagOperation
import com.raldeno.farfetchshop.utils.ImageUtils
import com.raldeno.branding.R as BrandingR

/**
 * A [RecyclerView.ViewHolder] that shows a bag item.
 *
 * @param view an instance of [DSBagItem] that has the common item behaviours inside it.
 */
abstract class BagItemVH<T : BagItemVH.Data, in U : BagItemVH.Callback, V : DSBagItem>(
    val view: V,
    private val swipeView: DsSwipeView,
    val imageLoader: ImageLoader,
) : BagVH<T, U>(swipeView) {

    /**
     * Wraps the given view in a new swipe container through toSwipeView, so callers pass only the
     * content view; verticalSwipeView picks the swipe orientation.
     */
    constructor(
        view: V,
        imageLoader: ImageLoader,
        shouldShowAnimation: Boolean = false,
        verticalSwipeView: Boolean = false,
    ): this(
        view = view,
        swipeView = view.toSwipeView(shouldShowAnimation, verticalSwipeView) as DsSwipeView,
        imageLoader = imageLoader
    )

    /**
     * By default only the designer is set from the brand name; subclasses override this to set
     * more labels.
     */
    open fun setViewLabels(bagItem: BagItem, item: T, callback: BagVH.Callback) {
        view.designer = bagItem.brandName
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun bind(item: T, callback: U) {
        val bagItem = item.itemVM.bagItem

        // Set the transition name of the product image, including the adapter position
        view.getProductImage().transitionName = "${bagItem.productId}_$bindingAdapterPosition"

        // Setup swipe view interactions
        swipeView.getSwipeView().setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_CANCEL) {
                // A cancelled touch on the swipe view is reported as the swipe closing for this
                // item.
                callback.onItemCloseSwipe(bagItem)
            }
            // Returning false leaves the event unconsumed, so swipe and click handling still
            // receive it.
            false
        }
        swipeView.getSwipeView().setOnClickListener {
            callback.onItemPressed(view.getProductImage(), bagItem)
        }

        // The secondary action removes the item without saving it (addToWishlist false), while the
        // primary action below removes it and adds it to the wishlist.
        swipeView.setupSecondaryAction(
            title = getString(R.string.bag_remove_item),
            textColor = getColor(BrandingR.color.text3),
            accentColor = getColor(BrandingR.color.sale1),
            backgroundColor = getColor(BrandingR.color.background),
            imageDrawable = BrandingR.drawable.ds_icon_trash,
            onClickListener = {
                callback.onRemoveClicked(bagItem, false)
            }
        )

        swipeView.setupPrimaryAction(
            title = getString(R.string.nav_wishlist),
            textColor = getColor(BrandingR.color.text1),
            accentColor = getColor(BrandingR.color.brand4),
            backgroundColor = getColor(BrandingR.color.background),
            imageDrawable = BrandingR.drawable.ds_icon_heart,
            onClickListener = {
                callback.onRemoveClicked(bagItem, true)
            }
        )

        // The image is cleared first so a recycled row never shows the previous item's picture;
        // with no images it stays empty.
        view.getProductImage().setImageBitmap(null)
        ImageUtils.toImageProviderList(bagItem.images).firstOrNull()?.let { provider ->
            imageLoader.load(provider).into(view.getProductImage())
        }

        view.setOnRemoveImageView {
            callback.onItemCloseButtonClick(bagItem)
        }

        bindProgress(item.pendingOperation)
    }

    /**
     * A non-null operation fades the overlay in with its message; null fades it out, unless it is
     * already GONE.
     */
    private fun bindProgress(pendingOperation: BagOperation?) {
        pendingOperation?.let {
            // A missing message id becomes 0, which the check below turns into empty text.
            val messageId = it.messageResId ?: 0
            val progressItem = view.getRowItemProgressComponent()

            with(view) {
                showProgressIndicator()
                progressText = if (messageId > 0) getString(messageId) else ""
            }

            with(progressItem) {
                visibility = View.VISIBLE
                animate()
                    .setListener(null)
                    .alpha(1f)
                    .setDuration(android.R.integer.config_shortAnimTime.getInteger().toLong())
                    .start()
            }
        } ?: run {
            view.getRowItemProgressComponent().apply {
                // This return leaves bindProgress itself, since apply is inline, so a hidden
                // overlay is not animated.
                if (visibility == View.GONE) return

                animate()
                    .alpha(0f)
                    .setDuration(
                        itemView.context.resources.getInteger(android.R.integer.config_shortAnimTime)
                            .toLong()
                    )
                    .setListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            super.onAnimationEnd(animation)
                            // The overlay is set INVISIBLE only while still attached, and the
                            // listener is then removed so later animations do not run it again.
                            if (isAttachedToWindow) {
                                visibility = View.INVISIBLE
                                animate().setListener(null)
                            }
                        }
                    })
                    .start()
            }
        }
    }

    interface Callback : BagVH.Callback {
        fun onRemoveClicked(
            bagItem: BagItem,
            addToWishlist: Boolean,
        )

        fun onItemPressed(
            imageView: ImageView,
            bagItem: BagItem,
        )

        fun onItemCloseSwipe(
            bagItem: BagItem,
        )

        fun onItemCloseButtonClick(
            bagItem: BagItem,
        )
    }

    abstract class Data(
        val itemVM: BagItemUIModel,
        val pendingOperation: BagOperation?,
        rowType: RowType
    ) : RowData(rowType) {

        /**
         * Decides if a row for the same item must be redrawn; a non-Data row is always treated as
         * changed.
         */
        override fun hasSameContentsAs(newItem: RowData): Boolean {
            val newData = newItem as? Data ?: return false
            val oldBagItem = itemVM.bagItem
            val newBagItem = newData.itemVM.bagItem

            val sameQuantity = oldBagItem.quantity == newBagItem.quantity
            val sameSize = oldBagItem.getAttribute(VariantAttribute.VariantAttributeType.SIZE) == newBagItem.getAttribute(
                VariantAttribute.VariantAttributeType.SIZE
            )
            val samePendingOperation = pendingOperation == newData.pendingOperation
            val sameGrandTotal = oldBagItem.itemSummary.grandTotal == newBagItem.itemSummary.grandTotal
            val samePrice = oldBagItem.price.priceInclTaxes == newBagItem.price.priceInclTaxes
            val sameNotificationsState =
                itemVM.areNotificationsEnabled == newData.itemVM.areNotificationsEnabled
            val sameAttributeCondition =
                itemVM.attributeCondition == newData.itemVM.attributeCondition
            // All seven checks must hold; a change in any one, such as quantity 1 to 2, marks the
            // contents as changed.
            return sameQuantity && sameSize && samePendingOperation && sameGrandTotal && samePrice && sameNotificationsState && sameAttributeCondition
        }

        override fun isSameAs(newItem: RowData): Boolean {
            // Identity is the bag item id alone, so an item whose quantity or price changed still
            // counts as the same row.
            return (newItem as? Data)?.itemVM?.bagItem?.id == itemVM.bagItem.id
        }
    }
}

/**
 * Wraps the receiver as the content of a new DsSwipeView and returns the wrapper, not the
 * receiver; the animation flag and orientation pass straight through.
 */
fun View.toSwipeView(
    shouldShowAnimation: Boolean = false,
    verticalSwipeView: Boolean,
): View {
    return with(
        DsSwipeView(
            context = context,
            content = this,
            clipCornerRadius = false,
            showBehindAnimation = shouldShowAnimation,
            isVerticalOrientation = verticalSwipeView,
            viewToAnimate = { this@toSwipeView },
        )
    ) {
        // The wrapper fills the parent's width and sizes its height to the content.
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
        )
        this
    }
}
