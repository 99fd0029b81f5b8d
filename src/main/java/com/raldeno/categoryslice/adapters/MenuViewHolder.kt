package com.raldeno.categoryslice.adapters

import androidx.recyclerview.widget.RecyclerView
import com.raldeno.appkit.automation.setContentDesc
import com.raldeno.categoryslice.automation.CategoryContentDescription
import com.raldeno.categoryslice.common.CategoryPageActions
import com.raldeno.categoryslice.databinding.ListItemMenuBinding

/**
 * ViewHolder for the menu item in the category tabs.
 *
 * @property binding The view binding for the menu item.
 */
internal class MenuViewHolder(
    private val binding: ListItemMenuBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Binds the given [item] to the view holder.
     *
     * @param item The category menu item to bind.
     * @param actions The actions to handle tab selection.
     */
    fun bind(item: CategoryMenu, actions: CategoryPageActions) {
        binding.tvMenu.apply {
            text = item.text
            setTextColor(item.textColor)
            // Set on every bind so a recycled view does not keep another tab's selected state.
            isSelected = item.isSelected
            // The position is read at click time, so it is current after list changes. It is
            // NO_POSITION (-1) if the holder is no longer bound.
            setOnClickListener { actions.onTabSelected(bindingAdapterPosition) }
            setContentDesc(CategoryContentDescription.TV_MENU_CONTENT.value)
        }
    }
}
