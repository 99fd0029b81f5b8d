/*
 * Fills one favourite-designer header row from a PLPHeader with the designer name, a pluralised
 * item count and a heart icon showing the favourite state. Each bind call replaces the heart's
 * click listener, and that listener forwards taps as events to the callback passed in at
 * construction.
 */
package com.raldeno.elevatedplps.ui.viewmodels

import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.raldeno.elevatedplps.R
import com.raldeno.elevatedplps.ui.events.OnClickFavoriteBrandEvent
import com.raldeno.elevatedplps.ui.events.OnClickRefineEvent
import com.raldeno.elevatedplps.ui.models.PLPHeader
import com.raldeno.elevatedplps.utils.inflate
import com.raldeno.ui.Event

class PLPHeaderViewHolder(
    val parent: ViewGroup,
    private val callback: (Event) -> Unit,
    itemView: View = parent.inflate(R.layout.elevated_favourite_designer)
) : RecyclerView.ViewHolder(itemView) {

    companion object {
        const val DEFAULT_VIEW_TYPE = 0
    }

    private val favouriteIcon: ImageView = itemView.findViewById(R.id.ic_heart)
    private val designerName: TextView = itemView.findViewById(R.id.designer_name)
    private val numberItems: TextView = itemView.findViewById(R.id.number_items)

    /**
     * Looked up once from the parent's context and reused by every bind.
     */
    private val resources: Resources = parent.context.resources

    fun bind(item: PLPHeader) {
        designerName.text = item.designerName

        // totalItems is passed twice: first to pick the plural form, then as the format argument,
        // so 1 and 5 pick different strings.
        numberItems.text = resources.getQuantityString(
            R.plurals.plp_total_items, item.totalItems, item.totalItems
        )

        val icon = if (item.isFavourite) R.drawable.ic_heart_active else R.drawable.ic_heart_default

        favouriteIcon.setBackgroundResource(icon)

        // Every bind sets a new listener, so a recycled holder never keeps the previous item's
        // action; without favourite permission a tap sends OnClickRefineEvent.
        if (item.canPerformFavoriteOperations)
            favouriteIcon.setOnClickListener {
                if (item.canPerformFavoriteOperations)
                    // Asks for the opposite of the bound state, so isFavourite false sends true;
                    // the lambda repaints the heart with whatever state the receiver passes back.
                    callback.invoke(OnClickFavoriteBrandEvent(!item.isFavourite) { favourite ->
                        favouriteIcon.setBackgroundResource(if (favourite) R.drawable.ic_heart_active else R.drawable.ic_heart_default)
                    })
            }
        else
            favouriteIcon.setOnClickListener { callback.invoke(OnClickRefineEvent()) }
    }

}
