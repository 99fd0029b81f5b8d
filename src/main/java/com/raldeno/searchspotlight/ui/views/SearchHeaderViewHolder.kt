package com.raldeno.searchspotlight.ui.views

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.common.utils.inflate
import com.raldeno.search.R
import com.raldeno.searchspotlight.ui.models.SearchHeader
import com.raldeno.ui.Event

/**
 * ViewHolder for display the header of the list and also (in special cases, for example to
 * display the latest searches) also have a clear Button to clear all entries of that list
 * @property callback (Event) -> Unit
 * @property itemView View
 */
class SearchHeaderViewHolder(
    parent: ViewGroup,
    private val callback: (Event) -> Unit,
    itemView: View = parent.inflate(R.layout.search_module_container_layout)
) : RecyclerView.ViewHolder(itemView) {
    internal fun bind(item: SearchHeader) {
        // Both ids are looked up on every bind, so the inflated layout must contain module_header
        // and content_clear_button.
        itemView.findViewById<TextView>(R.id.module_header).apply {
            text= item.title
        }

        itemView.findViewById<TextView>(R.id.content_clear_button).apply {
            // A null clearButtonText hides the button and removes its click listener.
            // Non-null text shows it and wires a ClearRecentEvent.
            if (item.clearButtonText != null) {
                text = item.clearButtonText
                visibility = View.VISIBLE
                setOnClickListener{callback.invoke(ClearRecentEvent())}
            } else {
                visibility = View.GONE
                setOnClickListener(null)
            }
        }
    }
}
