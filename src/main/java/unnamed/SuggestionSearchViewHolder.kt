/*
 * Shows a search suggestion as a list cell with its name, its type text and dividers, and reports
 * taps through the callback given at construction.
 */
package unnamed

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.searchspotlight.events.OnSuggestionTapped
import com.raldeno.searchspotlight.ui.models.SearchSuggestion
import com.raldeno.ui.Event

/** A search suggestion row; a tap sends [OnSuggestionTapped] with its 1-based position. */
internal class SuggestionSearchViewHolder(
    parent: ViewGroup,
    val callback: (Event) -> Unit,
    val view: DSListCell = DSListCell(parent.context)
) : RecyclerView.ViewHolder(view) {

    fun bind(item: SearchSuggestion) {
        view.setCellText(item.name)
        view.setAuxiliaryText(item.typeText)
        view.enableDividers(true)
        // The listener is set on every bind, so it replaces the one left from the row's previous
        // item.
        view.setOnClickListener {
            // The position is read when the tap happens, so a row at index 0 reports "1".
            callback(
                OnSuggestionTapped(
                    navigationQuery = item.suggestionNavigationQuery,
                    userSearchTerm = item.searchedValue,
                    entryPosition = (bindingAdapterPosition + 1).toString()
                )
            )
        }
    }
}
