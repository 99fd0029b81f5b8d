/*
 * Reserves gaps around recommendation items in a grid RecyclerView and draws divider lines inside
 * those gaps. getItemOffsets gives each matching item half of horizontalPadding on each side and a
 * full horizontalPadding below it. onDraw then uses the span count to draw a right-hand line on
 * each such item, bottom lines, and first-row top lines when they are enabled. Both passes rely on
 * isRecommendationPosition, and both swallow any exception, so a non-grid layout manager results
 * in nothing being drawn.
 */
package com.raldeno.pandakit.recommendation

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.view.children
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.R
import com.raldeno.appkit.ui.recycleview.BaseListAdapter
import com.raldeno.appkit.ui.utils.colorInt
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.pandakit.adapters.BasePagedListAdapter

/**
 * 推荐位商品填充装饰器
 *
 * 仅作用于推荐位项目（[RecommendationWidget]、[RecommendationItem]）。
 *
 * @param [shouldHideLastLineVerticalPadding] 隐藏最后一行的底部填充分割线；默认 false
 * @param [shouldHideFirstLinePadding] 隐藏第一行的顶部填充分割线；默认 true
 * @param [isAllRecommendationItem] 整个列表项目全为推荐位项；默认 false
 */
class RecommendPaddingItemDecoration(
    val horizontalPadding: Int = 1.dp2px.toInt(),
    val verticalPadding: Int = 1.dp2px.toInt(),
    val shouldHideLastLineVerticalPadding: Boolean = false,
    val shouldHideFirstLinePadding: Boolean = true,
    @ColorInt val dividerColor: Int = colorInt(R.color.fill6),
    private val isAllRecommendationItem: Boolean = false
) : RecyclerView.ItemDecoration() {
    /** Lines between all items when [separate], also on the list's outer edges when [includeEdge]. */
    constructor(includeEdge: Boolean, separate: Boolean) : this(
        shouldHideLastLineVerticalPadding = !includeEdge,
        shouldHideFirstLinePadding = !includeEdge,
        isAllRecommendationItem = separate
    )

    /**
     * Used for top and bottom lines; its stroke width equals horizontalPadding, the same height
     * reserved below each item.
     */
    private val horizontalDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        strokeWidth = horizontalPadding.toFloat()
    }
    /**
     * Draws each item's right-hand line, with a stroke width of verticalPadding.
     */
    private val verticalDividerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = dividerColor
        strokeWidth = verticalPadding.toFloat()
    }
    /**
     * Overwritten for each child in onDraw, so it only holds the bounds of the item currently
     * being drawn.
     */
    private val itemBounds = Rect()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        try {
            val position = parent.getChildAdapterPosition(view)
            // A negative position means the view has no adapter position, so it keeps zero
            // offsets.
            if (position < 0) return
            if (!isRecommendationPosition(parent.adapter, position)) return

            // 水平方向的间隔
            val outAdd = horizontalPadding / 2
            // Integer division: 3px of padding gives 1px on each side, so 2px in total.
            outRect.left = outAdd
            outRect.right = outAdd

            // 垂直方向的间隔
            outRect.bottom = horizontalPadding
        } catch (_: Exception) {
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        try {
            canvas.save()

            // 获取实际分列数
            val lm = parent.layoutManager as GridLayoutManager
            // The cast above throws for any non-grid layout manager, and the catch then ends
            // drawing.
            val spanCount = lm.spanCount

            for (view in parent.children) {
                val position = parent.getChildAdapterPosition(view)

                if (!isRecommendationPosition(parent.adapter, position)) continue

                parent.getDecoratedBoundsWithMargins(view, itemBounds)

                // 绘制垂直分割线（右侧间隔）
                val dividerLineX = itemBounds.right.toFloat()
                canvas.drawLine(dividerLineX, itemBounds.top.toFloat(), dividerLineX, itemBounds.bottom.toFloat(), verticalDividerPaint)

                // 当前最后一行绘制分割线
                val lastLineFirstItemIndex = parent.adapter?.itemCount?.run {
                    (this % spanCount).let { firstLineCount ->
                        val lastLineCount = if (firstLineCount == 0) spanCount else firstLineCount
                        // Index where the last row starts, based on the whole adapter's count: 10
                        // items in 3 spans gives 10 % 3 = 1, so the row starts at 9; 9 items gives
                        // a full row starting at 6.
                        this - lastLineCount
                    }
                }
                // False only when the adapter is null; otherwise every item gets a bottom line
                // unless the last row is hidden.
                val shouldDrawBottom =
                    if (lastLineFirstItemIndex == null) {
                        false
                    } else if (shouldHideLastLineVerticalPadding) {
                        position < lastLineFirstItemIndex
                    } else {
                        // 默认全部绘制
                        true
                    }
                if (shouldDrawBottom) {
                    // 绘制水平分割线（底部间隔）
                    val dividerLineY = itemBounds.bottom - verticalPadding / 2f
                    // The line is centred half of verticalPadding above the item's bottom bound.
                    canvas.drawLine(
                        itemBounds.left.toFloat(),
                        dividerLineY,
                        itemBounds.right.toFloat(),
                        dividerLineY,
                        horizontalDividerPaint
                    )
                }

                // Only first-row items (positions below spanCount) get a top line, and only when
                // shouldHideFirstLinePadding is false; with 2 spans, positions 0 and 1 qualify.
                val shouldDrawTop = when {
                    position < 0 ||
                        (position == 0 && shouldHideFirstLinePadding) ||
                        !(position < spanCount) -> {
                        // 不在首行或隐藏首行
                        false
                    }
                    else -> {
                        !shouldHideFirstLinePadding
                    }
                }
                if (shouldDrawTop) {
                    // 绘制水平分割线（顶部间隔）
                    val dividerLineY = itemBounds.top.toFloat()
                    canvas.drawLine(
                        itemBounds.left.toFloat(),
                        dividerLineY,
                        itemBounds.right.toFloat(),
                        dividerLineY,
                        horizontalDividerPaint
                    )
                    // When the list is all recommendations and has only one child, the top line
                    // continues from the item's right edge to twice that x coordinate.
                    if (parent.childCount == 1 && isAllRecommendationItem) {
                        canvas.drawLine(
                            itemBounds.right.toFloat(),
                            itemBounds.top.toFloat(),
                            itemBounds.right.toFloat() * 2,
                            itemBounds.top.toFloat(),
                            horizontalDividerPaint
                        )
                    }
                }
            }
            canvas.restore()
        } catch (_: Exception) {
        }
    }

    /**
     * 判断指定位置项目是否是推荐位项目
     */
    fun isRecommendationPosition(adapter: RecyclerView.Adapter<*>?, position: Int) = when {
        isAllRecommendationItem -> true

        // Only the first BasePagedListAdapter inside the ConcatAdapter is checked, and the
        // position is shifted by the item counts of the adapters placed before it.
        adapter is ConcatAdapter -> {
            // ConcatAdapter
            val paged = adapter.adapters
                .mapNotNull { it as? BasePagedListAdapter<*> }
                .firstOrNull()
            // Sums the item counts of the adapters before the paged one to get its local index; a
            // 2-item header adapter maps position 5 to index 3.
            val offset = adapter.adapters.takeWhile { it !== paged }.sumOf { it.itemCount }
            // Positions before the offset belong to earlier adapters; with no paged adapter, the
            // null-safe call yields null and the result is false.
            position >= offset && paged?.getItemAt(position - offset) is RecommendationWidget
        }

        adapter is BaseListAdapter<*> -> {
            // Out-of-range positions give null, which fails the type check.
            adapter.currentList.getOrNull(position) is RecommendationWidget
        }

        adapter is ListAdapter<*, *> -> {
            adapter.currentList.getOrNull(position) is RecommendationItem
        }

        else -> {
            false
        }
    }
}
