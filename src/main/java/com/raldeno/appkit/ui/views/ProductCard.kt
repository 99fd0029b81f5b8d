/*
 * Displays a product as a thumbnail, an action icon and text labels, all inflated through a view
 * binding into this layout. Values come either from XML attributes in the two-argument constructor
 * or from the programmatic constructor and the property setters. Both price setters re-run
 * updatePriceStyle, so colour and strike-through stay in step with both prices. Card type sets the
 * thumbnail aspect ratio, and thumbnail type applies a style that sets thumbnail padding and icon
 * margins. onMeasure can replace the measured height with the thumbnail height plus
 * labelFullHeight.
 */
package com.raldeno.appkit.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.annotation.StyleRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.raldeno.appkit.R
import com.raldeno.appkit.databinding.ViewProductCardBinding
import com.raldeno.appkit.ui.utils.addStrikeThru
import com.raldeno.appkit.ui.utils.applyBlendColor
import com.raldeno.appkit.ui.utils.clearBlendColor
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.increaseTouchArea
import com.raldeno.appkit.ui.utils.setTextOrGone
import com.raldeno.appkit.ui.utils.setTextOrInvisible

class ProductCard : ConstraintLayout {

    /**
     * Inflates with this view as parent during property initialization, so the child views exist
     * before either constructor body runs.
     */
    val binding = ViewProductCardBinding.inflate(LayoutInflater.from(context), this)

    /**
     * The height of the view label.
     * By default, is 182dp.
     * Only used if [isFullHeight] is true.
     */
    var labelFullHeight: Int = 182.dp2px.toInt()
        set(value) {
            field = value
            requestLayout()
        }

    private val touchAreaSize: Int = resources.getDimension(R.dimen.spacing_XS_PLUS).toInt()

    val actionIcon: ImageView = binding.ivActionIcon
    val thumbnailImage: ImageView = binding.ivThumbnail

    var brandName: CharSequence?
        get() = binding.tvBrandName.text
        set(value) {
            binding.tvBrandName.setTextOrGone(value)
        }

    var noticeText: CharSequence?
        get() = binding.tvNotice.text
        set(value) {
            binding.tvNotice.setTextOrGone(value)
        }

    var priceDiscountText: CharSequence?
        get() = binding.tvDisplayPrice.text
        set(value) {
            binding.tvDisplayPrice.setTextOrGone(value)
            // Either price change re-evaluates the strike-through, so setting the two prices in
            // any order ends in a consistent state.
            updatePriceStyle()
        }

    var priceText: CharSequence?
        get() = binding.tvStrikeThruPrice.text
        set(value) {
            binding.tvStrikeThruPrice.setTextOrGone(value)
            updatePriceStyle()
        }

    var productName: CharSequence?
        get() = binding.tvProductName.text
        set(value) {
            binding.tvProductName.setTextOrGone(value)
        }

    var productTag: CharSequence?
        get() = binding.tagProductCard.text
        set(value) {
            binding.tagProductCard.setTextOrInvisible(value)
        }

    var promoText: CharSequence?
        get() = binding.tvPromoLabel.text
        set(value) {
            binding.tvPromoLabel.setTextOrGone(value)
        }

    var showTagBorder: Boolean
        get() = binding.tagProductCard.showBorder
        set(value) {
            binding.tagProductCard.showBorder = value
        }

    enum class ProductCardType(val ratio: String) {
        /**
         * The ratio strings use ConstraintLayout's width:height dimensionRatio form, so ORIGINAL
         * makes the thumbnail 3 wide by 4 tall.
         */
        ORIGINAL("3:4"),
        SQUARE("1:1")
    }

    private var productCardType: ProductCardType = ProductCardType.ORIGINAL
        set(value) {
            field = value
            // Assigning applies the ratio at once, but the initializer value bypasses this setter,
            // which is why the XML constructor calls setImageRatio itself.
            setImageRatio(value.ratio)
        }

    enum class ThumbnailType(@StyleRes val styleRes: Int) {
        ORIGINAL(R.style.Default_ThumbnailStyle),
        MEDIUM(R.style.M_ThumbnailStyle),
        LARGE(R.style.L_ThumbnailStyle),
    }

    private var thumbnailType: ThumbnailType = ThumbnailType.ORIGINAL
        set(value) {
            field = value
            // Assigning applies the style at once, but the initial ORIGINAL value never passes
            // through here, so attribute parsing ends with an explicit applyThumbnailStyle call.
            applyThumbnailStyle(value.styleRes)
        }

    /**
     * Flag that defines if the ProductCard height is the thumbnail height plus [labelFullHeight].
     */
    var isFullHeight: Boolean = true
        set(value) {
            field = value
            requestLayout()
        }

    var thumbnailBlendColor: Int? = null
        set(value) {
            field = value
            // -1 is the default read from XML when no colour is given, so it clears the blend the
            // same way null does.
            if (value != null && value != -1) {
                thumbnailImage.applyBlendColor(value)
            } else {
                thumbnailImage.clearBlendColor()
            }
        }

    constructor(
        context: Context,
        productCardType: ProductCardType = ProductCardType.ORIGINAL,
        thumbnailType: ThumbnailType = ThumbnailType.ORIGINAL,
    ) : this(context, null) {
        // Delegates to the XML constructor with null attributes, so the defaults are applied there
        // first; these arguments then overwrite the two types through their setters.
        this.productCardType = productCardType
        this.thumbnailType = thumbnailType
    }

