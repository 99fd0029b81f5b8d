/*
 * Draws a group header above each RecyclerView item whose view tag is a key in `mapping`, keeping
 * the current group's header pinned at the top while scrolling. Each header is a pair of
 * StaticLayouts: the first holds only the flag image span and the second holds the description
 * text. Both are cached by adapter position in `merchantGroupHeaders`. `getItemOffsets` builds the
 * pair when a tagged item is first measured and reserves its height as the item's top inset.
 * `onDrawOver` then walks the visible children bottom-up, builds any missing pairs, draws each
 * header over its reserved space and finally redraws the nearest earlier header over the top
 * visible item.
 */
package com.raldeno.bagslice.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.Layout
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.StaticLayout
import android.text.TextPaint
import android.util.SparseArray
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.content.res.getDimensionPixelSizeOrThrow
import androidx.core.content.res.getResourceIdOrThrow
import androidx.core.graphics.withTranslation
import androidx.recyclerview.widget.RecyclerView

import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.VerticalCenterImageSpan
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.appkit.utils.newStaticLayout
import com.raldeno.bagslice.R
import com.raldeno.bagslice.models.MerchantGroupHeader

import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

class MerchantGroupHeaderDecoration(
    context: Context,
    private val mapping: Map<String, MerchantGroupHeader>
) : RecyclerView.ItemDecoration() {

    /**
     * Keyed by adapter position and only ever added to here, so an entry stays tied to the
     * position it was built for. The second layout's height sets the header height everywhere.
     */
    private val merchantGroupHeaders = SparseArray<Pair<StaticLayout, StaticLayout>>(mapping.size)
    private val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
    private val bgPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Applied both above and below the text in getHeaderHeight, and used as the vertical offset of
     * both layouts when drawing.
     */
    private val headerVerticalPadding =
        context.resources?.getDimension(R.dimen.spacing_S) ?: 12.dp2px
    @Suppress("MagicNumber")
    private val iconPadding = 10.dp2px
    @Suppress("MagicNumber")
    private var scrollbarSize = 4.dp2px
    private val iconSize: Int
    /**
     * The text layout is drawn this much higher than the icon layout.
     */
    private var textVerticalOffset = dimen(R.dimen.spacing_XXXS)

    init {
        // No AttributeSet is passed, so every value comes from the default style or the fallback
        // given at each read.
        val typedArray = context.obtainStyledAttributes(
            R.style.MerchantGroupHeaderDecorationDefault,
            R.styleable.MerchantGroupHeaderDecoration
        )

        typedArray.apply {
            paint.textSize = getDimension(
                R.styleable.MerchantGroupHeaderDecoration_android_textSize,
                paint.textSize
            )
            try {
                paint.typeface = ResourcesCompat.getFont(
                    context,
                    getResourceIdOrThrow(R.styleable.MerchantGroupHeaderDecoration_android_fontFamily)
                )
            } catch (e: Exception) {
                // Keep the current typeface when the font can't be resolved
            }
            paint.color = getColor(
                R.styleable.MerchantGroupHeaderDecoration_android_textColor,
                ContextCompat.getColor(context, R.color.fill1)
            )
            // There is no fallback here: if the style lacks iconSize, this throws and construction
            // fails.
            iconSize = getDimensionPixelSizeOrThrow(R.styleable.MerchantGroupHeaderDecoration_iconSize)
            bgPaint.color = getColor(
                R.styleable.MerchantGroupHeaderDecoration_android_background,
                colorInt(R.color.fill_background)
            )
            // All reads must happen before this call; the TypedArray must not be touched
            // afterwards.
            recycle()
        }
    }

    /**
     * With a flag, the first layout is a single placeholder character replaced by the inset image,
     * which is iconSize + iconPadding wide; without one it is empty. The second layout is narrowed
     * by the same amount so the text sits beside the icon. For example, width 1000, iconSize 48
     * and iconPadding 30 give a text width of 922.
     */
    private fun createHeader(divider: Drawable?, text: String, width: Int) =
        newStaticLayout(
            SpannableStringBuilder("").apply {
                divider?.let {
                    val drawable = InsetDrawable(
                        it,
                        0,
                        0,
                        iconPadding.toInt(),
                        0
                    )
                    drawable.setBounds(
                        0, 0, iconSize + iconPadding.toInt(), iconSize
                    )
                    val imageSpan = VerticalCenterImageSpan(drawable)
                    // The image span needs one character to replace, hence the range 0 to 1.
                    insert(0, " ")
                    setSpan(imageSpan, 0, 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            },
            paint,
            width,
            Layout.Alignment.ALIGN_NORMAL,
            1f,
            0f,
            false
        ) to
        newStaticLayout(
            text = SpannableStringBuilder(text),
            paint = paint,
            width = width - iconSize - iconPadding.roundToInt(),
            alignment = Layout.Alignment.ALIGN_NORMAL,
            spacingMult = 1f,
            spacingAdd = 0f,
            includepad = false
        )

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        scrollbarSize = parent.scrollBarSize.toFloat()
        val tag = view.tag
        val currentValue = merchantGroupHeader(tag)
        val position = parent.getChildAdapterPosition(view)

        // Add staticLayouts for each header
        if (
            tag != null && // Items without tag get no header
            merchantGroupHeaders[position] == null && // Init only if not already present
            tag != ITEM_WITH_DIVIDER_TAG && // We don't want header if divider of group
            tag != ITEM_WITHOUT_HEADER_TAG && // We don't want header if retained bag item with no header
            currentValue != null // Header data found in mapping
        ) {
            // Measured inside the item's padding, matching the paddingLeft translation used when
            // drawing.
            val width = parent.width - view.paddingLeft - view.paddingRight
            if (width <= 0) {
                // No room to lay out the header yet, so nothing is cached and no offset is set
                return
            }

            val staticLayouts = createHeader(currentValue.countryFlagDrawable, currentValue.groupDescription, width)
            merchantGroupHeaders.put(position, staticLayouts)
        }

        // Divider and no-header tags always get a zero inset. Other items get the cached text
        // layout's header height, or 0 when nothing is cached for their position.
        val top = when {
            tag == ITEM_WITH_DIVIDER_TAG || tag == ITEM_WITHOUT_HEADER_TAG -> 0
            else -> merchantGroupHeaders[position]?.second?.getHeaderHeight() ?: 0
        }
        outRect.top = top
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // don't do anything when recyclerView is empty
        if (mapping.isEmpty() || parent.childCount == 0) return

        val layoutManager = parent.layoutManager ?: return
        val size = parent.childCount
        // Ends up as the smallest adapter position among the visible children processed; that
        // child is the one a pinned header is drawn over.
        var topViewPosition = Int.MAX_VALUE
        var topView: View? = null
        var lastDrawHeaderPosition = -1
        var hasAnotherHeaderAfter = false

        // Going bottom-up lets hasAnotherHeaderAfter describe the child just below the current
        // one.
        for (i in size - 1 downTo 0) {
            val child = parent.getChildAt(i)

            if (child == null) { // Log the state instead of crashing
                Logger.info(
                    """
                        |View is null. Index: $i, childCount: ${parent.childCount},
                        |RecyclerView.State: $state
                    """.trimMargin()
                )
                // We still continue to process next views.
                continue
            }

            // Adds translationY so animated items are judged where they appear.
            val childTop = layoutManager.getDecoratedTop(child) + child.translationY

            if (childTop > parent.height) {
                // Skip offscreen items below the visible part of the parent view,
                continue
            }

            val childPosition = parent.getChildAdapterPosition(child)
            val headerStaticLayout = merchantGroupHeaders[childPosition]
            // When no header is cached, getHeaderHeight on null still returns 2 × padding +
            // textSize. For example, padding 12 and textSize 42 give 66, so the estimate stays
            // close.
            val childBottom = childTop + child.height + headerStaticLayout?.second.getHeaderHeight()

            if (childBottom < 0) {
                // Skip offscreen items above the visible part of the parent view,
                // in device px. Header is included because child's position will be further down when
                // header is drawn.
                continue
            }

            if (childPosition < 0) { // handle RecyclerView.NO_POSITION
                continue
            }

            if (childPosition < topViewPosition) {
                topViewPosition = childPosition
                topView = child
            }

            // A tag that is in the mapping gets layouts built and cached here even if it is a
            // divider or no-header tag. Such items update the flags below but are not drawn.
            val currentValue = mapping[child.tag]

            // Don't add header if exists or they are already added in onItemOffsets if item is visible.
            if (headerStaticLayout == null && currentValue != null) {
                // Add staticLayouts for each header in mapping
                val width = child.width - child.paddingLeft - child.paddingRight
                val staticLayouts =
                    createHeader(currentValue.countryFlagDrawable, currentValue.groupDescription, width)
                merchantGroupHeaders.put(childPosition, staticLayouts)

                if (child.tag != ITEM_WITH_DIVIDER_TAG && child.tag != ITEM_WITHOUT_HEADER_TAG) {
                    drawHeader(
                        canvas = canvas,
                        view = child,
                        header = staticLayouts,
                        headerAlpha = child.alpha,
                        hasOtherHeaderBelow = hasAnotherHeaderAfter
                    )
                }
                // Tells the header of the next child up that another header follows it directly.
                hasAnotherHeaderAfter = true
                lastDrawHeaderPosition = childPosition
            } else if (headerStaticLayout != null) {
                if (child.tag != ITEM_WITH_DIVIDER_TAG && child.tag != ITEM_WITHOUT_HEADER_TAG) {
                    drawHeader(
                        canvas = canvas,
                        view = child,
                        header = headerStaticLayout,
                        headerAlpha = child.alpha,
                        hasOtherHeaderBelow = hasAnotherHeaderAfter
                    )
                }
                hasAnotherHeaderAfter = true
                lastDrawHeaderPosition = childPosition
            } else {
                // A child without a header breaks the chain, so the header above it is not pushed.
                hasAnotherHeaderAfter = false
            }
        }

        // The top visible item has no header drawn at its own position, so the latest earlier
        // cached header is pinned over it instead.
        if (topView != null && topViewPosition != lastDrawHeaderPosition) {
            val lastHeader = findHeaderBeforePosition(topViewPosition)
            if (lastHeader != null) {
                // The loop leaves lastDrawHeaderPosition at the smallest position that drew a
                // header. For example, top 5 and last drawn 6 give true, so the pinned header
                // slides up with item 5's bottom.
                val hasOtherHeaderBelow = lastDrawHeaderPosition - topViewPosition == 1
                drawHeader(
                    canvas = canvas,
                    view = topView,
                    header = lastHeader,
                    headerAlpha = 1f,
                    hasOtherHeaderBelow = hasOtherHeaderBelow
                )
            }
        }
    }

    private fun merchantGroupHeader(tag: Any?) = mapping[tag]

    /**
     * Find header before corresponding header position, if present in sparse array
     * We reach preceding header by going through array in reversed order
     *
     * @param position corresponding header position we start from
     *
     * @return corresponding preceding header,
     *         null if not found
     */
    private fun findHeaderBeforePosition(position: Int): Pair<StaticLayout, StaticLayout>? {
        // A linear scan downward that only finds positions already cached; its cost grows with
        // distance when none are near.
        for (i in position - 1 downTo 0) {
            val header = merchantGroupHeaders[i]
            if (header != null) {
                return merchantGroupHeaders[i]
            }
        }
        return null
    }

    @Suppress("MagicNumber")
    private fun drawHeader(
        canvas: Canvas,
        view: View,
        header: Pair<StaticLayout, StaticLayout>,
        headerAlpha: Float,
        hasOtherHeaderBelow: Boolean
    ) {
        // Places the header right above the view, clamped at 0 so it sticks to the top. For
        // example, view.y 30 and height 66 give max(-36, 0) = 0.
        val top = max(view.y.toInt() - header.second.getHeaderHeight(), 0)

        // With another header below, the header is bounded by the view's bottom and slides off
        // with it. For example, view.bottom 40 and height 66 give -26.
        val actualTop = if (hasOtherHeaderBelow) {
            // Push header through its own body when some other header is below to make its position 'sticky'
            min(top, view.bottom - header.second.getHeaderHeight())
        } else {
            top
        }

        canvas.drawRect(
            view.left.toFloat(),
            actualTop.toFloat(),
            view.right - scrollbarSize,
            (actualTop + header.second.getHeaderHeight()).toFloat(),
            bgPaint
        )
        // Only the text paint takes the item's alpha; bgPaint stays opaque. The shared paint keeps
        // this alpha until the next drawHeader call sets it again.
        paint.alpha = (headerAlpha * 255).toInt()

        canvas.withTranslation(
            view.paddingLeft.toFloat(),
            (actualTop + headerVerticalPadding.toInt()).toFloat()
        ) {
            header.first.draw(this)
        }
        // The horizontal shift of iconSize + iconPadding matches the width removed from the text
        // layout in createHeader.
        canvas.withTranslation(
            view.paddingLeft + iconSize + iconPadding,
            (actualTop + headerVerticalPadding.toInt()).toFloat() - textVerticalOffset
        ) {
            header.second.draw(this)
        }
    }

    /**
     * Layout height plus padding on both sides. For example, padding 12 and layout height 50 give
     * 74. For null, textSize stands in for the layout height.
     */
    private fun StaticLayout?.getHeaderHeight() =
        (2 * headerVerticalPadding + (this?.height?.toFloat() ?: paint.textSize)).roundToInt()

    private companion object {
        // Items with either tag get no top inset and have no header drawn at their own position.
        const val ITEM_WITH_DIVIDER_TAG = "ITEM_WITH_DIVIDER_TAG"
        const val ITEM_WITHOUT_HEADER_TAG = "ITEM_WITHOUT_HEADER_TAG"
    }
}
