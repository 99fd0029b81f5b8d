/*
 * Builds one horizontal row of product thumbnails, fitting as many fixed-size tiles as the
 * measured width allows, followed by a "+N" tile that counts the items left out. setImages reads
 * measuredWidth, so it only sizes the row correctly once the layout has been measured. Each image
 * view gets its picture from the supplied ImageLoader, with a placeholder shown until it loads.
 */
package com.raldeno.checkout.ui.summary

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.R
import com.raldeno.branding.images.FFbBlendImageView
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.common.ImageGroupDTO
import kotlin.math.floor
import com.raldeno.checkout.R as CheckoutR

class FFbSummaryHorizontalLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Used as padding on the left, top and right; setImages subtracts it twice from the width.
     */
    val spacing = R.dimen.spacing_C12.toPx(context)

    init {
        layoutParams = LinearLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        orientation = HORIZONTAL

        setPadding(
            spacing,
            spacing,
            spacing,
            R.dimen.spacing_C16.toPx(context)
        )
    }

    @SuppressLint("SetTextI18n")
    fun setImages(imageLoader: ImageLoader, items: List<ImageGroupDTO>) {
        val margin = R.dimen.spacing_C8.toPx(context)
        val itemWidth = CheckoutR.dimen.ffb_order_summary_simple_item_width.toPx(context)
        val itemHeight = CheckoutR.dimen.ffb_order_summary_simple_item_height.toPx(context)
        val measuredWidth = measuredWidth - (spacing * 2)
        // Fractional number of tiles, each tile counted as its width plus its end margin, that fit
        // in the padded width. For example, 930 px at 150 px per tile gives 6.2.
        val howMany = measuredWidth / (itemWidth + margin).toDouble()
        val decimal = (howMany - howMany.toInt()) > 0.4f
        var validImages = items
        var isShowNrImages = false
        var allNotImages = 0
        var nrImages = floor(howMany).toInt()

        // When there are more items than slots and the fraction is above 0.4, as with 6.7 and 10
        // items, 6 images show with "+4". Otherwise, as with 6.2, one slot is given up, so 5
        // images show with "+5".
        if (items.size > nrImages) {
            allNotImages = if (decimal) {
                items.size - nrImages
            } else {
                nrImages--
                items.size - nrImages
            }

            validImages = items.subList(0, nrImages)
            isShowNrImages = true
        }

        validImages.forEachIndexed { index: Int, image: ImageGroupDTO ->
            val imageView = FFbBlendImageView(context).apply {
                setBlendResourceColor(R.color.brand5)
                setBackgroundResource(R.color.brand5)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(margin, margin, margin, margin)
            }

            val layoutParams = LayoutParams(itemWidth, itemHeight).apply {
                marginEnd = margin
            }

            // Images are inserted from index 0 upward, ahead of any existing children, and
            // children from earlier calls are not removed.
            addView(imageView, index, layoutParams)
            imageLoader
                .load(image.images)
                .placeholder(CheckoutR.drawable.product_placeholder)
                .into(imageView)
        }

        if (isShowNrImages) {
            // The counter tile has the image size but no end margin, and it is appended after all
            // other children.
            val imageView = TextView(context, null, 0, R.style.ds_body).apply {
                val layoutParams = LayoutParams(itemWidth, itemHeight)
                this.layoutParams = layoutParams
                gravity = Gravity.CENTER
                text = "+$allNotImages"
            }
            addView(imageView)
        }
    }
}
