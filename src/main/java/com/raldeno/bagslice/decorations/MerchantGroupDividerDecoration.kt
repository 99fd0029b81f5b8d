/*
 * Draws an 8 dp band in color fill6 above each row that begins a run of rows sharing a tag listed
 * in groupKeys. getItemOffsets reserves that height above such rows and onDraw paints into the
 * gap, both deciding through startsGroup so space and drawing agree.
 */
package com.raldeno.bagslice.decorations

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.dp2px
import com.raldeno.bagslice.R

/** Draws a divider above the first row of each group whose tag is in [groupKeys]. */
class MerchantGroupDividerDecoration(
    context: Context,
    private val groupKeys: Set<String>,
) : RecyclerView.ItemDecoration() {
    private val height = 8.dp2px.toInt()
    private val paint = Paint().apply { color = ContextCompat.getColor(context, R.color.fill6) }

    private fun startsGroup(view: View, parent: RecyclerView): Boolean {
        val tag = view.tag as? String ?: return false
        if (tag !in groupKeys) return false
        val position = parent.getChildAdapterPosition(view)
        // Adapter position 0 always starts a group, while NO_POSITION (-1), as for a row being
        // removed, never does.
        if (position <= 0) return position == 0
        // If the previous row is not laid out the lookup gives null and the row counts as a group
        // start; with tags A, A, B the bands go above rows 0 and 2.
        val previous = parent.findViewHolderForAdapterPosition(position - 1)?.itemView?.tag
        return previous != tag
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (startsGroup(view, parent)) outRect.top = height
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (startsGroup(child, parent)) {
                c.drawRect(parent.paddingLeft.toFloat(), (child.top - height).toFloat(), (parent.width - parent.paddingRight).toFloat(), child.top.toFloat(), paint)
            }
        }
    }
}
