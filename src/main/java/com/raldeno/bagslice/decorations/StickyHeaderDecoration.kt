/*
 * Draws group headers over a RecyclerView as sticky headers and reserves space above the rows that
 * start a group. getItemOffsets builds header views lazily and caches them by adapter position in
 * headerViews. onDrawOver walks the visible children from last to first and draws each cached
 * header, then draws the header of the group that owns the topmost row, pinned to the top. While
 * drawing, drawHeader records where the action label sits on OOS and offline headers, and
 * handleTap matches a MotionEvent against those bounds, which every draw pass resets.
 */
package com.raldeno.bagslice.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.appkit.logger.Logger
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.bagslice.BagContentDescription
import com.raldeno.bagslice.R
import com.raldeno.bagslice.adapters.BagAdapter
import com.raldeno.bagslice.databinding.ViewMerchantItemHeaderBinding
import com.raldeno.bagslice.databinding.ViewUnavailableItemHeaderBinding
import com.raldeno.bagslice.models.BagStickyHeader
import com.raldeno.bagslice.models.MerchantGroupHeader
import com.raldeno.bagslice.models.UnavailableItemGroupHeader
import com.raldeno.bagslice.viewmodels.UnavailableType
import com.raldeno.pandakit.utils.measure

internal class StickyHeaderDecoration(
    private val context: Context,
    headers: Map<String?, Any>,
    private val onUnavailableClick: (UnavailableType) -> Unit,
) : RecyclerView.ItemDecoration() {
    /**
     * Entries whose value is not a BagStickyHeader stay in the map with a null value, so they
     * count toward size and isEmpty but never produce a header.
     */
    private val headersByTag: Map<String?, BagStickyHeader?> = headers.mapValues { it.value as? BagStickyHeader }

    companion object {
        /**
         * Set as the header root's tag in createUnavailableHeader so drawHeader knows which tap
         * bounds to record.
         */
        private const val OFFLINE_DECORATION_TAG = "offlineDecoration"
        private const val OOS_DECORATION_TAG = "oosDecoration"
    }

    /**
     * Hit area of the OOS action label from the last draw pass; null when no OOS header was drawn
     * in that pass.
     */
    private var oosTouchBounds: Rect? = null
    private var offlineTouchBounds: Rect? = null
    /**
     * Keyed by adapter position; a view is stored only at a position that owns a group header.
     */
    private val headerViews = SparseArray<View>(headersByTag.size)
    /**
     * Used only to narrow header width, and replaced by the RecyclerView's scrollBarSize in every
     * getItemOffsets call.
     */
    private var headerInset = 4.dp2px.toFloat()

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State,
    ) {
        headerInset = parent.scrollBarSize.toFloat()
        val tag: Any? = view.tag
        var header: BagStickyHeader? = headersByTag[tag as? String]
        var pos = parent.getChildAdapterPosition(view)
        // Rows with the divider or no-header tag never get a header, and a position that already
        // has a cached view is not rebuilt.
        if (tag != null && tag != "ITEM_WITH_DIVIDER_TAG" && tag != "ITEM_WITHOUT_HEADER_TAG" &&
            headerViews.get(pos) == null
        ) {
            if (header == null) {
                // Walk back to the nearest item that owns a header.
                for (i in pos downTo 0) {
                    // The lookup reads tags from the adapter's current list instead of views, so
                    // it reaches rows that are off screen; with an adapter other than BagAdapter
                    // every tag is null and nothing is found.
                    val itemTag = (parent.adapter as? BagAdapter)?.currentList?.getOrNull(i)?.tag
                    if (headersByTag[itemTag] != null) {
                        header = headersByTag[itemTag]
                        // The view is cached at the owning row's position, not at this row's: a
                        // non-header row at 5 whose owner is at 2 caches at 2.
                        pos = i
                        break
                    }
                }
            }
            if (header != null) {
                val width = parent.width - view.paddingLeft - view.paddingRight
                // Returning here leaves outRect.top unset, so this row gets no header space on
                // this pass.
                if (width <= 0) return
                headerViews.put(pos, createHeaderView(header, parent))
            }
        }
        // Space comes from the view cached at this row's own position, so later rows of a group
        // get 0.
        outRect.top =
            if (tag == "ITEM_WITH_DIVIDER_TAG" || tag == "ITEM_WITHOUT_HEADER_TAG") 0
            else headerViews[parent.getChildAdapterPosition(view)]?.measure()?.measuredHeight ?: 0
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        oosTouchBounds = null
        offlineTouchBounds = null
        val manager = parent.layoutManager ?: return
        if (headersByTag.isEmpty() || parent.childCount == 0) return
        // lastValidPosition ends as the smallest visible adapter position, the topmost row;
        // largestIdentifiedPosition ends as the position of the last header-bearing child visited.
        var lastValidPosition = Int.MAX_VALUE
        var largestIdentifiedPosition = -1
        var lastValidHeaderView: View? = null
        // True when the child visited just before, the one below, had a header; it is passed as
        // hasOtherHeaderBelow.
        var lastVisibleHeader = false
        for (index in parent.childCount - 1 downTo 0) {
            val view = parent.getChildAt(index)
            val child: View = if (view == null) {
                Logger.info(
                    """View is null. Index: $index, childCount: ${parent.childCount},
                        |RecyclerView.State: $state""".trimMargin()
                )
                continue
            } else view

            val top = manager.getDecoratedTop(child).toFloat() + child.translationY
            val position = parent.getChildAdapterPosition(child)

            if (top > parent.height) continue

            val bottom = top + child.height
            val headerHeight = headerViews[position]?.measure()?.measuredHeight ?: 0
            // Skips rows whose bottom plus header height lies above the top edge, and children
            // with no adapter position.
            if (bottom + headerHeight < 0 || position < 0) continue
            if (position < lastValidPosition) {
                lastValidPosition = position
                lastValidHeaderView = child
            }
            val stickyHeader = headersByTag[child.tag as? String]
            // Headers can also be created here, for tagged rows that getItemOffsets has not yet
            // handled.
            if (headerViews[position] == null && stickyHeader != null) {
                headerViews.put(position, createHeaderView(stickyHeader, parent))
            }
            val headerView = headerViews[position]
            if (headerView != null) {
                if (child.tag != "ITEM_WITH_DIVIDER_TAG" && child.tag != "ITEM_WITHOUT_HEADER_TAG") {
                    drawHeader(c, child, headerView, lastVisibleHeader)
                }
                largestIdentifiedPosition = position
                lastVisibleHeader = true
            } else {
                lastVisibleHeader = false
            }
        }
        // When the topmost row is not the last header row found, its group header lies above the
        // screen, so the nearest earlier cached header is drawn pinned; with the topmost row at 7
        // and a header row at 8, hasOtherHeaderBelow lets the incoming header push it up.
        if (lastValidHeaderView != null && lastValidPosition != largestIdentifiedPosition) {
            val header = findPrecedingHeader(lastValidPosition)
            header?.let {
                drawHeader(
                    canvas = c,
                    child = lastValidHeaderView,
                    header = it,
                    hasOtherHeaderBelow = largestIdentifiedPosition - lastValidPosition == 1
                )
            }
        }
    }

    private fun createHeaderView(headerData: BagStickyHeader, parent: RecyclerView): View {
        // Other header types get an empty unavailable layout with no text and no tag, so it never
        // records tap bounds.
        return when (headerData) {
            is MerchantGroupHeader -> {
                headerData.run {
                    createMerchantHeader(
                        parent = parent,
                        flagDrawable = flagDrawable,
                        content = content
                    )
                }
            }

            is UnavailableItemGroupHeader -> createUnavailableHeader(parent, headerData)
            else -> ViewUnavailableItemHeaderBinding.inflate(
                LayoutInflater.from(context),
                parent,
                false
            ).root
        }
    }

    private fun createMerchantHeader(
        parent: RecyclerView,
        flagDrawable: Drawable?,
        content: String,
    ): View {
        val binding = ViewMerchantItemHeaderBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        binding.ivFlag.setImageDrawable(flagDrawable)
        binding.tvContent.text = content
        binding.root.let { root ->
            val headerParams = root.layoutParams
            // Width is fixed to the parent width less the inset; the layout decides the height.
            headerParams.width = parent.width - headerInset.toInt()
            root.layoutParams = headerParams
        }
        binding.root.setContentDesc(BagContentDescription.TV_SHIPPING_TITLE.value)
        return binding.root
    }

    private fun createUnavailableHeader(
        parent: RecyclerView,
        headerData: UnavailableItemGroupHeader,
    ): View {
        val binding = ViewUnavailableItemHeaderBinding.inflate(
            LayoutInflater.from(context),
            parent,
            false
        )
        binding.tvTitle.text = headerData.title
        binding.root.let { root ->
            val headerParams = root.layoutParams
            headerParams.width = parent.width - headerInset.toInt()
            root.layoutParams = headerParams
        }
        binding.tvAction.setText(headerData.type.actionText)
        // The tag ties this view to its tap bounds in drawHeader.
        binding.root.tag = when (headerData.type) {
            UnavailableType.OOS -> OOS_DECORATION_TAG
            UnavailableType.OFFLINE -> OFFLINE_DECORATION_TAG
        }
        return binding.root
    }

    private fun drawHeader(
        canvas: Canvas,
        child: View,
        header: View,
        hasOtherHeaderBelow: Boolean,
    ) {
        val headerMeasurements = header.measure()
        // Keep the header pinned at the top; a following header pushes it up.
        var top: Int = (child.y.toInt() - headerMeasurements.measuredHeight).coerceAtLeast(0)
        // Example: header height 48 and child.y 30 give top max(-18, 0) = 0; if child.bottom is
        // 40, top becomes min(0, 40 - 48) = -8, so the header slides 8 px up.
        if (hasOtherHeaderBelow) {
            top = top.coerceAtMost(child.bottom - headerMeasurements.measuredHeight)
        }
        when (header.tag) {
            OOS_DECORATION_TAG -> {
                // Horizontal bounds use the label's x inside the header, which matches the canvas
                // because the header is drawn at x 0; vertical bounds use the header's current
                // height.
                header.findViewById<TextView>(R.id.tv_action)?.let { action ->
                    oosTouchBounds = Rect(
                        action.x.toInt(),
                        top,
                        (action.x + action.width).toInt(),
                        top + header.height
                    )
                }
            }
            OFFLINE_DECORATION_TAG -> {
                header.findViewById<TextView>(R.id.tv_action)?.let { action ->
                    offlineTouchBounds = Rect(
                        action.x.toInt(),
                        top,
                        (action.x + action.width).toInt(),
                        top + header.height
                    )
                }
            }
        }
        // Lays the header out at the origin with its measured size so it can draw, and the
        // translate then moves it down to top.
        headerMeasurements.layout(0, 0, headerMeasurements.measuredWidth, headerMeasurements.measuredHeight)
        canvas.save()
        canvas.translate(0f, top.toFloat())
        header.draw(canvas)
        canvas.restore()
    }

    private fun findPrecedingHeader(position: Int): View? {
        // Returns null when no earlier position has a cached header, and then nothing is pinned.
        for (i in position - 1 downTo 0) {
            if (headerViews[i] != null) return headerViews[i]
        }
        return null
    }

    /**
     * Checks OOS before offline against the bounds from the last draw pass, calling
     * onUnavailableClick and returning true on a hit; false leaves the event to the caller.
     */
    fun handleTap(e: MotionEvent): Boolean {
        if (oosTouchBounds?.contains(e.x.toInt(), e.y.toInt()) == true) {
            onUnavailableClick(UnavailableType.OOS)
            return true
        }
        if (offlineTouchBounds?.contains(e.x.toInt(), e.y.toInt()) == true) {
            onUnavailableClick(UnavailableType.OFFLINE)
            return true
        }
        return false
    }
}
