/*
 * Supplies the contact-us row of the bag list: matches claims the items it handles, and
 * onCreateViewHolder inflates the row and wraps it in a BagContactUsViewHolder that shares the
 * given BagItemActions.
 */
package com.raldeno.bagslice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.databinding.ListItemHasQueryBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.ContactUsWidget

internal class BagContactUsProvider(private val bagItemActions: BagItemActions) :
    ViewHolderProvider<BagItemUIModel> {
    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<BagItemUIModel> {
        // Passing false keeps the inflated view from being added to parent here, because the list
        // attaches it itself.
        val binding = ListItemHasQueryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BagContactUsViewHolder(binding, bagItemActions)
    }

    /**
     * Selection is by runtime type alone, so every ContactUsWidget item gets this row.
     */
    override fun matches(data: Any?): Boolean {
        return data is ContactUsWidget
    }
}
