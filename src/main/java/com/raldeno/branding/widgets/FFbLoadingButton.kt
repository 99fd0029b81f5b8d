/*
 * Wraps a primary button and a progress bar in a frame and switches between a normal state and a
 * loading state. In the loading state the button is disabled, its text is cleared and the bar is
 * shown. The button's text is captured once at construction and restored when loading ends.
 */
package com.raldeno.branding.widgets

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ProgressBar
import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonPrimary
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.visible

class FFbLoadingButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private lateinit var ffbLoadingButton: DSButtonPrimary
    private lateinit var progressBar: ProgressBar
    private val originalText: CharSequence

    init {
        LayoutInflater.from(context).inflate(R.layout.ffb_loading_button, this, true)
        ffbLoadingButton = findViewById(R.id.ffb_loading_button)
        progressBar = findViewById(R.id.progress_bar)
        if (null != attrs) {
            val attributeArray =
                context.obtainStyledAttributes(attrs, R.styleable.FFbLoadingButton)

            attributeArray.getString(R.styleable.FFbLoadingButton_android_text)?.let {
                ffbLoadingButton.text = it
            }

            // Set text size from parameter or default dimension.
            val textSize = attributeArray.getDimensionPixelSize(
                R.styleable.FFbLoadingButton_android_textSize,
                resources.getDimensionPixelSize(R.dimen.ffb_fluid_button_text_size)
            )
            // The size is already in pixels, so COMPLEX_UNIT_PX avoids scaling it again as sp.
            ffbLoadingButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

            attributeArray.recycle()
        }
        // Captured after the attributes are applied, so disableLoading replaces any text set later
        // by other code with this value.
        originalText = ffbLoadingButton.text
    }

    fun disableLoading() {
        ffbLoadingButton.isEnabled = true
        ffbLoadingButton.text = originalText
        progressBar.gone()
    }

    fun enableLoading() {
        ffbLoadingButton.isEnabled = false
        ffbLoadingButton.text = null
        progressBar.visible()
    }

    /**
     * Clicks go to the inner button, so while loading the disabled button ignores them.
     */
    override fun setOnClickListener(listener: OnClickListener?) {
        ffbLoadingButton.setOnClickListener(listener)
    }
}
