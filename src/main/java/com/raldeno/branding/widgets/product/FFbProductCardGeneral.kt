/*
 * Builds a product card on FFbProductComponent with start gravity. The constructor inflates one of
 * two layouts, applies background, size and foreground, then calls setupAndAlignViews. Views are
 * found lazily by id on first access, so they are only usable once a layout has been inflated. The
 * remaining methods update the inflated label, action button and description text alignment.
 */
package com.raldeno.branding.widgets.product

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.raldeno.branding.R
import com.raldeno.branding.extensions.dimenToPx
import com.raldeno.branding.utils.invisible
import com.raldeno.branding.utils.visible

open class FFbProductCardGeneral @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        leftAligned: Boolean = false
) : FFbProductComponent(context, attrs, Gravity.START) {

    val imageView: ImageView by lazy { findViewById(R.id.productImage) }

    val labelView: TextView by lazy { findViewById(R.id.labelManufacturerStyleCode) }

    val overImageBannerView: TextView by lazy { findViewById(R.id.textViewOverImageBanner) }

    /**
     * Nullable so a layout without this container leaves setLayoutGravity doing nothing.
     */
    val productDescriptionContainer: LinearLayout? by lazy { findViewById(R.id.itemDetailContainer) }

    val productActionButton: AppCompatButton by lazy { findViewById(R.id.addToBagButton) }


    /**
     * Null or empty text hides the label but keeps its space, so the card layout does not shift.
     * The content description is updated afterwards.
     */
    override fun setProductLabel(labelText: String?) {
        labelView.text = labelText
        if (labelText.isNullOrEmpty()) {
            labelView.invisible()
        } else {
            labelView.visible()
        }
        updateContentDescription()
    }


    init {
        if (leftAligned) {
            inflate(context, R.layout.ffb_recommendation_product_card, this@FFbProductCardGeneral)
            // A fixed cell width with parent height, used only for the left-aligned recommendation
            // layout.
            layoutParams = ConstraintLayout.LayoutParams(dimenToPx(R.dimen.ffb_product_listing_page_cell_layout_width), ConstraintLayout.LayoutParams.MATCH_PARENT)
            setBackgroundColor(resources.getColor(R.color.brand5, null))
        } else{
            inflatePLPLayout()
            setBackgroundColor(resources.getColor(R.color.background, null))
            // Gives listing cells at least the listing cell height.
            minHeight = dimenToPx(R.dimen.ffb_product_listing_page_cell_layout_height)
        }
        foreground = ContextCompat.getDrawable(
                context, R.drawable.ffb_bg_flat
        )
        setupAndAlignViews()
    }

    /**
     * Open so subclasses can inflate a different listing layout. This version pads only the top
     * and bottom.
     */
    open fun inflatePLPLayout(){
        with(context) {
            inflate(this, R.layout.ffb_product_card, this@FFbProductCardGeneral)
           setPadding(0, dimenToPx(R.dimen.spacing_C6), 0, dimenToPx(R.dimen.spacing_C24))
        }
    }

    /**
     * Blank text, including whitespace only, leaves the button untouched, with no listener set and
     * its visibility unchanged.
     */
    fun configureProductActionButton(text: String,
                                     onClickListener: View.OnClickListener) {
        if (!text.isBlank()) {
            with(productActionButton) {
                this.text = text
                setOnClickListener(onClickListener)
                this.visible()
            }
        }
    }

    /**
     * Sets gravity only on direct TextView children of the description container. Other views and
     * nested children keep their gravity.
     */
    fun setLayoutGravity(gravity: Int) {
        productDescriptionContainer?.apply {
            for (i in 0..childCount) {
                if (getChildAt(i) == null) {
                    continue
                }
                if (getChildAt(i) is TextView) {
                    (getChildAt(i) as TextView).gravity = gravity
                }
            }
        }
    }
    companion object {
     const val BR_ALPHA_2_CODE = "br"
    }
}
