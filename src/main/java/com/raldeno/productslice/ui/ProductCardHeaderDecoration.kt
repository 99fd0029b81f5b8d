/*
 * Draws a product header (promotion labels, brand name, product name, price) over the gap that
 * getItemOffsets reserves above adapter position 1, and animates each part from where that gap
 * sits. The StaticLayouts are built once, at the width known at the first getItemOffsets or
 * onDrawOver call, and headerHeight is then derived from them. Each onDrawOver pass finds position
 * 1 and draws the header at its decorated top. If position 1 is not laid out and every visible
 * position is above 1, it draws the header at -headerHeight, leaving only the pinned brand name
 * and price. handleTap hit-tests against brandNameY, which the last draw records.
 */
package com.raldeno.productslice.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dimenSp
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.ui.utils.sp2px
import com.raldeno.appkit.ui.utils.localizedString
import com.raldeno.appkit.utils.colorsSpan
import com.raldeno.appkit.utils.newStaticLayout
import com.raldeno.appkit.utils.relativeSize
import com.raldeno.appkit.utils.screenWidth
import com.raldeno.appkit.utils.strikeThru
import com.raldeno.pandakit.ui.LabelView
import com.raldeno.pandakit.uimodel.PromotionLabel
import com.raldeno.pandakit.utils.CustomTypefaceSpan
import com.raldeno.pandakit.utils.joinAutomationFields
import com.raldeno.productslice.R
import com.raldeno.productslice.common.getAnimatedValue
import com.raldeno.productslice.model.ProductCardUiModel
import kotlin.math.min

/**
 * Line limit for the brand name while it is pinned at the top; a longer or wider name is laid out
 * again and ellipsized to this many lines.
 */
private const val BRAND_NAME_MAX_LINE_COUNT_ON_TOPMOST = 1

/**
 * A decoration that displays product card header with scroll-responsive animations.
 *
 * This decoration features:
 * - Scroll-responsive fade, scale, and position animations for [PromotionLabel], brand name, product name and price
 * - Sticky header functionality when the first item scrolls out of view
 * - Dynamic text scaling and alpha transitions based on scroll position
 *
 * The decoration handles four main text elements with different animation behaviors:
 * 1. Promo labels - fade out as they scroll
 * 2. Brand name - scales down and moves up as they scroll
 * 3. Product name - fades out as they scroll
 * 4. Price - scales down and moves up as they scroll
 *
 * When the first item is no longer visible and additional items are present, the header
 * becomes "sticky" and remains visible at the top of the RecyclerView.
 */
