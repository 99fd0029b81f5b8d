/*
 * Shows EventItemModel entries as cards in a RecyclerView, with EventDiffCallback deciding how
 * list updates are applied. Each card shows the image of the first media asset, a title and a
 * description. Tapping a card reports the event and its position to BottomSheetActions before
 * opening its link with Navigator.
 */
package com.raldeno.loyaltyslice.adapters

import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.navigator.Navigator
import com.raldeno.appkit.ui.utils.dimen
import com.raldeno.appkit.ui.utils.load
import com.raldeno.loyaltyslice.R
import com.raldeno.loyaltyslice.databinding.ItemLoyaltyCenterEventBinding
import com.raldeno.loyaltyslice.models.BottomSheetActions
import com.raldeno.loyaltyslice.models.EventItemModel
import com.raldeno.pandakit.utils.addedParametersIfNeeded

internal class EventAdapter(
    val actions: BottomSheetActions,
) : ListAdapter<EventItemModel, EventViewHolder>(EventDiffCallback) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EventViewHolder {
        val binding =
            ItemLoyaltyCenterEventBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return EventViewHolder(binding)
    }

    override fun onBindViewHolder(holder: EventViewHolder, position: Int) {
        val eventViewHolder = holder.binding
        val item = getItem(position)
        (eventViewHolder.root.layoutParams as? RecyclerView.LayoutParams)?.run {
            // Only position 0 gets the spacing_M left margin, and every other position is reset to
            // 0, so a recycled holder that was once first loses the margin. Nothing changes if the
            // layout params are not RecyclerView.LayoutParams.
            leftMargin = if (position == 0) R.dimen.spacing_M.dimen() else 0
        }
        with(eventViewHolder) {
            // A missing media, assets list or first asset makes the URL null, and load receives
            // null.
            ivEvent.load(item.media?.assets?.firstOrNull()?.url)
            tvTitle.text = item.title
            tvDescription.text = item.description
            root.setOnClickListener {
                // Cards without a link ignore taps. The listener captures the position from bind
                // time, and that position is what gets reported.
                item.link?.let { url ->
                    actions.onEventItemClick(item, position)
                    Navigator.openUri(Uri.parse(url).addedParametersIfNeeded(contentName = item.title))
                }
            }
        }
    }
}
