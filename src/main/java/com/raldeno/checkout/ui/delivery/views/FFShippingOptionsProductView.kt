/*
 * Shows one product inside a shipping group: image, brand title, description, optional size and
 * quantity, and an optional pre-order notice with a "learn more" link. The constructor inflates
 * the layout and binds the views. addProductDescription fills in the product fields, and
 * setPreOrderPiece is called only for preorder items to reveal the notice and attach its click
 * handler. Neither method restores views it has hidden or shown, and the group view creates a
 * fresh instance for each product.
 */
package com.raldeno.checkout.ui.delivery.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.raldeno.branding.utils.visible
import com.raldeno.checkout.R
import com.raldeno.checkout.utils.ImageUtils
import com.raldeno.checkout.utils.StringUtils
import com.raldeno.core.images.ImageLoader
import com.raldeno.sdk.models.common.ImageGroupDTO

/**
 * JvmOverloads generates the one-, two- and three-argument constructors that Android uses for
 * creation in code and for XML inflation.
 */
class FFShippingOptionsProductView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * All these lateinit fields are assigned in init right after inflation; reading one before
     * that would throw.
     */
    private lateinit var shippingProductDescriptionTitleView: TextView
    private lateinit var shippingProductDescriptionView: TextView
    private lateinit var shippingProductDescriptionSizeView: TextView
    private lateinit var shippingProductDescriptionQuantityView: TextView
    private lateinit var shippingProductDescriptionImageView: ImageView

    private lateinit var shippingPreOrderPieceWarning: TextView
    private lateinit var shippingPreOrderLearnMore: TextView
    private lateinit var shippingPreOrderPiece: LinearLayout

    init {
        LayoutInflater
            .from(context)
            .inflate(R.layout.checkout_shipping_options_product_view, this, true)

        shippingProductDescriptionTitleView = findViewById(R.id.shippingProductDescriptionTitleView)
        shippingProductDescriptionView = findViewById(R.id.shippingProductDescriptionView)
        shippingProductDescriptionSizeView = findViewById(R.id.shippingProductDescriptionSizeView)
        shippingProductDescriptionQuantityView = findViewById(R.id.shippingProductDescriptionQuantityView)
        shippingProductDescriptionImageView = findViewById(R.id.shippingProductDescriptionImageView)
        shippingPreOrderPieceWarning = findViewById(R.id.shippingPreOrderPieceWarning)
        shippingPreOrderLearnMore = findViewById(R.id.shippingPreOrderLearnMore)
        shippingPreOrderPiece = findViewById(R.id.shippingPreOrderPiece)

        // Full width and content height, with a top margin that separates consecutive product
        // rows.
        FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        )
            .apply {
                topMargin = resources.getDimensionPixelSize(com.raldeno.branding.R.dimen.spacing_C24)
            }.also {
                layoutParams = it
            }
    }

    fun addProductDescription(
        imageLoader: ImageLoader,
        imageGroup: ImageGroupDTO?,
        title: String?,
        description: String?,
        quantity: Int,
        size: String?
    ) {

        // The image list built from the image group is loaded into the thumbnail, with the product
        // placeholder shown until it arrives.
        imageLoader.load(ImageUtils.createImagesList(imageGroup)!!)
            .placeholder(R.drawable.product_placeholder)
            .into(shippingProductDescriptionImageView)

        shippingProductDescriptionTitleView.text = title
        shippingProductDescriptionView.text = description

        // A null or empty size hides the size line entirely; any other size fills the short size
        // template.
        if (size.isNullOrEmpty()) {
            shippingProductDescriptionSizeView.visibility = View.GONE
        } else {
            shippingProductDescriptionSizeView.text = StringUtils.format(
                resources, R.string.ffcheckout_shipping_option_size_short,
                size
            )
        }

        // Quantity appears only when it is above one. For example, 2 makes the view visible with
        // the quantity template, while 1 or less leaves the view at its layout default.
        if (quantity > 1) {
            shippingProductDescriptionQuantityView.visible()
            shippingProductDescriptionQuantityView.text = StringUtils.format(
                resources, R.string.ffcheckout_shipping_option_quantity_short,
                quantity
            )
        }
    }

    /**
     * The fulfillment date is formatted by StringUtils and placed into the warning text. The link
     * is underlined through its paint flag, and the whole pre-order block is made visible.
     */
    fun setPreOrderPiece(fulfillmentDate: String?, onClickListener: View.OnClickListener?) {
        shippingPreOrderPieceWarning.text =
            context.getString(
                R.string.ffcheckout_shipping_pre_order_warning,
                StringUtils.getPreOrderDateFormatted(fulfillmentDate)
            )

        shippingPreOrderLearnMore.paint?.isUnderlineText = true
        shippingPreOrderPiece.visible()
        shippingPreOrderLearnMore.setOnClickListener(onClickListener)
    }
}
