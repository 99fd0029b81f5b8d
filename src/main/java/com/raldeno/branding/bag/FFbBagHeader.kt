/*
 * Inflates a header cell layout and exposes its single text view as a readable and writable header
 * property.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView

import com.raldeno.branding.R

class FFbBagHeader @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var bagHeaderText: TextView

    init {
        inflate(context, R.layout.ffb_bag_cell_header, this)
        bagHeaderText = findViewById(R.id.bagHeaderText)
    }

    /**
     * There is no stored copy; reads return whatever text the view currently holds.
     */
    var header: CharSequence
        get() = bagHeaderText.text
        set(value) {
            bagHeaderText.text = value
        }
}
