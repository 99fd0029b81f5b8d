package com.raldeno.farfetchshop.features.bag.components

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Keeps a cache of all elements in the list, which heights is used to calculate the computed
 * offset vertical position more accurately and with less jumps
 */
class LinearLayoutManagerAccurateOffset(context: Context?) : LinearLayoutManager(context) {
    private val itemHeights = mutableMapOf<Int, Int>()

    override fun supportsPredictiveItemAnimations() = false

    override fun computeVerticalScrollOffset(state: RecyclerView.State): Int {
        getChildAt(0)?.let { child ->
            val position = getPosition(child)
            // Starts with how far the first attached child sits above the top edge, so y = -40
            // gives 40.
            var offset = -child.y.toInt()
            for (i in 0 until position) {
                // Positions not yet laid out count as zero height, so the offset runs short until
                // they are measured.
                offset += (itemHeights[i] ?: 0)
            }
            return offset
        }
        return 0
    }

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        for (i in 0 until childCount) {
            getChildAt(i)?.let { child ->
                itemHeights[getPosition(child)] = child.height
            }
        }
    }
}
