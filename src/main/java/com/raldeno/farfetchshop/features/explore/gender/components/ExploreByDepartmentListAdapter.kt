/*
 * Shows search suggestions as DSListCell rows, bolding the first case-insensitive match of the
 * current search key and labeling designers, boutiques and categories. The key is stored by addAll
 * before the items are added, so each later bind highlights against it. Both text styles are built
 * when a holder is created and shared by all rows.
 */
package com.raldeno.farfetchshop.features.explore.gender.components

import android.text.SpannableString
import android.text.Spanned
import android.text.style.TextAppearanceSpan
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.branding.R
import com.raldeno.branding.ds.widgets.DSListCell
import com.raldeno.farfetchshop.views.widgets.recyclerview.FFBaseRecyclerAdapter
import com.raldeno.sdk.models.search.SearchSuggestionDTO
import java.util.Locale

class ExploreByDepartmentListAdapter : FFBaseRecyclerAdapter<ExploreByDepartmentListAdapter.VH, SearchSuggestionDTO>() {
    private var boldSpan: TextAppearanceSpan? = null
    private var bodySpan: TextAppearanceSpan? = null
    /**
     * The text to highlight. It stays empty until addAll is first called.
     */
    private var searchKey: String = ""

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
        boldSpan = TextAppearanceSpan(parent.context, R.style.ds_body_bold)
        bodySpan = TextAppearanceSpan(parent.context, R.style.ds_body)

        return VH(DSListCell(parent.context))
    }

    override fun viewHolderBinding(holder: VH?, position: Int) {
        (holder?.itemView as? DSListCell)?.let { cell ->
            getItem(position)?.let { item ->
                val suggestionLower = item.suggestion.lowercase(Locale.ROOT)
                val searchKeyLower = searchKey.lowercase(Locale.ROOT)
                // Both strings are lowercased with Locale.ROOT so matching ignores case. For
                // example, key "air" in "Nike Air" gives start 5, which bolds characters 5 to 8.
                // An empty key gives start 0 and a zero-length bold span.
                val start = suggestionLower.indexOf(searchKeyLower)
                if (start >= 0) {
                    cell.setCellText(SpannableString(item.suggestion).apply {
                        // The body style covers the whole text and the bold style lies on top of
                        // it over the match.
                        setSpan(bodySpan, 0, item.suggestion.length, Spanned.SPAN_INCLUSIVE_INCLUSIVE)
                        setSpan(boldSpan, start, start + searchKey.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    })
                } else {
                    cell.setCellText(item.suggestion)
                }

                when (item.type) {
                    SearchSuggestionDTO.Type.BRAND    -> cell.setAuxiliaryText(com.raldeno.farfetchshop.R.string.search_suggestions_designers)
                    SearchSuggestionDTO.Type.MERCHANT -> cell.setAuxiliaryText(com.raldeno.farfetchshop.R.string.search_suggestions_boutiques)
                    SearchSuggestionDTO.Type.CATEGORY -> cell.setAuxiliaryText(com.raldeno.farfetchshop.R.string.search_suggestions_categories)
                    else                              -> cell.setAuxiliaryText("")
                }
            }
        }
    }

    fun addAll(searchSuggestions: Collection<SearchSuggestionDTO>, searchKey: String) {
        this.searchKey = searchKey
        super.addAll(searchSuggestions)
    }

    /**
     * The id comes from the suggestion text's hash, so two items with the same text share an id.
     */
    override fun getItemId(position: Int): Long = mItems[position].suggestion.hashCode().toLong()

    inner class VH(itemView: View?) : RecyclerView.ViewHolder(itemView!!)
}
