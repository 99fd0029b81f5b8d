/*
 * Defines the contract for a bag line-item row as an abstract LinearLayout. Subclasses supply the
 * text fields, the child views and the click and visibility hooks. The base class holds no state
 * of its own.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.raldeno.branding.FFbItemColourCell
import com.raldeno.branding.ds.widgets.DSPriceView

abstract class FFbBagItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    abstract var quantity: CharSequence
    abstract var progressText: CharSequence
    abstract var designer: CharSequence
    abstract var size: CharSequence
    /**
     * The only nullable text property here, unlike quantity, designer and size.
     */
    abstract var nonReturnableTag: CharSequence?

    abstract val productImage: ImageView
    /**
     * Nullable, so callers must handle an item row that has no colour cell.
     */
    abstract val colorComponent: FFbItemColourCell?
    abstract val priceComponent: DSPriceView
    abstract val nonReturnableLabel: TextView
    abstract val rowItemProgressComponent: RelativeLayout
    abstract fun setOnNonReturnableTagClickListener(action: View.OnClickListener)
    abstract fun setOnRemoveImageView(action: View.OnClickListener)
    /**
     * Show and hide come in pairs with no stored flag in this base class, so any tracking of
     * visibility state is left to subclasses.
     */
    abstract fun showProgressIndicator()
    abstract fun hideProgressIndicator()

    abstract fun showSizeLabel()
    abstract fun hideSizeLabel()
}
