/*
 * Rebuilds a two-column size table: addRows() clears the existing rows and inflates one cell row
 * per entry, with alternating background colours.
 */
package com.raldeno.farfetchshop.views.ff

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.raldeno.farfetchshop.R

class FFSizeGuideTableView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    /**
     * A null pair, or a null or blank side, is shown as "-", and an empty list leaves the table
     * empty. Even indices get brand5 and odd ones background, so rows 0, 2 and 4 share a colour.
     */
    fun addRows(sizes: List<Pair<String?, String?>?>) {
        removeAllViews()
        sizes.forEachIndexed { index, pair ->
            val first = pair?.first
            val second = pair?.second
            val left = if (first.isNullOrBlank()) "-" else first
            val right = if (second.isNullOrBlank()) "-" else second
            val view = LayoutInflater.from(context)
                .inflate(R.layout.ff_size_guide_cell_view, this, false)
            val leftTextView = view.findViewById<TextView>(R.id.size_guide_cell_left_text_view)
            val rightTextView = view.findViewById<TextView>(R.id.size_guide_cell_right_text_view)
            leftTextView.text = left
            rightTextView.text = right
            view.setBackgroundColor(
                if (index % 2 == 0) {
                    ContextCompat.getColor(context, com.raldeno.branding.R.color.brand5)
                } else {
                    ContextCompat.getColor(context, com.raldeno.branding.R.color.background)
                }
            )
            addView(view)
        }
    }
}
