/*
 * Stacks a full-width Button and a centred ProgressBar in a FrameLayout; setting isLoading swaps
 * which one shows. The button is public so callers set its text and click handling on it directly.
 */
package com.raldeno.pandakit.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.raldeno.appkit.ui.views.Button

/** A button that shows a progress spinner in place of its label while [isLoading]. */
class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {
    val button = Button(context)
    private val progress = ProgressBar(context).apply { visibility = GONE }

    var isLoading: Boolean = false
        set(value) {
            field = value
            progress.visibility = if (value) VISIBLE else GONE
            // INVISIBLE rather than GONE keeps the button's size, so the layout does not shrink
            // around the spinner.
            button.visibility = if (value) INVISIBLE else VISIBLE
        }

    init {
        addView(button, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(progress, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER))
    }
}
