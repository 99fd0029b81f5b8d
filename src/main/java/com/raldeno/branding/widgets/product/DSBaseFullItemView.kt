/*
 * Declares the abstract contract for a FrameLayout that shows one full item: subclasses implement
 * text and visibility setters, Compose price rendering and the label and tag setters. The host
 * assigns onClickNonReturnableTag, and subclasses forward tag taps to it through
 * showNonReturnableDialog.
 */
package com.raldeno.branding.widgets.product

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.compose.ui.Modifier
import com.raldeno.branding.ds.compose.priceview.DSPriceViewState

abstract class DSBaseFullItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    abstract val imageView: ImageView

    abstract fun setItemName(itemName: String?)

    abstract fun setItemSize(size: String?)

    abstract fun showItemSize(visible: Boolean)

    abstract fun setDesigner(designer: String?)

    abstract fun setQuantity(quantity: String?)

    abstract fun setPromotionLegacy(promotionText: String?)

    /**
     * Defaults to a plain Modifier, so callers may pass only the price state.
     */
    abstract fun setPriceCompose(
        modifier: Modifier = Modifier,
        dsPriceViewState: DSPriceViewState
    )

    /**
     * Stays null until assigned, and tag taps do nothing until a callback is set.
     */
    var onClickNonReturnableTag: (() -> Unit)? = null

    /** Hands a tap on the non-returnable tag to [onClickNonReturnableTag], which shows its explanation. */
    protected fun showNonReturnableDialog() {
        onClickNonReturnableTag?.invoke()
    }

    abstract fun setNonReturnableTag(tag: String)

    abstract fun hideLabel()

    abstract fun setLabel(promotionText: String?)
}