internal class ProductCardHeaderDecoration(
    context: Context,
    val productCard: ProductCardUiModel,
    val onBrandNameClicked: () -> Unit,
) : RecyclerView.ItemDecoration() {
    private var promoLabelLayout: StaticLayout? = null
    private var brandNameLayout: StaticLayout? = null
    /**
     * Holds the full brand-name layout while a one-line pinned copy stands in brandNameLayout, so
     * it can be restored once the header unpins.
     */
    private var savedBrandNameLayout: StaticLayout? = null
    /**
     * Top of the brand name in the last drawn frame, in the canvas coordinates used for drawing;
     * handleTap compares tap y against it.
     */
    private var brandNameY: Float = 0f
    private var productNameLayout: StaticLayout? = null
    private var priceLayout: StaticLayout? = null
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Drawn over the promotion label in the background colour with a changing alpha, so the label
     * fades by being covered rather than through its own paint.
     */
    private val overlayPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val labelPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val brandNamePaint = TextPaint(
        Paint.ANTI_ALIAS_FLAG
            or Paint.SUBPIXEL_TEXT_FLAG
    )
    private val productNamePaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private val pricePaint = TextPaint(
        Paint.ANTI_ALIAS_FLAG
            or Paint.SUBPIXEL_TEXT_FLAG
    )

    /**
     * The 80dp starting value is replaced by the summed layout heights in updateHeaderHeight as
     * soon as the layouts are built.
     */
    private var headerHeight = 80.dp2px
    /**
     * Height of the background bar drawn across the top while the brand name is pinned, hiding the
     * content scrolled beneath it.
     */
    private val stickyBarHeight = 45.dp2px
    private val minBrandNameTop = 3.dp2px
    private val priceMinTop = 23.dp2px

    // Scroll-responsive animation thresholds
    private val fadeStartTop = 90.dp2px
    /**
     * The promotion-label overlay is animated between these two tops, 90dp and 10dp, going from
     * transparent to opaque by the default values.
     */
    private val fadeEndTop = 10.dp2px

    // Product name fade animation - starts 54dp below promotion label
    private val productNameFadeStartTop = fadeStartTop + 54.dp2px
    /**
     * Places the window at 144dp down to 64dp, so the product name fades lower on screen than the
     * label.
     */
    private val productNameFadeEndTop = fadeEndTop + 54.dp2px

    // Brand name uses its own start point so the transform completes exactly at the sticky threshold
    private val brandNameAnimStartY = 80.dp2px
    /**
     * Ending at minBrandNameTop means the brand name reaches its end text size at the same y where
     * drawHeader clamps and pins it.
     */
    private val brandNameAnimEndY = minBrandNameTop

    private val priceAnimStartY = 80.dp2px
    /**
     * Ends at priceMinTop, the lowest y the price is clamped to, so its shrink finishes where it
     * stops moving.
     */
    private val priceAnimEndY = priceMinTop

    private val horizontalMargin = dimen(R.dimen.spacing_M)
    private val topSpacing = dimen(R.dimen.spacing_S)
    private val gapSpacing = dimen(R.dimen.spacing_XS_PLUS)
    private val bottomSpacing = dimen(R.dimen.spacing_XXS)
    /**
     * Pinned brand names must fit inside the width less eight margins: with a 1080px canvas and a
     * 48px margin, that leaves 1080 - 384 = 696px.
     */
    private val brandNameSideInset = horizontalMargin * 8

    private val brandNameStartSize: Float
    private val brandNameEndSize: Float
    private val priceStartSize: Float
    private val priceEndSize: Float

    /**
     * Reads sizes and fonts from the ProductCardHeaderDecorationDefault style; each size falls
     * back to the default written beside it, but a missing font attribute makes
     * getResourceIdOrThrow throw.
     */
    init {
        context.obtainStyledAttributes(
            R.style.ProductCardHeaderDecorationDefault,
            R.styleable.ProductCardHeaderDecoration
        ).apply {
            brandNameStartSize = getDimension(
                R.styleable.ProductCardHeaderDecoration_brandNameStartSize,
                18.sp2px
            )
            brandNameEndSize = getDimension(
                R.styleable.ProductCardHeaderDecoration_brandNameEndSize,
                14.sp2px
            )
            priceStartSize = getDimension(
                R.styleable.ProductCardHeaderDecoration_priceStartSize,
                dimenSp(R.dimen.font_medium)
            )
            priceEndSize = getDimension(
                R.styleable.ProductCardHeaderDecoration_priceEndSize,
                dimenSp(R.dimen.font_extra_small)
            )

            brandNamePaint.typeface =
                ResourcesCompat.getFont(
                    context,
                    getResourceIdOrThrow(R.styleable.ProductCardHeaderDecoration_brandNameFont)
                )
            productNamePaint.typeface =
                ResourcesCompat.getFont(
                    context,
                    getResourceIdOrThrow(R.styleable.ProductCardHeaderDecoration_android_fontFamily)
                )
            pricePaint.typeface =
                ResourcesCompat.getFont(
                    context,
                    getResourceIdOrThrow(R.styleable.ProductCardHeaderDecoration_android_fontFamily)
                )
            labelPaint.typeface =
                ResourcesCompat.getFont(
                    context,
                    getResourceIdOrThrow(R.styleable.ProductCardHeaderDecoration_android_fontFamily)
                )

            // Set paint properties
            labelPaint.textSize = 12.sp2px
            brandNamePaint.textSize = brandNameStartSize
            brandNamePaint.color = R.color.text1.colorInt()
            productNamePaint.textSize = 15.sp2px
            productNamePaint.color = R.color.text1.colorInt()
            pricePaint.textSize = priceStartSize
            pricePaint.color = R.color.text1.colorInt()
            backgroundPaint.color = R.color.fill_background.colorInt()
            overlayPaint.color = R.color.fill_background.colorInt()

            // The typed array must be recycled once every attribute has been read.
            recycle()
        }
    }

    /**
     * Reserves headerHeight above adapter position 1 and builds the layouts the first time. When
     * the parent is not yet measured (width 0 or less), the screen width less both margins is
     * used.
     */
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (parent.getChildAdapterPosition(view) == 1) {
            if (brandNameLayout == null) {
                val width = parent.measuredWidth - horizontalMargin * 2
                buildLayouts(
                    if (width <= 0) (screenWidth() - horizontalMargin * 2).toInt() else width
                )
            }
            outRect.top = headerHeight.toInt()
        }

        // Sets the automation description only while the RecyclerView has none, so it is written
        // once and is never overwritten.
        if (parent.contentDescription.isNullOrBlank()) {
            parent.contentDescription =
                arrayOf(
                    productCard.productId,
                    productCard.brandName,
                    productCard.productName,
                    productCard.displayPrice.orEmpty()
                ).joinAutomationFields()
        }
    }

    /**
     * The header is drawn after the children, so it covers them; only position 1 or the sticky
     * case gets a header.
     */
    override fun onDrawOver(
        c: Canvas,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutManager = parent.layoutManager ?: return

        var minAdapterPosition = Int.MAX_VALUE
        var firstItemPinned = false

        // Building the layouts here covers a draw that happens before getItemOffsets has built
        // them, with the canvas width standing in for the parent width.
        if (brandNameLayout == null) {
            buildLayouts(c.width - horizontalMargin * 2)
        }

        for (index in 0 until parent.childCount) {
            val child = parent.getChildAt(index)

            val adapterPosition = parent.getChildAdapterPosition(child)
            // Tracks the smallest visible adapter position. For example, a minimum of 3 with no
            // position 1 on screen means the list has scrolled past the header item.
            minAdapterPosition = min(adapterPosition, minAdapterPosition)
            if (adapterPosition == 1) {
                firstItemPinned = true
                val top = layoutManager.getDecoratedTop(child).toFloat()
                // Paints the background over the reserved gap, from the decorated top to
                // headerHeight below it, before drawing the header text.
                c.drawRect(
                    parent.left.toFloat(),
                    top,
                    parent.right.toFloat(),
                    top + headerHeight,
                    backgroundPaint
                )
                c.drawHeader(top)
            }
        }
        // Show sticky header if this item is not visible and other items are present
        if (!firstItemPinned && minAdapterPosition > 1 && parent.childCount > 0) {
            Logger.debug("Draw Sticky, $headerHeight")
            // Drawing at -headerHeight pushes every element above the top edge, so the clamping in
            // drawHeader leaves only the pinned brand name and price at their minimum tops.
            c.drawHeader(-headerHeight)
        }
    }

    /**
     * Sums the vertical stack exactly as drawHeader lays it out. For example, label 16 + spacing
     * 8, brand 24 with 6 on each side, product 20, price 18 + gap 6 + bottom 2 gives 24 + 36 + 20
     * + 26 = 106px. A missing promotion label adds nothing.
     */
    private fun updateHeaderHeight() {
        var height = 0
        promoLabelLayout?.let { height += topSpacing + it.height }
        brandNameLayout?.let { height += gapSpacing + it.height + gapSpacing }
        productNameLayout?.let { height += it.height }
        priceLayout?.let { height += gapSpacing + it.height + bottomSpacing }

        headerHeight = height.toFloat()
    }

    private fun buildLayouts(width: Int) {
        val promotionLabels = productCard.promotionLabels
        val label = productCard.label
        // A promotion layout is built only when there is at least one promotion label or a
        // non-blank label; otherwise it stays null and drawHeader skips it.
        if (!promotionLabels.isNullOrEmpty() || !label.isNullOrBlank()) {
            val sb = SpannableStringBuilder()
            LabelView.Companion.calculatedSpannable(
                processingSpannable = sb,
                textPaint = labelPaint,
                width = width.toFloat(),
                promotionLabels =
                    promotionLabels?.mapNotNull { it.title }
                        .orEmpty(),
                displayLabel = label,
                promotionSpanStyle = PromotionLabel.promotionSpanStyle,
                labelColor = R.color.text2.colorInt()
            )
            promoLabelLayout =
                sb.newStaticLayout(
                    labelPaint,
                    width,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0f,
                    true
                )
        }

        brandNameLayout =
            productCard.brandName
                .newStaticLayout(
                    brandNamePaint,
                    width,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    gapSpacing.toFloat(),
                    false
                )

        productNameLayout =
            productCard.productName
                .newStaticLayout(
                    productNamePaint,
                    width,
                    Layout.Alignment.ALIGN_CENTER,
                    1.0f,
                    0f,
                    false
                )

        // The old price is shown at 0.8 of the text size, struck through and in the secondary
        // colour, and is prepended only when the product reports a discount.
        val strikeThruPrice =
            (productCard.strikeThruPrice ?: "")
                .relativeSize(0.8f)
                .strikeThru()
                .colorsSpan(R.color.text2.colorInt())
        val realPrice =
            (productCard.displayPrice ?: "")
                .colorsSpan(productCard.displayPriceColorRes.colorInt())

        val sb = SpannableStringBuilder()
        if (productCard.isPriceDiscounted()) {
            sb.append(strikeThruPrice)
                .append(" ")
        }
        // The regular-weight font span covers only what has been appended so far (strike price,
        // space and display price), so the VAT suffix added after it is outside the span.
        sb.append(realPrice)
            .setSpan(
                CustomTypefaceSpan.fromFontRes(R.font.ffb_basis_regular),
                0,
                sb.length,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

        // The VAT-included note follows at 0.8 relative size, and only when a price is available.
        if (productCard.isPriceAvailable()) {
            sb.append(" ")
                .append(R.string.pandakit_vatIncluded.localizedString().relativeSize(0.8f))
        }
        priceLayout =
            sb.newStaticLayout(
                pricePaint,
                width,
                Layout.Alignment.ALIGN_CENTER,
                1.0f,
                0f,
                false
            )
        // Must run after every layout is set, because headerHeight feeds both getItemOffsets and
        // the sticky draw offset.
        updateHeaderHeight()
    }

    /**
     * Draws a rectangle in overlayPaint at curY, shifted right by the margin, with an alpha from
     * getAnimatedValue that runs from 0 to 255 by default as the promotion label's top moves
     * through the fade window.
     */
    private fun Canvas.drawAlphaChangedForeGround(
        startValue: Float = 0f,
        endValue: Float = 255f,
        startTopY: Float,
        endTopY: Float,
        curY: Float,
        height: Float
    ) {
        val alphaValue =
            getAnimatedValue(
                startValue = startValue,
                endValue = endValue,
                startTopY = startTopY,
                endTopY = endTopY,
                curY = curY
            )

        overlayPaint.alpha = alphaValue.toInt()
        val startX = horizontalMargin.toFloat()
        this.withTranslation(x = startX, y = curY) {
            this.drawRect(
                0f,
                0f,
                this.width.toFloat(),
                height,
                overlayPaint
            )
        }
    }

    /**
     * Changes the layout's own paint alpha with the value from getAnimatedValue (255 to 0 by
     * default) and draws it at the margin, so the product name fades itself instead of being
     * covered.
     */
    private fun Canvas.drawAlphaChangedHeader(
        staticLayout: StaticLayout,
        startValue: Float = 255f,
        endValue: Float = 0f,
        startTopY: Float,
        endTopY: Float,
        curY: Float
    ) {
        val alphaValue =
            getAnimatedValue(
                startValue = startValue,
                endValue = endValue,
                startTopY = startTopY,
                endTopY = endTopY,
                curY = curY
            )
        staticLayout.paint.alpha = alphaValue.toInt()
        val startX = horizontalMargin.toFloat()
        withTranslation(x = startX, y = curY) {
            staticLayout.draw(this)
        }
    }

    /**
     * Sets the layout paint's text size from getAnimatedValue and centres the layout on the
     * canvas. With a full-width layout this places it at the margin; with the 696px pinned layout
     * on a 1080px canvas, it places it at x = 192.
     */
    private fun Canvas.drawScalingLayout(
        staticLayout: StaticLayout,
        startValue: Float,
        endValue: Float,
        startTopY: Float,
        endTopY: Float,
        curY: Float,
    ) {
        val fontSize =
            getAnimatedValue(
                startValue = startValue,
                endValue = endValue,
                startTopY = startTopY,
                endTopY = endTopY,
                curY = curY
            )

        staticLayout.paint.textSize = fontSize
        val startX = (width - staticLayout.width) / 2f  // Center horizontally

        withTranslation(x = startX, y = curY) {
            staticLayout.draw(this)
        }
    }

    /**
     * Walks curY down the stack in the same order and with the same spacing as updateHeaderHeight,
     * so each element's position depends on those drawn above it.
     */
    private fun Canvas.drawHeader(
        top: Float,
    ) {
        var curY = top

        // Draw promotion labels with animations
        promoLabelLayout?.let { staticLayout ->
            val y = curY + topSpacing
            val x = horizontalMargin.toFloat()
            // Draw the promotion label at current position
            withTranslation(x = x, y = y) {
                staticLayout.draw(this)
            }

            // Apply scroll-responsive alpha change to create fade effect
            drawAlphaChangedForeGround(
                startTopY = fadeStartTop,
                endTopY = fadeEndTop,
                curY = y,
                height = staticLayout.height.toFloat()
            )
            // The next element starts right below the label as laid out, even while the overlay
            // hides it.
            curY = y + staticLayout.height
        }

        var isStickyBrandName = false
        brandNameLayout?.let {
            var y = curY + gapSpacing

            // Pin brand name when it reaches minBrandNameTop
            if (y < minBrandNameTop) {
                y = minBrandNameTop
            }
            brandNameY = y
            // Reaching minBrandNameTop by either route counts as pinned: a bar is drawn behind it,
            // and the price below switches to pinning against the header bottom.
            if (brandNameY == minBrandNameTop) {
                isStickyBrandName = true
                drawRect(
                    0f,
                    0f,
                    width.toFloat(),
                    stickyBarHeight,
                    backgroundPaint
                )
                val maxWidth = width - brandNameSideInset
                // A pinned name that takes more than one line or is wider than maxWidth is swapped
                // for a one-line ellipsized copy. This pass still draws the earlier layout held in
                // it, so the copy appears from the next draw.
                if (it.lineCount > BRAND_NAME_MAX_LINE_COUNT_ON_TOPMOST || it.width > maxWidth) {
                    savedBrandNameLayout = it
                    brandNameLayout =
                        productCard.brandName
                            .newStaticLayout(
                                brandNamePaint,
                                maxWidth,
                                Layout.Alignment.ALIGN_CENTER,
                                1.0f,
                                0f,
                                false,
                                ellipsizeCount = BRAND_NAME_MAX_LINE_COUNT_ON_TOPMOST
                            )
                }
            } else {
                // Once the header unpins, the full layout saved while pinned is restored.
                savedBrandNameLayout?.let {
                    brandNameLayout = it
                    savedBrandNameLayout = null
                }
            }

            drawScalingLayout(
                staticLayout = it,
                startValue = brandNameStartSize,
                endValue = brandNameEndSize,
                startTopY = brandNameAnimStartY,
                endTopY = brandNameAnimEndY,
                curY = y
            )
            // Uses the height of the layout drawn in this pass, which can differ from a swapped-in
            // pinned copy.
            curY = y + it.height + gapSpacing
        }

        productNameLayout?.let {
            drawAlphaChangedHeader(
                staticLayout = it,
                startTopY = productNameFadeStartTop,
                endTopY = productNameFadeEndTop,
                curY = curY
            )
            curY += it.height
        }

        // In the sticky draw, top + headerHeight - price height is negative, so the price sits at
        // priceMinTop (23dp), below the brand name at 3dp. Otherwise it follows the product name,
        // still no higher than 23dp.
        priceLayout?.let {
            val y =
                if (isStickyBrandName) {
                    // pin to the bottom of the sticky header
                    val bottom = (top + headerHeight - it.height)
                    bottom.coerceAtLeast(priceMinTop)
                } else {
                    (curY + gapSpacing).coerceAtLeast(priceMinTop)
                }
            drawScalingLayout(
                staticLayout = it,
                startValue = priceStartSize,
                endValue = priceEndSize,
                startTopY = priceAnimStartY,
                endTopY = priceAnimEndY,
                curY = y
            )
        }
    }

    /**
     * Fires the brand callback when y falls within the brand name's rows at its last drawn
     * position; x is not checked.
     */
    fun handleTap(
        x: Float,
        y: Float,
    ) {
        brandNameLayout?.let {
            if (y <= brandNameY + it.height && y >= brandNameY) {
                onBrandNameClicked()
            }
        }
    }
}
