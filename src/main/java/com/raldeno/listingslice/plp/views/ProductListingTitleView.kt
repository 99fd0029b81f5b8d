/*
 * Inflates a title and subtitle layout into this ConstraintLayout and fills both texts from either
 * a regular or a brand title model. The title's text appearance comes from the textAppearanceTitle
 * attribute and falls back to R.style.M_Bold when that attribute is unset.
 */
package com.raldeno.listingslice.plp.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.listingslice.R
import com.raldeno.listingslice.databinding.ViewListingTitleViewBinding
import com.raldeno.listingslice.plp.models.ProductListingBrandTitleModel
import com.raldeno.listingslice.plp.models.ProductListingRegularTitleModel

internal class ProductListingTitleView(
    context: Context,
    attributeSet: AttributeSet?
) : ConstraintLayout(context, attributeSet) {

    private val binding = ViewListingTitleViewBinding.inflate(LayoutInflater.from(context), this)
    val tvTitle: TextView = binding.tvTitle
    val tvSubtitle: TextView = binding.tvSubtitle

    init {
        // The default style attribute and resource are both 0, so only XML attributes and the
        // theme are read.
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.ProductListingTitleView, 0, 0)
            .apply {
                try {
                    tvTitle.setTextAppearance(
                        getResourceId(
                            R.styleable.ProductListingTitleView_textAppearanceTitle,
                            R.style.M_Bold
                        )
                    )
                } finally {
                    // Sits in finally so the TypedArray is recycled even if applying the style
                    // throws.
                    recycle()
                }
            }
    }

    /**
     * The overload is picked by the model's static type; both overloads copy the same two fields.
     */
    fun setTitleModel(titleModel: ProductListingRegularTitleModel) {
        binding.tvTitle.text = titleModel.title
        binding.tvSubtitle.text = titleModel.subtitle

    }

    fun setTitleModel(titleModel: ProductListingBrandTitleModel) {
        binding.tvTitle.text = titleModel.title
        binding.tvSubtitle.text = titleModel.subtitle
    }
}
