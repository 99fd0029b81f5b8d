/*
 * Compound view inflating ds_image_cta into itself, exposing the inner image view directly and the
 * label text through a property that writes through to the text view.
 */
package com.raldeno.branding.ds.navigation

import android.content.Context
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R

/**
 * @deprecated Use [DSImageBannerList] instead
 */
@Deprecated(message = "Use DSImageBannerList instead")
class DSImageCta @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ConstraintLayout(context, attrs) {
    private val labelTextView: TextView
    private val buttonImageView: ImageView

    init {
        inflate(context, R.layout.ds_image_cta, this)

        labelTextView = findViewById(R.id.label_text)
        buttonImageView = findViewById(R.id.image_view)
    }

    val image: ImageView get() = buttonImageView

    /**
     * Each assignment stores the value and updates the text view; the initial empty default is
     * never written to the view.
     */
    var label: String = ""
        set(value) {
            field = value
            labelTextView.text = value
        }
}
