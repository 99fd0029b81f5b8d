/*
 * Builds a horizontal chip from a hidden colour swatch and a text label, and keeps the selection
 * border in a field so it can be set before or after selection. setSelected and setUnSelected both
 * flip isSelected and swap the view foreground between that border and nothing, so the border
 * shows only while the chip is selected.
 */
package com.raldeno.branding

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.raldeno.branding.utils.dp

/** A chip with an optional colour swatch before its label; selection shows the foreground border. */
class FFbChip @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * Public so outside code can set its image and make it visible; until then, GONE keeps it from
     * taking space.
     */
    val colorSwatch = ImageView(context).apply { visibility = GONE }
    private val label = TextView(context)
    private var border: Drawable? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        setPadding(12.dp, 8.dp, 12.dp, 8.dp)
        addView(colorSwatch, LayoutParams(16.dp, 16.dp).apply { marginEnd = 8.dp })
        addView(label)
    }

    /** Border drawn over the chip while it is selected. */
    fun setForegroundDrawable(drawable: Drawable?) {
        border = drawable
        // The border is applied at once only when the chip is selected, so an unselected chip
        // stays borderless after the drawable changes.
        if (isSelected) foreground = drawable
    }

    fun setLabelText(text: String) {
        label.text = text
    }

    fun setSelected() {
        isSelected = true
        foreground = border
    }

    fun setUnSelected() {
        isSelected = false
        foreground = null
    }

    fun setAvailable() {
        isEnabled = true
    }
}
