/*
 * Supplies the tips row of the bag list: items that are Tips get a BagTipsViewHolder built on a
 * freshly inflated layout, sharing the given BagItemActions.
 */
package com.raldeno.bagslice.adapters

import android.view.LayoutInflater
import android.view.ViewGroup
import com.raldeno.appkit.ui.recycleview.BaseViewHolder
import com.raldeno.appkit.ui.recycleview.ViewHolderProvider
import com.raldeno.bagslice.common.BagItemActions
import com.raldeno.bagslice.databinding.ListItemBagTipsBinding
import com.raldeno.bagslice.models.BagItemUIModel
import com.raldeno.bagslice.models.Tips

internal class BagTipsProvider(private val bagItemActions: BagItemActions) :
    ViewHolderProvider<BagItemUIModel> {
    override fun onCreateViewHolder(parent: ViewGroup): BaseViewHolder<BagItemUIModel> {
        val binding = ListItemBagTipsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return BagTipsViewHolder(binding, bagItemActions)
    }

    /**
     * Matching is by runtime type only; any Tips instance is routed to this row.
     */
    override fun matches(data: Any?): Boolean {
        return data is Tips
    }
}
