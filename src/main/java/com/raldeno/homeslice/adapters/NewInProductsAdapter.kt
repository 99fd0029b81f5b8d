/*
 * Lists "new in" products with a fixed-size product card at every position except the last, which
 * shows a footer with a button. Both view types use the width passed in and a height of 336dp.
 * Clicking the footer button opens the deep link of the current widget.
 */
package com.raldeno.homeslice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.drawable
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.views.ProductCard
import com.raldeno.homeslice.R
import com.raldeno.homeslice.databinding.ViewNewInFooterBinding
import com.raldeno.homeslice.models.HomeWidget
import com.raldeno.pandakit.recommendation.ProductDetail
import com.raldeno.homeslice.models.parseDeepLink

/**
 * new in slide
 **/
open class NewInProductsAdapter(
    viewWidth: Int,
    updateItemInWishlist: (ProductDetail) -> Unit,
    @set:JvmName("updateWidget") var widget: HomeWidget? = null,
    moduleType: String
) :
    ProductsAdapter(viewWidth, updateItemInWishlist, moduleType) {

    companion object {
        const val TYPE_ITEM = 1
        const val TYPE_FOOT = 2
    }

    override fun getItemViewType(position: Int): Int {
        // Only the last position is the footer. Example: with itemCount 5, positions 0 to 3 are
        // items and position 4 is the footer.
        return if (position == itemCount - 1) TYPE_FOOT else TYPE_ITEM
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ProductsViewHolder {
        return when (viewType) {
            TYPE_ITEM -> ProductsViewHolder(
                ProductCard(parent.context).apply {
                    // embedded it into a Recyclerview, set this to false.
                    isFullHeight = false
                }.apply {
                    // Width comes from the constructor, and the 336dp height is converted to
                    // pixels.
                    layoutParams =
                        ConstraintLayout.LayoutParams(viewWidth, 336.dp2px.toInt())

                    thumbnailBlendColor = colorInt(R.color.fill6)
                    actionIcon.setImageDrawable(drawable(R.drawable.ic_star))
                    setBackgroundColor(colorInt(R.color.ff_background))
                }
            )
            else -> ProductsViewHolder(
                ViewNewInFooterBinding.inflate(LayoutInflater.from(parent.context), parent, false).apply {
                    root.layoutParams = ConstraintLayout.LayoutParams(viewWidth, 336.dp2px.toInt())
                    this.btnMore.setOnClickListener {
                        // The widget is read at click time, so a later updateWidget changes where
                        // the button goes, and nothing happens while the widget or its deep link
                        // is null.
                        widget?.deepLink?.parseDeepLink(widget?.title)
                    }


                }.run { root }
            )

        }
    }
}
