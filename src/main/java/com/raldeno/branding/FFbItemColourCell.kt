/*
 * Colour swatch cell: an image view sized from XML attributes, with a text label set through
 * setColourName.
 */
package com.raldeno.branding

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.compose.runtime.internal.StabilityInferred

@StabilityInferred(parameters = 0)
class FFbItemColourCell : LinearLayout {

    /**
     * Both views are looked up lazily on first use, which the constructor reaches only after
     * inflating the layout.
     */
    val colourItemView: ImageView by lazy { findViewById(R.id.colourItemView) }
    private val colourNameText: TextView by lazy { findViewById(R.id.colourItemName) }

    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null
    ) : super(context, attrs) {
        val defWidth: Float = resources.getDimension(R.dimen.ffb_colour_width)
        val defHeight: Float = resources.getDimension(R.dimen.ffb_colour_height)
        View.inflate(context, R.layout.ffb_item_colour_view, this)
        // Height and width come from colourViewHeight and colourViewWight, falling back to the
        // ffb_colour dimensions and truncated to whole pixels.
        val styledAttributes: TypedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.FFbItemColourCell, 0, 0)
        colourItemView.layoutParams.apply {
            height = styledAttributes
                .getDimension(R.styleable.FFbItemColourCell_colourViewHeight, defHeight)
                .toInt()
            width = styledAttributes
                .getDimension(R.styleable.FFbItemColourCell_colourViewWight, defWidth)
                .toInt()
        }
        // The TypedArray is recycled once both values are read.
        styledAttributes.recycle()
    }

    fun setColourName(colorName: String) {
        colourNameText.text = colorName
    }
}
