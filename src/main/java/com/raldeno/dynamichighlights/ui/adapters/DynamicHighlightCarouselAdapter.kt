/*
 * Feeds a list of highlight cards into a RecyclerView carousel and reports tracking events while
 * it is scrolled. Each card is inflated from one layout, and its view holder receives the image
 * loader and both callbacks, then binds the item. setItems diffs the old and new lists with
 * DynamicHighlightDiffCallback, swaps the list, then dispatches the changes. Attaching the adapter
 * to a recycler view installs a snap page-change listener that reports half-seen events for the
 * card in first position.
 */
package com.raldeno.dynamichighlights.ui.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.LinearSnapPageChangeListener
import com.raldeno.branding.R
import com.raldeno.core.images.ImageLoader
import com.raldeno.dynamichighlights.tracking.events.DynamicHighlightTrackingEvent
import com.raldeno.dynamichighlights.ui.events.DynamicHighlightEvent
import com.raldeno.dynamichighlights.ui.models.DynamicHighlightItemUiModel
import com.raldeno.dynamichighlights.ui.viewholders.DynamicHighlightViewHolder

class DynamicHighlightCarouselAdapter(
    private val imageLoader: ImageLoader,
    private val trackingCallback: (DynamicHighlightTrackingEvent) -> Unit,
    private val uICallback: (DynamicHighlightEvent) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Read by getItemCount, binding and the scroll listener; it is replaced only in setItems.
     */
    private var items: List<DynamicHighlightItemUiModel> = arrayListOf()

    private val scrollListeners = mutableMapOf<RecyclerView, RecyclerView.OnScrollListener>()

    /**
     * When set, it is used in place of each card's own tracking moduleId for half-seen events.
     */
    var moduleId: String? = null

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)

        // Runs when a new card snaps into first position; cards without trackingData send nothing.
        // One listener is kept per attached recycler view and removed on detach.
        val listener: RecyclerView.OnScrollListener =
            LinearSnapPageChangeListener { firstVisibleItem ->
                val item = items[firstVisibleItem]
                item.trackingData?.let { trackingData ->
                    (moduleId ?: trackingData.moduleId)?.let {
                        trackingCallback(DynamicHighlightTrackingEvent.HalfSeenTrackingEvent(it))
                    }
                }
            }
        // put returns any listener already stored for this recycler view, so attaching twice
        // without a detach removes the old one and only one event fires per snap.
        scrollListeners.put(recyclerView, listener)?.let { recyclerView.removeOnScrollListener(it) }
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        scrollListeners.remove(recyclerView)?.let { recyclerView.removeOnScrollListener(it) }
    }


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DynamicHighlightViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.ds_dynamic_highlights_item, parent, false)
        return DynamicHighlightViewHolder(
            view = itemView,
            imageLoader = imageLoader,
            trackingCallback = trackingCallback,
            uICallback = uICallback
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The cast holds because onCreateViewHolder only ever creates DynamicHighlightViewHolder.
        val viewHolder = holder as DynamicHighlightViewHolder
        val item = items[position]
        viewHolder.bind(item)
    }

    fun setItems(newItems: List<DynamicHighlightItemUiModel>) {
        val callback = DynamicHighlightDiffCallback(items, newItems)
        val diffResult = DiffUtil.calculateDiff(callback)
        // The list is swapped before dispatching, because the notifications make the RecyclerView
        // read counts and rebind positions from the new list.
        items = newItems
        diffResult.dispatchUpdatesTo(this@DynamicHighlightCarouselAdapter)
    }
}
