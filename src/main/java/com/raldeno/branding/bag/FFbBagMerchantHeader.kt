/*
 * Compound header row that inflates ffb_bag_cell_merchant_header into this LinearLayout and keeps
 * references to its text, skeleton and icon children for the other methods to use. Callers set or
 * read the header text, reach the icon directly to configure it, and call setLoading to switch
 * between the skeleton placeholder and the real content.
 */
package com.raldeno.branding.bag

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.R

class FFbBagMerchantHeader : LinearLayout {

    private val bagMerchantHeaderText: TextView
    private val skeleton: ConstraintLayout
    private val icon: ImageView

    /**
     * toString returns a plain String, so any styling spans in text passed to setHeaderText are
     * lost here.
     */
    fun getHeaderText(): String {
        return bagMerchantHeaderText.text.toString()
    }

    fun setHeaderText(value: CharSequence) {
        bagMerchantHeaderText.text = value
    }

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        // The children are attached to this view by inflate, so the lookups below must come after
        // it.
        inflate(context, R.layout.ffb_bag_cell_merchant_header, this)
        bagMerchantHeaderText = findViewById(R.id.bagMerchantHeaderText)
        skeleton = findViewById(R.id.bagMerchantHeaderSkeleton)
        icon = findViewById(R.id.bagMerchantHeaderIcon)
    }

    fun getIcon(): ImageView = icon

    // While loading only the skeleton is shown; otherwise the icon and text replace it
    fun setLoading(loading: Boolean){
        when(loading){
            true -> {
                skeleton.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the icon and text in the layout, so the row
                // keeps its size while they are hidden; only the skeleton is removed with GONE.
                icon.visibility = View.INVISIBLE
                bagMerchantHeaderText.visibility = View.INVISIBLE
            }
            false -> {
                skeleton.visibility = View.GONE
                icon.visibility = View.VISIBLE
                bagMerchantHeaderText.visibility = View.VISIBLE
            }
        }
    }
}
