/*
 * Wraps a single divider view inflated from its own layout and lets callers change its color at
 * runtime.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout

import androidx.annotation.ColorInt

import com.raldeno.branding.R

class FFbBagDivider @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private lateinit var bagDivider: View
    init {
        inflate(context, R.layout.ffb_bag_divider, this)
        bagDivider = findViewById(R.id.bagDivider)
    }

    fun setDividerBackgroundColor(@ColorInt colorId: Int ) {
        bagDivider.setBackgroundColor(colorId)
    }


}