    constructor(context: Context, attributeSet: AttributeSet?) : super(context, attributeSet) {
        // Reads from the theme with no default style, and wraps every read so the TypedArray is
        // recycled even if a setter throws.
        context.theme.obtainStyledAttributes(attributeSet, R.styleable.ProductCard, 0, 0)
            .run {
                try {
                    productTag = getString(R.styleable.ProductCard_productTag)
                    brandName = getString(R.styleable.ProductCard_brandName)
                    productName = getString(R.styleable.ProductCard_productName)
                    priceText = getString(R.styleable.ProductCard_price)
                    priceDiscountText = getString(R.styleable.ProductCard_discountPrice)
                    actionIcon.setImageDrawable(getDrawable(R.styleable.ProductCard_icon))
                    // An out-of-range index gives null from getOrNull and keeps the current type;
                    // for example, cardType 5 leaves ORIGINAL.
                    ProductCardType.values().getOrNull(
                        getInt(R.styleable.ProductCard_cardType, productCardType.ordinal)
                    )?.let {
                        productCardType = it
                    }
                    isFullHeight = getBoolean(R.styleable.ProductCard_isFullHeight, true)
                    thumbnailBlendColor = getColor(R.styleable.ProductCard_thumbnailBlendColor, -1)
                    ThumbnailType.values().getOrNull(
                        getInt(R.styleable.ProductCard_thumbnailType, thumbnailType.ordinal)
                    )?.let {
                        thumbnailType = it
                    }
                    // Applied every time because the thumbnailType setter does not run when the
                    // attribute is absent or out of range.
                    applyThumbnailStyle(thumbnailType.styleRes)
                } finally {
                    recycle()
                }
            }
        setBackgroundResource(R.color.ff_background)
        setImageRatio(productCardType.ratio)
        actionIcon.increaseTouchArea(touchAreaSize)
        binding.tvStrikeThruPrice.addStrikeThru()
    }

    fun setImageRatio(ratio: String) {
        // Edits the thumbnail's existing params in place; no layout request is made here.
        val params: ConstraintLayout.LayoutParams = binding.ivThumbnail.layoutParams
                as ConstraintLayout.LayoutParams
        params.dimensionRatio = ratio
    }

    @SuppressLint("CustomViewStyleable")
    fun applyThumbnailStyle(@StyleRes styleRes: Int) = context.obtainStyledAttributes(
        styleRes,
        R.styleable.ProductCard_Thumbnail
    ).run {
        // One spacing dimension is the fallback for all four paddings and both icon margins.
        val sTemplateMargin = R.dimen.spacing_S
        val defaultPadding = dimen(sTemplateMargin)
        val defaultMargin = dimen(sTemplateMargin)

        val paddingStart = getDimensionPixelSize(
            R.styleable.ProductCard_Thumbnail_android_paddingStart,
            defaultPadding
        )
        val paddingTop = getDimensionPixelSize(
            R.styleable.ProductCard_Thumbnail_android_paddingTop,
            defaultPadding
        )
        val paddingEnd = getDimensionPixelSize(
            R.styleable.ProductCard_Thumbnail_android_paddingEnd,
            defaultPadding
        )
        val paddingBottom = getDimensionPixelSize(
            R.styleable.ProductCard_Thumbnail_android_paddingBottom,
            defaultPadding
        )

        val marginTop = getDimensionPixelSize(
            R.styleable.ProductCard_Thumbnail_iconMarginTop, defaultMargin
        )
        val marginEnd = getDimensionPixelSize(
            R.styleable.ProductCard_Thumbnail_iconMarginEnd, defaultMargin
        )

        binding.ivThumbnail.setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)
        // Only the top and end margins come from the style; the start and bottom margins are reset
        // to 0.
        binding.ivActionIcon.layoutParams =
            (binding.ivActionIcon.layoutParams as ViewGroup.MarginLayoutParams).apply {
                setMargins(0, marginTop, marginEnd, 0)
            }

        recycle()
    }

    fun setPromoStyle(textColor: Int, bgDrawable: Drawable) {
        with(binding.tvPromoLabel) {
            // The style is applied only while the label is visible, so calling this before
            // promoText shows the label has no effect.
            if (visibility == View.VISIBLE) {
                setTextColor(textColor)
                background = bgDrawable
            }
        }
    }

    fun updatePriceStyle() {
        // Example: price "$20" with discount "$15" shows the strike-through view and a red display
        // price, while equal prices or a blank price use text1 and hide the strike-through view.
        val showStrikeThru = !priceText.isNullOrBlank() && priceText != priceDiscountText
        binding.tvDisplayPrice.setTextColor(colorInt(if (showStrikeThru) R.color.text_red else R.color.text1))
        binding.tvStrikeThruPrice.isVisible = showStrikeThru
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        var height = measuredHeight

        if (isFullHeight) {
            // Example: a thumbnail measured at 240 px with labelFullHeight at 300 px gives 540 px,
            // whatever the parent's height spec allowed; the children keep their earlier
            // measurements.
            height = binding.ivThumbnail.measuredHeight + labelFullHeight
        }
        setMeasuredDimension(measuredWidth, height)
    }
}
