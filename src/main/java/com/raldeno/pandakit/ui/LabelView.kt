/*
 * Renders one line of promotion labels followed by an optional display tag. setPromotions stores
 * the label texts and tag, hides the view when there is nothing to show and requests layout.
 * onMeasure then rebuilds the shared spannable through calculatedSpannable at the measured width,
 * and onDraw offsets that spannable horizontally by gravity and draws it. The spannable is only
 * current after a measure pass, so new text is drawn only once layout has run again.
 */
package com.raldeno.pandakit.ui

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getResourceIdOrThrow
import com.raldeno.appkit.ui.utils.GradientSpanStyle
import com.raldeno.appkit.ui.utils.NormalSpanStyle
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.utils.boldSpan
import com.raldeno.appkit.utils.newStaticLayout
import com.raldeno.appkit.utils.roundedBgSpan
import com.raldeno.appservice.promo.PromoCode
import com.raldeno.pandakit.R
import com.raldeno.pandakit.uimodel.PromotionLabel

class LabelView(
    context: Context, attributeSet: AttributeSet?
) : View(
    context, attributeSet
) {

    private val textPaint: TextPaint = TextPaint(Paint.ANTI_ALIAS_FLAG)
    private var promotionLabels: List<CharSequence> = emptyList()
    private var displayTag: CharSequence? = null

    @ColorInt
    private val promotionLabelColor: Int

    @ColorInt
    private val labelColor: Int

    @ColorInt
    private val dividerColor: Int
    private val gravity: Int

    private val spannable = SpannableStringBuilder()

    init {
        // Attributes come from the layout first, then DefaultLabelViewStyle, then the color
        // resources passed inline as defaults.
        val typedArray = context.theme.obtainStyledAttributes(
            attributeSet, R.styleable.LabelView, 0, R.style.DefaultLabelViewStyle
        )
        try {
            promotionLabelColor = typedArray.getColor(
                R.styleable.LabelView_promotionLabelColor, R.color.text_gold.colorInt()
            )
            labelColor = typedArray.getColor(
                R.styleable.LabelView_labelColor, R.color.text2.colorInt()
            )
            dividerColor = typedArray.getColor(
                R.styleable.LabelView_dividerColor, R.color.text2.colorInt()
            )
            textPaint.textSize = typedArray.getDimension(
                R.styleable.LabelView_android_textSize, textPaint.textSize
            )
            // getResourceIdOrThrow throws when no fontFamily resolves from the layout or the
            // default style, so construction fails rather than falling back to a default typeface.
            textPaint.typeface = ResourcesCompat.getFont(
                context, typedArray.getResourceIdOrThrow(R.styleable.LabelView_android_fontFamily)
            )
            // onDraw compares this by equality, so combined values such as END with a vertical
            // flag fall through to the start case.
            gravity = typedArray.getInteger(R.styleable.LabelView_android_gravity, Gravity.START)
        } finally {
            typedArray.recycle()
        }
    }

    fun setPromotions(promotions: List<PromoCode>?, displayTag: CharSequence?) {
        // A null list becomes empty, and promotions whose label() is null are dropped before
        // layout.
        promotionLabels = promotions?.mapNotNull { it.label() } ?: emptyList()
        this.displayTag = displayTag
        // With no labels the joined string is empty, so the view collapses only when the tag is
        // also null or blank.
        visibility =
            if (promotionLabels.joinToString().isBlank() && displayTag.isNullOrBlank()) GONE else VISIBLE
        // Triggers onMeasure, which is where the spannable is rebuilt; without it the old text
        // would keep being drawn.
        requestLayout()
    }

    override fun onDraw(canvas: Canvas?) {
        // Measures the plain text without spans, so span insets are not counted; for example,
        // width 300 and labelWidth 200 under CENTER give startX 50.
        val labelWidth = textPaint.measureText(spannable.toString())
        val startX = when (gravity) {
            Gravity.CENTER, Gravity.CENTER_HORIZONTAL -> {
                (width - labelWidth) / 2f
            }

            Gravity.END -> {
                width - labelWidth
            }

            else -> {
                // Gravity.START
                0f
            }
        }

        canvas?.run {
            // Saving and restoring around the translate keeps the offset from leaking into later
            // drawing on the same canvas, even if drawing throws.
            val saveCount = save()
            translate(startX, 0f)
            try {
                spannable.newStaticLayout(
                    textPaint, width, Layout.Alignment.ALIGN_NORMAL, 1f, 0f, true, 1
                ).draw(this)
            } finally {
                restoreToCount(saveCount)
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // Rebuilt on every measure pass from the width super.onMeasure chose, always with only the
        // first promotion label since isOnlyFirstPromoCode keeps its default.
        calculatedSpannable(
            spannable,
            textPaint,
            measuredWidth.toFloat(),
            promotionLabels,
            displayTag,
            PromotionLabel.promotionSpanStyle,
            labelColor
        )
    }

    companion object {
        private const val MARGIN = "  "

        /**
         * Rebuilds processingSpannable in place: promotion labels are added while the plain text
         * still fits within width, then the display label is appended if it fits after them.
         */
        fun calculatedSpannable(
            processingSpannable: SpannableStringBuilder,
            textPaint: TextPaint,
            width: Float,
            promotionLabels: List<CharSequence>,
            displayLabel: CharSequence?,
            promotionSpanStyle: GradientSpanStyle,
            labelColor: Int,
            isOnlyFirstPromoCode: Boolean = true
        ) {
            processingSpannable.clear()

            val targetPromotionLabels =
                (if (isOnlyFirstPromoCode)
                    if (promotionLabels.isEmpty()) emptyList() else listOf(promotionLabels.first())
                else promotionLabels)

            for ((index, label) in targetPromotionLabels.withIndex()) {
                // Labels after the first are prefixed with MARGIN, and that prefix is counted in
                // newWidth.
                val labelTag: CharSequence = if (index == 0) label else "$MARGIN$label"
                val newWidth =
                    textPaint.measureText(processingSpannable.toString() + labelTag)
                val labelSpan = if (index == 0) {
                    labelTag.boldSpan().roundedBgSpan(
                        promotionSpanStyle
                    )
                } else {
                    labelTag.boldSpan().roundedBgSpan(
                        promotionSpanStyle, 2
                    )
                }
                when {
                    newWidth <= width -> {
                        processingSpannable.append(labelSpan)
                    }

                    // The first label is always shown, ellipsized if it does not fit
                    index == 0 -> {
                        processingSpannable.append(labelSpan)
                        val ellipsized = TextUtils.ellipsize(
                            processingSpannable, textPaint, width, TextUtils.TruncateAt.END
                        )
                        processingSpannable.clear()
                        processingSpannable.append(ellipsized)
                        break
                    }

                    else -> {
                        // A later label that does not fit ends the loop, so any shorter labels
                        // after it are skipped too.
                        break
                    }
                }
            }

            // MARGIN is measured and added only when earlier text precedes the tag.
            val margin = if (processingSpannable.isBlank()) "" else MARGIN
            // Example: width 100, existing text 60 and margin plus tag 50 give 110, so the tag is
            // left out whole rather than ellipsized.
            val total =
                textPaint.measureText(processingSpannable.toString() + margin + displayLabel)
            if (displayLabel != null && total <= width) {
                processingSpannable.append(margin)
                val rSpanStyle = NormalSpanStyle(
                    textColor = labelColor, inset = R.dimen.spacing_XS.dimen()
                )
                processingSpannable.append(displayLabel.roundedBgSpan(rSpanStyle))
            }
        }
    }
}
