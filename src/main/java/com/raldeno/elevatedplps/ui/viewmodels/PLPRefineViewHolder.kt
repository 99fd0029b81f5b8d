/*
 * Inflates the refine header row. On bind it finds its views by id, shows the pluralised total
 * item count unless that count is to be hidden, sets the refine icon, and makes the button send an
 * OnClickRefineEvent through the callback.
 */
package com.raldeno.elevatedplps.ui.viewmodels

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.utils.gone
import com.raldeno.elevatedplps.R
import com.raldeno.elevatedplps.ui.events.OnClickRefineEvent
import com.raldeno.elevatedplps.ui.models.PLPRefine
import com.raldeno.elevatedplps.utils.inflate
import com.raldeno.ui.Event

class PLPRefineViewHolder(
    parent: ViewGroup,
    private val callback: (event: Event) -> Unit,
    private val refineView: View = parent.inflate(R.layout.elevated_refine_layout)
) : RecyclerView.ViewHolder(refineView) {

    fun bind(refineData: PLPRefine) {
        val totalItems = refineView.findViewById<TextView>(R.id.total_items)
        val refineButton = refineView.findViewById<Button>(R.id.refine_button)
        // The count is passed twice, once to choose the plural form and once as the format
        // argument, e.g. 1 picks the singular form and fills in "1".
        totalItems.text = refineView.resources.getQuantityString(
            R.plurals.plp_total_items,
            refineData.nrItems,
            refineData.nrItems
        )

        // Both branches set visibility, so a recycled row that once hid the count shows it again.
        if (refineData.hideTotalNumber)
            totalItems.gone()
        else
            totalItems.visibility = View.VISIBLE

        // Only the start-side drawable is set; a zero means no drawable on that side.
        refineButton.setCompoundDrawablesWithIntrinsicBounds(com.raldeno.branding.R.drawable.ds_ic_refine, 0, 0, 0)

        refineButton.setOnClickListener { callback(OnClickRefineEvent()) }

    }

}
