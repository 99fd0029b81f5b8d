/*
 * A wishlist product card: a FrameLayout that inflates its layout once, keeps references to its
 * image, texts, Compose price view, buttons and progress row, and lets the caller fill each piece
 * through separate setters. Null or blank inputs mostly hide the matching view rather than show
 * empty text. Loading is tracked in isLoading and shown by fading the progress row. The
 * accessibility text is built in setProductLabel from views that other setters fill.
 */
package com.raldeno.branding.ds.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.compose.runtime.internal.StabilityInferred
import androidx.compose.ui.platform.ComposeView

import com.raldeno.branding.R
import com.raldeno.branding.ds.action.DSButtonSecondary
import com.raldeno.branding.extensions.withTextOrGone
import com.raldeno.branding.utils.gone
import com.raldeno.branding.utils.invisible
import com.raldeno.branding.utils.visible

@StabilityInferred(parameters = 0)
class DSWishlistProductCard(context: Context) : FrameLayout(context) {

    var productImage: ImageView
    private val brandText: TextView
    val priceViewCompose: ComposeView
    private val removeFromWishlistButton: ImageView

    private val secondaryLabel: TextView
    private val productLabel: TextView
    private val soldOutLabel: TextView
    private val productDescription: TextView
    private val addToBagButton: DSButtonSecondary
    private val sizeText: TextView

    private val rowProgressView: View
    private val rowProgressText: TextView
    var isLoading = false

    /**
     * This is read from the platform's short animation time on each access, in milliseconds, and
     * it is used for both fades.
     */
    private val animationDuration: Int
        get() = resources.getInteger(android.R.integer.config_shortAnimTime)

    init {
        LayoutInflater.from(context).inflate(R.layout.ds_wishlist_product_card, this, true)
        productImage = findViewById(R.id.product_image_view)
        brandText = findViewById(R.id.product_name_text_view)
        priceViewCompose = findViewById(R.id.product_price_view_compose)
        removeFromWishlistButton = findViewById(R.id.remove_from_wishlist)

        secondaryLabel = findViewById(R.id.product_secondary_label)
        productLabel = findViewById(R.id.product_custom_attribute)
        soldOutLabel = findViewById(R.id.product_sold_out)
        rowProgressView = findViewById(R.id.item_row_progress_view)
        rowProgressText = findViewById(R.id.row_progress_text)
        productDescription = findViewById(R.id.product_description_text_view)
        addToBagButton = findViewById(R.id.add_to_bag_button)
        sizeText = findViewById(R.id.product_size_text_view)

        // The spinner inside the progress row is forced visible once; after that, only the row's
        // own visibility and alpha change.
        rowProgressView.findViewById<View>(R.id.item_action_progress).visibility = VISIBLE
        removeFromWishlistButton.visibility = VISIBLE
        productLabel.visibility = VISIBLE
    }

    /**
     * This resets only the image, to the placeholder, and the label, secondary label and brand
     * texts; other views keep their state.
     */
    fun clear() {
        productImage.setImageResource(R.drawable.ffb_product_placeholder)
        productLabel.text = ""
        secondaryLabel.text = ""
        brandText.text = ""
    }

    fun hidePriceComposeView() {
        priceViewCompose.gone()
    }

    fun showPriceComposeView() {
        priceViewCompose.visible()
    }

    fun hideRowProgress() {
        isLoading = false
        // The row stays VISIBLE and only fades to alpha 0; showRowProgress brings the alpha back
        // to 1.
        rowProgressView.animate().alpha(0f).setDuration(animationDuration.toLong()).start()
    }

    fun setAddToBagButton(text: String?) {
        addToBagButton.withTextOrGone(text)
    }

    /**
     * A null brand is hidden with invisible() and cleared; any non-null string, including an empty
     * one, is shown.
     */
    fun setBrand(brandName: String?) = with(brandText) {
        if (brandName != null) {
            visible()
            text = brandName
        } else {
            invisible()
            text = ""
        }
    }

    fun setLabelOutOfStock(
        soldOutText: String,
        productIsEntirelySoldOut: Boolean,
        hasTheSize: Boolean
    ) = with(soldOutLabel) {
        text = soldOutText
        // When the product is entirely sold out, the label is shown and the size line is removed.
        // Otherwise the label shows only when the size is missing (hasTheSize false gives
        // VISIBLE), and sizeText is left alone.
        when {
            productIsEntirelySoldOut -> {
                visible()
                sizeText.gone()
            }
            else -> {
                visibility = if (hasTheSize) GONE else VISIBLE
            }
        }
    }

    fun setOnAddToBagListener(listener: OnClickListener?) {
        addToBagButton.setOnClickListener(listener)
    }

    fun setOnRemoveFromWishlistListener(listener: OnClickListener?) {
        removeFromWishlistButton.setOnClickListener(listener)
    }

    fun setProductDescription(description: String?) {
        productDescription.withTextOrGone(description)
    }

    fun setProductLabel(labelText: String?) {
        with(productLabel) {
            // A blank label becomes INVISIBLE without clearing its old text; the visibility check
            // below keeps that stale text out of the description.
            if (labelText.isNullOrBlank()) {
                visibility = INVISIBLE
            } else {
                text = labelText
                visibility = VISIBLE
            }
            // The qualifier targets the card, not the label. brandText and productDescription are
            // read as they are now, so set them first: brand "Brand", description "Shirt" and
            // label "Sale" give "Brand, Shirt,Sale".
            this@DSWishlistProductCard.contentDescription =
                "${brandText.text}, ${productDescription.text}" + if (visibility == VISIBLE) ",$text" else ""
        }
    }

    fun setSecondaryLabel(labelText: String?) {
        secondaryLabel.withTextOrGone(labelText)
    }

    fun setSize(size: String?) {
        sizeText.withTextOrGone(size)
    }

    fun showRowProgress(progressMessage: Int, animation: Boolean) = with(rowProgressView) {
        rowProgressText.text = when {
            // progressMessage is a string resource id; 0 or less means no message, and the text is
            // left empty.
            progressMessage > 0 -> resources.getString(progressMessage)
            else -> ""
        }
        visibility = VISIBLE
        // Without animation, any running fade is stopped and the row is shown at full alpha at once.
        isLoading = true
        // The fade runs from whatever alpha the row has, for example from 0 after hideRowProgress.
        if (animation) {
            animate().alpha(1f).setDuration(animationDuration.toLong()).start()
        } else {
            animate().cancel()
            alpha = 1f
        }
    }
}
