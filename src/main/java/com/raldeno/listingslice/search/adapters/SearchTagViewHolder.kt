/*
 * Fills tag list rows from their models. Header shows the section title and shows or hides the
 * clear button. Item shows the tag name with an optional icon, and whether the icon is present
 * sets the text's left margin. Each bind returns at once for a model of the other kind, and it
 * sets every value it owns on each call because holders are recycled between rows.
 */
package com.raldeno.listingslice.search.adapters

import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.ui.utils.load
import com.raldeno.listingslice.R
import com.raldeno.listingslice.automation.SearchContentDescription
import com.raldeno.listingslice.databinding.ListHeaderSearchTagBinding
import com.raldeno.listingslice.databinding.ListItemSearchTagBinding
import com.raldeno.listingslice.search.models.SearchTagHeaderModel
import com.raldeno.listingslice.search.models.SearchTagItemModel
import com.raldeno.listingslice.search.models.SearchTagUIModel
import com.raldeno.pandakit.automation.setupContentDescription

abstract class SearchTagViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    abstract fun bind(model: SearchTagUIModel)

    class Header(val binding: ListHeaderSearchTagBinding) : SearchTagViewHolder(binding.root) {

        override fun bind(model: SearchTagUIModel) {
            if (model !is SearchTagHeaderModel) return

            binding.tvSectionTitle.text = model.title
            binding.btnClear.visibility =
                if (model.isContainClear) View.VISIBLE else View.GONE

            // Each view is paired with its content description on every bind.
            setupContentDescription(
                binding.tvSectionTitle to SearchContentDescription.TV_SEARCH_TAG_TITLE,
                binding.btnClear to SearchContentDescription.BTN_SEARCH_HISTORY_TRASH
            )
        }
    }

    class Item(val binding: ListItemSearchTagBinding) : SearchTagViewHolder(binding.root) {
        override fun bind(model: SearchTagUIModel) {
            if (model !is SearchTagItemModel) return

            binding.tvSearchTag.text = model.name

            val layoutParams =
                binding.tvSearchTag.layoutParams as ViewGroup.MarginLayoutParams
            // With an icon the gap is spacing_XS, and without one it is spacing_S. getDimension
            // returns pixels as a float and toInt truncates, so 12.75 becomes 12.
            model.iconUrl?.let {
                binding.ivIcon.isVisible = true
                binding.ivIcon.load(it)
                layoutParams.leftMargin = binding.root.resources
                    .getDimension(R.dimen.spacing_XS)
                    .toInt()
            } ?: kotlin
                .run {
                    binding.ivIcon.isVisible = false
                    layoutParams.leftMargin = binding.root.resources
                        .getDimension(R.dimen.spacing_S)
                        .toInt()
                }
            // Setting the params back requests a new layout, so the changed margin takes effect.
            binding.tvSearchTag.layoutParams = layoutParams
        }
    }
}
